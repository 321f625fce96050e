/*
 * Declares the MVP contract for the add-assets search screen. Its model and view match the
 * add-assets contract: a query for unadded tokens, a request to add or cancel, and a view exposing
 * its RecyclerView. Its presenter also declares onDestory and filterData, which takes six boolean
 * flags.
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

public interface AddAssetsSearchContract {

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void addAssetToDB();
        abstract void requestAddAsset();
        abstract void getData();
        abstract void getDBData();
        abstract void onDestory();
        abstract void filterData( boolean hasTRC10,  boolean hasTRC20,  boolean hasSelected,  boolean hasUnSelected,  boolean hasHidden,  boolean hasNeedMore);
    }

    interface Model extends BaseModel {

        Observable<UnAddAssetsOutput> getUnAddAssetsData(RequestBody requestBody);
        Observable<AddAssetsOutput> requestAddAssets(RequestBody requestBody);
    }

    interface View extends BaseView {
        void showOrHideNoDataView(boolean b);

        RecyclerView getRecyclerView();
    }
}
