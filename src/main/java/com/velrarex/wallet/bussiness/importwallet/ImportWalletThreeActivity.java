/*
 * Third step of a wallet import flow. It reads the wallet type, import content and name from
 * intent extras and sets the header title to match the type. As the password is typed, it ticks
 * four checkboxes and colours their labels green or orange for an uppercase letter, a lowercase
 * letter, a digit and a length of at least 8. The continue button is enabled only when the field
 * is non-empty and StringTronUtil.isOkPasswordTwo accepts the text. On click, types 2, 5 and 6
 * pass type, content, password and name on to ImportWalletFourActivity.
 */
package com.velrarex.wallet.bussiness.importwallet;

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

    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_one)
    CheckBox cbOne;
    @BindView(R.id.cb_two)
    CheckBox cbTwo;
    @BindView(R.id.cb_three)
    CheckBox cbThree;
    @BindView(R.id.cb_four)
    CheckBox cbFour;
    @BindView(R.id.creat)
    Button creat;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.eet_name)
    ErrorEdiTextLayout eetName;
    @BindView(R.id.error_name2)
    TextView errorName2;
    @BindView(R.id.error_password)
    TextView errorPassword;
    @BindView(R.id.v_round_one)
    View vRoundOne;
    @BindView(R.id.v_round_two)
    View vRoundTwo;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.tv_v)
    TextView tvV;
    private String name;
    private String content;
    private int type;

    @Override
    protected void setLayout() {
        setView(R.layout.activity_import_wallet_three, 1);
        setCommonTitle2(getString(R.string.step_3_4));
    }

    @Override
    protected void processData() {
        // initType must run first, since it fills type, content and name, which onViewClicked
        // later reads.
        initType();
        addEtcontentWatch();
    }

    /**
     * The extra keys here must match the ones initType reads back. The caller supplies the type
     * code, the import content and the wallet name.
     */
    public static void start(Context context, int type, String content, String name){
        Intent intent = new Intent(context, ImportWalletThreeActivity.class);
        intent.putExtra("wallet_type", type);
        intent.putExtra("IMPORT_CONTENT", content);
        intent.putExtra("IMPORT_NAME", name);
        context.startActivity(intent);
    }

    /**
     * password文本框监听
     */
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

                String password = StringTronUtil.getText(etPassword);

                // The checklist is refreshed on every edit, whatever state the button ends up in.
                checkPassword(password);

                // The button's state is decided by isOkPasswordTwo, separately from the four
                // checklist results computed above.
                if (!TextUtils.isEmpty(s) && StringTronUtil.isOkPasswordTwo(password)) {
                    creat.setEnabled(true);
                } else {
                    creat.setEnabled(false);
                }
            }
        });
    }

    private void checkPassword(String password) {

        // Each class is wrapped in .* because matches() must match the whole string. For example,
        // "abc1" matches p2 and p3 but not p1, so rows two and three turn green and row one stays
        // orange.
        Pattern p1 = Pattern.compile(".*[A-Z]+.*");
        Pattern p2 = Pattern.compile(".*[a-z]+.*");
        Pattern p3 = Pattern.compile(".*[0-9]+.*");
        Matcher matchOne = p1.matcher(password);
        Matcher matchTwo = p2.matcher(password);
        Matcher matchThree = p3.matcher(password);


        if (matchOne.matches()) {
            changeView(cbOne, tvOne, true);
        } else {
            changeView(cbOne, tvOne, false);
        }
        if (matchTwo.matches()) {
            changeView(cbTwo, tvTwo, true);
        } else {
            changeView(cbTwo, tvTwo, false);
        }

        if (matchThree.matches()) {
            changeView(cbThree, tvThree, true);
        } else {
            changeView(cbThree, tvThree, false);
        }

        // The length rule counts characters, so "Abc12345" (8 characters) passes while "Abc1234"
        // (7) does not.
        if (password.length() >= 8) {
            changeView(cbFour, tvFour, true);
        } else {
            changeView(cbFour, tvFour, false);
        }
    }

    /**
     * Sets the checkbox and its label colour together, so the two always agree for a given rule.
     */
    private void changeView(CheckBox cb, TextView tv, boolean isCorrect) {
        if (isCorrect) {
            cb.setChecked(true);
            tv.setTextColor(getResources().getColor(R.color.green_76));
        } else {
            cb.setChecked(false);
            tv.setTextColor(getResources().getColor(R.color.orange_db));
        }
    }

    /**
     * 初始化需要的type
     */
    private void initType() {
        Intent intent = getIntent();
        if(intent != null){
            // When the extra is missing, the type defaults to -1, which matches no case below, so
            // no per-type header is set. If the intent is null, the type stays 0, which also
            // matches nothing.
            type = intent.getIntExtra("wallet_type", -1);
            content = intent.getStringExtra("IMPORT_CONTENT");
            name = intent.getStringExtra("IMPORT_NAME");
        }
        switch (type) {
            case 2: //私钥
                toPrikey();
                break;
            case 3: //keystore
                toKeyStore();
                break;
            case 4: //观察钱包
                toOb();
                break;
            case 5: //助记词
                toHd();
                break;
            case 6: //助记词
                toNoHd();
                break;
        }
    }

    private void toNoHd() {
        setHeaderBar(getString(R.string.non_hd_mnemonic_import));
        // The non-HD mnemonic title uses a smaller text size (18) than the HD mnemonic title (22).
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


    @OnClick(R.id.creat)
    public void onViewClicked() {
        // The password is read fresh from the field at click time rather than cached from the
        // watcher.
        String password = StringTronUtil.getText(etPassword);
        switch (type) {
            case 2: //私钥
                // Types 2, 5 and 6 forward identical arguments. Any other type leaves the click
                // with no navigation.
                ImportWalletFourActivity.start(this, type, content, password, name);
                break;
            case 5: //助记词
                ImportWalletFourActivity.start(this, type, content, password, name);
                break;
            case 6: //助记词
                ImportWalletFourActivity.start(this, type, content, password, name);
                break;
        }
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        // finish() closes this step after the base class has handled the back button.
        finish();
    }
}
