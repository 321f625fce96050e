/*
 * Connects the fragment's list and placeholder fields to views in the inflated layout, and clears
 * them again on unbind.
 */
package com.velrarex.wallet.business.tabassets.tronpower.freeze.unfreeze;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class UnFreezeFragment_ViewBinding<T extends UnFreezeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UnFreezeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field name appears in the error.
    target.rvUnfreeze = Utils.findRequiredViewAsType(source, R.id.rv_unfreeze, "field 'rvUnfreeze'", RecyclerView.class);
    target.rlNoresource = Utils.findRequiredViewAsType(source, R.id.rl_noresource, "field 'rlNoresource'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvUnfreeze = null;
    target.rlNoresource = null;

    // Dropping the target reference keeps this binding from holding the fragment alive.
    this.target = null;
  }
}
