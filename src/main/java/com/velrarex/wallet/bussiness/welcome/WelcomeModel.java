/*
 * Supplies the welcome screen's network calls. Each method gets the HttpAPI service from IRequest,
 * calls the matching endpoint, and composes the result with RxSchedulers.io_main before returning
 * the Observable to the caller.
 */
package com.velrarex.wallet.bussiness.welcome;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.NodeOutput;
import com.velrarex.wallet.bean.SplashOutput;
import com.velrarex.wallet.net.HttpAPI;

import okhttp3.RequestBody;

import rx.Observable;

public class WelcomeModel implements WelcomeContract.Model {
    @Override
    public Observable<NodeOutput> getNodes(RequestBody info) {

        return IRequest.getAPI(HttpAPI.class)
                .getNodes(info)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<SplashOutput> getSplashPage(String width,String height) {
        return IRequest.getAPI(HttpAPI.class)
                .getSplashPage(width,height)
                .compose(RxSchedulers.io_main());
    }


}
