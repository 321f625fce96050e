package com.velrarex.tron_base.frame.base;

import com.velrarex.tron_base.frame.utils.RxManager;

/**
 * A screen's presenter: the base joins it to its view and model, then calls onStart.
 */
public abstract class BasePresenter<M extends BaseModel, V extends BaseView> {
    public M mModel;
    public V mView;
    public RxManager mRxManager = new RxManager();

    public void setVM(V view, M model) {
        mView = view;
        mModel = model;
        onStart();
    }

    protected abstract void onStart();

    public void onDestroy() {
        mRxManager.clear();
    }
}
