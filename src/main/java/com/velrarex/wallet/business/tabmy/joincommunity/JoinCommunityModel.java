/*
 * Fetches the community content from the HttpAPI endpoint and applies the io_main scheduler
 * transformer before the presenter subscribes.
 */
package com.velrarex.wallet.business.tabmy.joincommunity;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.CommunityOutput;
import com.velrarex.wallet.net.HttpAPI;

import rx.Observable;

public class JoinCommunityModel implements JoinCommunityContract.Model {

  @Override
  public Observable<CommunityOutput> getCommunityContent() {

    return IRequest.getAPI(HttpAPI.class)
        .getCommunityContent().compose(RxSchedulers.io_main());

  }
}
