/*
 * Entry point through which another app asks this wallet to log in or to sign a transaction; the
 * outcome goes back as this activity's result. onCreate needs package name, secret, sign and appid
 * extras. It runs a local permission check, and if that throws it verifies over the network,
 * stores the returned app info in TronApplicaion.SDK_CACHE_MAPPING under the package name, and
 * checks again. handleJump then routes by the action extra to the empty-wallet screen, the login
 * screen, the confirm screen, or direct signing and broadcast. Results from screens started for
 * result come back through onActivityResult, which forwards them and finishes.
 */
package com.velrarex.wallet.bussiness.sdk.enter;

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
import com.velrarex.wallet.bussiness.sdk.bean.SdkCache;
import com.velrarex.wallet.bussiness.sdk.bean.VerifySdkInput;
import com.velrarex.wallet.bussiness.sdk.bean.VerifySdkOutput;
import com.velrarex.wallet.bussiness.sdk.bean.Walllet;
import com.velrarex.wallet.bussiness.sdk.empty.EmptyWalletActivity;
import com.velrarex.wallet.bussiness.sdk.exception.VerifyException;
import com.velrarex.wallet.bussiness.sdk.login.LoginActivity;
import com.velrarex.wallet.bussiness.sdk.model.VerifySdkModel;
import com.velrarex.wallet.bussiness.sdk.pay.DappConfirmSDKActivity;
import com.velrarex.wallet.bussiness.tabapp.dappconfirm.ConfirmModel;
import com.velrarex.wallet.bussiness.tabapp.dappconfirm.DappLocalActivity;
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
     * Values of the INTENT_ACTION extra that handleJump compares against.
     */
    public static final String INTENT_ACTION = "intent_action";
    public static final String INTENT_ACTION_LOGIN = "intent_action_login";
    public static final String INTENT_ACTION_PAY = "intent_action_pay";
    public static final String INTENT_ACTION_PAY_JSON = "intent_action_pay_json";
    public static final String INTENT_ACTION_PAY_JSON_RETURN_JSON = "intent_action_pay_json_return_json";
    /**
     * Request codes for the screens started for result; onActivityResult matches on them to decide
     * what to forward.
     */
    public static final int INTENT_LOGIN_REQUESTCODE = 10001;
    public static final int INTENT_PAY_REQUESTCODE = 10002;
    public static final int INTENT_PAY_JSON_REQUESTCODE = 10003;
    public static final int INTENT_PAY_JSON_RETURN_JSON_REQUESTCODE = 10004;
    private static final String INTENT_PARAM_TRANSACTION_BYTES = "intent_transaction_byte";
    private static final String INTENT_PARAM_TRANSACTION_JSON = "intent_transaction_json";
    public static final String INTENT_SIGN_KEY_RESULT = "sign_key";
    /**
     * Public key, also put into the bundle for LoginActivity and read under the same literal by
     * EmptyWalletActivity.
     */
    public static final String INTENT_PARAM_PACKAGENAME = "intent_param_packagename";
    private static final String INTENT_PARAM_WALLETNAME = "intent_param_wallet_name";
    public static final String INTENT_PAY_IS_NOT_TRANSACTION_RESULT = "pay_is_not_transaction_result";
    private static final String INTENT_PARAM_APPID = "intent_param_appid";
    private static final String INTENT_PARAM_SIGN = "intent_param_sign";
    private static final String INTENT_PARAM_SECRET = "intent_param_secret";
    /**
     * Login is the default when the intent has no action extra.
     */
    private String mAction = INTENT_ACTION_LOGIN;
    private SdkCache mSdkCache;
    private String mPackageName;
    private String mSign;
    private String mAppid;
    private String mSecret;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If any of the four required extras is missing, the activity ends at once without setting
        // a result, so the caller gets a cancelled result.
        if (getIntent() == null || getIntent().getStringExtra(INTENT_PARAM_PACKAGENAME) == null
                || getIntent().getStringExtra(INTENT_PARAM_SECRET) == null
                || getIntent().getStringExtra(INTENT_PARAM_SIGN) == null
                || getIntent().getStringExtra(INTENT_PARAM_APPID) == null) {
            finish();
            return;
        }
        //权限验证部分
        mPackageName = getIntent().getStringExtra(INTENT_PARAM_PACKAGENAME);
        mSign = getIntent().getStringExtra(INTENT_PARAM_SIGN);
        mAppid = getIntent().getStringExtra(INTENT_PARAM_APPID);
        mSecret = getIntent().getStringExtra(INTENT_PARAM_SECRET);

        try {
            // A failed check is signalled by a throw, and any exception here, not only a failed
            // check, leads to network verification.
            VerifyException.adjustVerifyPermission(mPackageName, mAppid, mSign, mSecret);
            handleJump();
        } catch (Exception e) {
            requestVerfiySDK(mPackageName, mSecret, mAppid, mSign);
        }
    }

    private void handleJump() {
        // The cache is null when nothing has been stored for this package; the payment branch then
        // keeps its defaults.
        mSdkCache = TronApplicaion.SDK_CACHE_MAPPING.get(mPackageName);

        if (getIntent().getStringExtra(INTENT_ACTION) != null) {
            mAction = getIntent().getStringExtra(INTENT_ACTION);
        }

        //如果判断钱包数量为空或0
        if ((null == WalletUtils.getWalletNames()) || (WalletUtils.getWalletNames().size() <= 0)) {
            go(EmptyWalletActivity.class);
            finish();
        } else if (getIntent() != null && getIntent().getExtras() != null) {
            //去登录界面
            if (INTENT_ACTION_LOGIN.equals(mAction)) {
                //判断是否全是观察钱包
                //全是就跳空钱包界面
                //不全是就跳登录界面
                boolean finish = true;
                // finish stays true only if every wallet is watch-only. For example, two
                // watch-only wallets lead to the empty-wallet screen, while one full wallet among
                // them leads to login.
                for (String name : WalletUtils.getWalletNames()) {
                    Wallet wallet = WalletUtils.getWallet(name);
                    if (!wallet.isWatchOnly()) {
                        finish = false;
                    }
                }
                if (finish) {
                    go(EmptyWalletActivity.class);
                    finish();
                } else {
                    goToLoginActivity();
                }
            } else {
                //缓存获取内容
                String walletName = getIntent().getStringExtra(INTENT_PARAM_WALLETNAME);
                boolean isSelectedModel = false;
                ConfirmModel currentModel = ConfirmModel.SAFE;
                boolean hasPassword = false;
                String password = null;
                int whiteCode = 0;

                if (mSdkCache != null) {
                    isSelectedModel = mSdkCache.isSelectedModel;
                    currentModel = mSdkCache.currentModel;
                    hasPassword = mSdkCache.hasPassword;
                    password = mSdkCache.password;
                    if (mSdkCache.appInfo != null) {
                        whiteCode = mSdkCache.appInfo.isSupportWhiteList;
                    }
                }

                //去二进制Transaction签名界面
                if (INTENT_ACTION_PAY.equals(mAction)) {
                    Protocol.Transaction mTransaction = null;
                    //解析Transaction创建对应对象
                    try {
                        // A missing byte extra or a protobuf parse error leaves mTransaction null.
                        byte[] transactionBytes = getIntent().getByteArrayExtra(INTENT_PARAM_TRANSACTION_BYTES);
                        if (transactionBytes != null) {
                            mTransaction = Protocol.Transaction.parseFrom(transactionBytes);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                    // An unparsable transaction, or one with no contracts, returns pay_result
                    // false under RESULT_OK, so the caller sees a failed payment and not a cancel.
                    if (mTransaction == null || mTransaction.getRawData() == null || mTransaction.getRawData().getContractCount() == 0) {
                        Intent in = new Intent();
                        in.putExtra("pay_result", false);
                        setResult(RESULT_OK, in);
                        finish();
                        return;
                    }
                    payForTransaction(mTransaction, walletName, isSelectedModel, currentModel,
                            hasPassword, password, INTENT_PAY_REQUESTCODE, whiteCode, false);
                } else if (INTENT_ACTION_PAY_JSON.equals(mAction) || INTENT_ACTION_PAY_JSON_RETURN_JSON.equals(mAction)) {
                    String transationJson = getIntent().getStringExtra(INTENT_PARAM_TRANSACTION_JSON);
                    //尝试将json解析为Transaction
                    Protocol.Transaction mTransaction = WalletUtils.packTransaction(transationJson);
                    if (mTransaction == null) {
                        // Non-empty JSON that is not a transaction goes to the local DApp screen.
                        // The return below leaves this activity open with no result set.
                        if (!StringTronUtil.isEmpty(transationJson)) {
                            //解析失败打开本地Dapp界面
                            DappLocalActivity.start(this, transationJson, walletName);
                        } else {
                            Intent in = new Intent();
                            in.putExtra("pay_result", false);
                            setResult(RESULT_OK, in);
                            finish();
                        }
                        return;
                    }
                    // The return-JSON action uses request code 10004 and tells the confirm screen
                    // to return the signature; the plain JSON action uses 10003.
                    boolean isReturnSign = INTENT_ACTION_PAY_JSON_RETURN_JSON.equals(mAction);
                    payForTransaction(mTransaction, walletName, isSelectedModel, currentModel,
                            hasPassword, password, isReturnSign ? INTENT_PAY_JSON_RETURN_JSON_REQUESTCODE : INTENT_PAY_JSON_REQUESTCODE, whiteCode, isReturnSign);
                }
            }
        }
    }

    private void payForTransaction(Protocol.Transaction mTransaction, String walletName, boolean isSelectedModel, ConfirmModel currentModel,
                                   boolean hasPassword, String password, int requestCode, int whiteCode, boolean isReturnSign) {
        // The no-confirm path needs the cached WHITE model, a cached non-empty password, and a
        // caller whose package, as reported by getCallingPackage, equals the claimed package name.
        // getCallingPackage is null unless this activity was started for result, and in that case
        // the check fails.
        if (mSdkCache != null && mSdkCache.currentModel == ConfirmModel.WHITE && !TextUtils.isEmpty(mSdkCache.password)
                && mPackageName.equals(getCallingPackage())) {
            if (!StringTronUtil.isEmpty(mSdkCache.password)) {
                try {
                    // Signing uses the cached password. An IO or cipher error returns pay_result
                    // false at once. A successful sign finishes later, from the broadcast task.
                    signAndBroad(mTransaction, walletName, mSdkCache.password);
                } catch (IOException | CipherException e) {
                    e.printStackTrace();
                    Intent in = new Intent();
                    in.putExtra("pay_result", false);
                    setResult(RESULT_OK, in);
                    finish();
                }
            }
            // This return keeps the confirm screen from also starting once the direct path was
            // taken.
            return;
        }
        //去确认界面
        DappConfirmSDKActivity.start(this, mTransaction, isSelectedModel, walletName, currentModel,
                hasPassword, password, whiteCode, requestCode, mPackageName, isReturnSign);
    }

    private void goToLoginActivity() {
        Bundle bundle = new Bundle();
        // The package name lets the login screen reach the same cache entry.
        bundle.putString(INTENT_PARAM_PACKAGENAME, mPackageName);
        goForResult(LoginActivity.class, INTENT_LOGIN_REQUESTCODE, bundle);
    }

    private void goToEmptyWalletActivity() {
        Bundle bundle = new Bundle();
        bundle.putInt(EmptyWalletActivity.INTENT_TYPE, 1);
        go(EmptyWalletActivity.class);
        finish();
    }

    //签名并广播
    private void signAndBroad(Protocol.Transaction mTransaction, final String walletName, String password) throws IOException, CipherException {
        //自定义的一套转换器
        JSONObject jsonTransaction = JSONObject.parseObject(JsonFormat.printToString(mTransaction));
        Protocol.Transaction.Builder build = Protocol.Transaction.newBuilder();
        JsonFormat.merge(jsonTransaction.toJSONString(), build);
        // A failure to load the wallet with this password surfaces as the declared IOException or
        // CipherException, which payForTransaction catches.
        Wallet signWallet = WalletUtils.getWallet(walletName, password);
        // The timestamp is applied first, so the signature covers the final raw data.
        Protocol.Transaction mTransactionSigned = TransactionUtils.setTimestamp(build.build());
        mTransactionSigned = TransactionUtils.sign(mTransactionSigned, signWallet.getECKey());
        final Protocol.Transaction finalMTransactionSigned = mTransactionSigned;
        // The broadcast is a network call, so it runs on a pool thread; setResult and finish are
        // called from that thread.
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                // The true or false from the broadcast becomes pay_result for the caller.
                boolean result = TronAPI.broadcastTransaction(finalMTransactionSigned);

                //回调给调用者
                Intent in = new Intent();
                in.putExtra("pay_result", result);
                setResult(RESULT_OK, in);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (INTENT_LOGIN_REQUESTCODE == requestCode) {
            //登录成功后，会带address过来
            if (resultCode == RESULT_OK && data != null && data.getStringExtra("intent_address_result") != null) {
                Walllet walllet = new Gson().fromJson(data.getStringExtra("intent_address_result"), Walllet.class);
                if (walllet != null && !TextUtils.isEmpty(walllet.getName())) {
                    SdkCache cache = TronApplicaion.SDK_CACHE_MAPPING.get(mPackageName);
                    if (cache != null) {
                        // Logging into a wallet other than the cached one drops the whole cache
                        // entry for this package, so its saved password, model and app info do not
                        // carry over.
                        if (!walllet.getName().equals(cache.walletName)) {
                            //登录钱包不是上次登录的钱包
                            TronApplicaion.SDK_CACHE_MAPPING.remove(mPackageName);
                        }
                    }
                }
            }
            // The login result is forwarded whether or not it succeeded.
            setResult(resultCode, data);
        } else if (INTENT_PAY_REQUESTCODE == requestCode && data != null) {
            // Payment results are forwarded only when data is non-null. Null data falls through to
            // finish with no result set.
            setResult(resultCode, data);
        } else if (INTENT_PAY_JSON_REQUESTCODE == requestCode && data != null) {
            setResult(resultCode, data);
        } else if (INTENT_PAY_JSON_RETURN_JSON_REQUESTCODE == requestCode && data != null) {
            setResult(resultCode, data);
        } else if (requestCode == 2024) {
            // For request code 2024 the result is a signed string, not a transaction outcome. It
            // goes under pay_result with INTENT_PAY_IS_NOT_TRANSACTION_RESULT set to true.
            String signedStr = null;
            if (data != null && data.getExtras() != null) {
                signedStr = data.getStringExtra(INTENT_SIGN_KEY_RESULT);
            }
            if (data == null) {
                // A fresh intent replaces null data so the caller still gets both extras, with
                // pay_result null.
                data = new Intent();
            }
            data.putExtra("pay_result", signedStr);
            data.putExtra(INTENT_PAY_IS_NOT_TRANSACTION_RESULT, true);
            setResult(resultCode, data);
        }
        // Every path ends this activity, including request codes not matched above.
        finish();
    }

    /**
     * Helpers that start activities; the goForResult variants route their results back to
     * onActivityResult.
     */
    public void go(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    public void go(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void go(Intent intent) {
        startActivity(intent);
    }

    public void goForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requestCode);
    }

    public void goForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    private void requestVerfiySDK(String packageName, String secret, String appId, String sign) {
        VerifySdkInput input = new VerifySdkInput();
        input.secret = secret;
        input.appID = appId;
        input.sign = sign;
        input.packName = packageName;

        // Gson serializes the four fields as JSON under their field names, sent as a UTF-8 JSON
        // body.
        String strInput = new Gson().toJson(input);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strInput);

        VerifySdkModel sdkModel = new VerifySdkModel();
        ISubscriber subscriber = new ISubscriber(new ICallback<VerifySdkOutput>() {
            @Override
            public void onResponse(String tag, VerifySdkOutput result) {
                if (result != null) {
                    // Code 0 means the server accepted the app. Reusing an existing entry keeps
                    // its wallet name, model and password.
                    if (result.code == 0) {
                        SdkCache cache = TronApplicaion.SDK_CACHE_MAPPING.get(packageName);
                        if (cache == null) {
                            cache = new SdkCache();
                        }
                        cache.appInfo = result.data;
                        // These fields hold the same values as the method's arguments, since
                        // onCreate set both from the intent.
                        cache.sign = mSign;
                        cache.appid = mAppid;
                        cache.secret = mSecret;
                        TronApplicaion.SDK_CACHE_MAPPING.put(packageName, cache);

                        try {
                            // The local check runs again once the cache is filled. If it still
                            // throws, the activity ends without a result.
                            VerifyException.adjustVerifyPermission(packageName, mAppid, mSign, mSecret);
                            handleJump();
                        } catch (Exception e) {
                            e.printStackTrace();
                            finish();
                        }
                        return;
                    }
                }
                // A null response or a non-zero code ends the activity without a result.
                finish();
            }

            @Override
            public void onFailure(String tag, String msg) {
                LogUtils.e(TAG, tag + msg);
                // A network or server failure is logged with its tag and ends the activity without
                // a result.
                finish();
            }
        }, "requestVerifySdk");

        // Subscribing sends the request; the callback above handles both outcomes.
        sdkModel.requestVerifySdk(body).subscribe(subscriber);
    }
}
