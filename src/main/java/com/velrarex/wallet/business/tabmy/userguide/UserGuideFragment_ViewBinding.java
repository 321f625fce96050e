/*
 * Binds the fragment's list and refresh-frame fields to views found by id in the inflated layout,
 * failing at construction if either is absent or of the wrong type. unbind() clears both fields
 * and its own target, and a second call throws.
 */
package com.velrarex.wallet.business.tabmy.userguide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;

public class UserGuideFragment_ViewBinding<T extends UserGuideFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserGuideFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.rcFrame = Utils.findRequiredViewAsType(source, R.id.rc_frame, "field 'rcFrame'", PtrHTFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcList = null;
    target.rcFrame = null;

    this.target = null;
  }
}
