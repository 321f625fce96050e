package com.velrarex.wallet.bussiness.importwallet;

import android.content.Intent;

import com.velrarex.tron_base.frame.interfaces.OnBackground;
import com.velrarex.tron_base.frame.interfaces.OnMainThread;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bussiness.maintab.MainTabActivity;
import com.velrarex.wallet.utils.ToastUtil;

/**
 * Presenter for the import screens. Every import path shows a loading dialog, saves on a
 * background thread, then goes back to the UI thread to dismiss the dialog and either open the
 * main tab or show a failure toast.
 */
public class ImportWalletPresenter extends ImportWalletContract.Presenter {

    private String name;
    private String privateKey;

    @Override
    void importWalletWithObserve(String publicAddress, String name) {
        this.name = name;
        mView.showLoading(mView.getIContext().getString(R.string.improting));
        mView.runOnThreeThread(new OnBackground() {
            @Override
            public void doOnBackground() {
                // The save runs off the main thread. Only its boolean result is passed to the UI
                // callback.
                boolean normal = mModel.saveWalletWithObserve(name, publicAddress);
                mView.runOnUIThread(new OnMainThread() {
                    @Override
                    public void doInUIThread() {
                        // The dialog is dismissed before checking the result, so it closes on
                        // failure as well as on success.
                        mView.dismissLoading();
                        if (normal) {
                            toMain();
                        } else {
                            ToastUtil.getInstance().showToast(mView.getIContext(), mView
                                    .getIContext().getResources()
                                    .getString(R.string.import_failure));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void importWalletWithKeyStore(final String privateKey, final String walletName,
        final String walletPassword) {
        mView.showLoading(mView.getIContext().getString(R.string.start_improt));
        mView.runOnThreeThread(new OnBackground() {
            @Override
            public void doOnBackground() {
                // Code 3 is the value ImportWalletThreeActivity labels keystore. The same
                // saveWallet call with 2 is the private-key path.
                final boolean saved = mModel
                        .saveWallet(walletName, walletPassword, privateKey, 3);
                mView.runOnUIThread(new OnMainThread() {
                    @Override
                    public void doInUIThread() {
                        mView.dismissLoading();
                        if (saved) {
                            toMain();
                        } else {
                            ToastUtil.getInstance().showToast(mView.getIContext(), mView
                                    .getIContext().getResources()
                                    .getString(R.string.import_failure));
                        }
                    }
                });
            }
        });
    }

    @Override
    void importWalletWithMnemonic(final String privateKey, final String walletName,
        final String walletPassword) {
        mView.showLoading(mView.getIContext().getString(R.string.start_improt));
        mView.runOnThreeThread(new OnBackground() {
            @Override
            public void doOnBackground() {
                // The mnemonic path uses its own model call and passes no type code.
                final boolean saved = mModel
                        .saveWalletWithMnemonic(walletName, walletPassword, privateKey);
                mView.runOnUIThread(new OnMainThread() {
                    @Override
                    public void doInUIThread() {
                        mView.dismissLoading();
                        if (saved) {
                            toMain();
                        } else {
                            ToastUtil.getInstance().showToast(mView.getIContext(), mView
                                    .getIContext().getResources()
                                    .getString(R.string.import_failure));
                        }
                    }
                });
            }
        });
    }

    @Override
    void importWalletPrivateKey(final String privateKey, final String walletName,
        final String walletPassword) {
        mView.showLoading(mView.getIContext().getString(R.string.start_improt));
        mView.runOnThreeThread(new OnBackground() {
            @Override
            public void doOnBackground() {
                // Code 2 matches the private-key case in ImportWalletThreeActivity.
                final boolean saved = mModel
                        .saveWallet(walletName, walletPassword, privateKey, 2);
                mView.runOnUIThread(new OnMainThread() {
                    @Override
                    public void doInUIThread() {
                        mView.dismissLoading();
                        if (saved) {
                            toMain();
                        } else {
                            ToastUtil.getInstance().showToast(mView.getIContext(), mView
                                    .getIContext().getResources()
                                    .getString(R.string.import_failure));
                        }
                    }
                });
            }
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
