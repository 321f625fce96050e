/*
 * Links the feedback screen, its presenter and its model: the view can toggle its button, the
 * presenter takes the form fields, and the model sends the request.
 */
package com.velrarex.wallet.bussiness.tabmy.myhome.tome;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.Result;

import rx.Observable;

public interface ToMeContract {

  interface View extends BaseView {

    void setButtonEnable(boolean enable);
  }

  abstract class Presenter extends BasePresenter<Model, View> {
    abstract void commit(String email, String title, String innerTitle);
  }

  interface Model extends BaseModel {

    /**
     * Argument order is title, depict, img, email, unlike commit, which takes email first.
     */
    Observable<Result> feedback(String title, String depict, String img, String email);
  }

}
