/*
 * Forwards history clicks from a web page to native code: the page calls clickHistory with a JSON
 * string, Gson maps it onto HistoryData, and the result goes to the listener set through
 * setOnClickListener.
 */
package com.velrarex.wallet.bussiness.tabapp;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.velrarex.wallet.customview.MyWebView;

import org.velrarex.walletserver.StringTronUtil;

public class DappFgToJs extends BaseAndroidtoJs {

    private Gson gson;
    private OnClickListener onClickListener;

    public DappFgToJs(Activity context, String url, MyWebView webView) {
        super(context, url, webView);
        gson = new Gson();
    }

    /**
     * The annotation lets page JavaScript call this method; empty input, unparsable JSON or no
     * registered listener each end the call without a callback.
     */
    @JavascriptInterface
    public void clickHistory(String data) {
        if (!StringTronUtil.isEmpty(data)) {
            try {
                HistoryData historyData = gson.fromJson(data, HistoryData.class);
                if (onClickListener != null) {
                    onClickListener.onHistoryClick(historyData);
                }
            } catch (Exception e) {
                // malformed history data from the page is ignored
            }
        }
    }

    /**
     * Gson fills these fields by name, so they must match the keys in the page's JSON.
     */
    class HistoryData {
        public String imgUrl;
        public String title;
        public String link;
    }

    interface OnClickListener {
        void onHistoryClick(HistoryData data);

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
