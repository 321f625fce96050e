package com.velrarex.tron_base.frame.interfaces;

/**
 * Work that runs on the UI thread (BaseView.runOnUIThread).
 */
public interface OnMainThread {
    void doInUIThread();
}
