/*
 * Final import step: reads the wallet type, the content to import, the chosen name and the earlier
 * password from intent extras, asks for the password again and hands everything to the presenter.
 * The header title follows the type, and the create button stays enabled only while the re-entry
 * is non-empty. A mismatch with the earlier password shows an error instead of importing. Types 2
 * and 6 both go through importWalletPrivateKey, because step one already turns a type-6 mnemonic
 * into a hex key, while type 5 sends the mnemonic itself.
 */
package com.velrarex.wallet.bussiness.importwallet;

import android.content.Context;
import android.content.Intent;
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

import org.velrarex.walletserver.StringTronUtil;

public class ImportWalletFourActivity extends BaseActivity<ImportWalletPresenter,ImportWalletModel> implements
        ImportWalletContract.View
{
    @BindView(R.id.et_password)
    EditText etPassword;
    /**
     * The last re-entered password, compared against passWord, which holds the earlier password
     * from the extras.
     */
    private String confirmPassword;
    private int type;
    @BindView(R.id.creat)
    Button creat;
    @BindView(R.id.v_round_two)
    View vRoundTwo;
    @BindView(R.id.eet_name)
    ErrorEdiTextLayout eetName;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.tv_v)
    TextView tvV;
    @BindView(R.id.v_round_one)
    View vRoundOne;
    private String content;
    private String name;
    private String passWord;

    /**
     * The extra keys here must match the ones initType reads back; password is the value the user
     * must re-type.
     */
    public static void start(Context context, int type, String content, String password,
                             String name){
        Intent intent = new Intent(context, ImportWalletFourActivity.class);
        intent.putExtra("wallet_type", type);
        intent.putExtra("IMPORT_CONTENT", content);
        intent.putExtra("IMPORT_PASSWORD", password);
        intent.putExtra("IMPORT_NAME", name);
        context.startActivity(intent);
    }

    @Override
    protected void setLayout()
    {
        setView(R.layout.activity_import_wallet_four, 1);
        setCommonTitle2(getString(R.string.step_4_4));
    }


    @Override
    protected void processData()
    {
        // initType runs first, so type and the extras are in place before any text event reaches
        // the watcher.
        initType();
        addEtcontentWatch();
    }


    private void addEtcontentWatch(){
        etPassword.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){}

            @Override
            public void afterTextChanged(Editable s)
            {
                // eetName is where the mismatch error appears, so every edit clears it.
                eetName.hideError();
                String password = StringTronUtil.getText(etPassword);
                if(!TextUtils.isEmpty(password)){
                    creat.setEnabled(true);
                } else {
                    creat.setEnabled(false);
                }
            }
        });
    }

    private void initType(){
        Intent intent = getIntent();
        // With no intent, type keeps its default 0; a missing extra gives -1. Either falls to
        // default, leaving the title set in setLayout.
        if (intent != null){
            type = intent.getIntExtra("wallet_type", -1);
            content = intent.getStringExtra("IMPORT_CONTENT");
            name = intent.getStringExtra("IMPORT_NAME");
            passWord = intent.getStringExtra("IMPORT_PASSWORD");
        }
        switch(type){
            case 2:
                toPrikey();
                break;
            case 5:
                toHd();
                break;

            case 6:
                toNoHd();
                break;

            default:
                break;
        }

    }

    private void toNoHd(){
        setHeaderBar(getString(R.string.non_hd_mnemonic_import));
        getHeaderHolder().tvCommonTitle.setTextSize(18);
    }

    private void toHd(){
        setHeaderBar(getString(R.string.hmi));
        getHeaderHolder().tvCommonTitle.setTextSize(22);
    }

    private void toPrikey(){
        setHeaderBar(getString(R.string.pki));
    }

    @OnClick(R.id.creat)
    public void onViewClicked(){
        confirmPassword = StringTronUtil.getText(etPassword);
        // If the password extra was missing, passWord is null and equals returns false, so the
        // mismatch error shows.
        if (!confirmPassword.equals(passWord)){
            eetName.showError();
            eetName.setTextError(getString(R.string.no_same));
        }else {
            // Only types 2, 5 and 6 import; for any other type a matching password makes the tap
            // do nothing.
            switch(type){
                case 2:
                    mPresenter.importWalletPrivateKey(content, name, passWord);
                    break;
                case 5:
                    mPresenter.importWalletWithMnemonic(content, name, passWord);
                    break;

                case 6:
                    mPresenter.importWalletPrivateKey(content, name, passWord);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onLeftButtonClick()
    {
        super.onLeftButtonClick();
        finish();
    }
}
