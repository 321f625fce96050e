/*
 * Validates feedback input and submits it. A non-empty email must pass validation; then the
 * request goes out behind a loading indicator, and its outcome becomes a toast, with success also
 * closing the screen. The subscription is registered with mRxManager.
 */
package com.velrarex.wallet.business.tabmy.myhome.home;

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
        // Feedback is sent if at least one of title or body is non-empty. Otherwise the feedback_empty
        // error is shown.
        boolean flag = false;
        // Email is optional: an empty one skips validation, but a malformed one stops the submit
        // before anything is sent.
        if (!StringTronUtil.isEmpty(email)) {
            if (!StringTronUtil.validateEmail(email)) {
                mView.ToastError(R.string.error_email);
                return;
            }
        }
        if (!StringTronUtil.isEmpty(title)) {
            flag = true;
        }
        if (!StringTronUtil.isEmpty(innerTitle)) {
            flag = true;
        }
        if (flag) {
            mView.showLoading(StringTronUtil.getResString(R.string.feedbacking));
            // The body text goes in as the model's depict argument, and no image is attached.
            mRxManager.add(mModel.feedback(title, innerTitle, null, email)
                    .subscribe(new ISubscriber(new ICallback<Result>() {
                        @Override
                        public void onResponse(String tag, Result result) {
                            mView.dismissLoading();
                            if (result != null) {
                                // Only a code of "0" counts as success; any other code or a null
                                // result shows a generic error and keeps the screen open.
                                if ("0".equals(result.code)) {
                                    mView.ToastSuc(R.string.feedback);
                                    mView.exit();
                                } else {
                                    mView.ToastError();
                                }
                            } else {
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
            mView.ToastError(R.string.feedback_empty);
        }
    }
}
