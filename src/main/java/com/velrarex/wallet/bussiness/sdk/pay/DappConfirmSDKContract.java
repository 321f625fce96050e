/*
 * Groups the pieces of the SDK dapp confirm screen. The presenter extends BasePresenter typed by
 * this Model and View, the view exposes its Intent, and the model turns a dapp record body into an
 * Observable.
 */
package com.velrarex.wallet.bussiness.sdk.pay;

import android.content.Intent;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface DappConfirmSDKContract {

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void addSome();
    }

    interface View extends BaseView {
        Intent getIItent();
    }

    interface Model extends BaseModel {
        Observable<Object> addDappRecord(RequestBody requestBody);
    }
}
