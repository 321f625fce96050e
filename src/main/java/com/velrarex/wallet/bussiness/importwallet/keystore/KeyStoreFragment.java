/*
 * Keystore import form where the user pastes or receives keystore text, enters a wallet name and a
 * password, then taps import. Three flags record whether each field holds non-blank text, and
 * isImport enables the import button only when all three do; each edit also clears that field's
 * error display. The import tap calls the presenter with no arguments, while the getters here
 * return the field text and the show methods draw error states. A separate agreement toggle greys
 * the button and makes it unclickable, apart from its enabled state.
 */
package com.velrarex.wallet.bussiness.importwallet.keystore;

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
import com.velrarex.wallet.bussiness.importwallet.ImportContract;
import com.velrarex.wallet.bussiness.importwallet.ImportModel;
import com.velrarex.wallet.bussiness.importwallet.ImportPresenter;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.walletserver.InvalidNameException;
import org.velrarex.walletserver.StringTronUtil;

public class KeyStoreFragment extends BaseFragment<ImportPresenter, ImportModel> implements ImportContract.View {
    @BindView(R.id.keystore)
    EditText keystore;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.error_name)
    TextView errorName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.error_password)
    TextView errorPassword;
    @BindView(R.id.bt_import)
    Button btImport;
    @BindView(R.id.error_mnemonic)
    TextView errorMnemonic;
    @BindView(R.id.iv_read)
    ImageView ivRead;

    /**
     * Agreement toggle state; it starts as agreed and flips on each tap of iv_read.
     */
    private boolean isRead = true;

    /**
     * Non-blank state of the keystore, name and password fields, in that order. All three are
     * false until the first edit and are read only by isImport.
     */
    private boolean etOneFlag = false;
    private boolean etTwoFlag = false;
    private boolean etThreeFlag = false;

    @Override
    protected void processData() {
        keystore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Editing the keystore resets its red border and hides the top error before
                // recomputing its flag.
                changePw(false);
                showTopError(false);
                if(!TextUtils.isEmpty(editable.toString().trim())){
                    etOneFlag = true;
                }else{
                    etOneFlag = false;
                }
                isImport();
            }
        });



        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty message hides the name error while keeping its previous text.
                showErrorName(false,"");
                if(!TextUtils.isEmpty(editable.toString().trim())){
                    etTwoFlag = true;
                }else{
                    etTwoFlag = false;
                }
                isImport();
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                showPassword(false);
                // Trimmed only for this check; getPassword reads the field text separately.
                String pw = editable.toString().trim();
                if(!TextUtils.isEmpty(pw)){
                    etThreeFlag = true;
                }else{
                    etThreeFlag = false;
                }
                isImport();
            }
        });
    }

    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_keystore;
    }

    /**
     * Setting the text fires the keystore watcher, so etOneFlag and the button state update as if
     * the user had typed it.
     */
    @Override
    public void setResult(String json) {
        keystore.setText(json);
    }

    @OnClick({R.id.bt_import, R.id.iv_read,R.id.root,R.id.tv_read})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_import:
                UIUtils.hideSoftKeyBoard(mContext);
                // Import is skipped if no presenter is attached.
                if(mPresenter != null){
                    mPresenter.importWalletWithKeyStore();
                }
                break;
            case R.id.iv_read:
                // When agreed, the tap withdraws agreement: blue_normal icon, grey border and an
                // unclickable button. The next tap restores the selected icon, the blue border and
                // clickability. setClickable leaves the enabled state set by isImport untouched.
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
            case R.id.root:
                UIUtils.hideSoftKeyBoard(mContext);
                break;
            case R.id.tv_read:
                UIUtils.toProtocol(mContext);
                break;
        }

    }

    @Override
    public String getName() throws InvalidNameException {
        // Trims only the end of the name and can throw InvalidNameException, which the caller must
        // handle.
        return StringTronUtil.getTextTrimEnd(etName);
    }


    @Override
    public String getPassword() {
        return StringTronUtil.getText(etPassword);
    }

    @Override
    public String getConfirmPassword() {
        // Returns null, since this form has no confirm-password field.
        return null;
    }

    @Override
    public String getPrivateKey() {
        return StringTronUtil.getText(keystore);
    }

    @Override
    public void showErrorName(boolean show, String message) {
        errorName.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!StringTronUtil.isEmpty(message)) {
            errorName.setText(message);
        }
        // Red border while the error shows, neutral border otherwise.
        etName.setBackgroundResource(show ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_f7f8fa);
    }


    @Override
    public void showPassword(boolean show) {
        // Always resets the text to error_import, so a message set earlier by the resId overload
        // is replaced.
        errorPassword.setText(R.string.error_import);
        errorPassword.setVisibility(show ? View.VISIBLE : View.GONE);
        etPassword.setBackgroundResource(show ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_f7f8fa);
    }


    @Override
    public void showConfirmPassword(boolean show, int code) {

    }

    @Override
    public void showTopError(final boolean show) {
        // Posted to the view's message queue, so the visibility change runs on the UI thread even
        // when called from another thread.
        errorMnemonic.post(new Runnable() {
            @Override
            public void run() {
                errorMnemonic.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }


    @Override
    public void showPassword(final boolean show, final int resId) {
        // Posted like showTopError, so the text, visibility and border change together on the UI
        // thread.
        errorPassword.post(new Runnable() {
            @Override
            public void run() {
                errorPassword.setText(resId);
                errorPassword.setVisibility(show ? View.VISIBLE : View.GONE);
                etPassword.setBackgroundResource(show ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_f7f8fa);
            }
        });
    }

    /**
     * Example: keystore and name filled but password blank gives true, true, false, so the button
     * stays disabled.
     */
    public void isImport(){
        if(etOneFlag && etTwoFlag && etThreeFlag){
            btImport.setEnabled(true);
        }else {
            btImport.setEnabled(false);
        }
    }

    @Override
    public void changePw(boolean isMnem) {
        // True draws the keystore field with the red error border; the keystore watcher passes
        // false to reset it.
        keystore.setBackgroundResource(isMnem ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_f7f8fa);
    }

}
