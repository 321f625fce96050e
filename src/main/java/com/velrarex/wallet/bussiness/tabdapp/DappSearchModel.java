/*
 * Builds the screen's two network requests from HttpAPI through IRequest and composes
 * RxSchedulers.io_main() onto each Observable. The query string goes through unchanged, having
 * been trimmed by the activity's getContent.
 */
package com.velrarex.wallet.bussiness.tabdapp;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.DappHotBean;
import com.velrarex.wallet.bean.DappSearchBean;
import com.velrarex.wallet.net.HttpAPI;

import rx.Observable;

public class DappSearchModel implements DappSearchContract.Model {

    @Override
    public Observable<DappHotBean> getDappHotList() {
        return IRequest.getAPI(HttpAPI.class)
                .getDappHotList()
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<DappSearchBean> doSearch(String search) {
        // Subscribing and tracking are left to the presenter, which adds each subscription to
        // mRxManager.
        return IRequest.getAPI(HttpAPI.class)
                .doSearchDapp(search)
                .compose(RxSchedulers.io_main());
    }
}
