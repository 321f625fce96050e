/*
 * Defines the contract for the vote home screen. The View exposes raw widgets and visibility
 * toggles. The Presenter drives loading, the countdown, role selection, resetting and voting. The
 * Model supplies the witness list as an Rx Observable.
 */
package com.velrarex.wallet.bussiness.tabvote.votehome;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.WitnessOutput;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;

import rx.Observable;

public interface VoteContract {
    interface View extends BaseView {
        /**
         * Handing out the pull-to-refresh frame, list, search field and role selector lets the
         * presenter configure them directly instead of going through View methods.
         */
        PtrHTFrameLayout getPl();
        RecyclerView getRv();
        EditText getSearchEt();
        void showLoading(boolean isShow);
        void updateCountDown(String time);
        LinearLayout getRoleSelect();
        void updateSelectRole(int role);
        void showSearch(boolean show);
        void showOrHideBg(boolean isShow);
        void showOrHideNoData(boolean isShow);
        void showOrHideNoNet(boolean isShow);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        protected abstract void getData();
        protected abstract void updateRemain();
        protected abstract void showSelectRole();
        protected abstract void getMyVote();
        protected abstract void reset();
        protected abstract void addSome();
        protected abstract long getTotalVotes();
        /**
         * startThread and stoptThread work as a pair; VoteFragment calls them when it is shown and
         * hidden.
         */
        protected abstract void startThread();
        protected abstract void stoptThread();
        protected abstract void vote();
        protected abstract void onReume();
    }

    interface Model extends BaseModel {

        /**
         * The single network source the presenter reads the witness list from.
         */
        Observable<WitnessOutput> getWitnessList();
    }
}
