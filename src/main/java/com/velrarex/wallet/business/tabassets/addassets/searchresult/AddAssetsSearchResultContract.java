/*
 * Defines the search-result screen's contract for its presenter, model and view. The presenter
 * searches, clears results, adds assets and loads top tokens. The model adds a keyword search to
 * the recommendation model, and the view exposes two lists and toggles for the empty and top-token
 * views.
 */
package com.velrarex.wallet.business.tabassets.addassets.searchresult;

import com.velrarex.wallet.business.tabassets.addassets.RecommendAssetsContract;
import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;

import io.reactivex.Observable;

public interface AddAssetsSearchResultContract {

    /**
     * These hooks are package-private abstract methods, so any concrete presenter must be declared
     * in this package to override them.
     */
    abstract class Presenter extends BasePresenter<Model, View> {

        abstract void startSearch(final String key);

        abstract void clearData();

        abstract void requestAddAsset();

        abstract void addAssetToDB();

        abstract void getTopTokens();
    }

    /**
     * The only addition to the inherited recommendation-model operations is the keyword search.
     */
    interface Model extends RecommendAssetsContract.Model {
        Observable getResultForKey(String key);
    }

    interface View extends BaseView {
        RecyclerView getRecyclerView();

        RecyclerView getHotRecycleView();

        void showOrHideNoDataView(boolean isShow);

        void showOrHideTopTokens(boolean isShow);
    }
}
