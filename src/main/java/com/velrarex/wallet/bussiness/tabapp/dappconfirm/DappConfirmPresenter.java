/*
 * Presenter with an empty onStart; addSome asks the view for its launching Intent.
 */
package com.velrarex.wallet.bussiness.tabapp.dappconfirm;

public class DappConfirmPresenter extends DappConfirmContract.Presenter {
    @Override
    protected void onStart() {

    }

    @Override
    public void addSome() {
        mView.getIItent();
    }
}
