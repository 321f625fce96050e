/*
 * Connects a BackPrivateKeyActivity to its inflated layout. The constructor looks up five views
 * under the source view and stores them in the activity's fields. It also gives three of those
 * views click listeners that call the activity's onViewClicked with the clicked view, so that
 * method tells them apart by id. unbind is meant to run once, after the constructor; it clears
 * those fields and listeners again.
 */
package com.velrarex.wallet.business.tabmy.walletmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

/**
 * Binds this activity's views and routes clicks on the copy row, the QR row and backup to
 * onViewClicked. unbind undoes both.
 */
public class BackPrivateKeyActivity_ViewBinding<T extends BackPrivateKeyActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, which the null check at the start of unbind relies on.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listeners from the copy and QR rows.
   */
  private View llCopyView;
  private View llQrcodeView;

  /**
   * Holds the backup view so unbind can detach its click listener.
   */
  private View view2131296333;

  @UiThread
  public BackPrivateKeyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView; the quoted text names the field in that error.
    target.tvPrivatekey = Utils.findRequiredViewAsType(source, R.id.tv_privatekey, "field 'tvPrivatekey'", TextView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_copy, "field 'llCopy' and method 'onViewClicked'");
    target.llCopy = view;
    llCopyView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qrcode, "field 'llQrCode' and method 'onViewClicked'");
    target.llQrCode = view;
    llQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backup, "field 'backup' and method 'onViewClicked'");
    // castView checks that the view is a Button for the typed field, while the plain View is kept
    // only for detaching the listener later.
    target.backup = Utils.castView(view, R.id.backup, "field 'backup'", Button.class);
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPrivatekey = null;
    target.copy = null;
    target.llCopy = null;
    target.llQrCode = null;
    target.backup = null;

    // Each listener captures target, so removing them stops the views from keeping the activity
    // reachable after unbind.
    llCopyView.setOnClickListener(null);
    llCopyView = null;
    llQrcodeView.setOnClickListener(null);
    llQrcodeView = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;

    this.target = null;
  }
}
