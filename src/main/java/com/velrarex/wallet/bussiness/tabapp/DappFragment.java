/*
 * Hosts the dapp home page in a WebView and switches its loading, content and no-network views.
 * processData enables JavaScript, registers a bridge under the name "iTron", loads
 * TronConfig.HTML_Dapp and injects the DappJs script after each finished load. The bridge's click
 * callback stores the last history link, title and image, which the history image then opens. The
 * "RB_AC_RESTART" and "NET_CHANGE" events reload the page, and the scan button asks for camera
 * permission before the scanner opens and its result goes to the search screen.
 */
package com.velrarex.wallet.bussiness.tabapp;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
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
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.tron_base.frame.utils.StatusBarUtils;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bussiness.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.bussiness.tabdapp.DappSearchActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.MyWebView;
import com.velrarex.wallet.customview.qr.ScannerActivity;
import com.velrarex.wallet.interfaces.PermissionInterface;
import com.velrarex.wallet.utils.DappJs;
import com.velrarex.wallet.utils.MobclickAgentUtils;
import com.velrarex.wallet.utils.PermissionHelper;
import com.velrarex.wallet.utils.UIUtils;

public class DappFragment extends BaseFragment<DappPresenter, DappModel> implements PermissionInterface, DappContract.View {
    private static final String TAG = "DappFragment";
    @BindView(R.id.loadingview)
    View loadingview;
    @BindView(R.id.rl_loading)
    View rlLoading;
    @BindView(R.id.imageview)
    SimpleDraweeView imageview;
    @BindView(R.id.rl_top)
    LinearLayout rlTop;
    @BindView(R.id.rl_empty)
    RelativeLayout mEmptyView;
    @BindView(R.id.webview)
    MyWebView webview;
    @BindView(R.id.rl_dapp_top)
    RelativeLayout rlDapptop;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.net_error)
    TextView netError;
    @BindView(R.id.rl_data)
    View rlData;

    @BindView(R.id.ll_error)
    View mNoNetView;
    /**
     * Set only by the bridge callback, so a click on the history image before that callback passes
     * a null link and title to CommonWebActivity.
     */
    private String historyUrl;
    private DappFgToJs androidtoJs;
    private Intent intent;
    private PermissionHelper mPermissionHelper;
    /**
     * Mirrors the last onHiddenChanged value and is reported through isFgHiddle.
     */
    private boolean mIsHidden;
    private RxManager rxManager;
    private String title;


    @Override
    protected void processData() {

        //loading
        UIUtils.startAnima(loadingview);
        // The first state of the banner comes from the global TronConfig.hasNet flag; later
        // changes arrive through the "NET_CHANGE" event.
        if (TronConfig.hasNet) {
            mNoNetView.setVisibility(View.GONE);
        } else {
            mNoNetView.setVisibility(View.VISIBLE);
        }
        // The two texts are set 50 ms later, through a Handler bound to the looper of the thread
        // running processData.
        new Handler().postDelayed(() -> {
            tvReload.setText(R.string.reload);
            netError.setText(R.string.net_error);
        }, 50);
        //加载dapp
        rlDapptop.setVisibility(View.VISIBLE);
        // The bridge must exist before setOnlistener runs, because that method registers a
        // callback on it and would throw NullPointerException on a null field.
        androidtoJs = new DappFgToJs(mContext, TronConfig.HTML_Dapp, webview);
        setOnlistener();
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(androidtoJs, "iTron");
        // With LOAD_NO_CACHE, each load and reload fetches the page from the network instead of
        // from the WebView cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.loadUrl(TronConfig.HTML_Dapp);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load each link the page navigates to, instead
                // of passing it to another app.
                return false;
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                try {
                    dismissLoadingDialog();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    // The DappJs text is evaluated with a "javascript:" prefix after every
                    // finished load, including the reloads from restart, network change and retry;
                    // any exception is only printed.
                    AsyncJob.doOnMainThread(() ->
                            view.evaluateJavascript("javascript:" + DappJs.THIS.getJsText(), null));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                dismissLoadingDialog();
                // After a load error, the content area is shown and the spinner hidden, then the
                // no-network banner is shown on top.
                rlLoading.post(() -> {
                    rlData.setVisibility(View.VISIBLE);
                    rlLoading.setVisibility(View.GONE);
                });
                mNoNetView.post(() -> mNoNetView.setVisibility(View.VISIBLE));

            }
        });
        webview.setProgressChanged(new MyWebView.ProgressChanged() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                AsyncJob.doOnMainThread(() -> {
                    // Only progress above 70 reveals the content, so 71 swaps the panels and 70
                    // does not; later calls only set the same visibility again.
                    if (newProgress > 70) {
                        rlData.setVisibility(View.VISIBLE);

                        rlLoading.setVisibility(View.GONE);
                    }
                });
            }
        });
        rxManager = new RxManager();
        rxManager.on("RB_AC_RESTART", o -> {
            showLoading(getString(R.string.loading));
            webview.loadUrl(TronConfig.HTML_Dapp);
        });
        // The page reloads only when the network is back; losing it just shows the banner and
        // leaves the current page in place.
        rxManager.on("NET_CHANGE", o -> {
            if (TronConfig.hasNet) {
                mNoNetView.setVisibility(View.GONE);
                webview.loadUrl(TronConfig.HTML_Dapp);
            } else {
                mNoNetView.setVisibility(View.VISIBLE);
            }


        });
        mPresenter.addSome();
    }

    private void setOnlistener() {
        // The image update goes through runOnUiThread, while the link and title fields are set
        // directly on the thread that calls back.
        androidtoJs.setOnClickListener(historyData -> {
            historyUrl = historyData.link;
            title = historyData.title;
            mContext.runOnUiThread(() -> {
                imageview.setImageURI(historyData.imgUrl);
            });
        });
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsHidden = hidden;
        // Becoming visible sets a light status bar; becoming hidden asks the presenter to dismiss
        // its dapp dialog.
        if (!hidden) {
            StatusBarUtils.setLightStatusBar(getActivity(), true);
        } else {
            mPresenter.dissDappDialog();
        }
    }

    @OnClick({R.id.ll_no_net, R.id.rl_dapp_top, R.id.imageview, R.id.iv_scan})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.imageview:
                MobclickAgentUtils.clickDappHistory(mContext);
                CommonWebActivity.start(mContext, historyUrl, title);
                break;
            case R.id.iv_scan:
                // Each click makes a new helper; a grant calls requestPermissionsSuccess, which
                // opens the scanner, and a refusal shows an error toast.
                mPermissionHelper = new PermissionHelper(mContext, this);
                mPermissionHelper.requestPermissions();
                break;
            case R.id.ll_no_net:
                // Retry hides the banner, shows loading and reloads the home URL; the net_error
                // toast is shown on every retry, whatever the outcome.
                mNoNetView.setVisibility(View.GONE);
                showLoading(getString(R.string.loading));
                Toast(R.string.net_error);
                webview.loadUrl(TronConfig.HTML_Dapp);
                break;
            case R.id.rl_dapp_top:
                MobclickAgentUtils.clickDapp_search(mContext);
                DappSearchActivity.start(getIContext(), mPresenter.getHotBean());
                break;
            default:
                break;
        }
    }


    @Override
    public int getPermissionsRequestCode() {
        // 2001 identifies this fragment's camera request to PermissionHelper.
        return 2001;
    }

    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.CAMERA};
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that are not from the scanner, and those go
        // to super; a scan with null contents, such as a cancelled one, does nothing.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                // The scanned text is read from the "SCAN_RESULT" extra and opened in
                // DappSearchActivity under the key "content".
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
        // The guard is needed because rxManager is created only in processData.
        if (rxManager != null) {
            rxManager.clear();
        }
    }

    @Override
    public boolean isFgHiddle() {
        return mIsHidden;
    }
}
