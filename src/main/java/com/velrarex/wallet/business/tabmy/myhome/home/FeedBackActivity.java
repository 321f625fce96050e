/*
 * Feedback form screen: it collects an optional email, a title and a body, and keeps the submit
 * button enabled only while the title or the body holds text. On click it passes all three strings
 * to the presenter, which validates and sends them. The presenter can call back through
 * setButtonEnable, and the header's left button closes the screen.
 */
package com.velrarex.wallet.business.tabmy.myhome.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;

import org.velrarex.walletserver.StringTronUtil;

public class FeedBackActivity extends BaseActivity<ToMePresenter, ToMeModel> implements ToMeContract.View {
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_innertitle)
    EditText etInnertitle;
    @BindView(R.id.ok)
    Button ok;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_tome, 1);
        setHeaderBar("");
    }

    @Override
    protected void processData() {
        // Only the title and body fields are watched, so typing in the email field never changes
        // the button state.
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etInnertitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Example: with title "" and body "" the button gets the grey style and is disabled; typing
     * one character in either field switches it to the enabled style.
     */
    private void changeButton() {
        if (StringTronUtil.getText(etTitle).length() == 0 && StringTronUtil.getText(etInnertitle).length() == 0) {
            ok.setBackgroundResource(R.drawable.roundborder_c2c8d5);
            ok.setEnabled(false);
        } else {
            ok.setBackgroundResource(R.drawable.roundborder_636acc_2);
            ok.setEnabled(true);
        }
    }

    /**
     * Nothing is checked here; the strings go to the presenter as read, and an empty email is
     * passed through.
     */
    @OnClick(R.id.ok)
    public void onViewClicked(android.view.View view) {
        String email = StringTronUtil.getText(etEmail);
        String title = StringTronUtil.getText(etTitle);
        String innetTitle = StringTronUtil.getText(etInnertitle);
        mPresenter.commit(email, title, innetTitle);
    }

    @Override
    public void setButtonEnable(boolean enable) {
        ok.setEnabled(enable);
    }

    /**
     * Closes the screen after the base class's own left-button handling.
     */
    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }
}
