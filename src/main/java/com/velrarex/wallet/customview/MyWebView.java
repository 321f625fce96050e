/*
 * Installs one WebChromeClient in the constructor and forwards its progress and file-chooser
 * callbacks to two optional listener fields. The client reads the fields each time a callback
 * fires, so listeners may be set or replaced at any time after construction.
 */
package com.velrarex.wallet.customview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView that owns its WebChromeClient and hands its progress and file-chooser calls to the
 * listeners that the screen sets.
 */
public class MyWebView extends WebView {
    public interface ProgressChanged {
        void onProgressChanged(WebView view, int newProgress);
    }

    public interface ShowFileChooser {
        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                  WebChromeClient.FileChooserParams fileChooserParams);
    }

    private ProgressChanged progressChanged;
    private ShowFileChooser showFileChooser;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The base call runs first, then the listener, which receives progress from 0 to
                // 100.
                super.onProgressChanged(view, newProgress);
                if (progressChanged != null) {
                    progressChanged.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // With a listener, its return value is passed back: true means it has taken the
                // request and must eventually call filePathCallback.onReceiveValue, with null to
                // cancel. Without a listener, the default WebChromeClient returns false and the
                // WebView cancels the chooser.
                return showFileChooser != null
                        ? showFileChooser.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                        : super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        });
    }

    public void setProgressChanged(ProgressChanged progressChanged) {
        this.progressChanged = progressChanged;
    }

    public void setShowFileChooser(ShowFileChooser showFileChooser) {
        this.showFileChooser = showFileChooser;
    }
}
