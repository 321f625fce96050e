/*
 * Builds the feedback call from the IRequest HttpAPI proxy and applies the RxSchedulers.io_main
 * transformer, so the presenter can subscribe to the result directly.
 */
package com.velrarex.wallet.bussiness.tabmy.myhome.tome;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.Result;
import com.velrarex.wallet.net.HttpAPI;

import rx.Observable;

public class ToMeModel implements ToMeContract.Model {

  @Override
  public Observable<Result> feedback(String title, String depict, String img, String email) {
    return IRequest.getAPI(HttpAPI.class).feedback(title, depict, img, email)
        .compose(RxSchedulers.io_main());

  }
}
