/*
 * Builds the two network requests for dapp search: the hot-dapp list and a keyword search. Each
 * one gets its HttpAPI interface from IRequest and is composed with RxSchedulers.io_main.
 */
package com.velrarex.wallet.business.tabdapp;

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
                .compose(RxSchedulers.<DappHotBean>io_main());
    }

    @Override
    public Observable<DappSearchBean> doSearch(String keywords) {
        return IRequest.getAPI(HttpAPI.class)
                .doSearchDapp(keywords)
                .compose(RxSchedulers.<DappSearchBean>io_main());
    }
}
