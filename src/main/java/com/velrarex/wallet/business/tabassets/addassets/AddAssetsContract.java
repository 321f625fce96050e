/*
 * Declares the MVP contract for the add-assets screen. The presenter is bound to a Model and a
 * View. The model returns Observables for the unadded-token list and for sending additions and
 * cancellations. The view hands over its RecyclerView so the presenter can attach the list itself.
 */
package com.velrarex.wallet.business.tabassets.addassets;

import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.AddAssetsOutput;
import com.velrarex.wallet.bean.UnAddAssetsOutput;

import okhttp3.RequestBody;

import rx.Observable;

public interface AddAssetsContract {

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void addAssetToDB();
        abstract void requestAddAsset();
        abstract void getData();
        abstract void getDBData();
    }

    interface Model extends BaseModel {
        Observable<UnAddAssetsOutput> getUnAddAssetsData(RequestBody requestBody);
        Observable<AddAssetsOutput> requestAddAssets(RequestBody info);
    }

    interface View extends BaseView {
        void showOrHideNoDataView(boolean b);

        RecyclerView getRecyclerView();
    }
}
