/*
 * Binds the confirmation screen's views to its fields and routes clicks to it. The constructor
 * looks up each required view by id, casts it, stores it in the matching activity field and
 * attaches a click listener to the four clickable views, keeping those views in fields of its own.
 * unbind undoes all of this and may be called only once per binding; the activity fields are
 * unusable after it.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

/**
 * T is the confirmation activity or a subclass, so the same binding serves both.
 */
public class ConfirmTransactionActivity_ViewBinding<T extends ConfirmTransactionActivity> implements
    Unbinder {
    protected T target;

    /**
     * These four fields keep the clickable views after construction so unbind can remove their
     * listeners even after the activity fields are cleared.
     */
    private View view2131297486;
    private View view2131296379;
    private View view2131297463;
    private View view2131296378;

    @UiThread
    public ConfirmTransactionActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails at construction if the layout lacks the id or the view has the wrong
        // type, and the description string names the field in that error.
        target.tvInnertitle = Utils
            .findRequiredViewAsType(source, R.id.tv_innertitle, "field 'tvInnertitle'",
                TextView.class);
        target.bandwidth = Utils
            .findRequiredViewAsType(source, R.id.current_bandwidth_colon, "field 'bandwidth'",
                TextView.class);
        target.bandwidthCost = Utils
            .findRequiredViewAsType(source, R.id.bandwidth_cost_colon, "field 'bandwidthCost'",
                TextView.class);
        target.newBandwidth = Utils
            .findRequiredViewAsType(source, R.id.new_bandwidth_colon, "field 'newBandwidth'",
                TextView.class);
        target.noBandwidth = Utils
            .findRequiredViewAsType(source, R.id.no_bandwidth, "field 'noBandwidth'",
                TextView.class);
        target.NotBandwidth = Utils.findRequiredViewAsType(source,
            R.id.ConfirmTrans_not_enough_bandwidth_constrain, "field 'NotBandwidth'",
            LinearLayout.class);

        target.Notenergy = Utils.findRequiredViewAsType(source,
            R.id.ConfirmTrans_not_enough_energy_constrain, "field 'Notenergy'",
            LinearLayout.class);

        target.etPassword = Utils
            .findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'",
                EditText.class);
        // The view is found once, then cast for the field and reused for the listener, so the
        // field and the listener always refer to the same view.
        View view = Utils.findRequiredView(source, R.id.sign, "field 'sign' and method 'onViewClicked'");
        target.sign = Utils.castView(view, R.id.sign, "field 'sign'", Button.class);
        view2131297486 = view;
        // The debouncing listener ignores further clicks until the current one has been handled on
        // the main thread, which guards against a double tap on sign.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_getenergy,
            "field 'btGetenergy' and method 'onViewClicked'");
        target.btGetenergy = Utils.castView(view,
            R.id.bt_getenergy, "field 'btGetenergy'", Button.class);
        view2131296379 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.see, "field 'see' and method 'onViewClicked'");
        target.see = Utils.castView(view, R.id.see, "field 'see'", ImageView.class);
        view2131297463 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.bottom = Utils
            .findRequiredViewAsType(source, R.id.bottom, "field 'bottom'",
                RelativeLayout.class);
        target.cold_bottom = Utils
            .findRequiredViewAsType(source, R.id.cold_bottom, "field 'cold_bottom'",
                LinearLayout.class);

        target.frame_content = Utils
            .findRequiredViewAsType(source, R.id.frame_content, "field 'frame_content'",
                FrameLayout.class);
        // The line view is stored as a plain View, so no cast is needed.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        view = Utils.findRequiredView(source, R.id.bt_get, "field 'btGet' and method 'onViewClicked'");
        target.btGet = Utils.castView(view, R.id.bt_get, "field 'btGet'", Button.class);
        view2131296378 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.noEnergy = Utils
            .findRequiredViewAsType(source, R.id.no_energy, "field 'noEnergy'", TextView.class);
        target.root = Utils
            .findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the target fields be cleared before this.target is set to null at
        // the end.
        T target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws instead of clearing again.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvInnertitle = null;
        target.bandwidth = null;
        target.bandwidthCost = null;
        target.newBandwidth = null;
        target.noBandwidth = null;

        target.NotBandwidth = null;

        target.Notenergy = null;
        target.etPassword = null;
        target.sign = null;
        target.btGetenergy = null;
        target.see = null;
        target.bottom = null;
        target.cold_bottom = null;
        target.frame_content = null;

        target.line = null;
        target.btGet = null;
        target.noEnergy = null;
        target.root = null;

        // Removing the listeners drops their references to the activity, so a released view cannot
        // call back into it.
        view2131297486.setOnClickListener(null);
        view2131297486 = null;
        view2131296379.setOnClickListener(null);
        view2131296379 = null;
        view2131297463.setOnClickListener(null);
        view2131297463 = null;

        view2131296378.setOnClickListener(null);
        view2131296378 = null;

        // Clearing target last marks the binding as spent for the check at the top.
        this.target = null;
    }
}
