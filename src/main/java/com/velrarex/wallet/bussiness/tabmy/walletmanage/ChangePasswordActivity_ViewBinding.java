/*
 * Binds the password-change screen's views to fields of the target activity and wires its confirm
 * button, then releases them on unbind. The constructor runs on the UI thread and fills each field
 * from the source view. unbind clears those same fields, detaches the click listener and drops the
 * target, so a second unbind fails.
 */
package com.velrarex.wallet.bussiness.tabmy.walletmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.ok so unbind can still detach the listener after that field has been
   * nulled.
   */
  private View okView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.etOldpassword = Utils.findRequiredViewAsType(source, R.id.et_oldpassword, "field 'etOldpassword'",
        EditText.class);
    target.etNewpassword = Utils.findRequiredViewAsType(source, R.id.et_newpassword, "field 'etNewpassword'",
        EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'",
        EditText.class);
    View view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", Button.class);
    okView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.errorOldpassword = Utils.findRequiredViewAsType(source, R.id.error_oldpassword, "field 'errorOldpassword'",
        ErrorEdiTextLayout.class);
    target.errorNewpassword = Utils.findRequiredViewAsType(source, R.id.error_newpassword, "field 'errorNewpassword'",
        ErrorEdiTextLayout.class);
    target.errorConfirmPassword = Utils.findRequiredViewAsType(source, R.id.error_confirm_password, "field 'errorConfirmPassword'",
        ErrorEdiTextLayout.class);
    target.ivConfirm = Utils.findRequiredViewAsType(source, R.id.iv_confirm, "field 'ivConfirm'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etOldpassword = null;
    target.etNewpassword = null;
    target.etConfirmPassword = null;
    target.ok = null;
    target.errorOldpassword = null;
    target.errorNewpassword = null;
    target.errorConfirmPassword = null;
    target.ivConfirm = null;

    // Removes the listener so the button no longer holds a reference to the activity.
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
