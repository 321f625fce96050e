/*
 * Declares the view, model and presenter contracts for the add-assets screen. The view exposes the
 * token list widget and an empty-state toggle. The model returns Observables for the add-assets
 * and un-added-assets calls, each built from a RequestBody. The presenter is typed on both and
 * splits its work into database loads, server requests and cleanup.
 */
package com.velrarex.wallet.bussiness.tabassets.addassets;

import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.AddAssetsOutput;
import com.velrarex.wallet.bean.UnAddAssetsOutput;

import okhttp3.RequestBody;

import rx.Observable;

public interface AddAssetsContract {
    interface View extends BaseView {

        RecyclerView getRecyclerView();

        void showOrHideNoDataView(boolean isShow);
    }

    interface Model extends BaseModel {

        Observable<AddAssetsOutput> requestAddAssets(RequestBody info);

        Observable<UnAddAssetsOutput> getUnAddAssetsData(RequestBody info);
    }

    abstract class Presenter extends BasePresenter<Model, AddAssetsContract.View> {

        abstract void getDBData();

        abstract void getData();

        abstract void requestAddAsset();

        abstract void addAssetToDB();

        abstract void onDestory();
    }
}
