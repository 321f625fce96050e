/*
 * Presenter with an empty onStart; addSome only calls the view's getIItent and ignores the result.
 */
package com.velrarex.wallet.business.tabapp.dappconfirm;

public class DappConfirmPresenter extends DappConfirmContract.Presenter {
    @Override
    protected void onStart() {
    }

    @Override
    public void addSome() {
        mView.getIItent();
    }
}
