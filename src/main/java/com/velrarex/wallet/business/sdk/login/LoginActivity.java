/*
 * Lets the user pick one of the device's non-watch-only wallets and returns its address and name
 * as JSON to the calling activity. processData reads the caller's package name, looks up its
 * SdkCache and selects the first wallet. It shows the wallet name and the caller's icon, then
 * starts gRPC setup, a balance query and an account-info request on background threads. The wallet
 * chooser popup is built lazily and rebuilt when account info arrives. The activity ends with
 * RESULT_OK carrying INTENT_LOGIN_RESULT, or with RESULT_CANCELED on cancel or when there is no
 * wallet.
 */
package com.velrarex.wallet.business.sdk.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arasthel.asyncjob.AsyncJob;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.tron_base.frame.utils.ThreadPoolManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.TronApplicaion;
import com.velrarex.wallet.bean.DappOutput;
import com.velrarex.wallet.business.sdk.bean.SdkCache;
import com.velrarex.wallet.business.sdk.bean.Walllet;
import com.velrarex.wallet.business.tabapp.SelectedAccountModel;
import com.velrarex.wallet.customview.SelectLoginAccountWindow;
import com.velrarex.wallet.interfaces.OnSeleted2Listener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.velrarex.net.IGrpcClient;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.ConnectErrorException;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

