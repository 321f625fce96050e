package com.velrarex.wallet.customview.ptr;

import android.view.View;

public interface PtrHandler {

    /**
     * Whether a pull down may start a refresh now (e.g. the content is at its top).
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
