/*
 * Binds the views of a permission screen into fields of a ViewPermissionActivity and wires its
 * confirm button to onClickView. The constructor looks up six TagFlowLayout and six TextView
 * children of the source view by resource id and assigns them to the target. It then attaches a
 * click listener to the button. unbind reverses this: it nulls each assigned field, detaches the
 * listener and drops the target, so it can run only once per binding.
 */
package com.velrarex.wallet.business.permission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ViewPermissionActivity_ViewBinding<T extends ViewPermissionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here so unbind can detach the click listener, since the button is not stored on the
   * target itself.
   */
  private View view2131296382;

  @UiThread
  public ViewPermissionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing from source
    // or the view has another type, so layout and fields must stay in step.
    target.mBalanceFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_balance_permission, "field 'mBalanceFlowLayout'", TagFlowLayout.class);
    target.mAccountFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_account_permission, "field 'mAccountFlowLayout'", TagFlowLayout.class);
    target.mTrc10FlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_trc10_permission, "field 'mTrc10FlowLayout'", TagFlowLayout.class);
    target.mContractFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_contract_permission, "field 'mContractFlowLayout'", TagFlowLayout.class);
    target.mRepresentativesFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_representatives_permission, "field 'mRepresentativesFlowLayout'", TagFlowLayout.class);
    target.mBancorFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_bancor_permission, "field 'mBancorFlowLayout'", TagFlowLayout.class);
    target.mBalancePermissionTv = Utils.findRequiredViewAsType(source, R.id.tv_balance_permission, "field 'mBalancePermissionTv'", TextView.class);
    target.mAccountPermissionTv = Utils.findRequiredViewAsType(source, R.id.tv_account_permission, "field 'mAccountPermissionTv'", TextView.class);
    target.mTrc10PermissionTv = Utils.findRequiredViewAsType(source, R.id.tv_trc10_permission, "field 'mTrc10PermissionTv'", TextView.class);
    target.mContractPermissionTv = Utils.findRequiredViewAsType(source, R.id.tv_contract_permission, "field 'mContractPermissionTv'", TextView.class);
    target.mRepresentativesPermissionTv = Utils.findRequiredViewAsType(source, R.id.tv_representatives_permission, "field 'mRepresentativesPermissionTv'", TextView.class);
    target.mBancorPermissionTv = Utils.findRequiredViewAsType(source, R.id.tv_bancor_permission, "field 'mBancorPermissionTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.bt_got_it, "method 'onClickView'");
    view2131296382 = view;
    // The debouncing listener suppresses repeated clicks in quick succession and forwards the
    // clicked view to target.onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBalanceFlowLayout = null;
    target.mAccountFlowLayout = null;
    target.mTrc10FlowLayout = null;
    target.mContractFlowLayout = null;
    target.mRepresentativesFlowLayout = null;
    target.mBancorFlowLayout = null;
    target.mBalancePermissionTv = null;
    target.mAccountPermissionTv = null;
    target.mTrc10PermissionTv = null;
    target.mContractPermissionTv = null;
    target.mRepresentativesPermissionTv = null;
    target.mBancorPermissionTv = null;

    // The anonymous listener captures target, so detaching it stops the button from keeping the
    // activity reachable.
    view2131296382.setOnClickListener(null);
    view2131296382 = null;

    this.target = null;
  }
}
