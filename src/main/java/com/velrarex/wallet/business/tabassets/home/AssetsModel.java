/*
 * Serves the assets presenter with the backend token list over HTTP and with the selected wallet's
 * account and resources as WalletUtils holds them.
 */
package com.velrarex.wallet.business.tabassets.home;

import android.content.Context;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.AssetsHomeOutput;
import com.velrarex.wallet.net.HttpAPI;

import org.velrarex.api.GrpcAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;

import okhttp3.RequestBody;
import rx.Observable;

public class AssetsModel implements AssetsContract.Model {
    @Override
    public Observable<AssetsHomeOutput> getAssetsData(RequestBody body) {
        // The request runs on the IO scheduler, and its result reaches the subscriber on the main
        // thread.
        return IRequest.getAPI(HttpAPI.class).getAssetsData(body).compose(RxSchedulers.io_main());
    }

    @Override
    public Protocol.Account getAccount(Context context, String walletName) {
        // Returns the copy WalletUtils keeps for the wallet, which the presenter refreshes first
        // through AccountUpdater.
        return WalletUtils.getAccount(context, walletName);
    }

    @Override
    public GrpcAPI.AccountResourceMessage getAccountRes(Context context, String walletName) {
        return WalletUtils.getAccountRes(context, walletName);
    }
}