public class LoginActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

    /**
     * Extra key under which the chosen wallet's JSON is returned; note its value differs from the
     * constant's name.
     */
    public static final String INTENT_LOGIN_RESULT = "intent_address_result";
    /**
     * Null when the package has no cache entry, so every read of it is guarded.
     */
    private SdkCache mSdkCache;
    private String mPackageName;
    private Wallet mWallet;
    /**
     * Filled once by getWallets and handed to the popup as its list of choices.
     */
    private List<Wallet> mWalletLists = new ArrayList<>();
    private SelectLoginAccountWindow selectedAccountWindow;

    @BindView(R.id.iv_icon)
    SimpleDraweeView mLogoIv;
    @BindView(R.id.tv_balance)
    TextView mBalanceTv;

    @BindView(R.id.tv_walletname)
    TextView mWalletNameTv;
    @BindView(R.id.rl_root)
    View root;

    /**
     * Stays null until getAccountInfos succeeds, so a popup built before then receives null.
     */
    private List<DappOutput> mDappList;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_login, 0);
    }

    @Override
    protected void processData() {
        mPackageName = getIntent().getStringExtra("intent_param_packagename");
        mSdkCache = TronApplicaion.SDK_CACHE_MAPPING.get(mPackageName);
        getWallets();
        // With no usable wallet the activity finishes cancelled before any view or network work,
        // so later code can rely on mWallet being non-null.
        if (mWalletLists.size() > 0) {
            mWallet = mWalletLists.get(0);
        } else {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        refreshSelectWallet();
        // gRPC setup runs on an AsyncJob background thread, while refreshBalance uses a separate
        // pool thread; the shown code sets no order between them.
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                IGrpcClient.THIS.initGRpc();
            }
        });
        refreshBalance();
        getAccountInfos();
        statisticsEvent();
    }

    private void statisticsEvent() {
        if (mSdkCache != null && mSdkCache.appInfo != null) {
        }
    }

    /**
     * walletNames is a Set, so each wallet is visited once; null and watch-only wallets are
     * skipped.
     */
    private void getWallets() {
        Set<String> walletNames = WalletUtils.getWalletNames();
        for (String walletName : walletNames) {
            Wallet wallet = WalletUtils.getWallet(walletName);
            if (wallet != null && !wallet.isWatchOnly()) {
                mWalletLists.add(WalletUtils.getWallet(walletName));
            }
        }
    }

    /**
     * Queries the account off the main thread and converts the raw balance by dividing by
     * 1,000,000, so 2,500,000 shows as 2.5. A ConnectErrorException is only logged and the text
     * keeps its old value.
     */
    private void refreshBalance() {
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    Protocol.Account account = TronAPI.queryAccount(StringTronUtil.decodeFromBase58Check(mWallet.getAddress()), false);
                    double balance = account.getBalance() / 1000000.00000000;
                    // The TextView may only be touched on the UI thread, so the update is posted
                    // to the main looper.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String balanceStr = getResources().getString(R.string.balance_placeholder);
                            mBalanceTv.setText(String.format(balanceStr, balance));
                        }
                    });
                } catch (ConnectErrorException e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * The wallet name is always updated; the icon is set only when the cached appInfo has a
     * non-empty appIcon, otherwise the current image stays.
     */
    private void refreshSelectWallet() {

        mWalletNameTv.setText(mWallet.getWalletName());

        if (mSdkCache != null && mSdkCache.appInfo != null && !TextUtils.isEmpty(mSdkCache.appInfo.appIcon)) {
            mLogoIv.setImageURI(mSdkCache.appInfo.appIcon);
        }
    }

    @OnClick({R.id.tv_walletname})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_walletname:
                showPopWindow();
                break;
        }
    }

    /**
     * The window is built once with the wallet list and the current mDappList, then reused.
     * Picking a wallet updates mWallet, refreshes its name and balance, and closes the window.
     */
    private void showPopWindow() {
        if (selectedAccountWindow == null) {
            selectedAccountWindow = new SelectLoginAccountWindow(this,
                    new OnSeleted2Listener() {
                        @Override
                        public void onSeleted(Wallet wallet) {
                            mWallet = wallet;
                            refreshSelectWallet();
                            refreshBalance();
                            selectedAccountWindow.dismiss();
                        }
                    }, mWalletLists, mDappList);
        }
        selectedAccountWindow.show(root, mWallet.getWalletName());

    }

    /**
     * Closes a popup that is still showing so that its window does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectedAccountWindow != null && selectedAccountWindow.isShowing()) {
            selectedAccountWindow.dismiss();
        }
    }


    /**
     * Login serializes the chosen wallet's address and name with Gson into the result Intent;
     * cancel returns no data.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                Intent in = new Intent();
                Walllet wallet = new Walllet();
                wallet.setAddress(mWallet.getAddress());
                wallet.setName(mWallet.getWalletName());
                in.putExtra(INTENT_LOGIN_RESULT, new Gson().toJson(wallet));
                setResult(RESULT_OK, in);
                finish();
                break;

            case R.id.tv_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    /**
     * Collects the distinct non-empty addresses of the non-watch-only wallets and posts them as a
     * JSON array, for example ["addrA","addrB"]. No request is sent when the list is empty.
     */
    public void getAccountInfos() {
        List<String> addressList = new ArrayList<>();
        List<Wallet> wallets = new ArrayList<>();
        for (String walletName : WalletUtils.getWalletNames()) {
            Wallet wallet = WalletUtils.getWallet(walletName);

            if (wallet != null && !wallet.isWatchOnly()) {
                wallets.add(wallet);
                if (!TextUtils.isEmpty(wallet.getAddress()) && !addressList.contains(wallet.getAddress())) {
                    addressList.add(wallet.getAddress());
                }
            }
        }

        if (0 != addressList.size()) {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(addressList);
            RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
            SelectedAccountModel mSelectedAccountModel = new SelectedAccountModel();
            mSelectedAccountModel
                    .getAccountInfos(jsonBody)
                    .subscribe(new ISubscriber<List<DappOutput>>(new ICallback<List<DappOutput>>() {

                        @Override
                        public void onResponse(String msg, List<DappOutput> response) {
                            // Drops the popup after storing the list, so the next showPopWindow
                            // builds it with the new data. A popup that was open is reopened at
                            // once.
                            mDappList = response;
                            if (selectedAccountWindow != null) {
                                boolean showing = selectedAccountWindow.isShowing();
                                if (showing) {
                                    selectedAccountWindow.dismiss();
                                }
                                selectedAccountWindow = null;
                                if (showing) {
                                    showPopWindow();
                                }
                            }
                        }

                        // Failures are ignored; a popup keeps whatever list it was built with.
                        @Override
                        public void onFailure(String errorCode, String msg) {
                        }

                    }, "getAccountInfos"));

        }
    }
}
