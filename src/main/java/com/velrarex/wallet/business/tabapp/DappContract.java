/*
 * Groups the view, presenter and model roles of the dapp tab: the presenter extends BasePresenter
 * typed with this contract's Model and View, and the model exposes Observable-returning requests
 * for recommendation state, recommendation data and a paged hot list.
 */
package com.velrarex.wallet.business.tabapp;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.bean.DappHotBean;
import com.velrarex.wallet.bean.DappRecommendOutput;

import rx.Observable;

public interface DappContract {

    interface View extends BaseView {
        void reLoadUrl();

        boolean isFgHiddle();
    }

    /**
     * The abstract methods are package-private, so any subclass that overrides them must live in
     * com.velrarex.wallet.business.tabapp.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getData();

        abstract void dissDappDialog();

        abstract RxManager rx();

        abstract void addSome();

        abstract DappHotBean getHotBean();
    }

    interface Model extends BaseModel {
        Observable<Object> updateRecommendState(String value, String address);

        Observable<DappRecommendOutput> getRecommendData(String value, String address);

        /**
         * The int page is passed through as given, and its numbering base is left to the
         * implementation.
         */
        Observable<DappHotBean> getDappHotList(int page);
    }
}
