/*
 * First import step: reads the wallet type from the intent and fits one input screen to it (2
 * private key, 5 HD mnemonic, 6 non-HD mnemonic, 3 keystore text plus its password, 4 watch
 * address). Text watchers keep Next enabled only while the needed fields hold non-blank text. The
 * header's right button asks for the camera permission before opening the QR scanner, whose result
 * is written into the content field. On Next the input is validated for its type; if it passes,
 * ImportWalletTwoActivity starts with the type, the content to import and a password that is empty
 * except for keystores.
 */
package com.velrarex.wallet.bussiness.importwallet;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arasthel.asyncjob.AsyncJob;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.customview.qr.ScannerActivity;
import com.velrarex.wallet.interfaces.PermissionInterface;
import com.velrarex.wallet.utils.DensityUtils;
import com.velrarex.wallet.utils.PermissionHelper;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.common.bip39.BIP39;
import org.velrarex.common.bip39.ValidationException;
import org.velrarex.common.crypto.MnemonicUtils;
import org.velrarex.common.utils.ByteArray;
import org.velrarex.net.KeyStoreUtils;
import org.velrarex.walletserver.StringTronUtil;

public class ImportWalletOneActivity extends BaseActivity<EmptyPresenter, EmptyModel> implements
        PermissionInterface
{
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.error_name2)
    TextView errorName2;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.eet_password)
    ErrorEdiTextLayout eetPassword;
    @BindView(R.id.eet_content)
    ErrorEdiTextLayout eetContent;
    @BindView(R.id.tv_note)
    TextView tvNote;
    /**
     * Read from the extras, -1 when missing. It drives the screen setup, the Next-button rule in
     * changeNext and the validation branch on Next.
     */
    private int type;
    /**
     * Reset to true at each Next tap; any failed check clears it, which blocks the start of the
     * next step.
     */
    private boolean flag = true;
    /**
     * contentFlag and passwordFlag are set by the watchers to whether the trimmed text is
     * non-empty; changeNext combines them.
     */
    private boolean contentFlag = false;
    private boolean passwordFlag = false;
    private String password;
    /**
     * For type 6, the hex form of the bytes BIP39.decode returns; this is forwarded instead of the
     * typed words.
     */
    private String pass;
    private String content;
    /**
     * Written by the background keystore job and read by its main-thread callback.
     */
    private String privateKey;
    /**
     * Reset to false when checkKeystore starts and set true only in the main-thread success
     * callback.
     */
    private boolean keyStore = false;
    private PermissionHelper mPermissionHelper;

    /**
     * Only the type is passed; the later steps receive the content from this screen.
     */
    public static void start(Context context, int type)
    {
        Intent intent = new Intent(context, ImportWalletOneActivity.class);
        intent.putExtra("wallet_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void setLayout()
    {
        setView(R.layout.activity_import_wallet_one, 1);
        setCommonTitle2(getString(R.string.step_1_4));
    }


    private void toScan()
    {

        ScannerActivity.start(ImportWalletOneActivity.this);
    }

    @Override
    protected void processData()
    {
        initType();
        addEtcontentWatch();

    }

    private void initType()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            // A missing extra gives -1 and a missing intent leaves 0. Both fall to default, so the
            // screen keeps setLayout's title and Next enables on content alone.
            type = intent.getIntExtra("wallet_type", -1);
        }
        switch (type)
        {
            case 2:
                toPrikey();
                break;
            case 5:
                toHd();
                break;

            case 6:
                toNoHd();
                break;
            case 3:
                toKeyStore();
                break;
            case 4:
                toOb();
                break;
            default:
                break;
        }

    }

    private void toNoHd()
    {
        eetContent.setTextError(getString(R.string.convert6));
        setHeaderBarAndRightImage(getString(R.string.non_hd_mnemonic_import), R.mipmap.qr_scan);
        changeQr();
        tvTitle2.setText(R.string.im);
        getHeaderHolder().tvCommonTitle.setTextSize(18);
        String note = getString(R.string.im_note);
        // The im_note text is formatted with the word counts to show: only 24 here, against five
        // counts for HD in toHd.
        String note1 = String.format(note, "24");
        tvNote.setText(note1);
    }

    private void toOb()
    {
        // Watch and keystore imports replace the step_1_4 title set in setLayout with step_1_2.
        setCommonTitle2(getString(R.string.step_1_2));
        eetContent.setTextError(getString(R.string.error_import));
        setHeaderBarAndRightImage(getString(R.string.observe_import_title), R.mipmap.qr_scan);
        changeQr();
        tvTitle2.setText(R.string.enter_address);
        getHeaderHolder().tvCommonTitle.setTextSize(22);
        tvNote.setText(R.string.pk_note);
    }

    private void toKeyStore()
    {
        setCommonTitle2(getString(R.string.step_1_2));
        // The password row is shown only for keystores, the only type for which changeNext also
        // needs passwordFlag.
        llPassword.setVisibility(View.VISIBLE);
        eetContent.setTextError(getString(R.string.keystore_error));
        eetPassword.setTextError(getString(R.string.error_password));
        setHeaderBarAndRightImage(getString(R.string.ki), R.mipmap.qr_scan);
        changeQr();
        tvTitle2.setText(R.string.ek);
        tvNote.setText(R.string.ks_note);
    }

    private void toHd()
    {
        eetContent.setTextError(getString(R.string.convert6));
        setHeaderBarAndRightImage(getString(R.string.hmi), R.mipmap.qr_scan);
        changeQr();
        tvTitle2.setText(R.string.im);
        String note = getString(R.string.im_note);
        getHeaderHolder().tvCommonTitle.setTextSize(22);
        String note1 = String.format(note, "12, 15, 18, 21,24");
        tvNote.setText(note1);
    }

    private void toPrikey()
    {
        eetContent.setTextError(getString(R.string.privatekey_error));
        setHeaderBarAndRightImage(getString(R.string.pki), R.mipmap.qr_scan);
        changeQr();
        tvTitle2.setText(getString(R.string.enter_private_key));
        tvNote.setText(getString(R.string.pk_note));

    }

    private void changeQr()
    {
        ViewGroup.LayoutParams param = getHeaderHolder().ivQr.getLayoutParams();
        // 26dp is converted to pixels for the device density, so the scan icon keeps the same
        // physical size on every screen.
        param.width = DensityUtils.dp2px(ImportWalletOneActivity.this, 26);
        param.height = DensityUtils.dp2px(ImportWalletOneActivity.this, 26);
        getHeaderHolder().ivQr.setLayoutParams(param);
    }

    private void addEtcontentWatch()
    {
        etContent.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                eetContent.hideError();
                // Trimming makes a field holding only spaces count as empty.
                if (!TextUtils.isEmpty(s.toString().trim()))
                {
                    contentFlag = true;
                }
                else
                {
                    contentFlag = false;
                }
                // Both watchers end in changeNext, so the button state is recomputed after every
                // edit of either field.
                changeNext();
            }
        });
        etPassword.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                eetPassword.hideError();
                if (!TextUtils.isEmpty(s.toString().trim()))
                {
                    passwordFlag = true;
                }
                else
                {
                    passwordFlag = false;
                }
                changeNext();
            }
        });
    }

    private void changeNext()
    {
        // Keystores need both fields; for example, a pasted keystore with an empty password keeps
        // Next disabled.
        if (type == 3)
        {
            if (contentFlag && passwordFlag)
            {
                btNext.setEnabled(true);
            }
            else
            {
                btNext.setEnabled(false);
            }
        }
        else
        {
            if (contentFlag)
            {
                btNext.setEnabled(true);
            }
            else
            {
                btNext.setEnabled(false);
            }
        }
    }

    @Override
    protected void onLeftButtonClick()
    {
        super.onLeftButtonClick();
        finish();
    }


    @Override
    protected void onRightButtonClick()
    {
        super.onRightButtonClick();
        // A new helper is made on each tap and kept in the field so onRequestPermissionsResult can
        // route the answer back to it.
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionHelper.requestPermissions();
    }

    @Override
    public int getPermissionsRequestCode()
    {
        // The helper uses this code to recognise its own permission result.
        return 2000;
    }

    @Override
    public String[] getPermissions()
    {
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    public void requestPermissionsSuccess()
    {
        toScan();
    }

    @Override
    public void requestPermissionsFail()
    {
        ToastError(R.string.error_permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        // The helper gets the result first; super runs only when no helper exists yet or the
        // helper did not handle the code.
        if (mPermissionHelper == null || !mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults))
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A non-null result means the request came back from the scanner; other activity results
        // go to super.
        IntentResult intentResult =
                IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (intentResult != null)
        {
            // A cancelled scan has null contents and leaves the field untouched. setText fires the
            // content watcher, so Next updates as if the text had been typed.
            if (intentResult.getContents() != null)
            {
                String s = data.getStringExtra("SCAN_RESULT");
                etContent.setText(s);
            }
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @OnClick(R.id.bt_next)
    public void onViewClicked()
    {
        flag = true;
        switch (type)
        {
            case 2:
                try
                {
                    // The key is forwarded exactly as typed once it passes validation.
                    content = StringTronUtil.getText(etContent);
                    if (!StringTronUtil.isPrivateKeyValid(content))
                    {
                        eetContent.showError();
                        flag = false;
                    }
                }
                catch (Exception e)
                {
                    // An exception from reading or validating the key is treated the same as an
                    // invalid key.
                    e.printStackTrace();
                    eetContent.showError();
                    flag = false;
                }

                if (flag)
                {
                    ImportWalletTwoActivity.start(this, type, content, "");
                }
                break;
            case 5:
                content = StringTronUtil.getText(etContent);
                if (!MnemonicUtils.validateMnemonic(content))
                {
                    eetContent.showError();
                    flag = false;
                }

                if (flag)
                {
                    ImportWalletTwoActivity.start(this, type, content, "");
                }
                break;
            case 6:
                content = StringTronUtil.getText(etContent);
                // Blank input shows the error without attempting a decode.
                if (!StringTronUtil.isEmpty(content))
                {
                    try
                    {
                        // The mnemonic is decoded with the "pass" argument, the bytes are
                        // hex-encoded, and the result must pass the same private-key check as type
                        // 2.
                        pass = ByteArray.toHexString(BIP39.decode(content, "pass"));
                        if (!StringTronUtil.isPrivateKeyValid(pass))
                        {
                            eetContent.showError();
                            flag = false;
                            // The soft keyboard is hidden only on this branch, when the words
                            // decode but the result is not a valid key.
                            UIUtils.hideSoftKeyBoard(this);
                        }
                    }
                    catch (ValidationException e)
                    {
                        eetContent.showError();
                        e.printStackTrace();
                        flag = false;
                    }
                }
                else
                {
                    eetContent.showError();
                    flag = false;
                }

                if (flag)
                {
                    ImportWalletTwoActivity.start(this, type, pass, "");

                }
                break;
            case 4:
                try
                {
                    content = StringTronUtil.getText(etContent);
                    // The Base58Check text is decoded and the resulting bytes are checked as an
                    // address; the original Base58 text is what gets forwarded.
                    if (!StringTronUtil.isAddressValid(StringTronUtil.decodeFromBase58Check(content)))
                    {
                        eetContent.showError();
                        flag = false;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    eetContent.showError();
                    flag = false;
                }

                if (flag)
                {
                    ImportWalletTwoActivity.start(this, type, content, "");
                }
                break;
            case 3:
                // Validation and the start of the next step happen later on the background job's
                // callback; the returned value is not used here.
                checkKeystore();
                break;

            default:
                break;
        }
    }


    private boolean checkKeystore()
    {
        keyStore = false;
        // The loading view appears before the job is scheduled and is dismissed again on the main
        // thread once the job finishes.
        showLoading(getString(R.string.start_improt));
        try
        {
            content = StringTronUtil.getText(etContent);
            password = StringTronUtil.getText(etPassword);
            AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob()
            {
                // These live on the job object, so each tap starts with fresh values.
                boolean flag2 = true;
                boolean wrongPassword = false;

                @Override
                public void doOnBackground()
                {
                    try
                    {
                        privateKey = KeyStoreUtils.getPrivateWithKeyStore(content, password);
                    }
                    catch (Exception e)
                    {
                        flag2 = false;
                        e.printStackTrace();
                        // A wrong password is recognised only by this exact exception message; any
                        // other failure is blamed on the keystore text.
                        wrongPassword = "Invalid password provided".equals(e.getLocalizedMessage());
                        if (wrongPassword)
                        {
                            // The error is posted to the view because this code runs on the
                            // background thread.
                            eetPassword.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    eetPassword.showError();
                                }
                            });
                        }
                        else
                        {
                            eetContent.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    eetContent.showError();
                                }
                            });
                        }
                        dismissLoading();
                    }
                    // Scheduled after the try in both the success and failure cases, so the
                    // loading view is always dismissed.
                    AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob()
                    {
                        @Override
                        public void doInUIThread()
                        {
                            dismissLoading();
                            if (flag2)
                            {
                                keyStore = true;
                                // The decrypted private key goes on as the content and the
                                // keystore password as the password argument.
                                ImportWalletTwoActivity.start(ImportWalletOneActivity.this, type, privateKey,
                                        password);
                            }
                            else if (!wrongPassword)
                            {
                                eetContent.showError();
                            }
                        }
                    });
                }
            });

        }
        catch (Exception e)
        {
            // Catches only failures while reading the fields or scheduling the job; failures
            // inside the job are handled there.
            e.printStackTrace();
        }
        return keyStore;
    }

}
