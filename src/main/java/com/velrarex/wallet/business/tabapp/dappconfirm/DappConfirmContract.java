/*
 * Declares the model, view and presenter types for this screen: the model posts a record and
 * returns an Observable, and the view exposes its launching Intent.
 */
package com.velrarex.wallet.business.tabapp.dappconfirm;

import android.content.Intent;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface DappConfirmContract {
    interface Model extends BaseModel {
        Observable<Object> addDappRecord(RequestBody object);
    }

    interface View extends BaseView {
        Intent getIItent();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void addSome();
    }
}
