/*
 * Defines the transfer screen's contract. Model fetches asset data as an Observable from a request
 * body. View supplies raw bytes through getToraw and receives success or failure callbacks.
 * Presenter is typed on both.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.AssetsHomeOutput;
import com.velrarex.wallet.bean.TokenBean;

import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.RequestBody;

import rx.Observable;

public interface TransferInnerContract {

    interface Model extends BaseModel {
        Observable<AssetsHomeOutput> getAssetsHomeData(RequestBody info);
    }

    interface View extends BaseView {
        byte[] getToraw();

        void doSuccess(AssetsHomeOutput assetsHomeOutput);

        void doFailure();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * These abstract methods have package access, so only a Presenter subclass in this package
         * can implement them.
         */
        abstract void addFakeData(CopyOnWriteArrayList<TokenBean> list);

        abstract void doSome();

        abstract void getAssetsHomeData(String reqJson);


    }
}
