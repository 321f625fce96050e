/*
 * Declares the MVP contract for the DApp SDK payment confirmation screen: the model posts a record
 * request body as an Observable, the view exposes its Intent, and the presenter declares addSome.
 */
package com.velrarex.wallet.business.sdk.pay;

import android.content.Intent;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface DappConfirmSDKContract {

    interface Model extends BaseModel {
        Observable<Object> addDappRecord(RequestBody info);
    }

    interface View extends BaseView {
        Intent getIItent();
    }


    abstract class Presenter extends BasePresenter<Model, View> {

        abstract void addSome();
    }
}
