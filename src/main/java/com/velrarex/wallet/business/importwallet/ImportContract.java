/*
 * Defines the contract between the import screen, its presenter and its model. The view exposes
 * form getters and error toggles, and the presenter reads the form, validates it and shows errors.
 * The model builds and stores a wallet and reports success as a boolean, so the presenter can
 * choose between leaving the screen and showing an error.
 */
package com.velrarex.wallet.business.importwallet;

import android.content.Context;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;

import org.velrarex.walletserver.InvalidNameException;

public interface ImportContract {
  abstract class Presenter extends BasePresenter<Model, View> {

    @Override
    protected void onStart() {

    }

    /*import private key wallet*/
    abstract void importWallet();

    abstract void importWalletWithMnemonic();

    abstract void importWalletWithKeyStore();

    abstract void importWalletWithObserve();


    abstract void importWalletWithKeyStore(String privateKey, String walletName, String walletPassword);

    abstract void importWalletWithObserve(Context context, String address, String name);
  }


  interface Model extends BaseModel {

    boolean saveWallet(String name, String password, String privKey, int createType);

    boolean saveWalletWithMnemonic(String groupName, String password, String privKey);

   boolean saveWalletWithObserve(String groupName, String address);

  }


  interface View extends BaseView {

    void showErrorName(boolean isErr, String content);

    void showConfirmPassword(boolean isErr, int type);

    void showPassword(boolean isErr);

    void showPassword(boolean isErr, int id);

    void showTopError(boolean isErr);

    void changePw(boolean isErr);

    /**
     * Throws InvalidNameException when the name can't be read as valid; presenters catch it and
     * flag the name field.
     */
    String getName() throws InvalidNameException;

    String getConfirmPassword();

    String getPassword();

    String getPrivateKey();
  }
}
