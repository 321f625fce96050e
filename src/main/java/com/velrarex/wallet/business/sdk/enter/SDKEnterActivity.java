/*
 * Serves as the entry point that other apps start to log in with, or pay from, a wallet in this
 * app. onCreate needs the package name, secret, sign and app id extras. It checks them with
 * VerifyException.adjustVerifyPermission, and if that or the routing throws, it posts them to the
 * verification service, caches the returned app info in TronApplicaion.SDK_CACHE_MAPPING, checks
 * again and continues. handleJump routes the request to one of four places: the empty-wallet
 * screen, LoginActivity, a confirmation screen, or direct signing and broadcast. Results from
 * started screens come back through onActivityResult and are passed to the caller with setResult
 * before the activity finishes.
 */
package com.velrarex.wallet.business.sdk.enter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.tron_base.frame.utils.LogUtils;
import com.velrarex.tron_base.frame.utils.ThreadPoolManager;
import com.velrarex.wallet.TronApplicaion;
import com.velrarex.wallet.business.sdk.bean.SdkCache;
import com.velrarex.wallet.business.sdk.bean.VerifySdkInput;
import com.velrarex.wallet.business.sdk.bean.VerifySdkOutput;
import com.velrarex.wallet.business.sdk.bean.Walllet;
import com.velrarex.wallet.business.sdk.empty.EmptyWalletActivity;
import com.velrarex.wallet.business.sdk.exception.VerifyException;
import com.velrarex.wallet.business.sdk.login.LoginActivity;
import com.velrarex.wallet.business.sdk.model.VerifySdkModel;
import com.velrarex.wallet.business.sdk.pay.DappConfirmSDKActivity;
import com.velrarex.wallet.business.tabapp.dappconfirm.ConfirmModel;
import com.velrarex.wallet.business.tabapp.dappconfirm.DappLocalActivity;
import com.velrarex.wallet.net.JsonFormat;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.CipherException;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

public class SDKEnterActivity extends Activity {

    private static final String TAG = "SDKEnterActivity";

    /**
     * Extra that names the requested flow, holding one of the INTENT_ACTION_* values below. If it
     * is absent, mAction keeps its login default.
     */
    public static final String INTENT_ACTION = "intent_action";
    /**
     * Set to true only on results with request code 2024, where pay_result carries a signed string
     * instead of a boolean.
     */
    public static final String INTENT_PAY_IS_NOT_TRANSACTION_RESULT = "pay_is_not_transaction_result";
    public static final String INTENT_SIGN_KEY_RESULT = "sign_key";
    public static final String INTENT_ACTION_LOGIN = "intent_action_login";
    public static final String INTENT_ACTION_PAY = "intent_action_pay";
    public static final String INTENT_PARAM_PACKAGENAME = "intent_param_packagename";
    public static final String INTENT_ACTION_PAY_JSON = "intent_action_pay_json";
    public static final String INTENT_ACTION_PAY_JSON_RETURN_JSON = "intent_action_pay_json_return_json";

    /**
     * Holds the message that refuse sends back when verification fails.
     */
    public static final String INTENT_VERIFY_ERROR = "intent_verify_error";

    /**
     * Each request code tells onActivityResult which started screen is answering.
     */
    public static final int INTENT_LOGIN_REQUESTCODE = 10001;
    public static final int INTENT_PAY_REQUESTCODE = 10002;
    public static final int INTENT_PAY_JSON_REQUESTCODE = 10003;
    public static final int INTENT_PAY_JSON_RETURN_JSON_REQUESTCODE = 10004;

    /**
     * All four of these extras must be present; if any is missing, onCreate finishes without
     * setting a result, so the caller receives RESULT_CANCELED with no data.
     */
    private static final String INTENT_PARAM_APPID = "intent_param_appid";
    private static final String INTENT_PARAM_SECRET = "intent_param_secret";
    private static final String INTENT_PARAM_SIGN = "intent_param_sign";
    private static final String INTENT_PARAM_WALLETNAME = "intent_param_wallet_name";
    private static final String INTENT_PARAM_TRANSACTION_BYTES = "intent_transaction_byte";
    private static final String INTENT_PARAM_TRANSACTION_JSON = "intent_transaction_json";

