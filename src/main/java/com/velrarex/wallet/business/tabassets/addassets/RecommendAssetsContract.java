/*
 * Contract for the recommended-assets screen. The model fetches top tokens from a JSON request
 * body as an RxJava 1 Observable. The view exposes a no-data toggle and the hot-token list, and
 * the presenter declares load, remote-save and local-save steps.
 */
package com.velrarex.wallet.business.tabassets.addassets;

import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.RecommendAssetsHomeOutput;

import okhttp3.RequestBody;

import rx.Observable;

public interface RecommendAssetsContract {

  interface Model extends BaseModel {

    Observable<RecommendAssetsHomeOutput> requestTopTokens(RequestBody info);
  }

  interface View extends BaseView {

    void showOrHideNoDataView(boolean b);

    RecyclerView getHotRecycleView();
  }

  abstract class Presenter extends BasePresenter<Model, View> {

        abstract void getData();
        abstract void requestAddAsset();
        abstract void addAssetToDB();

  }
}
