/*
 * Changes the password of the wallet whose name arrives in the wallet_data extra. While the user
 * types in the confirm field, a check mark appears once it is non-empty and equal to the new
 * password. On submit, onViewClicked clears all three errors and validates in order, stopping at
 * the first failure. It then calls WalletUtils.changePassword on a worker thread and reports back
 * on the UI thread. Success closes the screen, a CipherException marks the old password as wrong,
 * and any other exception shows a generic error.
 */
package com.velrarex.wallet.business.tabmy.walletmanage;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;

import org.velrarex.net.CipherException;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.StringTronUtil;

/**
 * Old, new and confirmed password of the wallet named by wallet_data; the wallet's key and phrase
 * are encrypted again with the new one.
 */
public class ChangePasswordActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    EditText etOldpassword;
    EditText etNewpassword;
    EditText etConfirmPassword;
    Button ok;
    ErrorEdiTextLayout errorOldpassword;
    ErrorEdiTextLayout errorNewpassword;
    ErrorEdiTextLayout errorConfirmPassword;
    ImageView ivConfirm;

    private String walletName;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_change_password, 1);
        setHeaderBar(getString(R.string.manage_change_password));
    }

    @Override
    protected void processData() {
        walletName = getIntent().getStringExtra("wallet_data");
        etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty confirm field never shows the mark, even when the new password field is
                // empty too.
                boolean same = s.length() > 0 && s.toString().equals(etNewpassword.getText().toString());
                ivConfirm.setVisibility(same ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onLeftButtonClick() {
        finish();
    }

    public void onViewClicked() {
        String oldPwd = etOldpassword.getText().toString();
        String newPwd = etNewpassword.getText().toString();
        String confirm = etConfirmPassword.getText().toString();
        // Clearing all three first means only the error from this attempt stays visible.
        errorOldpassword.hideError();
        errorNewpassword.hideError();
        errorConfirmPassword.hideError();
        // The checks run in the order old password, new-password rule, match. For example, an
        // empty old password reports only that error, even if the new one also breaks the rule.
        if (TextUtils.isEmpty(oldPwd)) {
            showError(errorOldpassword, R.string.manage_empty_password);
        } else if (!StringTronUtil.isOkPasswordTwo(newPwd)) {
            showError(errorNewpassword, R.string.manage_password_rule);
        } else if (!newPwd.equals(confirm)) {
            showError(errorConfirmPassword, R.string.manage_password_differ);
        } else {
            showLoadingDialog();
            runOnThreeThread(() -> {
                Exception failure = null;
                try {
                    WalletUtils.changePassword(walletName, oldPwd, newPwd);
                } catch (Exception e) {
                    failure = e;
                }
                // The exception is copied into the effectively final result, because failure is
                // reassigned and a lambda may capture only effectively final locals.
                Exception result = failure;
                runOnUIThread(() -> {
                    dismissLoadingDialog();
                    if (result == null) {
                        ToastSuc(R.string.manage_password_changed);
                        finish();
                    } else if (result instanceof CipherException) {
                        showError(errorOldpassword, R.string.manage_wrong_password);
                    } else {
                        ToastError();
                    }
                });
            });
        }
    }

    /**
     * The message is set before the error is shown.
     */
    private void showError(ErrorEdiTextLayout layout, int res) {
        layout.setTextError(getString(res));
        layout.showError();
    }
}
