/*
 * Hosts the DApp tab, where a WebView loads TronConfig.HTML_Dapp with the iTron bridge installed
 * and has the DappJs script injected each time a page finishes. processData starts the loading
 * animation, sets up the web view, subscribes to restart and network-change events, and runs
 * checkNet; onResume runs checkNet again. checkNet asks on a pool thread whether the Nile chain is
 * active and, if so, swaps the page for an empty view. A history message from the page sets the
 * header image and the link it opens. The scan button requests camera permission, opens the
 * scanner, and sends the scanned text to DappSearchActivity.
 */
package com.velrarex.wallet.business.tabapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arasthel.asyncjob.AsyncJob;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.utils.StatusBarUtils;
import com.velrarex.tron_base.frame.utils.ThreadPoolManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.business.tabdapp.DappSearchActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.MyWebView;
import com.velrarex.wallet.customview.qr.ScannerActivity;
import com.velrarex.wallet.interfaces.PermissionInterface;
import com.velrarex.wallet.utils.ChainUtil;
import com.velrarex.wallet.utils.DappJs;
import com.velrarex.wallet.utils.PermissionHelper;
import com.velrarex.wallet.utils.UIUtils;

import io.sentry.Sentry;

public class DappFragment extends BaseFragment<DappPresenter, DappModel> implements
    PermissionInterface, DappContract.View {

  private static final String TAG = DappFragment.class.getSimpleName();

  private PermissionHelper mPermissionHelper;
  @BindView(R.id.webview)
  MyWebView webview;
  @BindView(R.id.imageview)
  SimpleDraweeView imageview;
  @BindView(R.id.rl_top)
  LinearLayout rlTop;
  @BindView(R.id.ll_error)
  View mNoNetView;
  @BindView(R.id.rl_dapp_top)
  RelativeLayout rlDapptop;

  @BindView(R.id.rl_empty)
  RelativeLayout mEmptyView;
  @BindView(R.id.rl_loading)
  View rlLoading;
  @BindView(R.id.loadingview)
  View loadingview;
  @BindView(R.id.rl_data)
  View rlData;
  @BindView(R.id.tv_reload)
  TextView tvReload;
  @BindView(R.id.net_error)
  TextView netError;
  @BindView(R.id.tv_name)
  TextView tvEmptyName;

  private Runnable runnable;

  @Override
  protected void processData() {
    UIUtils.startAnima(loadingview);
    if (TronConfig.hasNet) {
      mNoNetView.setVisibility(View.GONE);
    } else {
      mNoNetView.setVisibility(View.VISIBLE);
    }
    new Handler().postDelayed(() -> {
      tvReload.setText(R.string.reload);
      netError.setText(R.string.net_error);
    }, 50);

    // initWeb comes before addRx, so reloads triggered by those events already run through the
    // WebViewClient and bridge set up here.
    initWeb();
    addRx();
    checkNet();
  }


  /**
   * RB_AC_RESTART always reloads the home page behind a loading dialog. NET_CHANGE reloads only
   * when TronConfig.hasNet is true; otherwise it just shows the no-network view.
   */
  private void addRx() {
    mPresenter.rx().on("RB_AC_RESTART",new rx.functions.Action1() {
      @Override
      public void call(Object o) {
        showLoading(getString(R.string.loading));
        webview.loadUrl(TronConfig.HTML_Dapp);
      }
    });
    mPresenter.rx().on("NET_CHANGE", new rx.functions.Action1() {
      @Override
      public void call(Object o) {
        if (TronConfig.hasNet) {
          mNoNetView.setVisibility(View.GONE);
          webview.loadUrl(TronConfig.HTML_Dapp);
        } else {
          mNoNetView.setVisibility(View.VISIBLE);
        }
      }
    });
    mPresenter.addSome();
  }


  private DappFgToJs androidtoJs;

  /**
   * JavaScript is enabled and iTron is added before loadUrl, because an injected interface only
   * becomes visible to a page loaded after it is added.
   */
  private void initWeb() {
    rlDapptop.setVisibility(View.VISIBLE);
    androidtoJs = new DappFgToJs(mContext, TronConfig.HTML_Dapp, webview);
    setOnlistener();
    webview.getSettings().setJavaScriptEnabled(true);
    webview.addJavascriptInterface(androidtoJs, "iTron");
    // LOAD_NO_CACHE makes every load of the DApp page skip the HTTP cache and fetch from the
    // network.
    webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    webview.loadUrl(TronConfig.HTML_Dapp);
    webview.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false keeps every navigation inside this WebView instead of handing links to
        // another app.
        return false;
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        try {
          dismissLoadingDialog();

          // evaluateJavascript must be called on the main thread. It runs after every finished
          // page, including pages the user navigates to from the home page.
          AsyncJob.doOnMainThread(() -> {
            view.evaluateJavascript(
                "javascript:" + DappJs.THIS.getJsText(), null);
          });
        } catch (Exception e) {
          e.printStackTrace();
          Sentry.capture(e);
        }
        super.onPageFinished(view, url);
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description,
          String failingUrl) {
        // Any load error hides the loading placeholder, shows the data area and raises the
        // no-network overlay. The changes are posted to the views so they run on the UI thread.
        super.onReceivedError(view, errorCode, description, failingUrl);
        dismissLoadingDialog();
        rlLoading.post(() -> {
          rlData.setVisibility(View.VISIBLE);
          rlLoading.setVisibility(View.GONE);
        });
        mNoNetView.post(() -> mNoNetView.setVisibility(View.VISIBLE));
      }

    });

    webview
        .setProgressChanged(new MyWebView.ProgressChanged() {
          @Override
          public void onProgressChanged(WebView view, int newProgress) {
            AsyncJob.doOnMainThread(() -> {
              // Content is revealed once progress passes 70. For example, 71 hides rlLoading,
              // while 70 leaves the placeholder up.
              if (newProgress > 70) {
                rlData.setVisibility(View.VISIBLE);
                rlLoading.setVisibility(View.GONE);
              }
            });
          }
        });
  }

  /**
   * The chain check runs on a ThreadPoolManager thread, and only the view changes go back through
   * runOnUIThread. Each call builds a new runnable and overwrites the runnable field.
   */
  public void checkNet() {
    runnable = () -> {
      boolean isNilNet = ChainUtil.isNileChain();
      runOnUIThread(() -> {
        // On the Nile chain, show the empty view instead of the page
        if (isNilNet) {
          loadingview.setVisibility(View.GONE);
          rlLoading.setVisibility(View.GONE);
          mEmptyView.setVisibility(View.VISIBLE);
          tvEmptyName.setText(R.string.not_nile_chain_2);
        } else {
          // Off Nile, the empty view is hidden again, so a later checkNet from onResume restores
          // the page after the chain changes.
          mEmptyView.setVisibility(View.GONE);
          mNoNetView.setVisibility(TronConfig.hasNet ? View.GONE : View.VISIBLE);
        }
      });
    };
    ThreadPoolManager.newInstance().addExecuteTask(runnable);
  }

  private String historyUrl;
  private String title;

  /**
   * The bridge calls in off the UI thread, so the update is posted to the activity. It is ignored
   * when the web view is gone or its current URL is not on the home page's scheme and host. Only
   * such pages can change historyUrl, title and the header image.
   */
  private void setOnlistener() {
    androidtoJs.setOnClickListener(new DappFgToJs.OnClickListener() {
      @Override
      public void onHistoryClick(DappFgToJs.HistoryData historyData) {
        mContext.runOnUiThread(() -> {
          if (webview == null || !isDappHomePage(webview.getUrl())) {
            return;
          }
          historyUrl = historyData.link;
          title = historyData.title;
          imageview.setImageURI(historyData.imgUrl);
        });
      }
    });
  }

  private boolean isDappHomePage(String url) {
    if (url == null) {
      return false;
    }
    Uri current = Uri.parse(url);
    Uri home = Uri.parse(TronConfig.HTML_Dapp);
    return TextUtils.equals(current.getScheme(), home.getScheme())
        && TextUtils.equals(current.getHost(), home.getHost());
  }

  @Override
  protected int setLayout() {
    setType(4);
    return R.layout.fg_dapp;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    checkNet();
  }

  private boolean mIsHidden;

  /**
   * mIsHidden is what isFgHiddle returns. Showing the tab sets a light status bar, and hiding it
   * asks the presenter to dismiss its DApp dialog.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    mIsHidden = hidden;
    if (!hidden) {
      StatusBarUtils.setLightStatusBar(getActivity(), true);
    } else {
      mPresenter.dissDappDialog();
    }
  }

  @OnClick({R.id.imageview, R.id.ll_no_net, R.id.iv_scan, R.id.rl_dapp_top})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // Opens the historyUrl and title set by the last accepted history message; both are null
      // until such a message arrives.
      case R.id.imageview:
        CommonWebActivity.start(mContext, historyUrl, title);
        break;
      case R.id.iv_scan:
        // Each scan tap creates a new PermissionHelper. It answers through
        // requestPermissionsSuccess, which opens the scanner, or requestPermissionsFail, which
        // shows an error toast.
        mPermissionHelper = new PermissionHelper(mContext, this);
        mPermissionHelper.requestPermissions();
        break;
      case R.id.ll_no_net:
        mNoNetView.setVisibility(View.GONE);
        showLoading(getString(R.string.loading));
        Toast(R.string.net_error);
        webview.loadUrl(TronConfig.HTML_Dapp);
        break;
      case R.id.rl_dapp_top:// 搜索
        FirebaseAnalytics.getInstance(mContext).logEvent("Search_Dapp", null);
        DappSearchActivity.start(getIContext(),mPresenter.getHotBean());
        break;
      default:
        break;
    }
  }

  @Override
  public int getPermissionsRequestCode() {
    return 2001;
  }

  @Override
  public String[] getPermissions() {
    return new String[]{
        "android.permission.CAMERA",
    };
  }

  @Override
  public void requestPermissionsSuccess() {
    toScan();
  }

  private void toScan() {
    ScannerActivity.startFromFragment(this);
  }

  @Override
  public void requestPermissionsFail() {
    ToastError(R.string.error_permission);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {

    // The helper is created here if no scan tap has made one. Results it does not handle fall
    // through to the superclass, and any exception is reported to Sentry instead of propagating.
    try {
      if (mPermissionHelper == null) {
        mPermissionHelper = new PermissionHelper(mContext, this);
      }
      if (!mPermissionHelper.requestPermissionsResult(requestCode, permissions,
          grantResults)) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    } catch (Exception e) {
      Sentry.capture(e);
    }
  }

  private Intent intent;
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // parseActivityResult returns null for results that are not from the ZXing scan request, and
    // those go to the superclass. Null contents mean the scan was cancelled, so nothing happens.
    // Otherwise the SCAN_RESULT extra is passed to DappSearchActivity as content.
    IntentResult result = IntentIntegrator
        .parseActivityResult(requestCode, resultCode, data);
    if (result != null) {
      if (result.getContents() == null) { // 取消扫描
      } else { // 扫描成功
        String content = data.getStringExtra("SCAN_RESULT");
        intent = new Intent(mContext, DappSearchActivity.class);
        intent.putExtra("content", content);
        startActivity(intent);
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public boolean isFgHiddle() {
    return mIsHidden;
  }

  @Override
  public void reLoadUrl() {
    webview.reload();
  }
}
