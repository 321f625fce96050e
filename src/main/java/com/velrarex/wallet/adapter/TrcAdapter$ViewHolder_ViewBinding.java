/*
 * Binds the six TextView fields of a TrcAdapter.ViewHolder to the views with matching ids inside
 * an item view, and sets them back to null on unbind.
 */
package com.velrarex.wallet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class TrcAdapter$ViewHolder_ViewBinding<T extends TrcAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public TrcAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent from source or the view is not
        // a TextView, so the item layout must contain all six views.
        target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvTopName'", TextView.class);
        target.tvBottomName = Utils.findRequiredViewAsType(source, R.id.tv_bottom_name, "field 'tvBottomName'", TextView.class);
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvStatue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'tvStatue'", TextView.class);
        target.tvUsdPrice = Utils.findRequiredViewAsType(source, R.id.tv_usd_price, "field 'tvUsdPrice'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTopName = null;
        target.tvBottomName = null;
        target.tvVolume = null;
        target.tvPrice = null;
        target.tvStatue = null;
        target.tvUsdPrice = null;

        this.target = null;
    }
}
