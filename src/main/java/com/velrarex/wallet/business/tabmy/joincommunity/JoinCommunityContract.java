/*
 * Declares the view, presenter and model roles for the community screen. The presenter fetches
 * content through the model and hands either the data or null to the view.
 */
package com.velrarex.wallet.business.tabmy.joincommunity;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.CommunityOutput;

import rx.Observable;

public interface JoinCommunityContract {
  abstract class Presenter extends
      BasePresenter<JoinCommunityContract.Model, JoinCommunityContract.View> {

    public abstract void getCommunityContent();

  }


  interface View extends BaseView {
    /**
     * Receives null when the request fails or returns no usable data.
     */
    void updateUi(CommunityOutput.DataBean element);

    void copyStr(String text);

    void goIntent(String url);
  }


  interface Model extends BaseModel {
    Observable<CommunityOutput> getCommunityContent();
  }

}
