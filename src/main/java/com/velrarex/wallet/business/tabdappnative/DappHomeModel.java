/*
 * Builds the network calls behind the dapp home screen. Each method gets the HttpAPI interface
 * from IRequest, calls one endpoint and applies the shared RxSchedulers.io_main transformer.
 * Nothing is subscribed here and no state is kept, so the presenter decides when each request
 * runs.
 */
package com.velrarex.wallet.business.tabdappnative;

import com.google.gson.Gson;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.DappHomeBean;
import com.velrarex.wallet.bean.DappHotBean;
import com.velrarex.wallet.bean.UploadHistoryResponse;
import com.velrarex.wallet.net.HttpAPI;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class DappHomeModel implements DappHomeContract.Model {

    @Override
    public Observable<DappHomeBean> getDappHome() {
        return IRequest.getAPI(HttpAPI.class).getDappHome().compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<UploadHistoryResponse> uploadDappHistory(UploadHistoryResponse bean) {
        // The bean is serialized with Gson and sent whole as the request body, with an explicit
        // JSON content type and UTF-8 charset.
        Gson gson = new Gson();
        String jsons = gson.toJson(bean, UploadHistoryResponse.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsons);
        return IRequest.getAPI(HttpAPI.class).uploadHistoryDapp(body).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<DappHotBean> getDappHotList() {
        return IRequest.getAPI(HttpAPI.class).getDappHotList().compose(RxSchedulers.io_main());
    }
}
