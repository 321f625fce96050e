/*
 * Declares a second import contract whose presenter takes form values as arguments instead of
 * reading them from a view. It adds a shielded watch-only import and a further name, password and
 * keystore import, and its view declares nothing of its own.
 */
package com.velrarex.wallet.business.importwallet;

import android.os.Bundle;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;

public interface ImportWalletContract {
  abstract class Presenter extends BasePresenter<Model, View> {

    @Override
    protected void onStart() {

    }

    /*import private key wallet*/
    abstract void importWalletPrivateKey(boolean canCold, String name, String pw, String keyContent);

    abstract void importWalletWithMnemonic(boolean canCold, String name, String pw, String keyContent);

    abstract void importWalletWithKeyStore(boolean canCold, String name, String pw, String keyStore);

    abstract void importWalletWithObserve(String name, String privateKey);

    abstract void importShieldObserve(Bundle args);

    abstract void importWalletSamsung(String name, String password, String keyStore);
  }


  interface Model extends BaseModel {


    /**
     * Result codes for the int-returning saves: ERR_OK 0 on success, ADDR_EXISTS 1, ERR -1; the
     * other saves report only a boolean.
     */
    int ERR_OK = 0;

    int ADDR_EXISTS = 1;

    int ERR = -1;


    int saveWallet(boolean canCold, String name, String password, String privKey, int createType);

    int saveWalletWithMnemonic(boolean coldCheck, String name, String password, String mnemonic);

    boolean saveWalletWithObserve(String name, String address);

    /**
     * Takes all its values from one Bundle, so the keys must be agreed between caller and
     * implementation.
     */
    boolean saveShieldObserve(Bundle args);

    boolean saveWalletWithSamsung(String name, String password, String privKey);

  }


  interface View extends BaseView {

  }
}
