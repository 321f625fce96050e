/*
 * Binds three views of the TransferActivity layout to fields of the target and later clears them.
 * The constructor looks up each view by id through Butterknife's Utils, which throws if a required
 * view is missing or has another type. The binding is owned by one target, and unbind may succeed
 * only once.
 */
package com.velrarex.wallet.bussiness.tabassets.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;

public class TransferActivity_ViewBinding<T extends TransferActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TransferActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.rcFrame = Utils.findRequiredViewAsType(source, R.id.rc_frame, "field 'rcFrame'", PtrHTFrameLayout.class);
    target.illustration = Utils.findRequiredViewAsType(source, R.id.illustration, "field 'illustration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to views of a torn-down layout.
    target.rcList = null;
    target.rcFrame = null;
    target.illustration = null;

    this.target = null;
  }
}
