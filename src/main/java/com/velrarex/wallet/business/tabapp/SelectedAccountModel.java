/*
 * Posts the given request body through HttpAPI.getAccountInfos and returns the DappOutput list,
 * composed with the shared io_main transformer.
 */
package com.velrarex.wallet.business.tabapp;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.DappOutput;
import com.velrarex.wallet.net.HttpAPI;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public class SelectedAccountModel implements SelectedAccountContract.Model {
    @Override
    public Observable<List<DappOutput>> getAccountInfos(RequestBody info) {
        return IRequest.getAPI(HttpAPI.class).getAccountInfos(info).compose(RxSchedulers.io_main());
    }
}
