/*
 * Implements the confirmation model by sending the record body through HttpAPI.addDappRecord and
 * composing the call with RxSchedulers.io_main() before the presenter subscribes.
 */
package com.velrarex.wallet.business.sdk.pay;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.net.HttpAPI;

import okhttp3.RequestBody;

import rx.Observable;

public class DappConfirmSDKModel implements DappConfirmSDKContract.Model {
    @Override
    public Observable<Object> addDappRecord(RequestBody info) {
        return IRequest.getAPI(HttpAPI.class)
                .addDappRecord(info)
                .compose(RxSchedulers.io_main());
    }
}
