/*
 * Binds and unbinds the indicator view of an IndicatorAdapter.ViewHolder: the constructor finds
 * the required view by id inside the source view and stores it on the holder, and unbind nulls it.
 */
package com.velrarex.wallet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class IndicatorAdapter$ViewHolder_ViewBinding<T extends IndicatorAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IndicatorAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.indicator = null;

    this.target = null;
  }
}
