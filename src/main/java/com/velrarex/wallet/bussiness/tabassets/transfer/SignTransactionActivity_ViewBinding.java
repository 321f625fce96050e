/*
 * Binds SignTransactionActivity's QR image and scan button from the layout and routes button
 * clicks to onViewClicked. The constructor fails if either view is missing or has the wrong type.
 * unbind nulls both fields and detaches the click listener.
 */
package com.velrarex.wallet.bussiness.tabassets.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class SignTransactionActivity_ViewBinding<T extends SignTransactionActivity> implements Unbinder {
  protected T target;

  private View toScanView;

  @UiThread
  public SignTransactionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivQr3 = Utils.findRequiredViewAsType(source, R.id.iv_qr3, "field 'ivQr3'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.toscan, "field 'toScan' and method 'onViewClicked'");
    target.toScan = Utils.castView(view, R.id.toscan, "field 'toScan'", Button.class);
    toScanView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has finished
    // dispatching, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivQr3 = null;
    target.toScan = null;

    toScanView.setOnClickListener(null);
    toScanView = null;

    this.target = null;
  }
}
