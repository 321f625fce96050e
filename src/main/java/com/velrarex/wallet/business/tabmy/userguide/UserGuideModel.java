/*
 * Fetches one page of the guide list by passing sort, page and page size straight to
 * HttpAPI.getGuide, then applies the RxSchedulers.io_main() transformer before the presenter
 * subscribes.
 */
package com.velrarex.wallet.business.tabmy.userguide;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.UserGuideOutput;
import com.velrarex.wallet.net.HttpAPI;

import rx.Observable;

public class UserGuideModel implements UserGuideContract.Model {
    @Override
    public Observable<UserGuideOutput> getGuide(String sort,String currentPage,String pageShow) {
        return IRequest.getAPI(HttpAPI.class)
                .getGuide(sort,currentPage,pageShow)
                .compose(RxSchedulers.<UserGuideOutput>io_main());
    }
}
