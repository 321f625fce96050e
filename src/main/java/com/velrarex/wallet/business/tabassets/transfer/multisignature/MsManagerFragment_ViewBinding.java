/*
 * Wires eleven views of an inflated layout into fields of a MsManagerFragment. The constructor
 * looks each one up by resource ID in source, and unbind clears them all and detaches the target.
 * No listeners are attached, so unbinding only nulls fields. unbind may be called once per
 * binding.
 */
package com.velrarex.wallet.business.tabassets.transfer.multisignature;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.flowlayout.TagFlowLayout;

public class MsManagerFragment_ViewBinding<T extends MsManagerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MsManagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.tvUc = Utils.findRequiredViewAsType(source, R.id.tv_uc, "field 'tvUc'", TextView.class);
    target.ivGp = Utils.findRequiredViewAsType(source, R.id.iv_gp, "field 'ivGp'", ImageView.class);
    target.tvTh = Utils.findRequiredViewAsType(source, R.id.tv_th, "field 'tvTh'", TextView.class);
    target.llKeys = Utils.findRequiredViewAsType(source, R.id.ll_keys, "field 'llKeys'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.tvPermissionName = Utils.findRequiredViewAsType(source, R.id.tv_permission_name, "field 'tvPermissionName'", TextView.class);
    // Looked up with no class check, so whatever view carries the rl_ot ID is accepted as is.
    target.llOt = Utils.findRequiredView(source, R.id.rl_ot, "field 'llOt'");
    target.llOp2 = Utils.findRequiredViewAsType(source, R.id.ll_op_2, "field 'llOp2'", LinearLayout.class);
    // The same untyped lookup as llOt, here for the view with ID rl_more.
    target.mMoreView = Utils.findRequiredView(source, R.id.rl_more, "field 'mMoreView'");
    target.mOperationsDescView = Utils.findRequiredViewAsType(source, R.id.tv_operations_desc, "field 'mOperationsDescView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases each bound view so the fragment stops referencing them after its views are torn
    // down.
    target.idFlowlayout = null;
    target.tvUc = null;
    target.ivGp = null;
    target.tvTh = null;
    target.llKeys = null;
    target.root = null;
    target.tvPermissionName = null;
    target.llOt = null;
    target.llOp2 = null;
    target.mMoreView = null;
    target.mOperationsDescView = null;

    // Marks the binding as finished, which the null check above relies on.
    this.target = null;
  }
}
