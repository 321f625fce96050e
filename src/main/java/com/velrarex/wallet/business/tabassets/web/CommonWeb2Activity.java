/*
 * Shows one web page in a WebView under a header titled from the launching intent. start stores
 * the URL and title under CommonWebActivity's extra keys; setLayout reads the title back and
 * processData reads the URL. Any other caller must use the same keys.
 */
package com.velrarex.wallet.business.tabassets.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;

/**
 * A plain web page with a title (help articles and the like): no bridge, links open in place.
 */
public class CommonWeb2Activity extends BaseActivity<EmptyPresenter, EmptyModel> {
    private WebView webview;

    public static void start(Context c, String url, String title) {
        Intent intent = new Intent(c, CommonWeb2Activity.class);
        intent.putExtra(CommonWebActivity.URL, url);
        intent.putExtra(CommonWebActivity.TITLE, title);
        c.startActivity(intent);
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_web, 1);
        setHeaderBar(getIntent().getStringExtra(CommonWebActivity.TITLE));
    }

    @Override
    protected void processData() {
        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra(CommonWebActivity.URL));
    }

    @Override
    protected void onLeftButtonClick() {
        // The header's back button first steps back through the page history and closes the screen
        // only when there is no earlier page.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }
}
