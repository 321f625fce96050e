/*
 * Implements the search screen's model with the same two calls as AddAssetsModel. Each RequestBody
 * goes to the matching HttpAPI method from IRequest, and the RxSchedulers.io_main transformer is
 * applied before the Observable is returned.
 */
package com.velrarex.wallet.business.tabassets.addassets;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.AddAssetsOutput;
import com.velrarex.wallet.bean.UnAddAssetsOutput;
import com.velrarex.wallet.net.HttpAPI;

import okhttp3.RequestBody;

import rx.Observable;

public class AddAssetsSearchModel implements AddAssetsSearchContract.Model {
    @Override
    public Observable<UnAddAssetsOutput> getUnAddAssetsData(RequestBody requestBody) {
        return IRequest.getAPI(HttpAPI.class).getUnAddAssetsData(requestBody)
                .compose(RxSchedulers.io_main());

    }

    @Override
    public Observable<AddAssetsOutput> requestAddAssets(RequestBody requestBody) {
        return IRequest.getAPI(HttpAPI.class).requestAddAsset(requestBody)
                .compose(RxSchedulers.io_main());
    }
}
