package com.velrarex.tron_base.frame.base;

/**
 * Presenter of a screen that needs none.
 */
public class EmptyPresenter extends BasePresenter<EmptyModel, BaseView> {
    @Override
    protected void onStart() {
    }
}
