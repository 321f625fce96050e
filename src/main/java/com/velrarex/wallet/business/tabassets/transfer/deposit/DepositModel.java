/*
 * Fetches the fee from the HTTP API and applies the shared io_main scheduler transformer before
 * handing the Observable to the presenter.
 */
package com.velrarex.wallet.business.tabassets.transfer.deposit;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.DappToMainFeeResponse;
import com.velrarex.wallet.net.HttpAPI;

import rx.Observable;

public class DepositModel implements DepositContract.Model {
    @Override
    public Observable<DappToMainFeeResponse> getDappToMainFee() {
        return IRequest.getAPI(HttpAPI.class).getDappToMainFee().compose(RxSchedulers.io_main());
    }
}
