/*
 * Screen that introduces mnemonic backup and hands off to BackMnemonicActivity. Its behavior
 * depends on the "from" extra. For "type_receivables" or "type_main", backup first asks for a
 * password, then derives the mnemonic in the background before moving on. For any other origin,
 * the mnemonic and password already in the intent are forwarded as they are. The back, skip and
 * system-back handlers also use "from": "type_create" restarts MainTabActivity in a new task.
 */
package com.velrarex.wallet.bussiness.tabmy.walletmanage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.arasthel.asyncjob.AsyncJob;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bussiness.maintab.MainTabActivity;
import com.velrarex.wallet.bussiness.tabassets.receive.ReceiveActivity;
import com.velrarex.wallet.bussiness.tabmy.walletmanage.mnemonic.BackMnemonicActivity;
import com.velrarex.wallet.customview.Common2Dialog;
import com.velrarex.wallet.interfaces.OnIClickListener;
import com.velrarex.wallet.utils.PasswordInputUtils;

import org.velrarex.net.WalletUtils;

public class BackWalletMnemonicActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    @BindView(R.id.backup)
    Button backup;
    public RxManager mRxManager;
    private Common2Dialog mCommon2Dialog;
    /**
     * Origin marker read from the intent; the values compared are "type_walletmanage",
     * "type_create", "type_receivables" and "type_main".
     */
    private String from;
    private String walletName;
    /**
     * Filled from the dialog text before the background job that reads it starts.
     */
    private String password;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_waller_backmnemonic, 1);
        setHeaderBarAndRightTv(getResources().getString(R.string.back_mnemonic),  getResources().getString(R.string.skip));
    }

    @Override
    protected void processData() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        mRxManager = new RxManager();
        from = getIntent().getStringExtra("from");
        walletName= getIntent().getStringExtra("wallet_data");
        // The skip text is hidden only for "type_walletmanage"; a null or any other value shows
        // it.
        if(!TextUtils.isEmpty(from)&&from.equals("type_walletmanage")){
            setRightTextShow(false);
        }else {
            setRightTextShow(true);
        }
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        // After wallet creation, back goes to MainTabActivity in a fresh task, dropping the
        // creation screens; other origins simply finish.
        if (!TextUtils.isEmpty(from) && from.equals("type_create")) {
            Intent intent = new Intent(mContext, MainTabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            go(intent);
        }
        finish();
    }



    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();
        // For "type_create", skip restarts the main screen. For "type_receivables", it posts
        // "SEELATER". For "type_main", it opens ReceiveActivity. Any other origin just closes.
        if (!TextUtils.isEmpty(from) && from.equals("type_create")) {
            Intent intent = new Intent(mContext, MainTabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            go(intent);
        } else if (!TextUtils.isEmpty(from) && from.equals("type_receivables")) {
            mRxManager.post("SEELATER", "111");
        }else if(!TextUtils.isEmpty(from) && from.equals("type_main")){
            go(ReceiveActivity.class);
        }
        finish();

    }

    @OnClick(R.id.backup)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backup:
                // These two origins do not carry the mnemonic in the intent, so it must be derived
                // from the wallet and a password typed here.
                if(!TextUtils.isEmpty(from)&&(from.equals("type_receivables")||from.equals("type_main"))){
                        showDialog(new OnIClickListener() {
                            @Override
                            public void onClick() {
                                // Mnemonic derivation runs off the main thread; the results and
                                // errors are posted back with doOnMainThread.
                                AsyncJob.doInBackground(() -> {
                                    try {
                                        String mnemonic = WalletUtils.mnemonic(walletName,password);
                                        // A success is recorded with the same 4 that canPwdInput
                                        // checks; the failure path records with updatePwdInput
                                        // instead.
                                        PasswordInputUtils.updateSuccessPwd(mContext, walletName, 4);
                                        AsyncJob.doOnMainThread(() -> {
                                            dismissLoadingDialog();
                                            Intent intent = new Intent(mContext, BackMnemonicActivity.class);
                                            intent.putExtra("wallet_data", getIntent().getStringExtra("wallet_data"));
                                            // The password sent on is the one just typed, not an
                                            // intent extra.
                                            intent.putExtra("wallet_password",password);
                                            intent.putExtra("type",getIntent().getStringExtra("type"));
                                            intent.putExtra("from",from);
                                            intent.putExtra("wallet_extra",mnemonic);
                                            startActivity(intent);
                                            finish();
                                        });
                                    } catch (Exception e) {
                                        // Any exception counts as a failed password attempt. The
                                        // dialog is already closed by then, so the user has to tap
                                        // backup again to retry.
                                        PasswordInputUtils.updatePwdInput(mContext, walletName, 4);
                                        e.printStackTrace();
                                        AsyncJob.doOnMainThread(() -> {
                                            dismissLoadingDialog();
                                            ToastError(R.string.error_password);
                                        });
                                    }
                                });

                            }
                        });

                }else {
                    // Here the caller already supplied the mnemonic in "wallet_extra" and the
                    // password in "wallet_password"; both are passed on unchanged.
                    Intent intent = new Intent(mContext, BackMnemonicActivity.class);
                    intent.putExtra("wallet_data", getIntent().getStringExtra("wallet_data"));
                    intent.putExtra("wallet_password",getIntent().getStringExtra("wallet_password"));
                    intent.putExtra("type",getIntent().getStringExtra("type"));
                    intent.putExtra("from",from);
                    intent.putExtra("wallet_extra",getIntent().getStringExtra("wallet_extra"));
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same origin check as onLeftButtonClick; super.onBackPressed then closes this screen.
        if (!TextUtils.isEmpty(from) && from.equals("type_create")) {
            Intent intent = new Intent(mContext, MainTabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            go(intent);
        }
        super.onBackPressed();
    }

    /**
     * Password prompt. An empty entry closes the dialog with the isnull error. Otherwise
     * canPwdInput decides: if allowed, the listener runs and the dialog closes; if not, the text
     * is cleared, a toast is shown and the listener is skipped.
     */
    public void showDialog(OnIClickListener onClickListener) {
        mCommon2Dialog = new Common2Dialog(mContext)
                .setTitle(mContext.getString(R.string.et_password))
                .setBtListener(mContext.getString(R.string.ok2),
                        v -> {
                            password = mCommon2Dialog.getEditextText();
                            if(TextUtils.isEmpty(password)){
                                mCommon2Dialog.dismiss();
                                ToastError(R.string.isnull);
                            }else{
                                if(PasswordInputUtils.canPwdInput(mContext,walletName,4)) {
                                    onClickListener.onClick();
                                    mCommon2Dialog.dismiss();
                                }else{
                                    mCommon2Dialog.clearEditText();
                                    // The toast call is wrapped so an exception from it is only
                                    // logged and the dialog still closes.
                                    try {
                                        toast(mContext.getString(R.string.password_input_error));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    mCommon2Dialog.dismiss();
                                }
                            }
                        });
        // The input field is added before show, so getEditextText has a field to read when OK is
        // pressed.
        mCommon2Dialog.addEditext();

        mCommon2Dialog.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still open when the activity is destroyed.
        if(mCommon2Dialog!=null){
            mCommon2Dialog.dismiss();
        }
        // mRxManager is created in processData, but it is still null-checked before clearing.
        if(mRxManager!=null){
            mRxManager.clear();
        }
    }

}
