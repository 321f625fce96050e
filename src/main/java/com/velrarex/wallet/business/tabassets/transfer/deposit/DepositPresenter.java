/*
 * Requests the fee only when a current chain exists and it is not the main chain. The result, or a
 * stored fallback, is pushed to the view. A null response and a failed request both fall back to
 * the value saved in SpAPI, so the view always gets a number once a request was made.
 */
package com.velrarex.wallet.business.tabassets.transfer.deposit;

import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.bean.ChainBean;
import com.velrarex.wallet.bean.DappToMainFeeResponse;

import org.velrarex.net.SpAPI;

public class DepositPresenter extends DepositContract.Presenter implements ICallback<DappToMainFeeResponse> {
    @Override
    protected void onStart() {
    }

    @Override
    protected void getDappToMainFee() {
        ChainBean chain = SpAPI.THIS.getCurrentChain();
        // When the chain is null or is the main chain, no request is made, and setDappToMainFee is
        // not called at all.
        if (chain != null && !chain.isMainChain){
            // The subscription is registered with mRxManager so it can be managed with the
            // presenter. The string "0" is the type tag that comes back in onResponse and
            // onFailure.
            mRxManager.add(mModel.getDappToMainFee().subscribe(new ISubscriber(this, "0")));
        }
    }

    @Override
    public void onResponse(String type, DappToMainFeeResponse dappToMainFeeResponse) {
        if (dappToMainFeeResponse != null) {
            mView.setDappToMainFee(dappToMainFeeResponse.getDappToMainFee());
        } else {
            long price = SpAPI.THIS.getDappToMainFee();
            mView.setDappToMainFee(price);
        }
    }

    @Override
    public void onFailure(String type, String msg) {
        // The error message is ignored, and the view gets the stored fee instead.
        long price = SpAPI.THIS.getDappToMainFee();
        mView.setDappToMainFee(price);
    }
}
