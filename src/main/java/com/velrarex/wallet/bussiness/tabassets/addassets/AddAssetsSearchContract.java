/*
 * Defines the MVP contract for the add-assets screen. The View exposes the asset list and a
 * no-data toggle. The Presenter, bound to Model and View, declares loading, filtering and saving
 * operations. The Model returns Rx Observables for fetching un-added assets and for adding assets,
 * each built from an OkHttp request body.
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

public interface AddAssetsSearchContract {

    interface View extends BaseView {
        RecyclerView getRecyclerView();

        void showOrHideNoDataView(boolean hasResult);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getData();

        abstract void getDBData();

        abstract void requestAddAsset();

        /**
         * The six flags come in the same order the activity passes them on confirm.
         */
        abstract void filterData(boolean trxSelect, boolean trc10Select, boolean trc20Select,
                                 boolean trxmarketUpSelect, boolean trxmarketNotSelect, boolean showBalanced);

        abstract void onDestory();

        abstract void addAssetToDB();
    }

    interface Model extends BaseModel {
        Observable<UnAddAssetsOutput> getUnAddAssetsData(RequestBody body);

        Observable<AddAssetsOutput> requestAddAssets(RequestBody body);
    }
}
