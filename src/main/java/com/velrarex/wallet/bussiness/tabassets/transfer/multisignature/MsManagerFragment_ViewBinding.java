/*
 * Looks up six views in a fragment's layout by resource id and stores them in the fragment's
 * fields, then clears those fields again on unbind. The constructor binds every field at once, so
 * the views can be used only after it runs, and unbind may run only once per binding.
 */
package com.velrarex.wallet.bussiness.tabassets.transfer.multisignature;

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
  /**
   * Holds the bound fragment until unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public MsManagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.tvUc = Utils.findRequiredViewAsType(source, R.id.tv_uc, "field 'tvUc'", TextView.class);
    target.ivGp = Utils.findRequiredViewAsType(source, R.id.iv_gp, "field 'ivGp'", ImageView.class);
    target.tvTh = Utils.findRequiredViewAsType(source, R.id.tv_th, "field 'tvTh'", TextView.class);
    target.llKeys = Utils.findRequiredViewAsType(source, R.id.ll_keys, "field 'llKeys'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idFlowlayout = null;
    target.tvUc = null;
    target.ivGp = null;
    target.tvTh = null;
    target.llKeys = null;
    target.root = null;

    // Dropping the reference makes any later unbind call fail the null check above.
    this.target = null;
  }
}
