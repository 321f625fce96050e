/*
 * Shows a help page in an embedded web view and opens a feedback form from the header's right
 * button. processData sets up the web clients and loads a help URL chosen by the stored language.
 * The isError flag is shared by the page callbacks and the reload button, and it holds a failed
 * load on the error page until the user reloads the saved url.
 */
package com.velrarex.wallet.business.tabmy.help;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.tron_base.frame.utils.SpUtils;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.MyWebView;

import org.velrarex.net.SpAPI;

public class HelpActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
  @BindView(R.id.webview)
  MyWebView webview;

  private String url;

  /**
   * Set when a load fails and cleared only by a reload. onPageFinished still fires after an error,
   * and this flag makes it skip dismissLoadingPage for that load.
   */
  private boolean isError;

  @Override
  protected void setLayout() {
    setView(R.layout.ac_help, 3);
    setHeaderBarAndRightImage(getString(R.string.help), R.mipmap.ic_feedback);
  }

  @Override
  protected void processData() {


    webview.setWebChromeClient(new WebChromeClient());
    // Pages are always fetched from the network, never from the cache.
    webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    webview.setWebViewClient(new WebViewClient() {

      @Override
      public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // Returning false lets this WebView load each clicked link itself instead of handing it to
        // another app.
        return false;
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!isError) {
          dismissLoadingPage();

        }
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description,
          String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        showErrorPage();
        isError = true;
      }
    });

    // A language value of "2" selects the Chinese help page, and any other value, including null,
    // selects the English one. The url is kept so a reload can load it again.
    url = "2".equals(SpAPI.THIS.useLanguage()) ? TronConfig.HTML_HELP_zh : TronConfig.HTML_HELP_en;
    webview.loadUrl(url);

  }


  @Override
  protected void onRightButtonClick() {
    super.onRightButtonClick();
    startWebFeedBack();
  }

  public void startWebFeedBack() {
    // The key comes from the preferences file and defaults to "1" when unset. "1" opens the
    // English request form, and any other value opens the Chinese one.
    String key = (String) SpUtils.getParam("f_TronKey", AppContextUtil.getContext(), AppContextUtil.getContext().getString(R.string.language_key), "1");
    Log.d("jane_doe", "current language is " + key);
    String url;
    if ("1".equals(key)) {
      url = "https://support.example/hc/en-us/requests/new";
    } else {
      url = "https://support.example/hc/zh-cn/requests/new";
    }

    CommonWebActivity.start(this, url, getResources().getString(R.string.user_feedback));
  }

  @Override
  protected void onLeftButtonClick() {
    super.onLeftButtonClick();
    finish();
  }

  @Override
  public void onReLoadButtonClick() {
    super.onReLoadButtonClick();
    isError = false;
    webview.loadUrl(url);
  }

}
