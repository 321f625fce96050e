/*
 * Shows the create-wallet form with name, password and confirmation fields, an agreement toggle
 * and a create button. A tap on create hides the keyboard and hands control to the presenter's
 * creat. The presenter reads the three field values back through the getters here and reports
 * problems through the three show methods. The isRead flag decides whether the create button can
 * be clicked at all.
 */
package com.velrarex.wallet.business.creat.creatwallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.utils.TouchDelegateUtils;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.net.SpAPI;
import org.velrarex.walletserver.StringTronUtil;

public class CreatTrxActivity extends BaseActivity<CreatTrxPresenter, CreatTrxModel> implements CreatTrxContract.View {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.error_name)
    TextView errorName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.error_password)
    TextView errorPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.error_confirmpassword)
    TextView errorConfirmpassword;
    @BindView(R.id.creat)
    Button creat;
    @BindView(R.id.iv_read)
    ImageView ivRead;
    @BindView(R.id.text)
    View text;
    /**
     * True while the agreement is accepted. It starts true, so the first tap on the toggle
     * unchecks it and makes the create button unclickable.
     */
    private boolean isRead = true;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_creattrx, 1);
        setHeaderBar(getString(R.string.creat_wallet));
    }

    @Override
    protected void processData() {
        // Widens ivRead's touch area beyond its drawn bounds, so the small toggle icon is easier
        // to hit.
        TouchDelegateUtils.expandViewTouchDelegate(ivRead, 12, 15, 0, 15);
        // The extra text view becomes visible unless the stored language setting equals "2";
        // otherwise it keeps its layout visibility.
        if(!"2".equals(SpAPI.THIS.useLanguage())){
            text.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }

    @OnClick({R.id.creat, R.id.iv_read, R.id.tv_read, R.id.root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.creat:
                UIUtils.hideSoftKeyBoard(this);
                mPresenter.creat();
                break;
            case R.id.iv_read:
                // With isRead true, the tap greys the button and makes it unclickable; otherwise
                // it restores the active style and clickability. isRead is inverted only
                // afterwards, so it always matches the look just applied.
                if (isRead) {
                    ivRead.setBackgroundResource(R.mipmap.blue_normal);
                    creat.setBackgroundResource(R.drawable.roundborder_c2c8d5);
                    creat.setClickable(false);

                } else {
                    ivRead.setBackgroundResource(R.mipmap.blue_selected);
                    creat.setBackgroundResource(R.drawable.roundborder_636acc);
                    creat.setClickable(true);

                }
                isRead = !isRead;
                break;
            case R.id.tv_read:
                UIUtils.toProtocol(mContext);
                break;
            case R.id.root:
                UIUtils.hideSoftKeyBoard(this);
                break;
        }

    }

    /**
     * Read by the presenter on each create tap, so the values are whatever the fields hold at that
     * moment.
     */
    @Override
    public String getName() {
        return StringTronUtil.getText(etName);
    }

    @Override
    public String getPassword() {
        return StringTronUtil.getText(etPassword);
    }

    @Override
    public String getConfirmPassword() {
        return StringTronUtil.getText(etConfirmPassword);
    }

    /**
     * Content that StringTronUtil.isEmpty treats as empty leaves the previous message in place.
     * The presenter's hide call with "" therefore changes only the visibility.
     */
    @Override
    public void showErrorName(boolean isShow, String content) {
        errorName.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (!StringTronUtil.isEmpty(content)) {
            errorName.setText(content);
        }

    }

    @Override
    public void showPassword(boolean isShow) {
        errorPassword.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showConfirmPassword(boolean isShow) {
        errorConfirmpassword.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
