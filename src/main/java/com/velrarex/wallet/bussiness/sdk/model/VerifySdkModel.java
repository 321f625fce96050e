/*
 * Sends the SDK verification request body through HttpAPI.requestSdkVerfiy and returns that
 * Observable after composing RxSchedulers.io_main onto it.
 */
package com.velrarex.wallet.bussiness.sdk.model;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bussiness.sdk.bean.VerifySdkOutput;
import com.velrarex.wallet.net.HttpAPI;

import okhttp3.RequestBody;

import rx.Observable;

public class VerifySdkModel  {


    public Observable<VerifySdkOutput> requestVerifySdk(RequestBody reqBody) {
        return IRequest.getAPI(HttpAPI.class).requestSdkVerfiy(reqBody)
                .compose(RxSchedulers.io_main());
    }

}
