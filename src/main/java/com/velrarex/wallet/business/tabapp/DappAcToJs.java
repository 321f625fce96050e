package com.velrarex.wallet.business.tabapp;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.velrarex.wallet.business.tabapp.dappconfirm.ConfirmModel;
import com.velrarex.wallet.business.tabapp.dappconfirm.DappConfirmActivity;
import com.velrarex.wallet.business.tabapp.dappconfirm.DappLocalActivity;
import com.velrarex.wallet.customview.MyWebView;

import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.Wallet;

/**
 * The iTron bridge of CommonWebActivity. A page (through the injected DappJs script) reads the
 * wallet's address and asks to sign a transaction (DappConfirmActivity, request 2022) or a
 * message (DappLocalActivity, request 2024); the activity answers by calling the page's function
 * getFunctionName(). One request is open at a time, until revertIsExist.
 */
public class DappAcToJs extends BaseAndroidtoJs {
    public interface OnHeaderNotifyListener {
        void onNotify(String show);
    }

    private final String title, icon, walletName;
    private OnHeaderNotifyListener headerListener;
    private String functionName;
    private boolean isExist;
    // The mode and password that the last confirmation chose, offered to the next one.
    private boolean selectedModel, hasPassword;
    private ConfirmModel currentModel = ConfirmModel.SAFE;
    private String password;

    public DappAcToJs(Activity context, String url, MyWebView webView, String title, String icon,
                      String walletName, int code) {
        super(context, url, webView);
        this.title = title;
        this.icon = icon;
        this.walletName = walletName;
    }

    public void setOnHeaderNotifyListener(OnHeaderNotifyListener listener) {
        headerListener = listener;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void revertIsExist() {
        isExist = false;
    }

    public void setModel(boolean selectedModel, ConfirmModel model, boolean hasPassword, String password) {
        this.selectedModel = selectedModel;
        this.currentModel = model == null ? ConfirmModel.SAFE : model;
        this.hasPassword = hasPassword;
        this.password = password;
    }

    /** The wallet's address, or "" in visitor mode. */
    @JavascriptInterface
    public String getAddress() {
        Wallet wallet = WalletUtils.getWallet(walletName);
        return wallet == null ? "" : wallet.getAddress();
    }

    /** "1" shows the native header, "2" hides it; the page is loaded again. */
    @JavascriptInterface
    public void showHeader(String show) {
        if (headerListener != null) {
            context.runOnUiThread(() -> headerListener.onNotify(show));
        }
    }

    @JavascriptInterface
    public void signTransaction(String transaction, String callback) {
        if (!open(callback)) {
            return;
        }
        context.runOnUiThread(() -> DappConfirmActivity.start(context, transaction, walletName, url,
                title, icon, selectedModel, currentModel, hasPassword, password));
    }

    @JavascriptInterface
    public void signMessage(String message, String callback) {
        if (!open(callback)) {
            return;
        }
        context.runOnUiThread(() -> DappLocalActivity.start(context, message, walletName));
    }

    // JavaScript calls arrive on a WebView thread.
    private synchronized boolean open(String callback) {
        if (isExist || walletName == null) {
            return false;
        }
        isExist = true;
        functionName = callback;
        return true;
    }
}