    private String mPackageName;
    private String mAppid;
    private String mSign;
    private String mSecret;

    private String mAction = INTENT_ACTION_LOGIN;
    private SdkCache mSdkCache;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null || getIntent().getStringExtra(INTENT_PARAM_PACKAGENAME) == null
                ||  getIntent().getStringExtra(INTENT_PARAM_SECRET) == null
                || getIntent().getStringExtra(INTENT_PARAM_SIGN) == null
                || getIntent().getStringExtra(INTENT_PARAM_APPID) == null) {
            finish();
            return;
        }
        mPackageName = getIntent().getStringExtra(INTENT_PARAM_PACKAGENAME);

        mSign = getIntent().getStringExtra(INTENT_PARAM_SIGN);
        mAppid = getIntent().getStringExtra(INTENT_PARAM_APPID);
        mSecret = getIntent().getStringExtra(INTENT_PARAM_SECRET);

        // The catch also covers handleJump. An exception from either the check or the routing
        // sends the inputs to the server, and after a successful verification both run again.
        try{
            VerifyException.adjustVerifyPermission(mPackageName, mAppid, mSign, mSecret);
            handleJump();
        }catch (Exception e){
            requestVerfiySDK(mPackageName, mSecret, mAppid, mSign);
        }

    }

    private void handleJump() {
        // Null when this package has never been verified or its entry was removed after a login
        // with a different wallet.
        mSdkCache = TronApplicaion.SDK_CACHE_MAPPING.get(mPackageName);
        if (getIntent().getStringExtra(INTENT_ACTION) != null) {
            mAction = getIntent().getStringExtra(INTENT_ACTION);
        }
        // Checked before the action, so a pay request with no wallets also lands on the
        // empty-wallet screen (type 0) and this activity finishes.
        if (WalletUtils.getWalletNames() == null || WalletUtils.getWalletNames().size() <= 0) {
            goToEmptyWalletActivity(0);
        } else if (getIntent() == null
                || getIntent().getExtras() == null) {
            return;
        } else if (INTENT_ACTION_LOGIN.equals(mAction)) {
            // Login: fall back to the empty-wallet page when only watch-only wallets exist
            boolean isObserverWallet = true;
            // isObserverWallet stays true only when every wallet is watch-only. For example, with
            // wallets A (watch-only) and B (normal), B sets it to false and login proceeds.
            for (String item : WalletUtils.getWalletNames()) {
                Wallet wallet = WalletUtils.getWallet(item);
                if (!wallet.isWatchOnly()) {
                    isObserverWallet = false;
                }
            }
            if (isObserverWallet) {
                goToEmptyWalletActivity(1);
            } else {
                goToLoginActivity();
            }
        } else {
            // Payment: read the confirmation settings cached for this app
            String selectedWalletName = getIntent().getStringExtra(INTENT_PARAM_WALLETNAME);
            // Defaults used when the app has no cache entry: no model selected, SAFE mode, no
            // password and whitelist 0.
            boolean isSelectedModel = false;
            ConfirmModel currentModel = ConfirmModel.SAFE;
            boolean hasPassword = false;

            String password = null;
            int isSupportWhiteList = 0;

            if (mSdkCache != null) {
                isSelectedModel = mSdkCache.isSelectedModel;
                currentModel = mSdkCache.currentModel;
                hasPassword = mSdkCache.hasPassword;
                password = mSdkCache.password;
                if (mSdkCache.appInfo != null) {
                    isSupportWhiteList = mSdkCache.appInfo.isSupportWhiteList;
                }
            }

            if (INTENT_ACTION_PAY.equals(mAction)) {
                Protocol.Transaction transaction = null;
                // The extra holds a serialized protobuf Transaction. A parse failure is printed
                // and leaves transaction null, which leads to the failure reply below.
                byte[] transactionBytes = getIntent().getByteArrayExtra(INTENT_PARAM_TRANSACTION_BYTES);
                try {
                    transaction = transactionBytes == null ? null : Protocol.Transaction.
                            parseFrom(transactionBytes);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                // A missing transaction or one with no contracts is answered with RESULT_OK and
                // pay_result false, so the caller sees a failed payment rather than a cancel.
                if (transaction == null
                        || transaction.getRawData() == null
                        || transaction.getRawData().getContractCount() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("pay_result", false);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    payForTransaction(transaction,
                            selectedWalletName,
                            isSelectedModel,
                            currentModel,
                            hasPassword,
                            password,
                            INTENT_PAY_REQUESTCODE,
                            isSupportWhiteList,
                            false);
                }
            } else if (INTENT_ACTION_PAY_JSON.equals(mAction) || INTENT_ACTION_PAY_JSON_RETURN_JSON.equals(mAction)) {
                String transationJson = getIntent().getStringExtra(INTENT_PARAM_TRANSACTION_JSON);
                // If the JSON cannot be packed into a transaction but is not empty, it is handed
                // to DappLocalActivity and this activity stays open. Only empty JSON is rejected
                // at once.
                Protocol.Transaction transaction = WalletUtils.packTransaction(transationJson);
                if (transaction == null) {
                    if (!StringTronUtil.isEmpty(transationJson)) {
                        DappLocalActivity.start(SDKEnterActivity.this,
                                transationJson, selectedWalletName);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("pay_result", false);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {

                    // The return-json action uses request code 10004 and asks the confirmation
                    // screen to return the transaction result; the plain JSON action uses 10003.
                    boolean isReturnSign = INTENT_ACTION_PAY_JSON_RETURN_JSON.equals(mAction);
                    payForTransaction(transaction,
                            selectedWalletName,
                            isSelectedModel,
                            currentModel,
                            hasPassword,
                            password,
                            isReturnSign ? INTENT_PAY_JSON_RETURN_JSON_REQUESTCODE : INTENT_PAY_JSON_REQUESTCODE,
                            isSupportWhiteList,
                            isReturnSign);
                }
            }
        }

    }

    /**
     * Skips confirmation only when all four conditions hold: a cache entry exists, its model is
     * WHITE, it stores a non-empty password, and getCallingPackage equals mPackageName.
     * getCallingPackage is null unless the caller used startActivityForResult, so a plain
     * startActivity caller always sees the confirmation screen. The confirmation path answers
     * later through onActivityResult with the given request code.
     */
    private void payForTransaction(Protocol.Transaction transaction, String selectedWalletName,
                                   boolean isSelectedModel, ConfirmModel currentModel, boolean hasPassword,
                                   String password, int requestCode, int isSupportWhiteList,
                                   boolean isReturnTransactionResult) {
        if (mSdkCache == null ||
                mSdkCache.currentModel != ConfirmModel.WHITE ||
                TextUtils.isEmpty(mSdkCache.password) ||
                !mPackageName.equals(getCallingPackage())) {


            // Confirmation dialog required
            DappConfirmSDKActivity.start(SDKEnterActivity.this,
                    transaction,
                    isSelectedModel,
                    selectedWalletName,
                    currentModel,
                    hasPassword,
                    password,
                    isSupportWhiteList,
                    requestCode,
                    mPackageName,
                    isReturnTransactionResult);
        } else {
            //不弹框 直接广播
            if (!StringTronUtil.isEmpty(mSdkCache.password)) {
                try {
                    // If signing fails with IOException or CipherException, the reply is RESULT_OK
                    // with pay_result false. On success, the reply and finish come from the
                    // broadcast task.
                    signAndBroad(transaction, selectedWalletName, mSdkCache.password);
                } catch (IOException | CipherException e) {
                    e.printStackTrace();
                    Intent intent = new Intent();
                    intent.putExtra("pay_result", false);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    /**
     * LoginActivity receives the caller's package name, and its answer arrives under request code
     * 10001.
     */
    private void goToLoginActivity() {
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_PARAM_PACKAGENAME, mPackageName);
        goForResult(LoginActivity.class, INTENT_LOGIN_REQUESTCODE, bundle);
    }

    /**
     * Finishes right after starting the screen without setting a result, so the caller does not
     * get an answer from this activity on this path.
     */
    private void goToEmptyWalletActivity(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(EmptyWalletActivity.INTENT_TYPE, type);
        bundle.putString(INTENT_PARAM_PACKAGENAME, mPackageName);
        go(EmptyWalletActivity.class, bundle);
        finish();
    }

    /**
     * Signs with the wallet opened by name and password, stamps the time, then broadcasts off the
     * main thread. setResult and finish are called from that pool thread once TronAPI answers,
     * with pay_result holding the broadcast outcome.
     */
    private void signAndBroad(Protocol.Transaction transaction,
                              String mSelectedWalletName,
                              String inputPassword) throws IOException, CipherException {
        // Copies the transaction through its JSON form into a fresh builder: it prints it with
        // JsonFormat, reparses it with fastjson and merges the text back.
        JSONObject jsonTransaction = JSONObject.parseObject(JsonFormat.printToString(transaction));
        Protocol.Transaction.Builder build = Protocol.Transaction.newBuilder();
        JsonFormat.merge(jsonTransaction.toJSONString(), build);
        Wallet signWallet = WalletUtils.getWallet(mSelectedWalletName, inputPassword);
        Protocol.Transaction mTransactionSigned = TransactionUtils.setTimestamp(build.build());
        mTransactionSigned = TransactionUtils.sign(mTransactionSigned, signWallet.getECKey());
        //广播
        Protocol.Transaction finalMTransactionSigned = mTransactionSigned;
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                boolean result = TronAPI.broadcastTransaction(finalMTransactionSigned);
                Intent intent = new Intent();
                intent.putExtra("pay_result", result);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Parses the chosen wallet from JSON. If the cached entry was recorded for a different
        // wallet name, the whole cache entry is dropped so its confirmation settings and password
        // are not reused. The login result is passed on even when data is null.
        if (INTENT_LOGIN_REQUESTCODE == requestCode) {
            if (resultCode == RESULT_OK && data != null
                    && data.getStringExtra("intent_address_result") != null) {
                Walllet wallet = new Gson().fromJson(data.getStringExtra("intent_address_result"), Walllet.class);
                if (wallet != null && !TextUtils.isEmpty(wallet.getName())) {
                    SdkCache record = TronApplicaion.SDK_CACHE_MAPPING.get(mPackageName);
                    if (record != null && !wallet.getName().equals(record.walletName)) {
                        TronApplicaion.SDK_CACHE_MAPPING.remove(mPackageName);
                    }
                }
            }
            setResult(resultCode, data);
        } else if (INTENT_PAY_REQUESTCODE == requestCode) {
            // Pay results are passed on only when data is present; otherwise no result is set and
            // the caller receives RESULT_CANCELED.
            if (data != null) {
                setResult(resultCode, data);

            }
        } else if (INTENT_PAY_JSON_REQUESTCODE == requestCode) {
            if (data != null) {
                setResult(resultCode, data);
            }
        } else if (INTENT_PAY_JSON_RETURN_JSON_REQUESTCODE == requestCode) {
            if (data != null) {
                setResult(resultCode, data);
            }
        } else if (requestCode == 2024) {
            String signedStr = null;
            if (data != null && data.getExtras() != null) {
                signedStr = data.getStringExtra(INTENT_SIGN_KEY_RESULT);
            }
            if (data != null) {
                data.putExtra("pay_result", signedStr);
                data.putExtra(INTENT_PAY_IS_NOT_TRANSACTION_RESULT, true);
            }
            setResult(resultCode, data);
        }
        // Runs for every request code, including unknown ones, so this activity never outlives a
        // result from a screen it started.
        finish();

    }

    /**
     * Thin wrappers over startActivity and startActivityForResult; the Bundle variants copy the
     * extras onto the new intent.
     */
    public void go(Class paramClass) {
        Intent localIntent = new Intent(this, paramClass);
        startActivity(localIntent);
    }

    public void go(Class paramClass, Bundle paramBundle) {
        Intent localIntent = new Intent(this, paramClass);
        localIntent.putExtras(paramBundle);
        startActivity(localIntent);
    }

    public void go(Intent intent) {
        startActivity(intent);
    }

    public void goForResult(Class zpActivityClass, int code) {
        Intent localIntent = new Intent(this, zpActivityClass);
        startActivityForResult(localIntent, code);
    }

    public void goForResult(Class zpActivityClass, int code, Bundle bundle) {
        Intent intent = new Intent(this, zpActivityClass);
        intent.putExtras(bundle);
        startActivityForResult(intent, code);
    }


    private void requestVerfiySDK(String mPackageName, String mSecret, String mAppid, String mSign) {

        // Sends the same four values onCreate read from the intent, serialized by Gson into the
        // JSON request body.
        VerifySdkInput verifySdkInput = new VerifySdkInput();
        verifySdkInput.secret = mSecret;
        verifySdkInput.appID = mAppid;
        verifySdkInput.sign = mSign;
        verifySdkInput.packName = mPackageName;


        Gson gson = new Gson();
        String json = gson.toJson(verifySdkInput);
        RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), json);

        VerifySdkModel model = new VerifySdkModel();

        model.requestVerifySdk(body).subscribe(new ISubscriber(new ICallback<VerifySdkOutput>() {
            @Override
            public void onResponse(String code, VerifySdkOutput result) {
                // Only a non-null result with code 0 counts as verified. Anything else falls
                // through to refuse, using the server message or the default text.
                if (result != null) {
                    if (result.code == 0) {
                        // Reuses an existing entry so its confirmation model and password survive.
                        // Only the app info and the three credentials are overwritten.
                        SdkCache cache = TronApplicaion.SDK_CACHE_MAPPING.get(mPackageName);
                        if (cache == null) {
                            cache = new SdkCache();
                        }
                        cache.appInfo = result.data;
                        cache.sign = mSign;
                        cache.appid = mAppid;
                        cache.secret = mSecret;
                        TronApplicaion.SDK_CACHE_MAPPING.put(mPackageName, cache);
                        // On this second check a failure refuses with the exception message
                        // instead of verifying again, so a check that keeps failing cannot loop
                        // through the server.
                        try{
                        VerifyException.adjustVerifyPermission(mPackageName, mAppid, mSign, mSecret);
                        handleJump();
                        }catch (Exception e){
                            e.printStackTrace();
                            refuse(e.getMessage());
                        }
                        return;
                    }
                }
                refuse(result != null && result.message != null ? result.message : "Not verified or request data error.");
            }

            @Override
            public void onFailure(String code, String msg) {
                // Logs the code and message joined without a separator, then refuses with the
                // message alone.
                LogUtils.e(TAG, code + msg);
                refuse(msg);
            }
        }, "requestVerifySdk"));
    }

    /** Answers the caller that its app id, secret, sign or package was not accepted. */
    private void refuse(String message) {
        Intent intent = new Intent();
        intent.putExtra("pay_result", false);
        intent.putExtra(INTENT_VERIFY_ERROR, message);
        // Uses RESULT_CANCELED, while failed payments use RESULT_OK with pay_result false, so the
        // result code alone separates a refused verification from a failed payment.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

}
