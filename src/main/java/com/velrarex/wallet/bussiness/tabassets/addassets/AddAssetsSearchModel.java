/*
 * Builds each network call from HttpAPI via IRequest, passing the request body through unchanged,
 * and applies the RxSchedulers.io_main transformer to every returned Observable.
 */
package com.velrarex.wallet.bussiness.tabassets.addassets;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.AddAssetsOutput;
import com.velrarex.wallet.bean.UnAddAssetsOutput;
import com.velrarex.wallet.net.HttpAPI;

import okhttp3.RequestBody;

import rx.Observable;

public class AddAssetsSearchModel implements AddAssetsSearchContract.Model {
    @Override
    public Observable<UnAddAssetsOutput> getUnAddAssetsData(RequestBody body) {
        // Nothing runs until the presenter subscribes to the returned Observable.
        return IRequest.getAPI(HttpAPI.class).getUnAddAssetsData(body).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<AddAssetsOutput> requestAddAssets(RequestBody body) {
        return IRequest.getAPI(HttpAPI.class).requestAddAsset(body).compose(RxSchedulers.io_main());
    }
}
