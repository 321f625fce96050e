/*
 * Runs a payment request sent by another app. processData unpacks the protobuf transaction,
 * resolves the wallet and the calling package's SdkCache, then either answers false at once or
 * fills the screen and presets the mode and password. confirm checks the attempt limit and the
 * password, then stamps, signs and broadcasts on a background thread. It returns to the UI thread
 * to record the payment, update the cache and answer. Every exit sets RESULT_OK and finishes, so
 * the caller tells outcomes apart only by "pay_result".
 */
package com.velrarex.wallet.business.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arasthel.asyncjob.AsyncJob;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.R;
import com.velrarex.wallet.TronApplicaion;
import com.velrarex.wallet.bean.DappConfirmInput;
import com.velrarex.wallet.business.sdk.bean.SdkCache;
import com.velrarex.wallet.business.tabapp.dappconfirm.ConfirmModel;
import com.velrarex.wallet.utils.PasswordInputUtils;
import com.velrarex.wallet.utils.UIUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.CipherException;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.ConnectErrorException;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

/**
 * Confirms a payment that another app asked for through the SDK entry: signs with the wallet's
 * password, broadcasts, and answers "pay_result" (true/false, or the signed transaction as JSON
 * when the caller asked for it back). The chosen mode and, for QUICK/WHITE, the password are kept
 * in the app's SdkCache; WHITE is offered only to apps the backend allows it for.
 */
