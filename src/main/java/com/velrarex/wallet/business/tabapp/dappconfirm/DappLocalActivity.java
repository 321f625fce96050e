/*
 * Shows an unsigned transaction string, asks for a wallet password, signs the string with that
 * wallet's key and returns the signature to the launching activity. start puts the unsigned text
 * and the wallet name in the Intent, and processData reads them. The ok click decrypts the wallet
 * and signs off the UI thread, posting the outcome back with runOnUiThread. Every exit sets
 * RESULT_OK, carrying either SIGN_KEY with the signature or CANCLE_KEY set to true.
 * PasswordInputUtils is consulted before each attempt and told of each failure or success.
 */
package com.velrarex.wallet.business.tabapp.dappconfirm;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arasthel.asyncjob.AsyncJob;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.utils.PasswordInputUtils;
import com.velrarex.wallet.utils.UIUtils;

import java.io.IOException;

import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.CipherException;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

public class DappLocalActivity extends BaseActivity<DappConfirmPresenter, DappConfirmModel>
        implements DappConfirmContract.View {
    @BindView(R.id.tv_unsign)
    TextView tvUnsign;
    @BindView(R.id.ok)
    Button ok;
    @BindView(R.id.rootview)
    RelativeLayout rootview;
    @BindView(R.id.et_password)
    EditText etPassword;
    /**
     * UNSIGN_KEY and WALLETNAME_KEY go in through start; SIGN_KEY or CANCLE_KEY come back in the
     * result.
     */
    public static final String UNSIGN_KEY = "unsign";
    public static final String SIGN_KEY = "sign_key";
    public static final String CANCLE_KEY = "cancle";
    public static final String WALLETNAME_KEY = "walletname_key";
    /**
     * password is read at each ok click and cleared after a failed or successful signing attempt.
     */
    private String unsignString, password, signString;
    private Wallet wallet;
    private Intent intent;

    @Override
    public Intent getIItent() {
        return getIntent();
    }

    /**
     * A cancel is reported as RESULT_OK with CANCLE_KEY true, so the caller must check the extra
     * rather than the result code.
     */
    private void cancle() {
        Intent intent = new Intent();
        intent.putExtra(CANCLE_KEY, true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Back goes through cancle, so the caller gets the cancel extra instead of RESULT_CANCELED
     * with no data.
     */
    @Override
    public void onBackPressed() {
        cancle();
    }

    public static void start(Activity context, String unSign, String wallName) {
        Intent intent = new Intent(context, DappLocalActivity.class);
        intent.putExtra(UNSIGN_KEY, unSign);
        intent.putExtra(WALLETNAME_KEY, wallName);
        context.startActivityForResult(intent, 2024);
        context.overridePendingTransition(R.anim.activity_open, 0);
    }

    /**
     * Every exit path, cancel or success, goes through finish, so each one plays the close
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_close);
    }

    @Override
    protected void setLayout() {
        setView(R.layout.pop_localdapp, 0);
    }

    @Override
    protected void processData() {
        Intent intent = getIItent();
        unsignString = intent.getStringExtra(UNSIGN_KEY);
        // Only the name is used here; the password-protected load happens later in getSign.
        wallet = WalletUtils.getWallet(intent.getStringExtra(WALLETNAME_KEY));
        // No local wallet by that name: the request is answered as cancelled.
        if (wallet == null) {
            cancle();
            return;
        }
        tvUnsign.setText(unsignString);
        // A tap above the password panel cancels the dialog
        rootview.setOnTouchListener((view, motionEvent) -> {
            // Compares the touch's y with the top of ll_password. With the panel top at 600, a
            // release at y 400 cancels and one at 700 does nothing. Returning true consumes every
            // touch on the root.
            int height = findViewById(R.id.ll_password).getTop();
            int y = (int) motionEvent.getY();
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (y < height) {
                    cancle();
                }
            }
            return true;
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // ok is usable only while the field has text; clearing the text turns it off
                // again.
                if (StringTronUtil.getText(etPassword).length() == 0) {
                    ok.setEnabled(false);

                } else {
                    ok.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick({R.id.ll_close, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_close:
                cancle();
                break;
            case R.id.ok:
                password = StringTronUtil.getText(etPassword);
                UIUtils.hideSoftKeyBoard(this);
                // If PasswordInputUtils refuses another try for this wallet, only a toast is shown
                // and the button is left as it was.
                boolean canPwdInput = PasswordInputUtils.canPwdInput(mContext, wallet.getWalletName(), 8);
                if (!canPwdInput) {
                    try {
                        toast(mContext.getString(R.string.password_input_error));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return;
                }
                // Disabled while signing so that a second tap cannot start a parallel job.
                ok.setEnabled(false);
                ok.setText(getString(R.string.paying));
                // An empty password still counts as a failed attempt through updatePwdInput.
                if (StringTronUtil.isEmpty(password)) {
                    password = null;
                    ok.setEnabled(true);
                    ok.setText(getString(R.string.ok));
                    PasswordInputUtils.updatePwdInput(mContext, wallet.getWalletName(), 8);
                    return;
                }
                // Decrypting the wallet can be slow, so signing runs off the UI thread and every
                // view change is posted back with runOnUiThread.
                AsyncJob.doInBackground(() -> {
                    try {
                        if (!StringTronUtil.isEmpty(unsignString)) {
                            signString = getSign(unsignString);
                        }

                        runOnUiThread(() -> {
                            // On success a good password is recorded for the wallet and the
                            // signature is returned under SIGN_KEY.
                            if (!StringTronUtil.isEmpty(signString)) {
                                password = null;
                                ok.setEnabled(true);
                                ok.setText(getString(R.string.ok));
                                PasswordInputUtils.updateSuccessPwd(mContext, wallet.getWalletName(), 8);
                                intent = new Intent();
                                intent.putExtra(SIGN_KEY, signString);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                // Nothing to sign: ok comes back for another try.
                                ok.setEnabled(true);
                                ok.setText(getString(R.string.ok));
                            }
                        });
                    } catch (CipherException e) {
                        password = null;
                        runOnUiThread(() -> {
                            PasswordInputUtils.updatePwdInput(mContext, wallet.getWalletName(), 8);
                            ok.setEnabled(true);
                            ok.setText(getString(R.string.ok));
                        });
                        e.printStackTrace();
                        e.printStackTrace();
                    } catch (IOException e) {
                        password = null;
                        runOnUiThread(() -> {
                            PasswordInputUtils.updatePwdInput(mContext, wallet.getWalletName(), 8);
                            ok.setEnabled(true);
                            ok.setText(getString(R.string.ok));
                        });
                        e.printStackTrace();
                        e.printStackTrace();
                    }
                });
        }
    }

    /**
     * Loads the wallet again with the entered password to get its EC key, then signs the
     * transaction string with it; decryption failures surface as the declared exceptions.
     */
    private String getSign(String transaction) throws CipherException, IOException {
        Wallet myWallet = WalletUtils.getWallet(wallet.getWalletName(), password);
        return TransactionUtils.sign(transaction, myWallet.getECKey());
    }
}
