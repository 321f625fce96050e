/*
 * Validates feedback input, sends it through the model and reports progress and outcome to the
 * view. A non-empty but malformed email is rejected first. A title or body is then required before
 * a loading message is shown and the request subscription is registered with mRxManager.
 */
package com.velrarex.wallet.bussiness.tabmy.myhome.tome;

import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.Result;

import org.velrarex.walletserver.StringTronUtil;

public class ToMePresenter extends ToMeContract.Presenter {

  @Override
  protected void onStart() {

  }

  @Override
  public void commit(String email, String title, String innerTitle) {
    boolean canCommit;
    // An empty email is allowed and skips validation; only a non-empty address must pass
    // validateEmail.
    if (!StringTronUtil.isEmpty(email) && !StringTronUtil.validateEmail(email)) {
      mView.ToastError(R.string.error_email);
    } else {
      canCommit = !StringTronUtil.isEmpty(title);
      // Either field is enough: title "" with body "crash on send" still gives canCommit true.
      canCommit = !StringTronUtil.isEmpty(innerTitle) || canCommit;
      if (canCommit) {
        mView.showLoading(StringTronUtil.getResString(R.string.feedbacking));
        mRxManager.add(
            mModel.feedback(title,innerTitle, null,email).subscribe(new ISubscriber<Result>(
                new ICallback<Result>() {

                  @Override
                  public void onResponse(String tag, Result result) {
                    mView.dismissLoading();
                    if (result != null){
                      // Success is only a result code of "0", which toasts and exits the screen.
                      if ("0".equals(result.code)) {
                        mView.ToastSuc(R.string.feedback);
                        mView.exit();
                      }
                    }else{
                      mView.ToastError();
                    }

                  }

                  @Override
                  public void onFailure(String tag, String msg) {
                    mView.dismissLoading();
                    mView.ToastError();
                  }
                }, "111")));

      } else {
        mView.ToastError(R.string.et_null);
      }
    }
  }
}
