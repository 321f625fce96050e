/*
 * Defines the feedback feature's view, presenter and model: the presenter takes the form fields,
 * and the model's feedback call returns an observable server Result for the presenter to subscribe
 * to.
 */
package com.velrarex.wallet.business.tabmy.myhome.home;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.Result;

import rx.Observable;

public interface ToMeContract {
    interface View extends BaseView {
        public abstract void setButtonEnable(boolean enable);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void commit(String email, String title, String innerTitle);
    }

    interface Model extends BaseModel {
        Observable<Result> feedback(String title, String depict, String image, String email);
    }
}
