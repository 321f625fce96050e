/*
 * Fetches the DappOutput list for a request body from HttpAPI through IRequest, with the shared
 * RxSchedulers io_main transformer applied to the returned Observable.
 */
package com.velrarex.wallet.business.tabmy.walletseleted;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.DappOutput;
import com.velrarex.wallet.net.HttpAPI;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public class SelectedWalletModel implements SelectedWalletContract.Model {
    @Override
    public Observable<List<DappOutput>> getAccountInfos(RequestBody info) {
        return IRequest.getAPI(HttpAPI.class).getAccountInfos(info).compose(RxSchedulers.<List<DappOutput>>io_main());
    }
}
