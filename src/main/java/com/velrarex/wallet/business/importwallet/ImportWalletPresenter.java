package com.velrarex.wallet.business.importwallet;

import android.content.Intent;
import android.os.Bundle;

import com.velrarex.wallet.R;
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.utils.ToastUtil;

import java.util.concurrent.Callable;

/**
 * Presenter for the import screens. Every import path shows a loading dialog, saves on a
 * background thread, then goes back to the UI thread to dismiss the dialog and either open the
 * main tab or show a failure toast. Callers pass the content first, then name and password.
 */
public class ImportWalletPresenter extends ImportWalletContract.Presenter {

    @Override
    void importWalletWithObserve(String publicAddress, String name) {
        save(R.string.improting, () -> ok(mModel.saveWalletWithObserve(name, publicAddress)));
    }

    @Override
    public void importWalletWithKeyStore(boolean isShield, final String privateKey,
        final String walletName, final String walletPassword) {
        // Code 3 is the value ImportWalletThreeActivity labels keystore. The same saveWallet call
        // with 2 is the private-key path.
        save(R.string.start_improt,
            () -> mModel.saveWallet(isShield, walletName, walletPassword, privateKey, 3));
    }

    @Override
    void importWalletWithMnemonic(boolean isShield, final String privateKey,
        final String walletName, final String walletPassword) {
        // The mnemonic path uses its own model call and passes no type code.
        save(R.string.start_improt,
            () -> mModel.saveWalletWithMnemonic(isShield, walletName, walletPassword, privateKey));
    }

    @Override
    void importWalletPrivateKey(boolean isShield, final String privateKey,
        final String walletName, final String walletPassword) {
        // Code 2 matches the private-key case in ImportWalletThreeActivity.
        save(R.string.start_improt,
            () -> mModel.saveWallet(isShield, walletName, walletPassword, privateKey, 2));
    }

    @Override
    void importShieldObserve(Bundle args) {
        save(R.string.improting, () -> ok(mModel.saveShieldObserve(args)));
    }

    @Override
    void importWalletSamsung(String content, String name, String seedHash) {
        save(R.string.improting, () -> ok(mModel.saveWalletWithSamsung(name, seedHash, content)));
    }

    private static int ok(boolean saved) {
        return saved ? ImportWalletContract.Model.ERR_OK : ImportWalletContract.Model.ERR;
    }

    /**
     * The save runs off the main thread; the dialog is dismissed before the result is checked, so
     * it closes on failure as well as on success.
     */
    private void save(int loading, Callable<Integer> saving) {
        mView.showLoading(mView.getIContext().getString(loading));
        mView.runOnThreeThread(() -> {
            int result;
            try {
                result = saving.call();
            } catch (Exception e) {
                e.printStackTrace();
                result = ImportWalletContract.Model.ERR;
            }
            final int code = result;
            mView.runOnUIThread(() -> {
                mView.dismissLoading();
                if (code == ImportWalletContract.Model.ERR_OK) {
                    toMain();
                } else {
                    ToastUtil.getInstance().showToast(mView.getIContext(), mView.getIContext()
                        .getResources().getString(code == ImportWalletContract.Model.ADDR_EXISTS
                            ? R.string.address_already_exists : R.string.import_failure));
                }
            });
        });
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes every earlier activity from the task, so pressing
     * back from the main tab cannot return into the import steps. exit() then closes this view as
     * well.
     */
    private void toMain() {
        Intent intent = new Intent(mView.getIContext(), MainTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mView.go(intent);
        mView.exit();
    }

}
