/*
 * Turns the model's two requests into view callbacks and keeps a local search history. doSearch
 * and doHotList each add their subscription to mRxManager. A response hands the bean to the
 * matching mView.doSuccess, and a failure calls mView.doFailure with 1 for search and 0 for the
 * hot list. The history lives in one SharedPreferences string that getHistoryList splits,
 * setHistoryList rewrites and clearHistoryList empties.
 */
package com.velrarex.wallet.business.tabdapp;

import android.content.Context;
import android.text.TextUtils;

import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.bean.DappHotBean;
import com.velrarex.wallet.bean.DappSearchBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DappSearchPresenter extends DappSearchContract.Presenter {

    @Override
    void addSome() {

    }

    @Override
    void doSearch() {
        // The query is read from the view when the call is made, so it is whatever the box holds
        // at that moment.
        mRxManager.add(mModel.doSearch(mView.getContent()).subscribe(new ISubscriber<>(new ICallback<DappSearchBean>() {
            @Override
            public void onResponse(String key, DappSearchBean obj) {
                mView.doSuccess(obj);
            }

            @Override
            public void onFailure(String key, String msg) {
                mView.doFailure(1);
            }
        }, "3")));
    }

    @Override
    void doHotList() {
        mRxManager.add(mModel.getDappHotList().subscribe(new ISubscriber<>(new ICallback<DappHotBean>() {
            @Override
            public void onResponse(String key, DappHotBean obj) {

                mView.doSuccess(obj, 0);
            }

            @Override
            public void onFailure(String key, String msg) {
                mView.doFailure(0);
            }
        }, "2")));
    }

    @Override
    protected void onStart() {

    }

    // The history is one preference string, words joined by a line break, newest first, at most 10.
    private static final String SP = "dapp_search", KEY = "history";

    @Override
    List<String> getHistoryList(Context context) {
        String saved = context.getSharedPreferences(SP, Context.MODE_PRIVATE).getString(KEY, "");
        // An empty string means no history, since splitting it would give one blank entry. The
        // copy into an ArrayList is needed because setHistoryList removes and inserts, which the
        // fixed-size Arrays.asList view would reject.
        return saved.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved.split("\n")));
    }

    @Override
    void setHistoryList(Context context, String word) {
        if (word == null || word.trim().isEmpty()) {
            return;
        }
        List<String> list = getHistoryList(context);
        // Removing the trimmed word first moves a repeat to the front instead of duplicating it:
        // history [a, b] plus b gives [b, a]. An 11th distinct word drops the oldest.
        list.remove(word.trim());
        list.add(0, word.trim());
        save(context, list.subList(0, Math.min(10, list.size())));
    }

    @Override
    void clearHistoryList(Context context) {
        save(context, new ArrayList<>());
    }

    private void save(Context context, List<String> list) {
        context.getSharedPreferences(SP, Context.MODE_PRIVATE).edit().putString(KEY, TextUtils.join("\n", list)).apply();
    }
}
