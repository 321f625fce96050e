/*
 * Connects each view field of an UnFreezeAdapter.CanViewHolder to the matching view in a row
 * layout, and later detaches them. The constructor looks up eight ids inside the source view and
 * assigns each one, cast to its declared widget type, straight onto the holder. unbind nulls those
 * same fields and then the stored target, so the two calls must run in that order and unbind can
 * succeed only once.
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

public class UnFreezeAdapter$CanViewHolder_ViewBinding<T extends UnFreezeAdapter.CanViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this to detect a
   * second call.
   */
  protected T target;

  @UiThread
  public UnFreezeAdapter$CanViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType names the field in its error when the id is absent from source or the
    // view is not the requested class.
    target.acceptAddress = Utils.findRequiredViewAsType(source, R.id.accept_address, "field 'acceptAddress'", TextView.class);
    target.ivUnfreeze = Utils.findRequiredViewAsType(source, R.id.iv_unfreeze, "field 'ivUnfreeze'", ImageView.class);
    target.resourceType = Utils.findRequiredViewAsType(source, R.id.resource_type, "field 'resourceType'", TextView.class);
    target.freezeCount = Utils.findRequiredViewAsType(source, R.id.freeze_count, "field 'freezeCount'", TextView.class);
    target.freezeTime = Utils.findRequiredViewAsType(source, R.id.freeze_time, "field 'freezeTime'", TextView.class);
    target.currentAddress = Utils.findRequiredViewAsType(source, R.id.current_address, "field 'currentAddress'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.ivCopy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.acceptAddress = null;
    target.ivUnfreeze = null;
    target.resourceType = null;
    target.freezeCount = null;
    target.freezeTime = null;
    target.currentAddress = null;
    target.root = null;
    target.ivCopy = null;

    // Dropping the target last makes any later unbind call fail at the check above instead of
    // touching a detached holder.
    this.target = null;
  }
}
