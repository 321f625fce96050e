/*
 * Shows a web page in an in-app WebView, started through static start helpers that pack the URL,
 * title, cache flag, dapp flag, wallet details and orientation into Intent extras. The base
 * activity's hooks read these back: onCreate1 picks the screen orientation, setLayout builds the
 * header from the title and dapp flag, and processData builds a DappAcToJs bridge exposed to page
 * scripts as "iTron", configures the WebView and loads the URL. Results that come back under
 * request code 2022 are handed to the page by running a JavaScript call, and the bridge's model is
 * then updated. The back key and the left header button step back through web history before
 * finishing. A popup from the right button copies the URL or opens it in another app.
 */
package com.velrarex.wallet.bussiness.tabmy.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bussiness.tabapp.DappAcToJs;
import com.velrarex.wallet.bussiness.tabapp.dappconfirm.ConfirmModel;
import com.velrarex.wallet.customview.Common2PopWindow;
import com.velrarex.wallet.customview.MyWebView;
import com.velrarex.wallet.interfaces.PermissionInterface;
import com.velrarex.wallet.utils.PermissionHelper;
import com.velrarex.wallet.utils.ToastUtil;
import com.velrarex.wallet.utils.UIUtils;
import com.umeng.socialize.UMShareAPI;

import org.velrarex.net.SpAPI;
import org.velrarex.walletserver.StringTronUtil;

/**
 * Supplies the request code, permission list and result callbacks of PermissionInterface near the
 * end of the class.
 */
public class ShareWebActivity extends BaseActivity<EmptyPresenter, EmptyModel> implements PermissionInterface {
  private static final String TAG = "CommonWebActivity";
  public static final String URL = "URL";
  public static final String TITLE = "title";
  public static final String ICON = "icon";
  public static final String CODE = "CODE";
  public static final String NAME = "NAME";
  public static final String INTENT_IS_USECACHE = "is_use_cache";
  public static final String SCREENMODEL = "SCREENMODEL";
  public static final String ISDAPP = "ISDAPP";
  /**
   * Defaults to true; processData replaces it only when the Intent has extras, and LOAD_NO_CACHE
   * is applied only when it ends up false.
   */
  private boolean mIsUseCache = true;
  @BindView(R.id.webview)
  MyWebView webview;
  @BindView(R.id.root)
  RelativeLayout root;
  private String title;
  /**
   * Set by onReceivedError and cleared only by the reload button; while true, onPageFinished
   * leaves the loading page in place so the error page stays visible.
   */
  private boolean isError;
  /**
   * URL from the Intent, used for the first load, the reload after a header change, the reload and
   * refresh buttons, and the copy/open popup.
   */
  private String weburl;
  private Common2PopWindow commonPopWindow;
  private PermissionHelper mPermissionHelper;
  private boolean isFirst = true;

  public static final String OUTSIDE = "outside";

  public static void start(Context context, String url) {
    Intent intent = new Intent(context, ShareWebActivity.class);
    intent.putExtra(URL, url);
    context.startActivity(intent);
  }

  /**
   * Sets the title extra to the literal "empty", which setLayout turns into a blank header;
   * outside=true makes processData skip installing the WebView and Chrome clients.
   */
  public static void start(Context context, String url, boolean outside) {
    Intent intent = new Intent(context, ShareWebActivity.class);
    intent.putExtra(URL, url);
    intent.putExtra(TITLE, "empty");
    intent.putExtra(OUTSIDE, outside);
    context.startActivity(intent);
  }

  /**
   * Delegates with caching enabled, so pages may be served from the WebView cache.
   */
  public static void start(Context context, String url, String title) {
    start(context, url, title, true);
  }

  public static void start(Context context, String url, String title, boolean isUseCache) {
    Intent intent = new Intent(context, ShareWebActivity.class);
    intent.putExtra(URL, url);
    intent.putExtra(TITLE, title);
    intent.putExtra(INTENT_IS_USECACHE, isUseCache);
    context.startActivity(intent);
  }

  public static void start(Context context, String url, String title, boolean isUseCache,
      boolean isDappBrowser) {
    Intent intent = new Intent(context, ShareWebActivity.class);
    intent.putExtra(URL, url);
    intent.putExtra(TITLE, title);
    intent.putExtra(INTENT_IS_USECACHE, isUseCache);
    intent.putExtra(ISDAPP, isDappBrowser);
    context.startActivity(intent);
  }

  public static void start(Context context, String url, String title, boolean isUseCache,
      boolean isDappBrowser, String screenModel) {
    Intent intent = new Intent(context, ShareWebActivity.class);
    intent.putExtra(URL, url);
    intent.putExtra(TITLE, title);
    intent.putExtra(INTENT_IS_USECACHE, isUseCache);
    intent.putExtra(ISDAPP, isDappBrowser);
    intent.putExtra(SCREENMODEL, screenModel);
    context.startActivity(intent);
  }

