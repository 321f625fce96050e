/*
 * Connects the password-change screen's views to fields on a ChangePasswordActivity: three
 * password inputs, their matching error layouts, a confirm icon and an OK button whose clicks call
 * onViewClicked. The constructor fills the fields from the source view, and unbind clears them and
 * the button's listener, so unbind must follow construction and may run only once.
 */
package com.velrarex.wallet.business.tabmy.walletmanage;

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
     * Keeps the button so unbind can detach its listener after target.ok has been set to null.
     */
    private View okView;




    @UiThread
    public ChangePasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type makes the lookup throw, and the quoted text
        // names the field in that error.
        target.etOldpassword = Utils.findRequiredViewAsType(source, R.id.et_oldpassword, "field 'etOldpassword'", EditText.class);
        target.etNewpassword = Utils.findRequiredViewAsType(source, R.id.et_newpassword, "field 'etNewpassword'", EditText.class);
        target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
        // The button is found untyped first because the same view backs both the ok field and the
        // click listener.
        View view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
        target.ok = Utils.castView(view, R.id.ok, "field 'ok'", Button.class);
        okView = view;
        // Butter Knife's debouncing listener drops rapid repeat clicks, so one tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.errorOldpassword = Utils.findRequiredViewAsType(source, R.id.error_oldpassword, "field 'errorOldpassword'", ErrorEdiTextLayout.class);
        target.errorNewpassword = Utils.findRequiredViewAsType(source, R.id.error_newpassword, "field 'errorNewpassword'", ErrorEdiTextLayout.class);
        target.errorConfirmPassword = Utils.findRequiredViewAsType(source, R.id.error_confirm_password, "field 'errorConfirmPassword'", ErrorEdiTextLayout.class);
        target.ivConfirm = Utils.findRequiredViewAsType(source, R.id.iv_confirm, "field 'ivConfirm'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etOldpassword = null;
        target.etNewpassword = null;
        target.etConfirmPassword = null;
        target.ok = null;


        target.errorOldpassword = null;
        target.errorNewpassword = null;
        target.errorConfirmPassword = null;
        target.ivConfirm = null;

        // Removing the listener stops the button from keeping the activity reachable through the
        // anonymous listener.
        okView.setOnClickListener(null);
        okView = null;
        this.target = null;
    }
}
