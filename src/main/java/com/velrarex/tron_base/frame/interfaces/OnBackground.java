package com.velrarex.tron_base.frame.interfaces;

/**
 * Work that runs on the thread pool (BaseView.runOnThreeThread).
 */
public interface OnBackground {
    void doOnBackground();
}
