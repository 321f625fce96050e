/*
 * Binds the permission-editing activity's views from a source view tree into its fields and routes
 * clicks on four views to the activity's single onClick(View) method. Each clickable view is also
 * kept in a private field of this binder, because unbind must detach the listeners from the same
 * view objects it attached them to. The constructor must run on the UI thread after the layout
 * exists. unbind then nulls every bound field, clears the four listeners and drops the target, and
 * it can be called only once.
 */
package com.velrarex.wallet.business.permission;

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
import com.velrarex.wallet.customview.flowlayout.TagFlowLayout;

public class DoPermissionActivity_ViewBinding<T extends DoPermissionActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields each hold one view whose listener this binder set: in order, the add-key
   * button, the more button, the modify-operations icon and the confirm button.
   */
  private View view2131297245;

  private View view2131297334;

  private View view2131296827;

  private View view2131297660;

  @UiThread
  public DoPermissionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mOperationsFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_operations, "field 'mOperationsFlowLayout'", TagFlowLayout.class);
    target.mPermissionNameEt = Utils.findRequiredViewAsType(source, R.id.et_permission_name, "field 'mPermissionNameEt'", EditText.class);
    target.mPermissionNameClearView = Utils.findRequiredView(source, R.id.iv_clear, "field 'mPermissionNameClearView'");
    target.mPermissionNameTipView = Utils.findRequiredViewAsType(source, R.id.tv_permissionname_tip, "field 'mPermissionNameTipView'", TextView.class);
    target.mOperationsTipView = Utils.findRequiredView(source, R.id.tv_operations_tip, "field 'mOperationsTipView'");
    target.mAddKeyContainerLayout = Utils.findRequiredViewAsType(source, R.id.ll_addkeys_container, "field 'mAddKeyContainerLayout'", ViewGroup.class);
    // The add-key button is both stored on the activity and wired to onClick, so the description
    // names both uses and a missing id reports them together.
    View view = Utils.findRequiredView(source, R.id.rl_add_key_button, "field 'mAddKeyBtnView' and method 'onClick'");
    target.mAddKeyBtnView = view;
    view2131297245 = view;
    // The debouncing listener drops rapid repeat taps before calling doClick and passes the tapped
    // view on, so onClick must tell the four views apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mThresholdEt = Utils.findRequiredViewAsType(source, R.id.et_threshold, "field 'mThresholdEt'", EditText.class);
    // mThresholdTv is looked up under an et_ id but cast only to TextView, which EditText extends,
    // so either widget type passes the check.
    target.mThresholdTv = Utils.findRequiredViewAsType(source, R.id.et_threshold_owner, "field 'mThresholdTv'", TextView.class);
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
    target.mControlAddressTv = Utils.findRequiredViewAsType(source, R.id.et_control_address, "field 'mControlAddressTv'", TextView.class);
    target.mOperationsLayout = Utils.findRequiredView(source, R.id.rl_operations, "field 'mOperationsLayout'");
    target.mOperationsLabels = Utils.findRequiredView(source, R.id.ll_operations_labels, "field 'mOperationsLabels'");
    target.mPermissionTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_permissionType, "field 'mPermissionTypeTv'", TextView.class);
    target.mAddKeyTipTv = Utils.findRequiredViewAsType(source, R.id.tv_addkey_desc, "field 'mAddKeyTipTv'", TextView.class);
    // The local view variable is reused for each clickable lookup, and its value is copied into
    // the matching private field before the next reassignment, so no listener reference is lost.
    view = Utils.findRequiredView(source, R.id.rl_more, "field 'mMoreView' and method 'onClick'");
    target.mMoreView = view;
    view2131297334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mOperationsDescTv = Utils.findRequiredViewAsType(source, R.id.tv_operations_desc, "field 'mOperationsDescTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_modify_operations, "field 'mOperationsModifyView' and method 'onClick'");
    target.mOperationsModifyView = view;
    view2131296827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm button has no activity field, so the private field is the only reference kept to
    // it and the only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view2131297660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, the same as the other binders, so the activity must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOperationsFlowLayout = null;
    target.mPermissionNameEt = null;
    target.mPermissionNameClearView = null;
    target.mPermissionNameTipView = null;
    target.mOperationsTipView = null;
    target.mAddKeyContainerLayout = null;
    target.mAddKeyBtnView = null;
    target.mThresholdEt = null;
    target.mThresholdTv = null;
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
    target.mControlAddressTv = null;
    target.mOperationsLayout = null;
    target.mOperationsLabels = null;
    target.mPermissionTypeTv = null;
    target.mAddKeyTipTv = null;
    target.mMoreView = null;
    target.mOperationsDescTv = null;
    target.mOperationsModifyView = null;

    // Each listener captures target, so clearing them stops a later tap from calling onClick on an
    // activity whose view fields were just set to null.
    view2131297245.setOnClickListener(null);
    view2131297245 = null;
    view2131297334.setOnClickListener(null);
    view2131297334 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
    view2131297660.setOnClickListener(null);
    view2131297660 = null;

    this.target = null;
  }
}
