/*
 * Each call passes the JSON RequestBody to the matching HttpAPI method obtained from IRequest. It
 * then applies the RxSchedulers.io_main transformer, so the presenter gets an Observable it only
 * has to subscribe to.
 */
package com.velrarex.wallet.business.tabassets.addassets;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.AddAssetsOutput;
import com.velrarex.wallet.bean.UnAddAssetsOutput;
import com.velrarex.wallet.net.HttpAPI;

import okhttp3.RequestBody;

import rx.Observable;

public class AddAssetsModel implements AddAssetsContract.Model {

    @Override
    public Observable<AddAssetsOutput> requestAddAssets(RequestBody info) {
        return IRequest.getAPI(HttpAPI.class).requestAddAsset(info)
                .compose(RxSchedulers.io_main());
    }


    /**
     * Works the same way as requestAddAssets, but for the unadded-token query.
     */
    @Override
    public Observable<UnAddAssetsOutput> getUnAddAssetsData(RequestBody requestBody) {
        return IRequest.getAPI(HttpAPI.class).getUnAddAssetsData(requestBody)
                .compose(RxSchedulers.io_main());
    }
}
