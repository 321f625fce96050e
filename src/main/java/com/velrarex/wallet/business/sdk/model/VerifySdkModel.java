/*
 * Posts a prebuilt request body to HttpAPI's SDK verification call and returns the response as an
 * Observable of VerifySdkOutput, composed with RxSchedulers.io_main().
 */
package com.velrarex.wallet.business.sdk.model;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.business.sdk.bean.VerifySdkOutput;
import com.velrarex.wallet.net.HttpAPI;

import okhttp3.RequestBody;

import rx.Observable;

public class VerifySdkModel {

    public Observable<VerifySdkOutput> requestVerifySdk(RequestBody info) {
        return IRequest.getAPI(HttpAPI.class)
                .requestSdkVerfiy(info)
                .compose(RxSchedulers.io_main());
    }

}
