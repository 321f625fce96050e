/*
 * Shows a guide page in a WebView: the URL comes from the launching intent or, when absent, from a
 * built-in guide address chosen by the saved language. Load errors switch to the error page and
 * set isError, which stops onPageFinished from hiding it until a reload clears the flag. The
 * toolbar back button and the device back key both step back through the web history before
 * closing the screen.
 */
package com.velrarex.wallet.business.tabmy.userguide;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.MyWebView;

import org.velrarex.net.SpAPI;

public class UserGuideWebActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    private static final String URL = "URL";
    private static final String TITLE = "TITLE";
    private static final String FROMHISTORY = "FROMHISTORY";
    @BindView(R.id.webview)
    MyWebView webview;
    private String title;
    private boolean fromHistory;
    private boolean isError;
    private RxManager rxManager;
    private String url;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_guide1, 3);
        if (getIntent() != null) {
            title = getIntent().getStringExtra(TITLE);
            fromHistory = getIntent().getBooleanExtra(FROMHISTORY, false);
        }
        // A missing or empty title falls back to the default guide title string.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.user_guide2);
        }
        setHeaderBar(title);
    }

    public static void start(Context context, String url, String title, boolean isFromHistory) {
        Intent intent = new Intent(context, UserGuideWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(FROMHISTORY, isFromHistory);
        context.startActivity(intent);
    }

    @Override
    protected void processData() {
        rxManager = new RxManager();
        // The pending notice flag is cleared and an event posted only when the screen was not
        // opened from history; opening from history leaves the flag set.
        if (TronConfig.hasReceiveNotice && !fromHistory) {
            TronConfig.hasReceiveNotice = false;
            rxManager.post("DD", "1111");
        }
        webview.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webview.getSettings();
        // Pages are always fetched from the network, never served from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link inside this WebView instead of passing it to
                // another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Without this check a failed load could clear its own error page, since the
                // finish callback can still run after an error.
                if (!isError) {
                    dismissLoadingPage();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorPage();
                isError = true;
            }
        });

        if (getIntent() != null) {
            url = getIntent().getStringExtra(URL);
        }

        // Language value "2" picks HTML_GUIDE_zh; any other value, including none, picks
        // HTML_GUIDE_en.
        if (TextUtils.isEmpty(url)) {
            String useLanguage = SpAPI.THIS.useLanguage();
            if ("2".equals(useLanguage)) {
                url = TronConfig.HTML_GUIDE_zh;
            } else {
                url = TronConfig.HTML_GUIDE_en;
            }
        }

        webview.loadUrl(url);

    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        goback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // rxManager is only created in processData(), so it may be null if that never ran.
        if (rxManager != null) {
            rxManager.clear();
        }
    }

    @Override
    public void onReLoadButtonClick() {
        super.onReLoadButtonClick();
        // Cleared before reloading so the next successful finish can dismiss the error page.
        isError = false;
        webview.loadUrl(url);
    }

    private void goback() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here in all cases, so the screen closes only through goback() when no
        // web history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
