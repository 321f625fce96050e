/*
 * Looks up the view with id bigimage under source, checks that it is a BigImageView, and stores it
 * in the activity's bigimage field. unbind clears that field and drops the target, so a second
 * unbind call throws IllegalStateException.
 */
package com.velrarex.wallet.business.tabmy.bigimage;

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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bigimage = null;

    this.target = null;
  }
}
