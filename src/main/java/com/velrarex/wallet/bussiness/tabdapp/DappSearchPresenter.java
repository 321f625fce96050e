package com.velrarex.wallet.bussiness.tabdapp;

import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.bean.DappHotBean;
import com.velrarex.wallet.bean.DappSearchBean;

/**
 * Links model and view. Each request is added to mRxManager, so it is tracked with the presenter's
 * other subscriptions.
 */
public class DappSearchPresenter extends DappSearchContract.Presenter {

    @Override
    void addSome() {

    }

    @Override
    void doSearch() {
        // The query is read from the view when the request is made, so it reflects the box at
        // submit time.
        mRxManager.add(mModel.doSearch(mView.getContent()).subscribe(new ISubscriber<>(new ICallback<DappSearchBean>() {
            @Override
            public void onResponse(String key, DappSearchBean obj) {
                mView.doSuccess(obj);
            }

            @Override
            public void onFailure(String key, String msg) {
                // 1 marks a search failure and 0 a hot-list failure. The view handles both the
                // same way.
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
}
