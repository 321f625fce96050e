/*
 * Presenter whose onStart does nothing and whose addSome reads the view's Intent and discards it.
 */
package com.velrarex.wallet.bussiness.sdk.pay;

public class DappConfirmSDKPresenter extends DappConfirmSDKContract.Presenter {
    @Override
    protected void onStart() {

    }

    @Override
    public void addSome() {
        mView.getIItent();
    }
}