  /**
   * Adds icon, wallet name and wallet code extras, which processData passes into the DappAcToJs
   * bridge.
   */
  public static void start(Context context, String url, String title, boolean isUseCache,
      String localIcon, String walletName, int walletCode, boolean isDappBrowser) {
    Intent intent = new Intent(context, ShareWebActivity.class);
    intent.putExtra(URL, url);
    intent.putExtra(NAME, walletName);
    intent.putExtra(TITLE, title);
    intent.putExtra(INTENT_IS_USECACHE, isUseCache);
    intent.putExtra(ICON, localIcon);
    intent.putExtra(CODE, walletCode);
    intent.putExtra(ISDAPP, isDappBrowser);
    context.startActivity(intent);
  }

  public static void start(Context context, String url, String title, boolean isUseCache,
      String localIcon, String walletName, int walletCode, boolean isDappBrowser,
      String screenModel) {
    Intent intent = new Intent(context, ShareWebActivity.class);
    intent.putExtra(URL, url);
    intent.putExtra(NAME, walletName);
    intent.putExtra(TITLE, title);
    intent.putExtra(INTENT_IS_USECACHE, isUseCache);
    intent.putExtra(ICON, localIcon);
    intent.putExtra(CODE, walletCode);
    intent.putExtra(ISDAPP, isDappBrowser);
    intent.putExtra(SCREENMODEL, screenModel);
    context.startActivity(intent);
  }

