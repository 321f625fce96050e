/*
 * Builds the three network requests through IRequest's HttpAPI and composes each with
 * RxSchedulers.io_main to set its threads. Callers subscribe to the returned Observables.
 */
package com.velrarex.wallet.business.tabdappnative.dapplist;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.DappClassfyBean;
import com.velrarex.wallet.bean.DappListBean;
import com.velrarex.wallet.net.HttpAPI;

import java.util.List;

import rx.Observable;

public class DappListModel implements DappListContract.Model {


    @Override
    public Observable<List<DappClassfyBean>> getDappClassify() {
        return IRequest.getAPI(HttpAPI.class).getDappClassify().compose(RxSchedulers.<List<DappClassfyBean>>io_main());
    }



    @Override
    public Observable<DappListBean> getDappList(int id, int page, int size) {
        // The API receives the arguments in the order page, id, size, not the parameter order of
        // this method.
        return IRequest.getAPI(HttpAPI.class).getDappList(page,id,size).compose(RxSchedulers.<DappListBean>io_main());
    }

    @Override
    public Observable<DappListBean> getAllDappList() {
        return IRequest.getAPI(HttpAPI.class).getAllDappList().compose(RxSchedulers.<DappListBean>io_main());
    }
}
