/*
 * Bridges a web page's JavaScript to native code: the page passes a JSON string to clickHistory,
 * Gson parses it into HistoryData, and the result goes to whatever listener is registered.
 * DappFragment adds this object to its WebView under the name iTron and supplies the listener.
 */
package com.velrarex.wallet.business.tabapp;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.velrarex.wallet.customview.MyWebView;

import org.velrarex.walletserver.StringTronUtil;

public class DappFgToJs extends BaseAndroidtoJs {

  private OnClickListener onClickListener;
  private Gson gson;

  public DappFgToJs(Activity context, String mUrl,
      MyWebView mWebView) {
    super(context, mUrl, mWebView);
    gson = new Gson();
  }
  class HistoryData {

    public String imgUrl;
    public String link;
    public String title;
  }

  /**
   * Runs on the WebView's JavaScript bridge thread, not the UI thread. Gson fills imgUrl, link and
   * title by matching JSON keys, and leaves missing keys null. A malformed payload throws inside
   * fromJson and is dropped without reaching the listener.
   */
  @JavascriptInterface
  public void clickHistory(String data) {
    if (!StringTronUtil.isEmpty(data)) {
      try {
        HistoryData historyData = gson
            .fromJson(data, HistoryData.class);
        if (onClickListener != null) {
          onClickListener.onHistoryClick(historyData);
        }
      } catch (Exception e) {
      }
    }
  }

  interface OnClickListener {

    void onHistoryClick(HistoryData historyData);
  }

  public void setOnClickListener(
      OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }
}
