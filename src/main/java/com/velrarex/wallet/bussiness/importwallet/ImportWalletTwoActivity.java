/*
 * Second step of a wallet import, where the user names the wallet that will hold the content
 * passed in from the previous screen. The launching intent carries an import type code, the import
 * content and an optional password, and onCreate1 reads them and closes the screen when the
 * content is empty. The type picks the header, the step label and the button text. Once the name
 * passes validation, the type also picks the next step: types 2, 5 and 6 move on to
 * ImportWalletThreeActivity, type 3 imports the keystore through the presenter with the stored
 * password, and type 4 imports an observe wallet through the presenter.
 */
package com.velrarex.wallet.bussiness.importwallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.utils.ToastUtil;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.InvalidNameException;
import org.velrarex.walletserver.StringTronUtil;

public class ImportWalletTwoActivity extends BaseActivity<ImportWalletPresenter, ImportWalletModel> implements ImportWalletContract.View {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.error_name2)
    TextView errorTip;
    @BindView(R.id.tv_name_descrip)
    TextView tvNameDescrip;
    @BindView(R.id.eet_name)
    ErrorEdiTextLayout errorLayout;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.creat)
    Button btNext;
    /**
     * Import type code from the wallet_type extra: 2 private key, 3 keystore, 4 observe, 5 HD
     * mnemonic, 6 non-HD mnemonic. An absent extra leaves -1, which matches no case in setLayout,
     * initButton or importNextClick, so nothing is routed after validation.
     */
    private int type;
    private String name;
    private String mImportContent;
    /**
     * Read only by the keystore branch; other types may launch with no password, leaving this
     * null.
     */
    private String mImportPassword;


    @Override
    protected void setLayout() {
        setView(R.layout.ac_create_wallet_one,1);
        // Header title and step label follow the type; the two mnemonic variants also resize the
        // title, to 22 for HD and 18 for non-HD.
        switch (type) {
            case 2://私钥导入
                setHeaderBar(getString(R.string.pki));
                setCommonTitle2(getString(R.string.step_2_4));
                break;
            case 3://keystore导入
                setHeaderBar(getResources().getString(R.string.keystore_import_title));
                setCommonTitle2(getString(R.string.step_2_2));
                break;
            case 4://observe导入
                setHeaderBar(getResources().getString(R.string.observe_import_title));
                setCommonTitle2(getString(R.string.step_2_2));
                break;
            case 5://hd助记词导入
                setHeaderBar(getResources().getString(R.string.hd_mnemonic_import));
                getHeaderHolder().tvCommonTitle.setTextSize(22);
                setCommonTitle2(getString(R.string.step_2_4));
                break;
            case 6://非hd助记词导入
                setHeaderBar(getResources().getString(R.string.non_hd_mnemonic_import));
                getHeaderHolder().tvCommonTitle.setTextSize(18);
                setCommonTitle2(getString(R.string.step_2_4));
                break;

        }
    }

    @Override
    protected void processData() {
        initButton();
        tvNameDescrip.setText(getResources().getString(R.string.wallet_name));
        // The button's enabled state changes only through the watcher added here, so it first
        // updates on the first edit of the name.
        addEtcontentWatch();
    }

    private void initButton() {
        switch (type) {
            case 2://私钥导入
                btNext.setText(getString(R.string.next_step));
                break;
            case 3://keystore导入
                btNext.setText(getString(R.string.carry_out));
                break;
            case 4://observe导入
                btNext.setText(getString(R.string.carry_out));
                break;
            case 5://hd助记词导入
                btNext.setText(getString(R.string.next_step));
                break;
            case 6://非hd助记词导入
                btNext.setText(getString(R.string.next_step));
                break;

        }
    }

    /**
     * Launch helper; the three extra keys must match the ones read back in onCreate1.
     */
    public static void start(Context context, int type, String importContent, String password) {
        Intent intent = new Intent(context, ImportWalletTwoActivity.class);
        intent.putExtra("wallet_type", type);
        intent.putExtra("IMPORT_CONTENT", importContent);
        intent.putExtra("IMPORT_PASSWORD", password);
        context.startActivity(intent);
    }

    @Override
    public void onCreate1(Bundle savedInstanceState) {
        super.onCreate1(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("wallet_type", -1);
            mImportContent = intent.getStringExtra("IMPORT_CONTENT");
            mImportPassword = intent.getStringExtra("IMPORT_PASSWORD");
            // With nothing to import the screen closes at once. A missing extra yields null, which
            // TextUtils.isEmpty also treats as empty.
            if (TextUtils.isEmpty(mImportContent)) {
                finish();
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
                // Any edit clears the shown name error. The button is enabled only while the
                // trimmed name is non-empty, so a name of just spaces such as "   " keeps it
                // disabled.
                errorLayout.hideError();
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    btNext.setEnabled(true);
                } else {
                    btNext.setEnabled(false);
                }
            }
        });
    }


    @OnClick({R.id.creat, R.id.root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.creat:
                // No break here: a tap on the button also falls into the next case and hides the
                // keyboard.
                importNextClick();
                // falls through to hide the keyboard
            case R.id.root:
                UIUtils.hideSoftKeyBoard(this);
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own message in
     * errorLayout: end trimming may throw InvalidNameException, then the name must be non-empty,
     * then it must pass validataLegalString2, then no existing wallet may already use it.
     */
    private void importNextClick() {
        name = etName.getText().toString();
        try {
            // The trimmed string replaces name and is the value used by every later check and
            // handed to the next step.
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
            case 2://私钥导入
            case 5://hd助记词导入
            case 6://非hd助记词导入
                // These types continue in a later screen, so only the content and the validated
                // name go forward; mImportPassword is not passed on.
                ImportWalletThreeActivity.start(this, type, mImportContent, name);
                break;
            case 3://keystore导入
                // Content and password must both be present; otherwise the tap ends here with no
                // message.
                if (!TextUtils.isEmpty(mImportContent) && !TextUtils.isEmpty(mImportPassword))
                    mPresenter.importWalletWithKeyStore(mImportContent, name, mImportPassword);
                break;
            case 4://observe导入
                // Observe import needs only the content; if it is empty, the import_failure toast
                // is shown instead.
                if (!StringTronUtil.isEmpty(mImportContent)) {
                    mPresenter.importWalletWithObserve(mImportContent, name);
                } else {
                    ToastUtil.getInstance().showToast(this, getResources().getString(R.string.import_failure));
                }
                break;
        }

    }


    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        // The header's left button closes this step.
        finish();
    }
}
