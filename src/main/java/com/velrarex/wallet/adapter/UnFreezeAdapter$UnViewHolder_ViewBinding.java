/*
 * Connects the seven view fields of an UnFreezeAdapter.UnViewHolder to views in its row layout,
 * and later detaches them. It mirrors the CanViewHolder binding but has no ivUnfreeze selection
 * icon. The constructor assigns each looked-up view onto the holder, and unbind clears the same
 * fields before dropping the target, so a second unbind throws.
 */
package com.velrarex.wallet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class UnFreezeAdapter$UnViewHolder_ViewBinding<T extends UnFreezeAdapter.UnViewHolder> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses a null value here to reject a repeated
   * call.
   */
  protected T target;

  @UiThread
  public UnFreezeAdapter$UnViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.acceptAddress = Utils.findRequiredViewAsType(source, R.id.accept_address, "field 'acceptAddress'", TextView.class);
    target.resourceType = Utils.findRequiredViewAsType(source, R.id.resource_type, "field 'resourceType'", TextView.class);
    target.freezeCount = Utils.findRequiredViewAsType(source, R.id.freeze_count, "field 'freezeCount'", TextView.class);
    target.freezeTime = Utils.findRequiredViewAsType(source, R.id.freeze_time, "field 'freezeTime'", TextView.class);
    target.currentAddress = Utils.findRequiredViewAsType(source, R.id.current_address, "field 'currentAddress'", TextView.class);
    target.ivCopy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.acceptAddress = null;
    target.resourceType = null;
    target.freezeCount = null;
    target.freezeTime = null;
    target.currentAddress = null;
    target.ivCopy = null;
    // All fields are cleared before target is dropped, so the holder keeps no view references once
    // unbound.
    target.root = null;

    this.target = null;
  }
}
