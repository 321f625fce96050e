/*
 * Provides the dapp screen's network calls: each method builds an HttpAPI request through IRequest
 * and applies RxSchedulers.io_main, returning an Observable for the caller to subscribe to.
 */
package com.velrarex.wallet.bussiness.tabapp;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.DappHotBean;
import com.velrarex.wallet.bean.DappRecommendOutput;
import com.velrarex.wallet.net.HttpAPI;

import rx.Observable;

public class DappModel implements DappContract.Model {

    @Override
    public Observable<DappRecommendOutput> getRecommendData(String lan, String address) {
        return IRequest.getAPI(HttpAPI.class).getDappRecommend(lan, address)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Object> updateRecommendState(String address, String id) {
        return IRequest.getAPI(HttpAPI.class).updateRecommendState(address, id)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<DappHotBean> getDappHotList() {
        return IRequest.getAPI(HttpAPI.class).getDappHotList()
                .compose(RxSchedulers.io_main());
    }


}
