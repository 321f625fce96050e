/*
 * Binds the bigimage view from a layout root into a BigImageActivity field and clears that field
 * again on unbind.
 */
package com.velrarex.wallet.bussiness.tabmy.bigimage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.frescoimage.view.BigImageView;

public class BigImageActivity_ViewBinding<T extends BigImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BigImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.bigimage = Utils.findRequiredViewAsType(source, R.id.bigimage, "field 'bigimage'", BigImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed per binding, because target is nulled at the end and a second
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bigimage = null;

    this.target = null;
  }
}
