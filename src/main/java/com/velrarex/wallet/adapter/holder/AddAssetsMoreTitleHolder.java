/*
 * A row holder that keeps the Context given at construction; its bind method accepts a wallet,
 * home data, the current account and a resource message, and sets nothing on the row's views.
 */
package com.velrarex.wallet.adapter.holder;

import android.content.Context;
import android.view.View;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.wallet.bean.AssetsHomeData;

import org.velrarex.api.GrpcAPI;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.Wallet;

public class AddAssetsMoreTitleHolder extends BaseHolder {

    private Context mContext;

    public AddAssetsMoreTitleHolder(View itemView,Context context) {
        super(itemView);
        this.mContext = context;
    }

    public void bindHolder(Wallet wallet, AssetsHomeData assetsHomeV2, Protocol.Account currentAccount,
                           GrpcAPI.AccountResourceMessage resourceMessage) {

    }
}
