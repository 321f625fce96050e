/*
 * Binds ServerSelectActivity's views from a source view. The two server rows, usa_layout and
 * sigapor_layout, become the target's rl_usa and rl_sigapore, and both send clicks to the same
 * onViewClicked, which receives the clicked view. Two selection containers and two delay text
 * views are also bound without listeners. The clickable rows are kept in private fields so that
 * unbind can remove their listeners. unbind clears every field it set and throws if it runs again.
 */
package com.velrarex.wallet.business.tabmy.myhome.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class ServerSelectActivity_ViewBinding<T extends ServerSelectActivity> implements Unbinder {
    protected T target;

    private View usaLayoutView;
    private View sigaporeLayoutView;

    @UiThread
    public ServerSelectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The row view is fetched once, cast into the field and also reused for the listener, so
        // the field and the clicked view are the same object.
        View view = Utils.findRequiredView(source, R.id.usa_layout, "field 'rl_usa' and method 'onViewClicked'");
        target.rl_usa = Utils.castView(view, R.id.usa_layout, "field 'rl_usa'", RelativeLayout.class);
        usaLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This row follows the same pattern as the first, and onViewClicked must tell the two rows
        // apart by the view it is passed.
        view = Utils.findRequiredView(source, R.id.sigapor_layout, "field 'rl_sigapore' and method 'onViewClicked'");
        target.rl_sigapore = Utils.castView(view, R.id.sigapor_layout, "field 'rl_sigapore'", RelativeLayout.class);
        sigaporeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These four lookups throw when an id is missing and get no click handling.
        target.ll_select1 = Utils.findRequiredViewAsType(source, R.id.ll_select1, "field 'll_select1'", LinearLayout.class);
        target.ll_select2 = Utils.findRequiredViewAsType(source, R.id.ll_select2, "field 'll_select2'", LinearLayout.class);
        target.time1 = Utils.findRequiredViewAsType(source, R.id.delaytime1, "field 'time1'", TextView.class);
        target.time2 = Utils.findRequiredViewAsType(source, R.id.delaytime2, "field 'time2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rl_usa = null;
        target.rl_sigapore = null;
        target.ll_select1 = null;
        target.ll_select2 = null;
        target.time1 = null;
        target.time2 = null;

        // The listeners are removed before the view references are nulled, because the views would
        // otherwise keep the target reachable.
        usaLayoutView.setOnClickListener(null);
        usaLayoutView = null;
        sigaporeLayoutView.setOnClickListener(null);
        sigaporeLayoutView = null;

        this.target = null;
    }
}
