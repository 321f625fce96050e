/*
 * Second import step: asks for a wallet name, validates it, and then either hands off to the
 * password step or imports directly, depending on the import type in the intent. onCreate1 reads
 * the type and the shield flag. Except for shield observe imports, it also reads the content and
 * password, and closes the screen when the content is empty. setLayout and initButton pick the
 * header, step label and button caption per type, and the name watcher enables the button and caps
 * the name length. A click runs the validation chain in importNextClick, then types 2, 5 and 6 go
 * to ImportWalletThreeActivity while 3, 4 and 7 call the presenter to import.
 */
package com.velrarex.wallet.business.importwallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.CustomDialog;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.samsung.SamsungSDKWrapper;
import com.velrarex.wallet.utils.ToastUtil;
import com.velrarex.wallet.utils.UIUtils;

import io.sentry.Sentry;

import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.InvalidNameException;
import org.velrarex.walletserver.StringTronUtil;

public class ImportWalletTwoActivity extends BaseActivity<ImportWalletPresenter, ImportWalletModel> implements ImportWalletContract.View {

    @BindView(R.id.root)
    LinearLayout root;

    @BindView(R.id.tv_name_descrip)
    TextView tvNameDescrip;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.eet_name)
    ErrorEdiTextLayout errorLayout;
    @BindView(R.id.error_name2)
    TextView errorTip;
    @BindView(R.id.creat)
    Button btNext;
    private String name;
    private int type;
    /**
     * Import content from the caller; onCreate1 requires it to be non-empty except for shield
     * observe imports.
     */
    private String mImportContent;
    /**
     * Used only by keystore imports (type 3), which run only when it is non-empty.
     */
    private String mImportPassword;
    /**
     * Read from "is_wallet_shield"; for type 4 it chooses between the shield and plain observe
     * imports.
     */
    private boolean isShowEx;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_create_wallet_one, 1);

        // Types 3 and 4 use step_2_2, while types 2, 5 and 6 use step_2_4 because
        // ImportWalletThreeActivity follows them. Type 7 sets no step label, and unknown types set
        // nothing at all.
        switch (type) {
            case 2:
                setHeaderBar(getString(R.string.pki));
                setCommonTitle2(getString(R.string.step_2_4));

                break;
            case 3:
                setHeaderBar(getResources().getString(R.string.keystore_import_title));
                setCommonTitle2(getString(R.string.step_2_2));

                break;
            case 4:
                setHeaderBar(getResources().getString(R.string.observe_import_title));
                setCommonTitle2(getString(R.string.step_2_2));

                break;
            case 5:
                setHeaderBar(getResources().getString(R.string.hd_mnemonic_import));
                getHeaderHolder().tvCommonTitle.setTextSize(22);
                setCommonTitle2(getString(R.string.step_2_4));

                break;
            case 6:
                setHeaderBar(getResources().getString(R.string.non_hd_mnemonic_import));
                getHeaderHolder().tvCommonTitle.setTextSize(18);
                setCommonTitle2(getString(R.string.step_2_4));

                break;
            case 7:
                setHeaderBar(getResources().getString(R.string.samsung_import_title));
                break;
        }

    }

    @Override
    protected void processData() {
        initButton();
        tvNameDescrip.setText(getResources().getString(R.string.wallet_name));
        addEtcontentWatch();

    }

    /**
     * Types 2, 5 and 6 get next_step because step three follows; types 3, 4 and 7 import from this
     * screen and get carry_out.
     */
    private void initButton() {
        switch (type) {
            case 2:
                btNext.setText(getString(R.string.next_step));
                break;
            case 3:
                btNext.setText(getString(R.string.carry_out));

                break;
            case 4:
                btNext.setText(getString(R.string.carry_out));
                break;
            case 5:
                btNext.setText(getString(R.string.next_step));

                break;
            case 6:
                btNext.setText(getString(R.string.next_step));

                break;
                case 7:
                btNext.setText(getString(R.string.carry_out));

                break;

        }

    }

    public static void start(Context mContext, int type, String content, String pwd, boolean isShowEx) {
        Intent intent = new Intent(mContext, ImportWalletTwoActivity.class);
        intent.putExtra("wallet_type", type);
        intent.putExtra("IMPORT_CONTENT", content);
        intent.putExtra("IMPORT_PASSWORD", pwd);
        intent.putExtra("is_wallet_shield", isShowEx);
        mContext.startActivity(intent);
    }

    /**
     * The caller's extras are forwarded unchanged, so they must already hold "wallet_type" and
     * "is_wallet_shield". For a shield observe import, the same bundle later goes to the presenter
     * with the name added.
     */
    public static void startByShield(Context mContext, Bundle extras) {
        Intent intent = new Intent(mContext, ImportWalletTwoActivity.class);
        intent.putExtras(extras);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate1(Bundle savedInstanceState) {
        super.onCreate1(savedInstanceState);

        Intent mIntent = getIntent();

        //type =2  私钥导入，3  keyStore,4，observe，5.助记词，6.非HD
        if (mIntent != null) {
            type = mIntent.getIntExtra("wallet_type", -1);
            isShowEx = mIntent.getBooleanExtra("is_wallet_shield", false);
            // Shield observe imports take the whole extras bundle at import time, so content is
            // neither read nor required here.
            if (isShowEx && type == 4) {
                //Shield Observe
            } else {
                mImportContent = mIntent.getStringExtra("IMPORT_CONTENT");
                mImportPassword = mIntent.getStringExtra("IMPORT_PASSWORD");
                // Every other type needs content, so an empty value closes the screen.
                if (TextUtils.isEmpty(mImportContent)) {
                    finish();
                }
            }
        }


    }

    private void addEtcontentWatch() {

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An error from an earlier click is cleared as soon as the name changes. Text that
                // is only whitespace keeps the button disabled.
                errorLayout.hideError();
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    btNext.setEnabled(true);
                    // checkInputName may call setText, which fires this watcher again on the
                    // shortened text. That second pass stays within the limit and stops.
                    checkInputName();

                } else {
                    btNext.setEnabled(false);

                }

            }
        });
    }

    /**
     * Caps the trimmed name at a weight of 14. Characters from ' ' to 'z' count 1, and every other
     * character, including '{' to '~' and CJK, counts 2. With "abcdefghijklm" (13) plus one
     * Chinese character the total reaches 15, so the text is cut to the first 13 characters. Seven
     * Chinese characters (14) are accepted, but an eighth is cut. The cursor goes back to its old
     * end, clamped to the new length.
     */
    private void checkInputName() {
        try {

            Editable editable = etName.getText();
            String newstr = editable.toString().trim();


            int len = 0;
            int selEndIndex = Selection.getSelectionEnd(editable);
            for (int i = 0; i < newstr.length(); i++) {

                char c = newstr.charAt(i);

                if (c >= ' ' && c <= 'z') {

                    len++;

                } else {

                    len += 2;

                }
                if (len > 14) {
                    // substring(0, i) drops the character that crossed the limit and everything
                    // after it; the field then holds the trimmed text.
                    String mString = newstr.substring(0, i);

                    etName.setText(mString);
                    editable = etName.getText();

                    int newLen = editable.length();

                    if (selEndIndex > newLen) {

                        selEndIndex = editable.length();

                    }

                    Selection.setSelection(editable, selEndIndex);
                    break;

                }

            }

        } catch (Exception e) {
            // Errors are reported to Sentry and logged, and the name is left as typed.
            Sentry.capture(e);
            e.printStackTrace();
        }
    }


    @OnClick({R.id.creat, R.id.root})
    public void onViewClicked(View view) {
        // The creat case has no break, so after importNextClick the keyboard is hidden too, the
        // same as a tap on the root layout.
        switch (view.getId()) {
            case R.id.creat:
                importNextClick();
            case R.id.root:
                UIUtils.hideSoftKeyBoard(this);
                break;
        }
    }

    /**
     * Checks run in order, and each failure shows its message and returns before any import. A
     * trimEnd InvalidNameException or a rejection by validataLegalString2 shows error_name2. An
     * empty result shows error_name3. A name for which WalletUtils.existWallet is true shows
     * error_existwallet.
     */
    private void importNextClick() {
        name = etName.getText().toString();
        try {
            name = StringTronUtil.trimEnd(name.toCharArray());
        } catch (InvalidNameException e) {
            e.printStackTrace();
            errorLayout.showError();
            errorLayout.setTextError(getResources().getString(R.string.error_name2));
            return;
        }
        if (StringTronUtil.isEmpty(name)) {
            errorLayout.showError();
            errorLayout.setTextError(getResources().getString(R.string.error_name3));
            return;
        }
        if (!StringTronUtil.validataLegalString2(name)) {
            errorLayout.showError();
            errorLayout.setTextError(getResources().getString(R.string.error_name2));
            return;
        }

        if (WalletUtils.existWallet(name)) {
            errorLayout.showError();
            errorLayout.setTextError(getResources().getString(R.string.error_existwallet));
            return;
        }

        switch (type) {
            case 2:
            case 5:
            case 6:
                // These types still need a password step, so only content and name go forward;
                // mImportPassword is not passed on.
                ImportWalletThreeActivity.start(this, type, mImportContent, name, isShowEx);
                break;
            case 3:
                // If content or password is empty, nothing happens and no message is shown.
                if (!TextUtils.isEmpty(mImportContent) && !TextUtils.isEmpty(mImportPassword)) {
                    mPresenter.importWalletWithKeyStore(isShowEx, mImportContent, name, mImportPassword);
                }
                break;
            // observe---------------------------
            case 4:
                if (isShowEx) {
                    // The incoming bundle is reused with the chosen name added under
                    // "wallet_name". A null bundle skips the import without any message.
                    Bundle extras = getIntent().getExtras();
                    if (extras != null) {
                        extras.putString("wallet_name", name);
                        mPresenter.importShieldObserve(extras);
                    }
                } else {
                    if (!StringTronUtil.isEmpty(mImportContent)) {
                        mPresenter.importWalletWithObserve(mImportContent, name);
                    } else {
                        importFailureDialog();
                    }
                }

                break;
            // samsung---------------------------
            case 7:
                // Both the content and a seed hash from SamsungSDKWrapper are needed; if either is
                // empty, a toast reports import_failure instead.
                String samsungHash = SamsungSDKWrapper.checkSeedHashEmpty(this,true);
                if (!StringTronUtil.isEmpty(mImportContent) && !TextUtils.isEmpty(samsungHash)) {
                    mPresenter.importWalletSamsung(mImportContent, name, samsungHash);
                } else ToastUtil.getInstance().showToast(this,
                        getResources().getString(R.string.import_failure));
                break;
        }

    }


    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }

    /**
     * Shows a single-button failure dialog: the two-button row is hidden and OK only dismisses it.
     * Any exception is only printed.
     */
    private void importFailureDialog() {
        try {
            final CustomDialog.Builder builder = new CustomDialog.Builder(this);
            final CustomDialog dialog = builder.style(R.style.loading_dialog)
                    .cancelTouchout(true)
                    .heightDimenRes(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .widthDimenRes(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setGravity(Gravity.CENTER)
                    .view(R.layout.fail_dialog)
                    .build();
            View mView = builder.getView();
            TextView tvContent = mView.findViewById(R.id.tv_content);
            TextView tvOk2 = mView.findViewById(R.id.tv_ok2);
            LinearLayout llDouble = mView.findViewById(R.id.ll_double);
            llDouble.setVisibility(View.GONE);
            tvOk2.setVisibility(View.VISIBLE);
            tvContent.setText(R.string.import_failure);
            tvOk2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            // This runs after show, so taps outside the dialog do not close it.
            dialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
