/*
 * Implements the model by sending the request body to HttpAPI.addDappRecord through IRequest and
 * applying the RxSchedulers.io_main transformer before returning the Observable.
 */
package com.velrarex.wallet.business.tabapp.dappconfirm;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.net.HttpAPI;

import okhttp3.RequestBody;

import rx.Observable;

public class DappConfirmModel implements DappConfirmContract.Model {

    @Override
    public Observable<Object> addDappRecord(RequestBody object) {
        return IRequest.getAPI(HttpAPI.class).addDappRecord(object).compose(RxSchedulers.io_main());
    }
}
