/*
 * Wires the views of a DoPermissionActivity layout into the activity's fields and routes clicks on
 * two of those views to its onClick, then undoes all of it on unbind. The constructor looks up
 * each view by resource id inside the source view and stores it on the target. Two of the views
 * also get debounced click listeners, and those views are kept in this object's own fields. unbind
 * is meant to run once after construction: it nulls the target's fields, detaches both listeners
 * and clears target, and a second call throws.
 */
package com.velrarex.wallet.bussiness.permission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Generic over T so a subclass of DoPermissionActivity can be bound as its own type; the fields
 * are assigned directly on target, so they cannot be private in the activity.
 */
public class DoPermissionActivity_ViewBinding<T extends DoPermissionActivity> implements Unbinder {
    /**
     * Held until unbind; null means the bindings were already cleared, which is what the guard in
     * unbind checks.
     */
    protected T target;

    /**
     * Kept here so unbind can detach the listener after the target's own mAddKeyBtnView field has
     * been nulled.
     */
    private View mAddKeyBtnListenedView;

    /**
     * The confirm view has no field on the activity, so this is the only reference unbind has to
     * it.
     */
    private View mConfirmListenedView;

    @UiThread
    public DoPermissionActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mOperationsFlowLayout = Utils
            .findRequiredViewAsType(source, R.id.fl_operations, "field 'mOperationsFlowLayout'",
                TagFlowLayout.class);
        target.mPermissionNameEt = Utils
            .findRequiredViewAsType(source, R.id.et_permission_name, "field 'mPermissionNameEt'",
                EditText.class);
        // The quoted description only serves the exception message when a lookup fails.
        target.mPermissionNameClearView = Utils.findRequiredView(source, R.id.iv_clear, "field 'mPermissionNameClearView'");
        target.mPermissionNameTipView = Utils
            .findRequiredViewAsType(source, R.id.tv_permissionname_tip, "field 'mPermissionNameTipView'",
                TextView.class);
        target.mOperationsTipView = Utils.findRequiredView(source, R.id.tv_operations_tip,"field 'mOperationsTipView'");
        target.mAddKeyContainerLayout = Utils
            .findRequiredViewAsType(source, R.id.ll_addkeys_container, "field 'mAddKeyContainerLayout'",
                ViewGroup.class);
        // One lookup feeds both the field and the click listener, so the description names both.
        View view = Utils
            .findRequiredView(source, R.id.rl_add_key_button, "field 'mAddKeyBtnView' and method 'onClick'");
        target.mAddKeyBtnView = view;
        mAddKeyBtnListenedView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not call onClick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is captured by the anonymous class, so the view keeps the activity
                // reachable until unbind removes this listener.
                target.onClick(p0);
            }
        });
        target.mThresholdEt = Utils.findRequiredViewAsType(source, R.id.et_threshold, "field 'mThresholdEt'", EditText.class);
        target.mThresholdTipView = Utils.findRequiredView(source, R.id.tv_threshold_tip, "field 'mThresholdTipView'");
        target.mWeightTipView = Utils.findRequiredView(source, R.id.tv_weight_tip, "field 'mWeightTipView'");
        target.mConfirmShadowView = Utils.findRequiredView(source, R.id.rl_confirm_shadow, "field 'mConfirmShadowView'");

        target.mPermissionNameLightView = Utils.findRequiredView(source, R.id.view_permissionname_light, "field 'mPermissionNameLightView'");
        target.mPermissionNameNormalView = Utils.findRequiredView(source, R.id.view_permissionname_normal, "field 'mPermissionNameNormalView'");
        target.mThresholdLightView = Utils.findRequiredView(source, R.id.view_threshold_light, "field 'mThresholdLightView'");
        target.mThresholdNormalView = Utils.findRequiredView(source, R.id.view_threshold_normal, "field 'mThresholdNormalView'");
        target.mOperationsLightView = Utils.findRequiredView(source, R.id.view_operations_light, "field 'mOperationsLightView'");
        target.mOperationsNormalView = Utils.findRequiredView(source, R.id.view_operations_normal, "field 'mOperationsNormalView'");
        target.mKeysLightView = Utils.findRequiredView(source, R.id.view_keys_light, "field 'mKeysLightView'");
        target.mKeysNormalView = Utils.findRequiredView(source, R.id.view_keys_normal, "field 'mKeysNormalView'");
        target.mPermissionNameTitleView = Utils.findRequiredView(source, R.id.ll_permissionname_title, "field 'mPermissionNameTitleView'");
        // Reuses the local variable; the confirm view is bound only for clicks, with no activity
        // field.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        mConfirmListenedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A local copy lets the null check and every clearing step use one reference.
        T target = this.target;
        if (target == null) {
            // A second unbind is treated as a state error, not a no-op.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mOperationsFlowLayout = null;
        target.mPermissionNameEt = null;
        target.mPermissionNameClearView = null;
        target.mPermissionNameTipView = null;
        target.mOperationsTipView = null;
        target.mAddKeyContainerLayout = null;
        target.mAddKeyBtnView = null;
        target.mThresholdEt = null;
        target.mThresholdTipView = null;
        target.mWeightTipView = null;
        target.mConfirmShadowView = null;

        target.mPermissionNameLightView = null;
        target.mPermissionNameNormalView = null;
        target.mThresholdLightView = null;
        target.mThresholdNormalView = null;
        target.mOperationsLightView = null;
        target.mOperationsNormalView = null;
        target.mKeysLightView = null;
        target.mKeysNormalView = null;
        target.mPermissionNameTitleView = null;

        // Removing the listeners drops their captured target, so the views no longer hold on to
        // the activity.
        mAddKeyBtnListenedView.setOnClickListener(null);
        this.mAddKeyBtnListenedView = null;
        mConfirmListenedView.setOnClickListener(null);
        this.mConfirmListenedView = null;

        // Cleared last, so any later unbind call fails at the guard above.
        this.target = null;
    }
}
