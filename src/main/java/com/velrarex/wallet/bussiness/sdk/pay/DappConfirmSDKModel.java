/*
 * Implements the contract's model by passing addDappRecord's body to HttpAPI and composing
 * RxSchedulers.io_main onto the returned Observable.
 */
package com.velrarex.wallet.bussiness.sdk.pay;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.net.HttpAPI;

import okhttp3.RequestBody;

import rx.Observable;

public class DappConfirmSDKModel implements DappConfirmSDKContract.Model {

    @Override
    public Observable<Object> addDappRecord(RequestBody requestBody) {
        return IRequest.getAPI(HttpAPI.class).addDappRecord(requestBody).compose(RxSchedulers.io_main());
    }
}
