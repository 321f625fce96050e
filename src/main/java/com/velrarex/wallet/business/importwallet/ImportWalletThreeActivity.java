/*
 * Third import step: collects a password for a wallet whose type, import content and name arrive
 * as intent extras from the previous step, then forwards all of them plus the password to
 * ImportWalletFourActivity. processData first reads the extras and retitles the header by type. It
 * then attaches a watcher that refreshes four strength indicators on every password edit. The
 * create button is enabled only when the text is non-empty and StringTronUtil.isOkPasswordTwo
 * accepts it. The indicators are display only and never decide whether the button is enabled.
 */
package com.velrarex.wallet.business.importwallet;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.velrarex.walletserver.StringTronUtil;

public class ImportWalletThreeActivity extends BaseActivity<EmptyPresenter, EmptyModel> {


    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.tv_v)
    TextView tvV;
    @BindView(R.id.v_round_one)
    View vRoundOne;
    @BindView(R.id.v_round_two)
    View vRoundTwo;

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.eet_name)
    ErrorEdiTextLayout eetName;

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.error_name2)
    TextView errorName2;
    @BindView(R.id.error_password)
    TextView errorPassword;

    @BindView(R.id.cb_one)
    CheckBox cbOne;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.cb_two)
    CheckBox cbTwo;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.cb_three)
    CheckBox cbThree;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.cb_four)
    CheckBox cbFour;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.creat)
    Button creat;

    /**
     * Import kind read from "wallet_type". It becomes -1 when the extra is missing and stays 0
     * when there is no intent; both fall to the default branch of initType and leave the header
     * untouched.
     */
    private int type;
    /**
     * Content and name are only carried through to the next step; this screen never reads or
     * changes them.
     */
    private String content;
    private String name;


    @Override
    protected void setLayout() {
        setView(R.layout.activity_import_wallet_three, 1);
        setCommonTitle2(getString(R.string.step_3_4));


    }

    @Override
    protected void processData() {
        initType();
        addEtcontentWatch();
    }


    /**
     * The extra keys here must match those read in initType and onViewClicked. The shield flag is
     * not read at startup, only when the create button is clicked.
     */
    public static void start(Context mContext,  int type, String content, String name, boolean isShowEx) {
        Intent intent = new Intent(mContext, ImportWalletThreeActivity.class);
        intent.putExtra("wallet_type", type);

        intent.putExtra("IMPORT_CONTENT", content);
        intent.putExtra("IMPORT_NAME", name);
        intent.putExtra("is_wallet_shield", isShowEx);
        mContext.startActivity(intent);
    }

    private void addEtcontentWatch() {
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clearing the field also runs checkPassword, so all four indicators turn back to
                // unchecked, and the button is disabled.
                String pwd = StringTronUtil.getText(etPassword);
                checkPassword(pwd);
                if (!TextUtils.isEmpty(s) && StringTronUtil.isOkPasswordTwo(pwd)) {
                    creat.setEnabled(true);
                } else {
                    creat.setEnabled(false);

                }

            }
        });
    }



    /**
     * Each check is independent and uses matches() with .* on both sides, so one qualifying
     * character anywhere is enough. For example "Abc12345" meets all four, while "abcdefg" lights
     * only the lowercase row: it has seven characters and no capital or digit.
     */
    private void checkPassword(String pwd) {
        Pattern p1 = Pattern.compile(".*[A-Z]+.*");//大写

        Pattern p2 = Pattern.compile(".*[a-z]+.*");//小写
        Pattern p3 = Pattern.compile(".*[0-9]+.*"); // 数字

        Matcher m1 = p1.matcher(pwd);
        Matcher m2 = p2.matcher(pwd);
        Matcher m3 = p3.matcher(pwd);
        if (m1.matches()) {
            changeView(cbOne, tvOne, true);
        } else {
            changeView(cbOne, tvOne, false);
        }

        if (m2.matches()) {
            changeView(cbTwo, tvTwo, true);
        } else {
            changeView(cbTwo, tvTwo, false);
        }
        if (m3.matches()) {
            changeView(cbThree, tvThree, true);
        } else {
            changeView(cbThree, tvThree, false);
        }



        if (pwd.length() >= 8) {
            changeView(cbFour, tvFour, true);
        } else {
            changeView(cbFour, tvFour, false);

        }

    }

    /**
     * A met rule ticks the box and colours its label green_76; an unmet rule clears the box and
     * uses orange_db.
     */
    private void changeView(CheckBox checkBox, TextView textView, boolean checked) {
        if (checked) {
            checkBox.setChecked(true);
            textView.setTextColor(getResources().getColor(R.color.green_76));
        } else {
            checkBox.setChecked(false);
            textView.setTextColor(getResources().getColor(R.color.orange_db));
        }
    }

    private void initType() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            type = mIntent.getIntExtra("wallet_type", -1);

            content = mIntent.getStringExtra("IMPORT_CONTENT");
            name = mIntent.getStringExtra("IMPORT_NAME");
        }

        // Type 7 and any unknown value fall to default and leave the header bar unchanged.
        switch (type) {
            case 2://私钥
                toPrikey();
                break;
            case 3://keystore
                toKeyStore();
                break;
            case 4://observe
                toOb();
                break;
            case 5://hd
                toHd();
                break;
            case 6://nohd
                toNoHd();
                break;

            default:
                break;
        }
    }

    /**
     * The two mnemonic variants also set the header title size, 18 here and 22 in toHd; the other
     * types keep the default size.
     */
    private void toNoHd() {
        setHeaderBar(getString(R.string.non_hd_mnemonic_import));
        getHeaderHolder().tvCommonTitle.setTextSize(18);


    }


    private void toOb() {
        setHeaderBar(getString(R.string.observe_import_title));


    }

    private void toKeyStore() {
        setHeaderBar(getString(R.string.ki));

    }

    private void toHd() {
        setHeaderBar(getString(R.string.hmi));
        getHeaderHolder().tvCommonTitle.setTextSize(22);

    }


    private void toPrikey() {
        setHeaderBar(getString(R.string.pki));

    }


    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }

    /**
     * The password is read fresh from the field. The shield flag defaults to false when the extra
     * is absent.
     */
    @OnClick(R.id.creat)
    public void onViewClicked() {
        String pwd = StringTronUtil.getText(etPassword);
        boolean isShowEx = getIntent().getBooleanExtra("is_wallet_shield", false);
        ImportWalletFourActivity.start(this, type, content,pwd, name,isShowEx);
    }
}
