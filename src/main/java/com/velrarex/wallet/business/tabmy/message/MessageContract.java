package com.velrarex.wallet.business.tabmy.message;

import android.support.v4.app.FragmentManager;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.Result;

import rx.Observable;

public interface MessageContract {

    interface Model extends BaseModel {
        Observable<Result> setAllRead(String address);
    }

    /**
     * The presenter reads getWalletName while creating each message fragment.
     */
    interface View extends BaseView {
        /**
         * get wallet name
         */
        String getWalletName();

        void showOrHideWaitReadIcon();
    }

    /**
     * addSome must run before onTabClick. onTabClick takes a tab index from 0 to 3.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * add some
         *
         * @param supportFragmentManager
         */
        protected abstract void addSome(FragmentManager supportFragmentManager);

        /**
         * tab click
         *
         * @param index
         */
        protected abstract void onTabClick(int index);

        /** Marks every message of the wallet read, then reloads the tabs. */
        protected abstract void allRead();
    }
}
