/*
 * Shows an unsigned string, asks for the wallet password, signs the string with that wallet's key
 * and returns the signature to the caller. start launches this activity for a result with the
 * unsigned text and the wallet name. processData reads them back, loads the wallet by name and
 * keeps ok enabled only while the password field has text. Tapping ok checks PasswordInputUtils,
 * signs on a background thread through getSign, then on the UI thread either finishes with
 * SIGN_KEY or resets the button. Close, back and a tap above the password panel finish with
 * CANCLE_KEY instead.
 */
package com.velrarex.wallet.bussiness.tabapp.dappconfirm;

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

    /**
     * Intent extra keys shared with the caller. The first two carry input from start, and the last
     * two carry the outcome back through setResult.
     */
    public final static String WALLETNAME_KEY = "walletname_key";
    public final static String UNSIGN_KEY = "unsign";
    public final static String CANCLE_KEY = "cancle";
    public final static String SIGN_KEY = "sign_key";


    @BindView(R.id.tv_unsign)
    TextView tvUnsign;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.ok)
    Button ok;
    @BindView(R.id.rootview)
    RelativeLayout rootview;

    private Intent intent;
    private String unsignString;
    /**
     * Written on the background thread, then read inside the runOnUiThread callback that is posted
     * after that write.
     */
    private String signString;

    /**
     * Loaded by name without a password in processData and used here for its wallet name. getSign
     * reloads the wallet with the password to reach the key.
     */
    private Wallet wallet;
    /**
     * getSign reads this on the background thread, so it must be set before the job starts. The
     * outcomes of a sign attempt set it back to null.
     */
    private String password;


    @Override
    public Intent getIItent() {
        return getIntent();
    }

    /**
     * Finishes with RESULT_OK plus CANCLE_KEY set to true. The caller must check that extra, not
     * the result code, to tell a cancel from a signature.
     */
    private void cancle() {
        Intent intent = new Intent();
        intent.putExtra(CANCLE_KEY, true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Back is treated as a cancel, so the caller gets the cancel extra instead of the default
     * RESULT_CANCELED with no data.
     */
    @Override
    public void onBackPressed() {
        cancle();
    }

    /**
     * Starts this activity for a result with request code 2024, which the caller's
     * onActivityResult must match.
     */
    public static void start(Activity context, String unSign, String walletName) {
        Intent intent = new Intent(context, DappLocalActivity.class);
        intent.putExtra(UNSIGN_KEY, unSign);
        intent.putExtra(WALLETNAME_KEY, walletName);
        context.startActivityForResult(intent, 2024);
        context.overridePendingTransition(R.anim.activity_open, 0);
    }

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
        String walletName = intent.getStringExtra(WALLETNAME_KEY);
        wallet = WalletUtils.getWallet(walletName);
        tvUnsign.setText(unsignString);

        // A tap released above the password panel dismisses the dialog
        rootview.setOnTouchListener((view, motionEvent) -> {
            int height = findViewById(R.id.ll_password).getTop();
            int y = (int) motionEvent.getY();
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (y < height) {
                    cancle();
                }
            }
            // Returning true consumes every touch on the root, including touches at or below the
            // panel's top. This keeps the listener receiving the gesture through ACTION_UP.
            return true;
        });


        etPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input disables ok and greys it out, so onViewClicked is normally reached
                // only when there is text. The empty check inside the click handler still guards
                // the password.
                if (StringTronUtil.getText(etPassword).length() == 0) {
                    ok.setBackgroundResource(R.drawable.roundborder_c2c8d5);
                    ok.setEnabled(false);
                } else {
                    ok.setBackgroundResource(R.drawable.roundborder_636acc_2);
                    ok.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Close is handled as a cancel, and ok runs the sign attempt. For example, if getSign throws
     * CipherException, updatePwdInput is called and ok is re-enabled without finishing.
     */
    @OnClick({R.id.ll_close, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_close:
                cancle();
                break;
            case R.id.ok:
                password = StringTronUtil.getText(etPassword);
                UIUtils.hideSoftKeyBoard(DappLocalActivity.this);
                // canPwdInput gates the attempt for this wallet name. When it returns false, only
                // an error toast is shown and the button is left as it is.
                if (PasswordInputUtils
                    .canPwdInput(mContext, wallet.getWalletName(), 8)) {
                    // Disabling ok while the job runs stops a second tap from starting a parallel
                    // sign. Each outcome below re-enables it.
                    ok.setEnabled(false);
                    ok.setText(getString(R.string.paying));
                    if (!StringTronUtil.isEmpty(password)) {
                        AsyncJob.doInBackground(() -> {
                            try {
                                // With an empty unsigned string no signing happens and signString
                                // stays null, so the UI branch below resets the button without
                                // setting a result.
                                if (!StringTronUtil.isEmpty(unsignString)) {
                                    signString = getSign(unsignString);
                                }
                                runOnUiThread(() -> {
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
                                        password = null;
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
                    } else {
                        password = null;
                        ok.setEnabled(true);
                        ok.setText(getString(R.string.ok));
                        PasswordInputUtils.updatePwdInput(mContext, wallet.getWalletName(), 8);
                    }
                } else {
                    try {
                        toast(mContext.getString(R.string.password_input_error));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Reloads the wallet with the password entered on ok, shadowing the field, and signs
     * unsignString with its ECKey. Exceptions from loading or signing propagate to the catch
     * blocks in onViewClicked.
     */
    private String getSign(String unsignString) throws CipherException, IOException {
        Wallet wallet = WalletUtils.getWallet(this.wallet.getWalletName(), password);
        String sign = TransactionUtils.sign(unsignString, wallet.getECKey());
        return sign;
    }

}
