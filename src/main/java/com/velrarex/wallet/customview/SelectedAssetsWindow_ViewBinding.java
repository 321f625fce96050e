/*
 * Connects a SelectedAssetsWindow to its layout views. The constructor looks up each required view
 * by id and stores it in the target's fields. It also gives the cancle and reset views debounced
 * click handlers that call onViewClicked and onViewClicked2. The binding keeps the target and both
 * clickable views so unbind can clear the fields and detach the listeners.
 */
package com.velrarex.wallet.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class SelectedAssetsWindow_ViewBinding<T extends SelectedAssetsWindow> implements Unbinder {
    protected T target;
    private View cancleView;
    private View resetView;

    @UiThread
    public SelectedAssetsWindow_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView fails if the id is absent from source, and the description string names
        // the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'onViewClicked'");
        target.cancle = Utils.castView(view, R.id.cancle, "field 'cancle'", ImageView.class);
        // Saved so unbind can still remove this listener after target.cancle has been set to null.
        cancleView = view;
        // The debouncing listener ignores taps that follow a handled click too closely, so a quick
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
        // The local view variable is reused here, so cancleView must be captured before this
        // reassignment.
        view = Utils.findRequiredView(source, R.id.reset, "field 'reset' and method 'onViewClicked2'");
        target.reset = Utils.castView(view, R.id.reset, "field 'reset'", Button.class);
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2();
            }
        });
        target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
        target.loadingview = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingview'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind reaches this throw, because the first call ends by setting this.target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cancle = null;
        target.rcList = null;
        target.reset = null;
        target.rlLoading = null;
        target.loadingview = null;

        // Listeners are removed through the saved views because the target fields were already
        // nulled above.
        cancleView.setOnClickListener(null);
        cancleView = null;
        resetView.setOnClickListener(null);
        resetView = null;

        this.target = null;
    }
}
