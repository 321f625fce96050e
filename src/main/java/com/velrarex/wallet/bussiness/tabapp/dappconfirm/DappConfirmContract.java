/*
 * Ties together the view, presenter and model of the confirm screen. The view exposes the Intent
 * that launched it, the presenter declares addSome, and the model posts a request body and returns
 * an Observable.
 */
package com.velrarex.wallet.bussiness.tabapp.dappconfirm;

import android.content.Intent;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface DappConfirmContract {
	
	interface View extends BaseView {
		Intent getIItent();
	}

	abstract class Presenter extends BasePresenter<Model, View> {
		abstract void addSome();
	}
	
	interface Model extends BaseModel {
		Observable<Object> addDappRecord(RequestBody requestBody);
	}
}
