/*
 * Sets out the model, view and presenter roles for the DApp submission flow. The model uploads an
 * image and the submission body as Observables. The view exposes its step view and pager and
 * receives the upload result. The presenter sets up the pages from a FragmentManager and moves the
 * step indicator.
 */
package com.velrarex.wallet.business.tabdappnative.dappcommit;

import android.support.v4.app.FragmentManager;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.adapter.CommitBodyResponse;
import com.velrarex.wallet.bean.DappCommitBody;
import com.velrarex.wallet.bean.UpdateImageResult;
import com.velrarex.wallet.customview.NoScrollViewPager;
import com.velrarex.wallet.customview.stepview.HorizontalStepView;

import rx.Observable;

public interface DappCommitContract {
    interface Model extends BaseModel {
        /**
         * Takes a local file path and emits the result of uploading that image.
         */
        Observable<UpdateImageResult> updateImage(String photoPath);

        Observable<CommitBodyResponse> uploadDapp(DappCommitBody body);

    }

    interface View extends BaseView {
        HorizontalStepView getStepView();

        NoScrollViewPager getViewPager();

        void uploadSuccess();

        void uploadFailure(String msg);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Called from DappCommitActivity.processData with the activity's support FragmentManager,
         * after the body exists.
         */
        public abstract void init(FragmentManager mFragmentManager);

        /**
         * toPage is the zero-based pager index that arrives with the dapp_commit_next event.
         */
        public abstract void updateStepView(int toPage);

    }
}
