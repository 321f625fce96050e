/*
 * Fragment with a form that imports a wallet from an address and a name, serving the
 * ImportPresenter through the ImportContract.View callbacks. Text watchers on the two fields set
 * one flag each when the trimmed text is non-empty and then call isImport, which enables the
 * import button only when both flags hold. A separate agreement toggle changes the button's
 * clickability, so an import needs both conditions. On tap, the presenter pulls the values back
 * through the getters and reports problems through the show and changePw callbacks.
 */
package com.velrarex.wallet.business.importwallet.observe;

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

public class ObserveFragment extends BaseFragment<ImportPresenter, ImportModel> implements ImportContract.View {
    @BindView(R.id.error_mnemonic)
    TextView errorMnemonic;
    @BindView(R.id.error_name)
    TextView errorName;
    @BindView(R.id.et_publicaddress)
    EditText etPublicaddress;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_read)
    ImageView ivRead;
    @BindView(R.id.bt_import)
    Button btImport;
    /**
     * Agreement state, flipped on every tap of iv_read; true means the selected look is in effect.
     */
    private boolean isRead = true;
    /**
     * Set when the trimmed address field is non-empty; read only by isImport.
     */
    private boolean etOneFlag = false;
    /**
     * Set when the trimmed name field is non-empty; read only by isImport.
     */
    private boolean etTwoFlag = false;

    @Override
    protected void processData() {

        etPublicaddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the red border and the top error shown for the previous input,
                // so a stale error never stays beside new text.
                changePw(false);
                showTopError(false);
                // Trimming makes whitespace-only input count as empty, so typing "   " leaves the
                // flag false and the button disabled.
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
                // Hides the name error; because the text is "", showErrorName keeps the old
                // message text and only hides it.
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

    }

    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_observe;
    }

    @OnClick({R.id.root, R.id.tv_read, R.id.iv_read, R.id.bt_import,R.id.tv_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.root:
                UIUtils.hideSoftKeyBoard(mContext);
                break;
            case R.id.tv_read:
                UIUtils.toProtocol(mContext);
                break;
            case R.id.tv_use:
                UIUtils.toHowSign(mContext);
                break;
            case R.id.iv_read:
                // The branch is chosen on the old state and the flag flips afterwards, so the
                // first tap unchecks, greys the button and blocks clicks, and the next tap
                // restores them.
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
                // The presenter may not be attached yet; the tap is ignored then.
                if (mPresenter != null) {
                    mPresenter.importWalletWithObserve();
                }
                break;
        }
    }

    @Override
    public void setResult(String address) {
        // The view may not be bound yet. setText fires the address watcher, which updates the flag
        // and button state.
        if (etPublicaddress != null) {
            etPublicaddress.setText(address);
        }
    }

    @Override
    public String getName() throws InvalidNameException {
        // An InvalidNameException from the helper passes straight to the presenter that called it.
        return StringTronUtil.getTextTrimEnd(etName);
    }

    @Override
    public String getPassword() {
        // This import path has no password, so both password getters return an empty string.
        return "";
    }

    @Override
    public String getConfirmPassword() {
        return "";
    }

    @Override
    public String getPrivateKey() {
        // The presenter reads the key through this getter, so here it receives the address field's
        // text instead.
        return StringTronUtil.getText(etPublicaddress);
    }

    @Override
    public void showErrorName(boolean isShow, String string) {
        errorName.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // An empty message leaves the current error text unchanged, so hiding calls do not wipe
        // it.
        if (!StringTronUtil.isEmpty(string)) {
            errorName.setText(string);
        }
        etName.setBackgroundResource(isShow ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_f7f8fa);
    }

    @Override
    public void showPassword(boolean isShow) {

    }

    @Override
    public void showConfirmPassword(boolean isShow, int state) {

    }

    @Override
    public void showTopError(boolean isShow) {
        errorMnemonic.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPassword(boolean isShow, int state) {

    }

    public void isImport() {
        // setEnabled is independent of the setClickable calls made by the agreement toggle.
        if (etOneFlag && etTwoFlag) {
            btImport.setEnabled(true);
        } else {
            btImport.setEnabled(false);
        }
    }

    @Override
    public void changePw(boolean status) {
        // true paints the address field with the error border, false restores the normal one.
        etPublicaddress.setBackgroundResource(status ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_f7f8fa);
    }

}
