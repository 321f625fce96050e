/*
 * First step of wallet creation: the user enters a name, which is checked and passed to
 * CreateWalletTwoActivity as the "name" extra. A text watcher enables the create button only while
 * the trimmed name is non-empty, and it cuts the name to the length limit while typing. The create
 * button and the header's right button run the same checks in the same order: end trimming,
 * emptiness, legal characters, then existing wallet. They differ in how they report errors and
 * build the next intent.
 */
package com.velrarex.wallet.business.creat.creatwallet;

import android.content.ComponentName;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.utils.ToastUtil;
import com.velrarex.wallet.utils.UIUtils;

import io.sentry.Sentry;

import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.InvalidNameException;
import org.velrarex.walletserver.StringTronUtil;

/**
 * 创建钱包1
 */

public class CreateWalletOneActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.error_name2)
    TextView errorName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.creat)
    Button creat;
    @BindView(R.id.statusbar)
    LinearLayout statusbar;
    @BindView(R.id.iv_common_left)
    ImageView ivCommonLeft;
    @BindView(R.id.ll_common_left)
    LinearLayout llCommonLeft;
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.backview)
    RelativeLayout backview;
    @BindView(R.id.root_header_bar)
    RelativeLayout rootHeaderBar;
    @BindView(R.id.eet_name)
    ErrorEdiTextLayout eetName;
    /**
     * Holds the name currently being validated, set just before the checks run.
     */
    private String name;
    private int mWalletType;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_create_wallet_one, 1);
        setHeaderBar(getResources().getString(R.string.creat_wallet));
        setCommonTitle2(getString(R.string.step_1));

    }

    @Override
    protected void processData() {

        // Runs on every edit, including the one checkInputName makes when it truncates the text.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears any shown error on each edit. A blank or whitespace-only name disables
                // the button and skips the length check.
                String name = s.toString().trim();
                eetName.hideError();
                if (TextUtils.isEmpty(name)) {
                    creat.setEnabled(false);
                } else {
                    creat.setEnabled(true);
                    checkInputName();
                }
            }
        });

    }

    @Override
    public void setCommonTitle2(String title) {
        super.setCommonTitle2(title);
    }

    @OnClick({R.id.creat, R.id.ll_common_left, R.id.root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.creat:

                // trimEnd signals a rejected name by throwing InvalidNameException. That case
                // shows the illegal-name error and skips the remaining checks.
                name = etName.getText().toString();
                try {
                    name = StringTronUtil.trimEnd(name.toCharArray());
                } catch (InvalidNameException e) {
                    e.printStackTrace();
                    eetName.showError();
                    eetName.setTextError(getResources().getString(R.string.error_name2));
                    return;
                }
                if (StringTronUtil.isEmpty(name)) {
                    eetName.showError();
                    eetName.setTextError(getResources().getString(R.string.error_name3));

                } else if (!StringTronUtil.validataLegalString2(name)) {
                    eetName.showError();
                    eetName.setTextError(getResources().getString(R.string.error_name2));

                } else if (WalletUtils.existWallet(name)) {
                    eetName.showError();
                    eetName.setTextError(getResources().getString(R.string.error_existwallet));
                } else{
                    // Reuses the intent that started this activity and only swaps its target. Any
                    // extras it already carried therefore reach step two along with "name".
                    Intent intent = getIntent();
                    intent.setComponent(new ComponentName(this, CreateWalletTwoActivity.class));
                    intent.putExtra("name",name);
                    go(intent);
                }
                break;

            case R.id.ll_common_left:
                finish();
                break;
            case R.id.root:
                UIUtils.hideSoftKeyBoard(this);
                break;
            default:
                break;
        }

    }



    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        // Same checks as the create button, with different reporting. Empty and duplicate names
        // show toasts, and the illegal case uses the separate errorName view. A fresh intent
        // carries only "name".
        name = etName.getText().toString();
        try {
            name = StringTronUtil.trimEnd(name.toCharArray());
        } catch (InvalidNameException e) {
            e.printStackTrace();
            errorName.setVisibility(View.VISIBLE);
            errorName.setText(getResources().getString(R.string.error_name2));
            return;
        }
        if (StringTronUtil.isEmpty(name)) {
            ToastUtil.getInstance().showToast(this,getString(R.string.error_name3));
        } else if (!StringTronUtil.validataLegalString2(name)) {
            errorName.setVisibility(View.VISIBLE);
            errorName.setText(getResources().getString(R.string.error_name2));
        } else if (WalletUtils.existWallet(name)) {
            ToastUtil.getInstance().showToast(this,getString(R.string.error_existwallet));
        } else {
            Intent intent = new Intent(this, CreateWalletTwoActivity.class);
            intent.putExtra("name",name);
            go(intent);
        }
    }


    // Limits the name to 14 units, counting characters outside ' '..'z' as two.
    private void checkInputName() {
        // Any failure during truncation is reported to Sentry and otherwise ignored, leaving the
        // text as typed.
        try {
            Editable thisText = etName.getText();
            String newName = thisText.toString().trim();
            // The cursor position is taken before truncation and clamped afterwards, so it never
            // points past the shortened text.
            int cursorPosition = Selection.getSelectionEnd(thisText);
            int index = 0;
            int mTextMaxlenght = 0;
            // Units are counted on the trimmed text, so surrounding spaces are dropped when a cut
            // happens. Characters '{' to '~' also count two. Example: thirteen ASCII letters
            // followed by a Chinese character reach 13 + 2 = 15 units at index 13. substring(0,
            // 13) then keeps the thirteen letters.
            while (index < newName.length()) {
                char temp = newName.charAt(index);
                if (temp >= ' ' && temp <= 'z') {
                    mTextMaxlenght += 1;
                } else {
                    mTextMaxlenght += 2;
                }
                if (mTextMaxlenght > 14) {
                    String txt = newName.substring(0, index);
                    // setText fires the watcher again. The shortened text is within 14 units, so
                    // that second pass finds nothing to cut.
                    etName.setText(txt);
                    thisText = etName.getText();
                    int newLen = thisText.length();
                    if (cursorPosition > newLen) {
                        cursorPosition = thisText.length();
                    }
                    Selection.setSelection(thisText, cursorPosition);
                    break;
                }
                index++;
            }
        } catch (Exception e) {
            Sentry.capture(e);
            e.printStackTrace();

        }
    }
}
