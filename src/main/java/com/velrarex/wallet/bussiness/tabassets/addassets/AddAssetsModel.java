/*
 * Implements the model side of the add-assets contract: each method passes the caller's request
 * body to the matching HttpAPI call obtained from IRequest and applies the RxSchedulers.io_main
 * transformer to the resulting Observable, so the presenter only subscribes and handles the
 * callbacks.
 */
package com.velrarex.wallet.bussiness.tabassets.addassets;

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
        Observable<AddAssetsOutput> observable = IRequest.getAPI(HttpAPI.class).requestAddAsset(info).compose(RxSchedulers.io_main());
        return observable;
    }

    @Override
    public Observable<UnAddAssetsOutput> getUnAddAssetsData(RequestBody info) {
        Observable<UnAddAssetsOutput> observable = IRequest.getAPI(HttpAPI.class).getUnAddAssetsData(info).compose(RxSchedulers.io_main());
        return observable;
    }
}
