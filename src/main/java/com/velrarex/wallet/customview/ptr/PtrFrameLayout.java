/*
 * Adapts SwipeRefreshLayout to a PtrHandler. The refresh listener forwards to onRefreshBegin,
 * canChildScrollUp asks the handler whether a pull may start, and refreshComplete hides the
 * spinner.
 */
package com.velrarex.wallet.customview.ptr;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull to refresh around one content child: a pull down that the handler allows starts
 * onRefreshBegin; refreshComplete ends the refresh.
 */
public class PtrFrameLayout extends SwipeRefreshLayout {

    private PtrHandler ptrHandler;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (ptrHandler != null) {
                    ptrHandler.onRefreshBegin(PtrFrameLayout.this);
                } else {
                    // Without a handler, a refresh has nothing to start, so the spinner is stopped
                    // at once.
                    setRefreshing(false);
                }
            }
        });
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    /**
     * Returns the first child that is not an ImageView, so SwipeRefreshLayout's spinner is not
     * taken as the content. Returns null if there is no such child.
     */
    View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof android.widget.ImageView)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean canChildScrollUp() {
        if (ptrHandler != null) {
            // Inverted because SwipeRefreshLayout asks whether the child can still scroll; a
            // handler that allows refresh makes this false. The header argument is always null
            // here.
            return !ptrHandler.checkCanDoRefresh(this, getContentView(), null);
        }
        return super.canChildScrollUp();
    }
}
