/*
 * Defines the model, view and presenter of the DApp search screen. The model returns Observables
 * for the hot list and for a keyword search. The view reports results or failures and supplies the
 * typed text. The presenter also keeps the search history, reached through a Context.
 */
package com.velrarex.wallet.business.tabdapp;

import android.content.Context;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.DappHotBean;
import com.velrarex.wallet.bean.DappSearchBean;

import java.util.List;

import rx.Observable;

/**
 * The DApp search screen: hot words, keyword search and the local search history.
 */
public interface DappSearchContract {
    interface Model extends BaseModel {
        Observable<DappHotBean> getDappHotList();

        Observable<DappSearchBean> doSearch(String keywords);
    }

    interface View extends BaseView {
        /**
         * This doSuccess overload takes the hot list together with the same type value that
         * doFailure receives; the other overload takes a search result.
         */
        void doSuccess(DappHotBean dappHotBean, int type);

        void doFailure(int type);

        String getContent();

        void doSuccess(DappSearchBean dappSearchBean);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void addSome();

        abstract void doSearch();

        abstract void doHotList();

        /** The saved history words, newest first. */
        abstract List<String> getHistoryList(Context context);

        abstract void setHistoryList(Context context, String word);

        abstract void clearHistoryList(Context context);
    }
}
