/*
 * Declares the dapp tab's contract: a Model that exposes its data as RxJava Observables, a View,
 * and an abstract Presenter typed on both through BasePresenter.
 */
package com.velrarex.wallet.bussiness.tabapp;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.DappHotBean;
import com.velrarex.wallet.bean.DappRecommendOutput;

import rx.Observable;

public interface DappContract {

     public interface Model extends BaseModel {
        Observable<DappRecommendOutput> getRecommendData(String address, String language);
        Observable<Object> updateRecommendState(String url,String addValue);
        Observable<DappHotBean> getDappHotList();

    }
    public interface View extends BaseView {
        boolean isFgHiddle();

    }
    /**
     * These abstract methods are package-private, so only subclasses in this package can implement
     * them.
     */
    public abstract static class Presenter extends BasePresenter<Model, View> {
        abstract void getData();
        abstract void dissDappDialog();
        abstract DappHotBean getHotBean();
        abstract void addSome();
    }

}
