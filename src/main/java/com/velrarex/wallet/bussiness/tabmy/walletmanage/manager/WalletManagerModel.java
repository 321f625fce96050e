package com.velrarex.wallet.bussiness.tabmy.walletmanage.manager;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.DappOutput;
import com.velrarex.wallet.net.HttpAPI;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Fetches account infos for the addresses in the request body. The scheduler transform is applied
 * here, so callers subscribe without adding their own.
 */
public class WalletManagerModel implements WalletManagerContract.Model {
    @Override
    public Observable<List<DappOutput>> getAccountInfos(RequestBody tokenAddrs) {
        return IRequest.getAPI(HttpAPI.class).getAccountInfos(tokenAddrs).compose(RxSchedulers.io_main());
    }

}
