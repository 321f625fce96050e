/*
 * Fills the three view fields of the dapp list holder from its item view by resource id, and
 * clears them on unbind.
 */
package com.velrarex.wallet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.wallet.R;

public class DappListAdapter$ViewHolder_ViewBinding<T extends DappListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is absent from source or the view is not of the stated class.
   */
  @UiThread
  public DappListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.simpleDraweeView0 = Utils.findRequiredViewAsType(source, R.id.simple_drawee_view_0, "field 'simpleDraweeView0'", SimpleDraweeView.class);
    target.tvName0 = Utils.findRequiredViewAsType(source, R.id.tv_name_0, "field 'tvName0'", TextView.class);
    target.tvNameContent0 = Utils.findRequiredViewAsType(source, R.id.tv_name_content_0, "field 'tvNameContent0'", TextView.class);
  }

  /**
   * Clearing target makes a second unbind throw instead of doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.simpleDraweeView0 = null;
    target.tvName0 = null;
    target.tvNameContent0 = null;

    this.target = null;
  }
}
