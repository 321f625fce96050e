package com.velrarex.wallet.business.tabassets.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.AssetsHomeOutput;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;

import org.velrarex.api.GrpcAPI;
import org.velrarex.protos.Protocol;

import okhttp3.RequestBody;
import rx.Observable;

/**
 * The assets home tab: the selected wallet's tokens from the backend (cached per address and
 * chain), its account and resources from the node.
 */
public interface AssetsContract {
    interface Model extends BaseModel {
        Observable<AssetsHomeOutput> getAssetsData(RequestBody body);

        Protocol.Account getAccount(Context context, String walletName);

        GrpcAPI.AccountResourceMessage getAccountRes(Context context, String walletName);
    }

    interface View extends BaseView {
        RecyclerView getRcList();

        PtrFrameLayout getPtrFrame();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void addSome();

        abstract void getData();
    }
}
