/*
 * Ties the two TextView fields of a UsdtRecordAdapter.ViewHolder to views found by id inside a
 * row's inflated view, and clears them again on unbind. The constructor binds both fields, and
 * unbind nulls both fields and then the stored target.
 */
package com.velrarex.wallet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class UsdtRecordAdapter$ViewHolder_ViewBinding<T extends UsdtRecordAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public UsdtRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType looks the id up under source and casts the view to TextView; the
        // quoted field name labels the error if that view is absent.
        target.earnDate = Utils.findRequiredViewAsType(source, R.id.earn_date, "field 'earnDate'", TextView.class);
        target.tvEarnUsdt = Utils.findRequiredViewAsType(source, R.id.tv_earn_usdt, "field 'tvEarnUsdt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target reference is nulled at the end of the first unbind, so any second call stops
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.earnDate = null;
        target.tvEarnUsdt = null;

        this.target = null;
    }
}
