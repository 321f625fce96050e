/*
 * Looks up the fragment's RecyclerView and pull-to-refresh frame by id in the inflated view and
 * assigns them to its fields. unbind nulls those fields and drops the target reference.
 */
package com.velrarex.wallet.business.tabdappnative.dapplist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;

public class DappListFragment_ViewBinding<T extends DappListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DappListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or has another type, and the quoted
    // field name appears in that error.
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.rcFrame = Utils.findRequiredViewAsType(source, R.id.rc_frame, "field 'rcFrame'", PtrHTFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcList = null;
    target.rcFrame = null;

    this.target = null;
  }
}
