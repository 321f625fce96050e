/*
 * Model for the welcome screen's contract. Each of its three methods gets the HttpAPI service from
 * IRequest, calls the matching endpoint and applies the shared RxSchedulers.io_main transformer to
 * the result. It holds no state, and the observables go to the caller unchanged in every other
 * respect.
 */
package com.velrarex.wallet.business.welcome;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.MainNodeOutput;
import com.velrarex.wallet.bean.NodeOutput;
import com.velrarex.wallet.bean.SplashOutput;
import com.velrarex.wallet.net.HttpAPI;

import okhttp3.RequestBody;

import rx.Observable;

public class WelcomeModel implements WelcomeContract.Model {

    @Override
    public Observable<NodeOutput> getNodes(RequestBody info) {
        // The request body is forwarded exactly as the caller built it; no fields are added here.
        return IRequest.getAPI(HttpAPI.class)
                .getNodes(info)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<MainNodeOutput> getMainNodes(RequestBody info) {
        return IRequest.getAPI(HttpAPI.class)
                .getMainNodes(info)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<SplashOutput> getSplashPage(String width, String height) {
        // Width and height are passed through as strings, so any number formatting is up to the
        // caller.
        return IRequest.getAPI(HttpAPI.class)
                .getSplashPage(width, height)
                .compose(RxSchedulers.io_main());
    }
}
