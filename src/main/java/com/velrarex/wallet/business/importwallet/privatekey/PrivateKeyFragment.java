/*
 * Fragment with a form that imports a wallet from a private key, a name, a password and a
 * confirmation, serving the ImportPresenter through the ImportContract.View callbacks. Four text
 * watchers each set a flag when their trimmed field is non-empty and call isImport, which enables
 * the import button only when all four flags hold. The confirmation watcher also shows a green
 * check when the two passwords match and the confirmation passes StringTronUtil.isOkPasswordTwo.
 * The password watcher removes that check as soon as the fields differ. Tapping import asks the
 * presenter to run importWallet, which reads the getters and reports errors through the show
 * callbacks.
 */
package com.velrarex.wallet.business.importwallet.privatekey;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.importwallet.ImportContract;
import com.velrarex.wallet.business.importwallet.ImportModel;
import com.velrarex.wallet.business.importwallet.ImportPresenter;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.walletserver.InvalidNameException;
import org.velrarex.walletserver.StringTronUtil;

public class PrivateKeyFragment extends BaseFragment<ImportPresenter, ImportModel> implements ImportContract.View {
    @BindView(R.id.error_mnemonic)
    TextView errorMnemonic;
    @BindView(R.id.text)
    View text;
    @BindView(R.id.error_confirmpassword)
    TextView errorConfirmpassword;
    @BindView(R.id.et_privatekey)
    EditText etPrivatekey;
    @BindView(R.id.error_name)
    TextView errorName;
    @BindView(R.id.error_password)
    TextView errorPassword;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.iv_read)
    ImageView ivRead;
    @BindView(R.id.bt_import)
    Button btImport;
    /**
     * Agreement state, flipped on each tap of iv_read; it controls clickability only, not the
     * enabled state.
     */
    private boolean isRead = true;
    /**
     * Flags for non-empty private key, name, password and confirmation, in that order; all four
     * must be true for isImport to enable the button.
     */
    private boolean etOneFlag = false;
    private boolean etTwoFlag = false;
    private boolean etThreeFlag = false;
    private boolean etTfourFlag = false;


    @OnClick({R.id.root, R.id.tv_read, R.id.iv_read, R.id.bt_import})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.root:
                UIUtils.hideSoftKeyBoard(mContext);
                break;
            case R.id.tv_read:
                UIUtils.toProtocol(mContext);
                break;
            case R.id.iv_read:
                // The branch follows the state before the tap, then the flag flips. The first tap
                // greys the button and blocks clicks, and the next tap restores them.
                if (isRead) {
                    ivRead.setBackgroundResource(R.mipmap.blue_normal);
                    btImport.setBackgroundResource(R.drawable.roundborder_c2c8d5);
                    btImport.setClickable(false);
                } else {
                    ivRead.setBackgroundResource(R.mipmap.blue_selected);
                    btImport.setBackgroundResource(R.drawable.roundborder_636acc);
                    btImport.setClickable(true);
                }
                isRead = !isRead;
                break;
            case R.id.bt_import:
                UIUtils.hideSoftKeyBoard(mContext);
                // No presenter attached means the tap does nothing.
                if (mPresenter != null) {
                    mPresenter.importWallet();
                }
                break;
        }
    }

    @Override
    protected void processData() {
        etPrivatekey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the key clears the presenter's key border and top error from the last
                // attempt.
                changePw(false);
                showTopError(false);
                String str = s.toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    etOneFlag = true;
                } else {
                    etOneFlag = false;
                }
                isImport();
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passing "" hides the name error but keeps its previous text, because
                // showErrorName skips setText for empty strings.
                showErrorName(false, "");
                String str = s.toString().trim();

                if (!TextUtils.isEmpty(str)) {

                    etTwoFlag = true;

                } else {
                    etTwoFlag = false;
                }
                isImport();
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Resets the password border and hint colour after a failed check.
                showPassword(false);
                // Changing the password after a match removes the check mark from the confirmation
                // field. For example, "abc" and "abc" followed by typing "abcd" drops the check.
                // Editing the password back to a match does not restore the check, because only
                // the confirmation watcher adds it.
                if (!TextUtils.equals(StringTronUtil.getText(etPassword),
                        etConfirmPassword.getText().toString().trim())) {
                    etConfirmPassword.setCompoundDrawables(null, null, null, null);
                }
                String str = s.toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    etThreeFlag = true;

                } else {
                    etThreeFlag = false;
                }
                isImport();
            }
        });
        etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // State 0 hides the mismatch message and resets the border, whatever isShow is.
                showConfirmPassword(false, 0);
                String strT = s.toString().trim();
                if (!TextUtils.isEmpty(strT)) {
                    etTfourFlag = true;

                } else {
                    etTfourFlag = false;
                }
                // The green check appears only when the confirmation passes isOkPasswordTwo, the
                // password is non-empty, and the two match. The password watcher only removes it
                // when the two fields stop matching.
                if (StringTronUtil.isOkPasswordTwo(s.toString().trim()) && !TextUtils.isEmpty(StringTronUtil.getText(etPassword)) && StringTronUtil.getText(etPassword).equals(s.toString().trim())) {
                    Drawable rightDrawable = mContext.getResources().getDrawable(
                            R.mipmap.green_right);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set to its intrinsic minimum size first.
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    etConfirmPassword.setCompoundDrawables(null, null, rightDrawable, null);

                } else {
                    etConfirmPassword.setCompoundDrawables(null, null, null, null);
                }
                isImport();
            }
        });


    }

    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_privatekey;
    }

    /**
     * The parameter is named mnemonic, but the text goes into the private-key field; setText fires
     * that field's watcher and updates the flag.
     */
    @Override
    public void setResult(String mnemonic) {
        if (etPrivatekey != null) {
            etPrivatekey.setText(mnemonic);
        }
    }

    @Override
    public String getName() throws InvalidNameException {
        // An InvalidNameException from the helper goes back to the presenter that called it.
        return StringTronUtil.getTextTrimEnd(etName);
    }

    @Override
    public String getPassword() {
        return StringTronUtil.getText(etPassword);
    }

    @Override
    public String getConfirmPassword() {
        return StringTronUtil.getText(etConfirmPassword);
    }

    @Override
    public String getPrivateKey() {
        return StringTronUtil.getText(etPrivatekey);
    }

    @Override
    public void showErrorName(boolean isShow, String string) {
        errorName.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (!StringTronUtil.isEmpty(string)) {
            errorName.setText(string);
        }
        etName.setBackgroundResource(isShow ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_f7f8fa);
    }

    @Override
    public void showPassword(boolean isShow) {
        etPassword.setBackgroundResource(isShow ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_f7f8fa);
        // isShow only recolours the password hint text; the message stays visible either way.
        errorPassword.setTextColor(isShow ? mContext.getResources().getColor(R.color.orange_db) : mContext.getResources().getColor(R.color.gray_99));

    }

    @Override
    public void showConfirmPassword(boolean isShow, int state) {
        // State 1 toggles the mismatch message with isShow. Other state values change nothing.
        switch (state) {
            case 0:
                errorConfirmpassword.setVisibility(View.GONE);
                etConfirmPassword.setBackgroundResource(isShow ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_f7f8fa);
                break;
            case 1:
                errorConfirmpassword.setVisibility(isShow ? View.VISIBLE : View.GONE);
                etConfirmPassword.setBackgroundResource(isShow ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_f7f8fa);
                break;
        }
    }

    @Override
    public void showTopError(boolean isShow) {
        errorMnemonic.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * This overload has an empty body; the single-argument showPassword does the work.
     */
    @Override
    public void showPassword(boolean isShow, int state) {

    }

    public void isImport() {
        // All four trimmed fields must be non-empty. Clickability from the agreement toggle is set
        // separately, and a tap needs both.
        if (etOneFlag && etTwoFlag && etThreeFlag && etTfourFlag) {
            btImport.setEnabled(true);
        } else {
            btImport.setEnabled(false);
        }
    }

    @Override
    public void changePw(boolean status) {
        // Despite the name, this colours the private-key field: true shows the error border, false
        // the normal one.
        etPrivatekey.setBackgroundResource(status ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_f7f8fa);
    }
}