public class DappConfirmSDKActivity extends BaseActivity<DappConfirmSDKPresenter, DappConfirmSDKModel>
        implements DappConfirmSDKContract.View {
    Button safeBt, quickBt, whiteBt, cancle, go, ok;
    TextView safeText1, safeText2, quickText1, quickText2, whiteText1, whiteText2;
    View llSelected;
    TextView tvBlance, tvName, tvTotalblance, tvToaddress, tvUrl, tvCost, mCostTitleTv;
    SimpleDraweeView imageRight;
    EditText etPassword;
    RelativeLayout rootview;

    /**
     * Passed with walletName to every PasswordInputUtils call here, so the attempt check, the
     * failure update and the success update all use the same key.
     */
    private static final int PWD_TYPE = 8;
    private Protocol.Transaction transaction;
    private String walletName, packageName;
    private ConfirmModel currentModel;
    /**
     * selectedModel starts from the extra and turns true once a mode button is tapped.
     * returnTransaction decides whether "pay_result" carries the JSON or a boolean.
     */
    private boolean selectedModel, returnTransaction;
    /**
     * Null when no entry exists for packageName; every use below checks for that.
     */
    private SdkCache cache;

    /**
     * The transaction travels as protobuf bytes. The password is put only when hasPassword is
     * true; otherwise a null extra is stored.
     */
    public static void start(Activity context, Protocol.Transaction transaction, boolean selectedModel,
                             String walletName, ConfirmModel model, boolean hasPassword, String password,
                             int isSupportWhiteList, int requestCode, String packageName, boolean returnTransaction) {
        Intent intent = new Intent(context, DappConfirmSDKActivity.class);
        intent.putExtra("transaction", transaction.toByteArray());
        intent.putExtra("selectedModel", selectedModel);
        intent.putExtra("walletName", walletName);
        intent.putExtra("currentmodel", model);
        intent.putExtra("password", hasPassword ? password : null);
        intent.putExtra("isSupportWhiteList", isSupportWhiteList);
        intent.putExtra("packageName", packageName);
        intent.putExtra("returnTransaction", returnTransaction);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public Intent getIItent() {
        return getIntent();
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_dapp_confirm_sdk, 0);
    }

    @Override
    protected void processData() {
        Intent intent = getIItent();
        // A parse failure is only logged and leaves transaction null, which the check below
        // answers with false.
        try {
            transaction = Protocol.Transaction.parseFrom(intent.getByteArrayExtra("transaction"));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        walletName = intent.getStringExtra("walletName");
        if (TextUtils.isEmpty(walletName)) {
            walletName = SpAPI.THIS.getSelectedWallet();
        }
        packageName = intent.getStringExtra("packageName");
        selectedModel = intent.getBooleanExtra("selectedModel", false);
        returnTransaction = intent.getBooleanExtra("returnTransaction", false);
        currentModel = (ConfirmModel) intent.getSerializableExtra("currentmodel");
        cache = TronApplicaion.SDK_CACHE_MAPPING.get(packageName);
        Wallet wallet = WalletUtils.getWallet(walletName);
        // With nothing to sign, or no local key to sign with, the caller gets false before any
        // view is filled.
        if (transaction == null || wallet == null || wallet.isWatchOnly()) {
            answer(false);
            return;
        }
        tvName.setText(walletName);
        if (cache != null && cache.appInfo != null) {
            tvUrl.setText(cache.appInfo.appName);
            if (!TextUtils.isEmpty(cache.appInfo.appIcon)) {
                imageRight.setImageURI(cache.appInfo.appIcon);
            }
        }
        // Only the value 1 shows the WHITE choice. Any other value, including 0 (the default when
        // the extra is missing), hides the button and both of its texts.
        int white = intent.getIntExtra("isSupportWhiteList", 0) == 1 ? View.VISIBLE : View.GONE;
        whiteBt.setVisibility(white);
        whiteText1.setVisibility(white);
        whiteText2.setVisibility(white);
        showTransaction(transaction.getRawData().getContract(0));
        // selectModel also writes currentModel, so from here on it is never null, and a missing
        // mode counts as SAFE in the check below.
        selectModel(currentModel == null ? ConfirmModel.SAFE : currentModel);
        String password = intent.getStringExtra("password");
        // Unlike DappConfirmActivity, the password row stays visible and nothing is confirmed
        // automatically, even in WHITE mode.
        if (currentModel != ConfirmModel.SAFE && !StringTronUtil.isEmpty(password)) {
            etPassword.setText(password);
        }
        AsyncJob.doInBackground(() -> {
            try {
                // The balance is in sun and is divided by 1,000,000 for TRX, so 2,500,000 is shown
                // as formatNumber6(2.5). A connection error is only logged and leaves the text as
                // laid out.
                long balance = TronAPI.queryAccount(StringTronUtil.decodeFromBase58Check(wallet.getAddress()), false).getBalance();
                runOnUiThread(() -> tvBlance.setText(StringTronUtil.formatNumber6(balance / 1000000.0)));
            } catch (ConnectErrorException e) {
                e.printStackTrace();
            }
        });
    }

    private void showTransaction(Protocol.Transaction.Contract contract) {
        mCostTitleTv.setText(contract.getType().name());
        try {
            // Only a transfer fills the recipient and the amount; an amount of 1,500,000 sun shows
            // as "1.5 TRX". Other contract types leave those views untouched.
            if (contract.getType() == Protocol.Transaction.Contract.ContractType.TransferContract) {
                Contract.TransferContract transfer = contract.getParameter().unpack(Contract.TransferContract.class);
                tvToaddress.setText(StringTronUtil.encode58Check(transfer.getToAddress().toByteArray()));
                tvCost.setText(transfer.getAmount() / 1000000.0 + " TRX");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks exactly one of the three buttons; the field it sets is what confirm later stores in
     * the cache.
     */
    private void selectModel(ConfirmModel model) {
        currentModel = model;
        safeBt.setSelected(model == ConfirmModel.SAFE);
        quickBt.setSelected(model == ConfirmModel.QUICK);
        whiteBt.setSelected(model == ConfirmModel.WHITE);
    }

    /**
     * The mode buttons also set selectedModel. bt_go and cancle show and hide the mode list, a tap
     * outside answers false, and tv_pay starts the payment.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.safe_bt:
                selectedModel = true;
                selectModel(ConfirmModel.SAFE);
                break;
            case R.id.quick_bt:
                selectedModel = true;
                selectModel(ConfirmModel.QUICK);
                break;
            case R.id.white_bt:
                selectedModel = true;
                selectModel(ConfirmModel.WHITE);
                break;
            case R.id.bt_go:
                llSelected.setVisibility(View.VISIBLE);
                break;
            case R.id.cancle:
                llSelected.setVisibility(View.GONE);
                break;
            case R.id.view_outer:
                answer(false);
                break;
            case R.id.tv_pay:
                confirm();
                break;
        }
    }

    private void confirm() {
        String password = StringTronUtil.getText(etPassword);
        UIUtils.hideSoftKeyBoard(this);
        // The attempt limit is checked before the password is looked at; while it blocks, only a
        // toast is shown.
        if (!PasswordInputUtils.canPwdInput(mContext, walletName, PWD_TYPE)) {
            toast(getString(R.string.password_input_error));
            return;
        }
        if (StringTronUtil.isEmpty(password)) {
            toast(getString(R.string.dapp_password_empty));
            return;
        }
        // Disabled so a second tap cannot start a second signing. Only a wrong password enables it
        // again; every other path finishes the screen.
        ok.setEnabled(false);
        AsyncJob.doInBackground(() -> {
            Protocol.Transaction signed;
            try {
                // A new timestamp is set before signing. CipherException or IOException while
                // decrypting the key counts as a wrong password: the attempt record is updated and
                // the user may retry.
                signed = TransactionUtils.sign(TransactionUtils.setTimestamp(transaction),
                        WalletUtils.getWallet(walletName, password).getECKey());
            } catch (CipherException | IOException e) {
                runOnUiThread(() -> {
                    PasswordInputUtils.updatePwdInput(mContext, walletName, PWD_TYPE);
                    ok.setEnabled(true);
                    toast(getString(R.string.dapp_password_wrong));
                });
                return;
            }
            boolean broadcast = TronAPI.broadcastTransaction(signed);
            runOnUiThread(() -> {
                // The correct password is recorded before the broadcast result is checked, so it
                // counts even when the broadcast fails.
                PasswordInputUtils.updateSuccessPwd(mContext, walletName, PWD_TYPE);
                // A failed broadcast answers false and closes, leaving the cache as it was.
                if (!broadcast) {
                    toast(getString(R.string.broadcast_fail));
                    answer(false);
                    return;
                }
                String json = WalletUtils.printTransactionToJSONs(signed).toJSONString();
                addRecord(json);
                // The cache is written only after a successful broadcast, and only if the package
                // had an entry.
                if (cache != null) {
                    // Only the QUICK and WHITE modes keep the password for the next request.
                    boolean keep = currentModel != ConfirmModel.SAFE;
                    cache.walletName = walletName;
                    cache.currentModel = currentModel;
                    cache.isSelectedModel = selectedModel;
                    cache.hasPassword = keep;
                    cache.password = keep ? password : null;
                }
                Intent data = new Intent();
                // The same key carries either a String or a boolean depending on
                // returnTransaction, so the caller must read it with the matching type.
                if (returnTransaction) {
                    data.putExtra("pay_result", json);
                } else {
                    data.putExtra("pay_result", true);
                }
                setResult(Activity.RESULT_OK, data);
                finish();
            });
        });
    }

    /**
     * The record is sent without waiting. Both callbacks are empty, so a failed upload changes
     * nothing for the payment. Without appInfo in the cache, the name and URL stay unset.
     */
    private void addRecord(String signed) {
        DappConfirmInput input = new DappConfirmInput();
        input.transactionString = signed;
        if (cache != null && cache.appInfo != null) {
            input.dappName = cache.appInfo.appName;
            input.dappUrl = cache.appInfo.appUrl;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(input));
        mModel.addDappRecord(body).subscribe(new ISubscriber<>(new ICallback<Object>() {
            @Override
            public void onResponse(String tag, Object result) {
            }

            @Override
            public void onFailure(String tag, String msg) {
            }
        }, "addDappRecord"));
    }

    /**
     * Failure is also sent as RESULT_OK; only the boolean extra marks it.
     */
    private void answer(boolean result) {
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Back counts as a refusal and answers false.
     */
    @Override
    public void onBackPressed() {
        answer(false);
    }
}
