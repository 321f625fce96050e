/*
 * Requests community content through the model, saves the returned social links in SpAPI and
 * passes the data to the view. Every outcome dismisses the loading page first.
 */
package com.velrarex.wallet.business.tabmy.joincommunity;

import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.bean.CommunityOutput;

import org.velrarex.net.SpAPI;

public class JoinCommunityPresenter extends JoinCommunityContract.Presenter {

  @Override
  protected void onStart() {
  }

  @Override
  public void getCommunityContent() {
    mRxManager.add(mModel.getCommunityContent().subscribe(new ISubscriber<>(
        new ICallback<CommunityOutput>() {
          @Override
          public void onResponse(String tag, CommunityOutput result) {
            mView.dismissLoadingPage();
            // A null body, a non-zero code or missing data is handled the same way as a network
            // failure, so null is passed to the view.
            if (result == null || result.code != 0 || result.data == null) {
              mView.updateUi(null);
            } else {
              // All four links are saved before updateUi runs.
              SpAPI.THIS.setEnTeleUrl(result.data.telegram_en);
              SpAPI.THIS.setZhTeleUrl(result.data.telegram_cn);
              SpAPI.THIS.setTwitterUrl(result.data.twitter);
              SpAPI.THIS.setWechatUrl(result.data.WeChat);
              mView.updateUi(result.data);
            }

          }

          @Override
          public void onFailure(String tag, String msg) {
            mView.dismissLoadingPage();
            mView.updateUi(null);

          }
        }, "111"
    )));
  }

}