  @Override
  public void onCreate1(Bundle savedInstanceState) {
    super.onCreate1(savedInstanceState);
    // An absent or empty model forces portrait; "1" gives portrait, "2" landscape, "3"
    // sensor-driven, and any other value leaves the orientation unchanged.
    String iScreenModel = getIntent().getStringExtra(SCREENMODEL);
    if (StringTronUtil.isEmpty(iScreenModel)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else {
      switch (iScreenModel) {
        case "1":
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          break;
        case "2":
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
          break;
        case "3":
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
          break;
        default:
          break;
      }
    }

  }

  @Override
  protected void setLayout() {
    setView(R.layout.ac_web, 3);
    title = getIntent().getStringExtra(TITLE);
    // Dapp mode adds close and group-icon buttons and shows the title in the middle slot instead
    // of through setHeaderBar.
    boolean isDapp = getIntent().getBooleanExtra(ISDAPP, false);

    if (isDapp) {
      setCloseBar(R.mipmap.ic_close_black);
      setRefreshBar(0);
      setHeaderBarAndRightImage("", R.mipmap.ic_group);
    }
    // With no title the header falls back to a default: in dapp mode the transfer_doc string
    // either way, otherwise transfer_doc when useLanguage() returns "2" and the English literal in
    // every other case.
    if (StringTronUtil.isEmpty(title)) {
      if ("2".equals(SpAPI.THIS.useLanguage())) {
        if (isDapp) {
          setMiddleTtitle(StringTronUtil.getResString(R.string.transfer_doc));
        } else {
          setHeaderBar(StringTronUtil.getResString(R.string.transfer_doc));

        }
      } else {
        if (isDapp) {
          setMiddleTtitle(StringTronUtil.getResString(R.string.transfer_doc));
        } else {
          setHeaderBar("Transaction Details");
        }
      }
    } else if ("empty".equals(title)) {
      setHeaderBar("");
    } else {
      if (isDapp) {
        setMiddleTtitle(title);
      } else {
        setHeaderBar(title);
      }

    }

  }

  @Override
  protected void processData() {
    // getBooleanExtra already defaults to true, so this guard only skips the lookup when the
    // Intent carries no extras.
    if (getIntent().getExtras() != null) {
      mIsUseCache = getIntent().getBooleanExtra(INTENT_IS_USECACHE, true);
    }
    weburl = getIntent().getStringExtra(URL);
    String locaIcon = getIntent().getStringExtra(ICON);
    String walletName = getIntent().getStringExtra(NAME);
    // -2 is used when no wallet code was passed, as with the URL-only start overloads.
    int walletCode = getIntent().getIntExtra(CODE, -2);

    // The bridge is built before addJavascriptInterface so page scripts can reach it under the
    // name iTron.
    androidtoJs = new DappAcToJs(this, weburl, webview, title, locaIcon, walletName, walletCode);

    // The page can ask through the bridge to show ("1") or hide ("2") the native header; after
    // either request, or any other value, the URL is loaded again when present.
    androidtoJs.setOnHeaderNotifyListener(show -> {
      switch (show) {
        case "1":
          showOrHideHeader(true);
          break;
        case "2":
          showOrHideHeader(false);
          break;
        default:
          break;
      }
      if (!StringTronUtil.isEmpty(weburl)) {
        webview.loadUrl(weburl);
      }
    });

    webview.addJavascriptInterface(androidtoJs, "iTron");
    webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    WebSettings webSettings = webview.getSettings();
    webSettings.setJavaScriptEnabled(true);

    // Only the uncached case changes the mode; otherwise the WebView keeps its default cache
    // behavior.
    if (!mIsUseCache) {
      webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
    boolean needOutside = getIntent().getBooleanExtra(OUTSIDE, false);
    // A missing or empty URL leaves the WebView blank and nothing is loaded.
    if (!StringTronUtil.isEmpty(weburl)) {
      webview.loadUrl(weburl);
    }
    isFirst = true;
    // With the outside flag set, no clients are installed, so link handling and errors fall to
    // WebView defaults and the loading page is not dismissed here.
    if (!needOutside) {
      webview.setWebViewClient(new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          // Returning false keeps every followed link inside this WebView instead of handing it to
          // another app.
          return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
          if (!isError) {
            dismissLoadingPage();
          }
          super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
          super.onReceivedError(webView, errorCode, description, failingUrl);
          // The flag is set before the error page shows so that the following onPageFinished does
          // not dismiss it.
          isError = true;
          showErrorPage();
        }
      });
      webview.setWebChromeClient(new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
          super.onProgressChanged(view, newProgress);

        }
      });
    }
  }

  @Override
  protected void onLeftButtonClick() {
    super.onLeftButtonClick();
    goback();
  }

  /**
   * Finishes the activity only when the WebView has no history left to go back to.
   */
  private void goback() {
    if (webview.canGoBack()) {
      webview.goBack();
    } else {
      finish();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result = false;
    // Back is always consumed here, so the base class never receives it.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      goback();
      result = true;
    } else {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    try {
      // Request code 2022 with RESULT_OK carries a confirmation result; any exception, such as one
      // from a null data Intent, is caught and printed.
      if (resultCode == RESULT_OK && requestCode == 2022) {
        ConfirmModel currentModel = (ConfirmModel) data.getSerializableExtra("currentmodel");
        String transactionString = data.getStringExtra("transactionString");
        String password = data.getStringExtra("password");
        boolean selectedModel = data.getBooleanExtra("selectedModel", false);
        boolean hasPassword = data.getBooleanExtra("hasPassword", false);
        boolean cancle = data.getBooleanExtra("cancle", false);
        // A cancel result calls the page's onerror('cancle'); otherwise the bridge's stored
        // callback name is called with transactionString wrapped in single quotes. Both loads are
        // posted so they run later on the WebView's message queue.
        if (cancle) {
          final String functionName = "javascript:onerror('cancle')";
          webview.post(() -> webview.loadUrl(functionName));
        } else {
          final String functionName = "javascript:" + androidtoJs.getFunctionName() + "('" + transactionString + "')";
          webview.post(() -> webview.loadUrl(functionName));
        }
        // The bridge's model is updated in both branches, right after the script load has been
        // queued.
        androidtoJs.setModel(selectedModel, currentModel, hasPassword, password);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onReLoadButtonClick() {
    super.onReLoadButtonClick();
    // Clearing isError lets the next onPageFinished dismiss the loading page again.
    if (!StringTronUtil.isEmpty(weburl)) {
      isError = false;
      webview.loadUrl(weburl);
    }
  }

  @Override
  protected void onCloseButtonClick() {
    super.onCloseButtonClick();
    finish();
  }

  @Override
  protected void onRefreshButtonClick() {
    super.onRefreshButtonClick();
    if (!StringTronUtil.isEmpty(weburl)) {
      // reload() repeats the current page, which may differ from weburl after navigation, whereas
      // the reload button loads weburl itself.
      isFirst = true;
      webview.reload();
    }
  }

  @Override
  protected void onRightButtonClick() {
    super.onRightButtonClick();
    showPopWindow();
  }

  private void showPopWindow() {
    // A new popup is built on every click; item 0 copies the URL and item 1 opens it through
    // goIntent, each then dismissing the popup, while item 2 does nothing.
    commonPopWindow = new Common2PopWindow((Activity) mContext, false);
    commonPopWindow.setListener(new Common2PopWindow.OnItemClickListener() {

      @Override
      public void onItem0Click() {
        UIUtils.copy(weburl);
        ToastUtil.getInstance().showToast(mContext, getString(R.string.already_copy));
        commonPopWindow.dismiss();
      }

      @Override
      public void onItem1Click() {
        if (!StringTronUtil.isEmpty(weburl)) {
          goIntent(weburl);
        }
        commonPopWindow.dismiss();
      }

      @Override
      public void onItem2Click() {

      }
    });
    commonPopWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

  }

  private DappAcToJs androidtoJs;

  /**
   * Hands the URL to whatever app handles ACTION_VIEW; a failure such as no matching activity is
   * caught and only printed.
   */
  public void goIntent(String url) {
    try {
      Uri uri = Uri.parse(url);
      Intent it = new Intent(Intent.ACTION_VIEW, uri);
      startActivity(it);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    try {
      UMShareAPI.get(this).release();
      // The WebView is detached from its parent before destroy(); errors during this teardown are
      // caught so they do not escape onDestroy.
      ViewParent p = webview.getParent();
      if (p != null && (p instanceof ViewGroup)) {
        ((ViewGroup) p).removeView(webview);
      }
      webview.destroy();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public int getPermissionsRequestCode() {
    return 2004;
  }

  @Override
  public String[] getPermissions() {
    return new String[]{"android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"};
  }

  @Override
  public void requestPermissionsSuccess() {

  }

  @Override
  public void requestPermissionsFail() {
    ToastError(R.string.error_permission2);
  }
}
