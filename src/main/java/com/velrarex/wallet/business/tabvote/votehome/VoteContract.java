/*
 * Declares the three roles of the vote screen's model-view-presenter split. The model returns
 * RxJava observables for the witness list and for an address's reward status. The view exposes
 * both visibility toggles and its raw widgets (refresh layout, list, search field, role selector),
 * so whatever holds a View can drive those widgets directly. The presenter is the abstract class
 * that VoteFragment calls into for loading, voting, resetting, role selection and thread control.
 */
package com.velrarex.wallet.business.tabvote.votehome;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.RewardOutput;
import com.velrarex.wallet.bean.WitnessOutput;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;

import rx.Observable;

public interface VoteContract {
    interface Model extends BaseModel {

        Observable<WitnessOutput> getWitnessList();

        Observable<RewardOutput> canReward(String address);
    }

    interface View extends BaseView {

        PtrHTFrameLayout getPl ();

        RecyclerView getRv ();

        EditText getSearchEt();

        void showOrHideBg(boolean isShow);

        void showLoading(boolean isShow);

        void updateCountDown(String time);

        LinearLayout getRoleSelect();

        void updateSelectRole(int currentRole);

        void showSearch(boolean isShow);

        void showOrHideNoData(boolean isShow);

        void showOrHideNoNet(boolean isShow);

    }

    /**
     * An abstract class rather than an interface, so it can extend BasePresenter, which is typed
     * by this contract's Model and View.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        protected abstract void onActivityResult(int requestCode, int resultCode, Intent data);

        protected abstract long getTotalVotes();

        protected abstract void getData();

        protected abstract void getRewardNum();

        protected abstract void getVoteReward(String address);

        protected abstract void startThread();

        /**
         * stoptThread is the counterpart of startThread; VoteFragment stops the thread when hidden
         * and when destroyed, and starts it when shown again.
         */
        protected abstract void stoptThread();

        protected abstract void updateRemain();

        protected abstract void showSelectRole();

        protected abstract void addSome();

        protected abstract void getMyVote();

        protected abstract void vote();

        protected abstract void reset();

        protected abstract String getSelectAddress();

    }
}
