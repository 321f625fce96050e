/*
 * Binds an EmptyWalletActivity to its layout with ButterKnife. The constructor finds each required
 * view under the given source view and assigns it to a target field. It also attaches debouncing
 * click listeners to three views, and each listener forwards to the target's onViewClicked. Those
 * three clicked views are kept in this object's own fields so that unbind can detach their
 * listeners. Call unbind once after construction: it clears the target's fields and listeners,
 * then drops the target, so a second call throws.
 */
package com.velrarex.wallet.bussiness.creat.creatimport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.AutoHeightViewpager;

public class EmptyWalletActivity_ViewBinding<T extends EmptyWalletActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; null means the bindings are already cleared.
     */
    protected T target;
    private View view2131297243;
    private View view2131297272;
    private View view2131297228;

    @UiThread
    public EmptyWalletActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The required lookups fail at bind time when a view is missing, so a missing view is not
        // left as a null field.
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", AutoHeightViewpager.class);
        View view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
        target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
        view2131297243 = view;
        // The debouncing listener ignores rapid repeat taps, so onViewClicked runs only once per
        // burst of clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_import, "field 'tvImport' and method 'onViewClicked'");
        target.tvImport = Utils.castView(view, R.id.tv_import, "field 'tvImport'", TextView.class);
        view2131297272 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.llCirlce = Utils.findRequiredViewAsType(source, R.id.ll_cirlce, "field 'llCirlce'", LinearLayout.class);
        target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
        target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
        target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
        // This view is bound only for its click and has no field on the target, but it is still
        // stored here so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_cold_wallet, "method 'onViewClicked'");
        view2131297228 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since the fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vpContent = null;
        target.tvCreate = null;
        target.tvImport = null;
        target.root = null;
        target.llCirlce = null;
        target.ivOne = null;
        target.ivTwo = null;
        target.ivThree = null;

        // Detaching the listeners stops these views from keeping the activity reachable through
        // the anonymous listeners.
        view2131297243.setOnClickListener(null);
        view2131297243 = null;
        view2131297272.setOnClickListener(null);
        view2131297272 = null;
        view2131297228.setOnClickListener(null);
        view2131297228 = null;

        this.target = null;
    }
}
