/*
 * Binds the permission-picking activity's views from a source view tree. It binds one flow layout
 * of selected items; for each of six categories, a title text view and a flow layout of unselected
 * items; and a confirm button whose clicks go to onClickView(View). TagFlowLayout here is the
 * library class from com.zhy, not the app's customview type, so the activity's fields must be
 * declared with that type for the assignments to compile. The constructor runs on the UI thread.
 * unbind nulls the fields, detaches the single listener and can run only once.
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

public class SelectPermissionActivity_ViewBinding<T extends SelectPermissionActivity> implements Unbinder {
  protected T target;

  /**
   * Only the confirm button is kept, because it is the one view this binder attaches a listener to
   * and unbind must detach it.
   */
  private View view2131296374;

  @UiThread
  public SelectPermissionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mSelectedPermissionFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_selected_permission, "field 'mSelectedPermissionFlowLayout'", TagFlowLayout.class);
    target.mBalancePermissionTv = Utils.findRequiredViewAsType(source, R.id.tv_balance_permission, "field 'mBalancePermissionTv'", TextView.class);
    target.mAccountPermissionTv = Utils.findRequiredViewAsType(source, R.id.tv_account_permission, "field 'mAccountPermissionTv'", TextView.class);
    target.mTrc10PermissionTv = Utils.findRequiredViewAsType(source, R.id.tv_trc10_permission, "field 'mTrc10PermissionTv'", TextView.class);
    target.mContractPermissionTv = Utils.findRequiredViewAsType(source, R.id.tv_contract_permission, "field 'mContractPermissionTv'", TextView.class);
    target.mRepresentativesPermissionTv = Utils.findRequiredViewAsType(source, R.id.tv_representatives_permission, "field 'mRepresentativesPermissionTv'", TextView.class);
    target.mBancorPermissionTv = Utils.findRequiredViewAsType(source, R.id.tv_bancor_permission, "field 'mBancorPermissionTv'", TextView.class);
    // The six unselected-item layouts use fl_ ids that pair with the tv_ titles above, one per
    // category in the same order.
    target.mUnSelectedBalanceFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_balance_permission, "field 'mUnSelectedBalanceFlowLayout'", TagFlowLayout.class);
    target.mUnSelectedAccountFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_account_permission, "field 'mUnSelectedAccountFlowLayout'", TagFlowLayout.class);
    target.mUnSelectedTrc10FlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_trc10_permission, "field 'mUnSelectedTrc10FlowLayout'", TagFlowLayout.class);
    target.mUnSelectedContractFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_contract_permission, "field 'mUnSelectedContractFlowLayout'", TagFlowLayout.class);
    target.mUnSelectedRepresentativesFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_representatives_permission, "field 'mUnSelectedRepresentativesFlowLayout'", TagFlowLayout.class);
    target.mUnSelectedBancorFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_bancor_permission, "field 'mUnSelectedBancorFlowLayout'", TagFlowLayout.class);
    // The confirm button gets no activity field, so the description names only the handler method,
    // and a missing id reports which method could not be wired.
    View view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClickView'");
    view2131296374 = view;
    // Repeated taps are debounced before onClickView runs, and the tapped view is forwarded
    // unchanged.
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
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSelectedPermissionFlowLayout = null;
    target.mBalancePermissionTv = null;
    target.mAccountPermissionTv = null;
    target.mTrc10PermissionTv = null;
    target.mContractPermissionTv = null;
    target.mRepresentativesPermissionTv = null;
    target.mBancorPermissionTv = null;
    target.mUnSelectedBalanceFlowLayout = null;
    target.mUnSelectedAccountFlowLayout = null;
    target.mUnSelectedTrc10FlowLayout = null;
    target.mUnSelectedContractFlowLayout = null;
    target.mUnSelectedRepresentativesFlowLayout = null;
    target.mUnSelectedBancorFlowLayout = null;

    // The listener is cleared before the reference is dropped, so a later tap cannot call
    // onClickView on an activity whose view fields are now null.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;

    this.target = null;
  }
}
