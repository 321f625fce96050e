/*
 * Validates the create-wallet form in a fixed order. Once every check passes, it saves the wallet
 * through the model and opens the mnemonic backup screen with the new wallet's name and password.
 */
package com.velrarex.wallet.business.creat.creatwallet;

import android.content.Intent;

import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabmy.walletmanage.BackWalletMnemonicActivity;

import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.StringTronUtil;

public class CreatTrxPresenter extends CreatTrxContract.Presenter {


    @Override
    protected void creat() {
        String name = mView.getName();
        String pasword = mView.getPassword();
        String conpassword = mView.getConfirmPassword();
        // Hides all three error indicators first, so a message from an earlier attempt never
        // lingers beside a field that is now valid.
        mView.showPassword(false);
        mView.showErrorName(false, "");
        mView.showConfirmPassword(false);
        // Checks stop at the first failure, so only one error shows per tap. The order is: empty
        // name, illegal name characters, an existing wallet with that name, a bad password, then a
        // bad or mismatched confirmation.
        if (StringTronUtil.isEmpty(name)) {
            mView.dismissLoading();
            mView.toast(StringTronUtil.getResString(R.string.error_name3));
        } else if (!StringTronUtil.validataLegalString2(name)) {
            mView.showErrorName(true, StringTronUtil.getResString(R.string.error_name2));
        } else if (WalletUtils.existWallet(name)) {
            mView.showErrorName(true, StringTronUtil.getResString(R.string.error_existwallet));
        } else if (!StringTronUtil.isOkPasswordTwo(pasword)) {
            mView.showPassword(true);
        } else if (!StringTronUtil.isOkPasswordTwo(conpassword) || !pasword.equals(conpassword)) {
            mView.showConfirmPassword(true);
        } else {
            // A false result from the model leaves the user on the form with a failure toast.
            if (!mModel.saveWallet(name, pasword)) {
                mView.toast(StringTronUtil.getResString(R.string.creat_failure));
                return;
            }

            // Runs only after the wallet is saved. The backup screen receives the name and the
            // password as extras, and exit is called after go.
            Intent intent = new Intent(mView.getIContext(), BackWalletMnemonicActivity.class);
            intent.putExtra("type", "copy");
            intent.putExtra("from", "type_create");
            intent.putExtra("wallet_data", name);
            intent.putExtra("wallet_password", pasword);
            mView.go(intent);
            mView.exit();
        }


    }
}
