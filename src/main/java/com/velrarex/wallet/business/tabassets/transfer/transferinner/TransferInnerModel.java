/*
 * Supplies the asset-home data for the transfer screen by passing the request body to HttpAPI's
 * getAssetsData.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.AssetsHomeOutput;
import com.velrarex.wallet.net.HttpAPI;

import okhttp3.RequestBody;

import rx.Observable;

public class TransferInnerModel implements TransferInnerContract.Model{
    @Override
    public Observable<AssetsHomeOutput> getAssetsHomeData(RequestBody info) {
        // The returned Observable goes through the RxSchedulers.io_main transformer before callers
        // subscribe to it.
        return IRequest.getAPI(HttpAPI.class)
                .getAssetsData(info)
                .compose(RxSchedulers.io_main());
    }
}
