/*
 * Fetches the top tokens over HTTP as an rx.Observable for the recommended-assets presenter.
 */
package com.velrarex.wallet.business.tabassets.addassets;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.RecommendAssetsHomeOutput;
import com.velrarex.wallet.net.HttpAPI;

import okhttp3.RequestBody;

import rx.Observable;

public class RecommendAssetsModel implements RecommendAssetsContract.Model {
  /**
   * The caller builds the JSON RequestBody, and it is passed to the API unchanged.
   */
  @Override
  public Observable<RecommendAssetsHomeOutput> requestTopTokens(RequestBody info) {
    // The io_main transformer sets the threads the request runs and delivers on.
    return IRequest.getAPI(HttpAPI.class)
        .requestTopTokens(info)
        .compose(RxSchedulers.io_main());
  }

}
