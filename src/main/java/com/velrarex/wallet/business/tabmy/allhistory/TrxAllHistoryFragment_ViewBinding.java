/*
 * Finds the fragment's list view and pull-to-refresh frame in the given root view and stores them
 * in the fragment's fields. The target is kept until unbind, which sets both fields back to null
 * and drops the target, so construction must come first.
 */
package com.velrarex.wallet.business.tabmy.allhistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;

public class TrxAllHistoryFragment_ViewBinding<T extends TrxAllHistoryFragment> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; unbind checks it for null before clearing the
     * fields.
     */
    protected T target;

    @UiThread
    public TrxAllHistoryFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A missing view id throws here, since both views are required.
        target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
        target.rcFrame = Utils.findRequiredViewAsType(source, R.id.rc_frame, "field 'rcFrame'", PtrHTFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rcList = null;
        target.rcFrame = null;

        this.target = null;
    }
}
