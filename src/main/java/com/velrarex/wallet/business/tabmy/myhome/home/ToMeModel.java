/*
 * Sends feedback by calling the HttpAPI service obtained from IRequest and returns that
 * observable, composed with RxSchedulers.io_main, leaving the subscription to the caller.
 */
package com.velrarex.wallet.business.tabmy.myhome.home;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.Result;
import com.velrarex.wallet.net.HttpAPI;

import rx.Observable;

public class ToMeModel implements ToMeContract.Model {

    @Override
    public Observable<Result> feedback(String title, String depict, String image, String email) {
        return IRequest.getAPI(HttpAPI.class).feedback(title, depict, image, email).compose(RxSchedulers.io_main());
    }
}
