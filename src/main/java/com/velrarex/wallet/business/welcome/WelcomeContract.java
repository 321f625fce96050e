package com.velrarex.wallet.business.welcome;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.MainNodeOutput;
import com.velrarex.wallet.bean.NodeOutput;
import com.velrarex.wallet.bean.SplashOutput;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * MVP contract of the start screen: node lists and the splash image come from the backend, then
 * the view opens the next screen.
 */
public interface WelcomeContract {
    interface View extends BaseView {
        void showSplash(String imageUrl);

        void toNext(Class next);
    }

    interface Model extends BaseModel {
        Observable<NodeOutput> getNodes(RequestBody info);

        Observable<MainNodeOutput> getMainNodes(RequestBody info);

        Observable<SplashOutput> getSplashPage(String width, String height);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        abstract void getSplash(int width, int height);

        /**
         * First run goes to the guide, no wallet to the no-wallet landing, else to the main tabs.
         */
        abstract Class route();
    }
}
