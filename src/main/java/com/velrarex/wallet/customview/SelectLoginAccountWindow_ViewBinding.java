/*
 * Binds a SelectLoginAccountWindow's RecyclerView from a source view and sends clicks on both the
 * close icon and the root layout to the same target.setOnClickListener(View) method, passing the
 * clicked view. The two clickable views are kept here only so unbind() can detach their listeners;
 * they are not stored on the target.
 */
package com.velrarex.wallet.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class SelectLoginAccountWindow_ViewBinding<T extends SelectLoginAccountWindow> implements Unbinder {
    protected T target;

    private View view2131296780;

    private View view2131297372;

    @UiThread
    public SelectLoginAccountWindow_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // The id description names only the method because this view is assigned to no target
        // field.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'setOnClickListener'");
        view2131296780 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_root, "method 'setOnClickListener'");
        view2131297372 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClickListener(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;

        // Clearing the listeners removes the anonymous classes, which capture target, from the
        // views.
        view2131296780.setOnClickListener(null);
        view2131296780 = null;
        view2131297372.setOnClickListener(null);
        view2131297372 = null;

        this.target = null;
    }
}
