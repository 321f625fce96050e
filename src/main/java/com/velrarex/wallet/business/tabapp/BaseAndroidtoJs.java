package com.velrarex.wallet.business.tabapp;

import android.app.Activity;

import com.velrarex.wallet.customview.MyWebView;

/**
 * Base of the objects that a DApp page reaches as window.iTron: the screen, the page's URL and
 * its WebView.
 */
public class BaseAndroidtoJs {
    protected final Activity context;
    protected final String url;
    protected final MyWebView webView;

    public BaseAndroidtoJs(Activity context, String url, MyWebView webView) {
        this.context = context;
        this.url = url;
        this.webView = webView;
    }
}
