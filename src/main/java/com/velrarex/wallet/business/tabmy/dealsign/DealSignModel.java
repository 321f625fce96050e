/*
 * Backs the multi-signature screen with two backend calls, each composed with RxSchedulers.io_main
 * before the presenter subscribes.
 */
package com.velrarex.wallet.business.tabmy.dealsign;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.DealSignOutput;
import com.velrarex.wallet.bean.TransactionResult;
import com.velrarex.wallet.net.HttpAPI;

import org.velrarex.net.SpAPI;

import okhttp3.RequestBody;
import rx.Observable;

public class DealSignModel implements DealSignContract.Model {

    @Override
    public Observable<DealSignOutput> getDealSignList(String address, int state, int start, int limit) {
        // The last argument is chosen by SpAPI's test flag, so the list matches the network the
        // wallet is on.
        return IRequest.getAPI(HttpAPI.class).getDealSignList(address, state, start, limit,
                SpAPI.THIS.isTest() ? "shasta" : "main_net").compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<TransactionResult> transaction(RequestBody body) {
        // The body is the signed transaction JSON built by DealSignPresenter.sign.
        return IRequest.getAPI(HttpAPI.class).transaction(body).compose(RxSchedulers.io_main());
    }
}
