/*
 * Shows a web page in a WebView, set up from Intent extras that the static start overloads write:
 * screen orientation, header title and bar buttons, cache mode, whether script is injected, and
 * dapp metadata. processData builds a DappAcToJs bridge, exposes it to page script as "iTron" and
 * loads the URL. Unless the OUTSIDE extra is true, it also installs hooks that send non-http links
 * to other apps, show an error page on load failures, inject script as the page loads, and route
 * file-chooser requests through a storage permission check to an image picker. onActivityResult
 * turns results from screens started for a result into javascript: URLs that call the bridge's
 * function name, and it answers any pending file chooser. The back key and the left button step
 * back through WebView history before finishing.
 */
package com.velrarex.wallet.bussiness.tabassets.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.arasthel.asyncjob.AsyncJob;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.LogUtils;
import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bussiness.tabapp.DappAcToJs;
import com.velrarex.wallet.bussiness.tabapp.dappconfirm.ConfirmModel;
import com.velrarex.wallet.customview.Common2PopWindow;
import com.velrarex.wallet.customview.MyWebView;
import com.velrarex.wallet.interfaces.PermissionInterface;
import com.velrarex.wallet.utils.DappJs;
import com.velrarex.wallet.utils.PermissionHelper;
import com.velrarex.wallet.utils.UIUtils;
import com.velrarex.wallet.utils.UriUtils;

import org.velrarex.net.SpAPI;
import org.velrarex.walletserver.StringTronUtil;

/**
 * Uses an empty presenter and model because all of its logic lives here. It implements
 * PermissionInterface so that PermissionHelper can ask for the permission list and request code
 * and report success or failure back to it.
 */
public class CommonWebActivity extends BaseActivity<EmptyPresenter, EmptyModel> implements PermissionInterface {

    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.webview)
    MyWebView webview;
    private String title;
    /**
     * Extra key for the cache flag. Only a false value changes anything: processData then sets
     * LOAD_NO_CACHE, and otherwise the WebView keeps its default cache mode.
     */
    public static final String INTENT_IS_USECACHE = "is_use_cache";
    private boolean mIsUseCache = true;
    public static final String URL = "URL";
    public static final String CODE = "CODE";
    public static final String NAME = "NAME";
    private String weburl;
    public static final String ICON = "icon";
    private DappAcToJs androidtoJs;
    private boolean isFirst = true;
    public static final String TITLE = "title";
    /**
     * When true, processData skips the WebViewClient, progress and file-chooser hooks, so only the
     * bridge and the first URL load apply.
     */
    public static final String OUTSIDE = "outside";
    public static final String ISDAPP = "ISDAPP";
    /**
     * Values "1" (portrait), "2" (landscape) and "3" (sensor) are handled in onCreate1. A missing
     * or empty value gives portrait, and any other value leaves the orientation unchanged.
     */
    public static final String SCREENMODEL = "SCREENMODEL";
    private Common2PopWindow commonPopWindow;
    /**
     * Toggled by the third popup item. While it is true, each progress callback also evaluates
     * DappJs's vConsole script.
     */
    boolean mIsDebugable;
    private PermissionHelper mPermissionHelper;
    /**
     * The pending file-chooser callback from the WebView. Every path that answers it sets it back
     * to null, so it gets exactly one answer.
     */
    private ValueCallback<Uri[]> valueCallback;
    /**
     * Defaults to true. Passing ISLOADJS as false stops the progress hook from injecting DappJs
     * scripts.
     */
    boolean mIsLoadJs = true;
    public int REQUEST_CODE_GET_PIC_URI2 = 20001;
    public int REQUEST_CODE_PERMISSION = 20000;
    private static final String TAG = "CommonWebActivity";
    public static final String ISLOADJS = "ISLOADJS";
    /**
     * Set when a page load fails and cleared when the reload button is pressed.
     */
    private boolean isError;

    /**
     * Only the URL is passed, so every other setting falls back to its default: cache on, script
     * on, not a dapp, portrait, and no title, which leaves setLayout to pick the default header
     * text.
     */
    public static void start(Context context, String title_url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(URL, title_url);
        context.startActivity(intent);
    }

    public static void start(Context context, String title_url, boolean outside) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(URL, title_url);
        // "empty" is a marker that makes setLayout show a blank header instead of a default title.
        intent.putExtra(TITLE,"empty");
        intent.putExtra(OUTSIDE, outside);
        context.startActivity(intent);
    }

    /**
     * Delegates with caching enabled.
     */
    public static void start(Context context, String title_url, String title) {
        start(context, title_url, title, true);
    }

    public static void start(Context context, String title_url, String title, boolean is_use_cache) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(URL, title_url);
        intent.putExtra(TITLE, title);
        intent.putExtra(INTENT_IS_USECACHE, is_use_cache);
        context.startActivity(intent);
    }

    /**
     * isloadjs is a boxed Boolean, which keeps this overload apart from the isDapp one. A call
     * such as start(ctx, url, t, true, true) with primitive booleans picks the isDapp overload,
     * because Java tries matches without boxing first.
     */
    public static void start(Context context, String title_url, String title, boolean is_use_cache, Boolean isloadjs) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(URL, title_url);
        intent.putExtra(TITLE, title);
        intent.putExtra(INTENT_IS_USECACHE, is_use_cache);
        intent.putExtra(ISLOADJS, isloadjs);
        context.startActivity(intent);
    }

    public static void start(Context context, String title_url, String title, boolean is_use_cache, boolean isDapp) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(URL, title_url);
        intent.putExtra(TITLE, title);
        intent.putExtra(INTENT_IS_USECACHE, is_use_cache);
        intent.putExtra(ISDAPP, isDapp);
        context.startActivity(intent);
    }

    public static void start(Context context, String title_url, String title, boolean is_use_cache, boolean isDapp, String screenModel) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(URL, title_url);
        intent.putExtra(TITLE, title);
        intent.putExtra(INTENT_IS_USECACHE, is_use_cache);
        intent.putExtra(ISDAPP, isDapp);
        intent.putExtra(SCREENMODEL, screenModel);
        context.startActivity(intent);
    }

    /**
     * code is read back with a default of -2 when this extra is absent.
     */
    public static void start(Context context, String title_url, String title, boolean is_use_cache, String icon, String name, int code, boolean isDapp) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(URL, title_url);
        intent.putExtra(NAME, name);
        intent.putExtra(TITLE, title);
        intent.putExtra(INTENT_IS_USECACHE, is_use_cache);
        intent.putExtra(ICON, icon);
        intent.putExtra(CODE, code);
        intent.putExtra(ISDAPP, isDapp);
        context.startActivity(intent);
    }

    public static void start(Context context, String title_url, String title, boolean is_use_cache, String icon, String name, int code, boolean isDapp, String screenModel) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(URL, title_url);
        intent.putExtra(NAME, name);
        intent.putExtra(TITLE, title);
        intent.putExtra(INTENT_IS_USECACHE, is_use_cache);
        intent.putExtra(ICON, icon);
        intent.putExtra(CODE, code);
        intent.putExtra(ISDAPP, isDapp);
        intent.putExtra(SCREENMODEL, screenModel);
        context.startActivity(intent);
    }

    @Override
    public void onCreate1(Bundle savedInstanceState) {
        super.onCreate1(savedInstanceState);
        String iScreenModel = getIntent().getStringExtra(SCREENMODEL);
        // A null or empty screen model falls back to portrait.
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
            }
        }
    }

    /**
     * Picks the header style. Dapp pages get a close button, a refresh bar set up with 0, and a
     * right-side icon that opens the popup, and their title goes into the middle title slot rather
     * than the header bar.
     */
    @Override
    protected void setLayout() {
        setView(R.layout.ac_web, 1);
        title = getIntent().getStringExtra(TITLE);
        boolean isDapp = getIntent().getBooleanExtra(ISDAPP, false);
        if (isDapp) {
            setCloseBar(R.mipmap.ic_close_black);
            setRefreshBar(0);
            setHeaderBarAndRightImage("", R.mipmap.ic_group);
        }
        // With no title, the text depends on the stored language setting. When it equals "2", both
        // kinds of page use the transfer_doc resource. Otherwise dapp pages still use that
        // resource, while other pages show the fixed English text "Transaction Details".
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
        } else {
            // "empty" comes from the start overload that takes an outside flag.
            if ("empty".equals(title)) {
                setHeaderBar("");
            } else {
                if (isDapp) {
                    setMiddleTtitle(title);
                } else {
                    setHeaderBar(title);
                }
            }

        }
    }

    /**
     * Reads the remaining extras, wires the JS bridge, configures WebSettings, starts the load,
     * and, unless OUTSIDE is true, installs the navigation, progress and file-chooser hooks.
     */
    @Override
    protected void processData() {
        // Without extras the field defaults (cache on, script on) stay as they are.
        if (null != getIntent().getExtras()) {
            mIsUseCache = getIntent().getBooleanExtra(INTENT_IS_USECACHE, true);
            mIsLoadJs = getIntent().getBooleanExtra(ISLOADJS, true);
        }
        weburl = getIntent().getStringExtra(URL);
        String icon = getIntent().getStringExtra(ICON);
        String walletName = getIntent().getStringExtra(NAME);
        int code = getIntent().getIntExtra(CODE, -2);
        // title is the value setLayout stored in the field, and code is -2 when the starter passed
        // none.
        androidtoJs = new DappAcToJs(this, weburl, webview, title, icon, walletName, code);
        // The page can show the header with "1" or hide it with "2", and any other value leaves it
        // alone. In every case the original URL is then loaded again if it is non-empty, so the
        // page restarts from its entry point.
        androidtoJs.setOnHeaderNotifyListener(new DappAcToJs.OnHeaderNotifyListener() {
            @Override
            public void onHeaderNotify(String show) {
                switch (show) {
                    case "1":
                        showOrHideHeader(true);
                        break;
                    case "2":
                        showOrHideHeader(false);
                        break;
                }
                if (!StringTronUtil.isEmpty(weburl))
                    webview.loadUrl(weburl);
            }
        });
        // The interface is added before loadUrl because the WebView only exposes injected objects
        // to pages loaded after they are registered.
        webview.addJavascriptInterface(androidtoJs, "iTron");
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (!mIsUseCache) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        boolean needoutside = getIntent().getBooleanExtra(OUTSIDE, false);
        if (!StringTronUtil.isEmpty(weburl)) {
            webview.loadUrl(weburl);
        }
        isFirst = true;
        if (!needoutside) {
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.i(TAG, "url: " + url);
                    boolean handled = false;
                    // A URL that is neither http nor https, such as a mailto: link, is opened
                    // through an ACTION_VIEW browsable Intent. Clearing the component and selector
                    // leaves the target app to normal resolution. A failure, for example when no
                    // app handles the scheme, is only logged, yet the URL still counts as handled
                    // so the WebView does not try to load it. http and https URLs return false and
                    // load inside the WebView.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        handled = true;
                    }
                    return handled;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    isError = true;
                    showErrorPage();
                    ToastAsBottom(R.string.dapp_error);
                }


                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                }

            });
            // Runs on every progress change, so during a single load the DappJs script can be
            // evaluated several times. The body is posted to the main thread because
            // evaluateJavascript has to be called on the UI thread. Injection needs a non-empty
            // wallet name and mIsLoadJs.
            webview.setProgressChanged(new MyWebView.ProgressChanged() {
                @Override
                public void onProgressChanged(final WebView view, final int newProgress) {
                    AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                        @Override
                        public void doInUIThread() {
                            if (!StringTronUtil.isEmpty(walletName) && mIsLoadJs) {
                                view.evaluateJavascript(DappJs.THIS.getJsText(), null);
                                if (mIsDebugable) {
                                    view.evaluateJavascript(DappJs.THIS.getvConsoleJsText(), null);
                                }
                            }
                        }
                    });
                }
            });
            // Returning true tells the WebView that this activity will answer filePathCallback.
            // The answer comes later: after a permission grant goPicture runs and onActivityResult
            // answers it, and after a denial requestPermissionsFail answers it with null.
            webview.setShowFileChooser(new MyWebView.ShowFileChooser() {
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    valueCallback = filePathCallback;
                    mPermissionHelper = new PermissionHelper(CommonWebActivity.this, CommonWebActivity.this);
                    mPermissionHelper.requestPermissions();
                    return true;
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
     * Walks back through WebView history first and finishes only when there is nothing to go back
     * to.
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
        boolean handled = false;
        // The back key is always consumed here, so the default back handling never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                boolean cancle = data.getBooleanExtra("cancle", false);
                // A cancel result calls the page's onerror('cancle') whatever the request code
                // was.
                if (cancle) {
                    final String error = "javascript:onerror('cancle')";
                    // Posted to the WebView so the javascript: URL runs on its thread after the
                    // current callback returns.
                    webview.post(new Runnable() {
                        @Override
                        public void run() {
                            webview.loadUrl(error);
                        }
                    });
                } else {
                    // For request 2022 the signed transaction is passed to the page's callback.
                    // With function name "f" and transaction "abc" the loaded URL is
                    // javascript:f('abc'). setModel runs whether or not a transaction came back,
                    // and any exception, such as a failed cast of currentmodel, is only logged.
                    if (requestCode == 2022) {
                        try {
                            ConfirmModel currentmodel = (ConfirmModel) data.getSerializableExtra("currentmodel");
                            String transaction = data.getStringExtra("transactionString");
                            String password = data.getStringExtra("password");
                            boolean selectedModel = data.getBooleanExtra("selectedModel", false);
                            boolean hasPassword = data.getBooleanExtra("hasPassword", false);
                            if (!StringTronUtil.isEmpty(transaction) && !cancle) {
                                final String sign = "javascript:" + androidtoJs.getFunctionName() + "('" + transaction + "')";
                                webview.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        webview.loadUrl(sign);
                                    }
                                });
                            }
                            androidtoJs.setModel(selectedModel, currentmodel, hasPassword, password);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (requestCode == 2024) {
                        final String signString = data.getStringExtra("sign_key");
                        if (!StringTronUtil.isEmpty(signString)) {
                            final String sign = "javascript:" + androidtoJs.getFunctionName() + "('" + signString + "')";
                            webview.post(new Runnable() {
                                @Override
                                public void run() {
                                    webview.loadUrl(sign);
                                }
                            });
                        }
                    } else if (requestCode == REQUEST_CODE_GET_PIC_URI2) {
                        Uri imageUri = UriUtils.INSTANCE.getImageUri(mContext, data);
                        if (imageUri != null) {
                            valueCallback.onReceiveValue(new Uri[]{imageUri});
                            valueCallback = null;
                        }
                    }
                }
            }
        }
        // Catches every remaining picker outcome: a cancelled or non-OK result, missing data, or
        // an unresolved Uri. Each one answers null, so the WebView is never left waiting and can
        // open the chooser again.
        if (requestCode == REQUEST_CODE_GET_PIC_URI2 && valueCallback != null) {
            valueCallback.onReceiveValue(null);
            valueCallback = null;
        }
    }

    /**
     * Loads the entry URL again rather than the current history page, and clears the error flag
     * first.
     */
    @Override
    public void onReLoadButtonClick() {
        super.onReLoadButtonClick();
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

    /**
     * Reloads whichever page is current, but only when an entry URL exists.
     */
    @Override
    protected void onRefreshButtonClick() {
        super.onRefreshButtonClick();
        if (!StringTronUtil.isEmpty(weburl)) {
            isFirst = true;
            webview.reload();
        }
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        showPopWindow();
    }

    /**
     * A new popup is built on each click. Its first item copies the entry URL, the second opens it
     * outside the app, and the third toggles debug mode and reloads so the progress hook adds or
     * leaves out the extra script.
     */
    private void showPopWindow() {
        commonPopWindow = new Common2PopWindow((Activity) mContext, true);
        commonPopWindow.setListener(new Common2PopWindow.OnItemClickListener() {

            @Override
            public void onItem0Click() {
                UIUtils.copy(weburl);
                IToast.getIToast().show(getString(R.string.already_copy));
                commonPopWindow.dismiss();
            }

            @Override
            public void onItem1Click() {
                if (!StringTronUtil.isEmpty(weburl))
                    goIntent(weburl);
                commonPopWindow.dismiss();
            }

            @Override
            public void onItem2Click() {
                mIsDebugable = !mIsDebugable;
                webview.reload();
                commonPopWindow.dismiss();
            }
        });
        commonPopWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * An exception, for example when no app can view the URL, is logged and nothing else happens.
     */
    public void goIntent(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result comes back to onActivityResult under REQUEST_CODE_GET_PIC_URI2.
     */
    private void goPicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GET_PIC_URI2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy is called on it.
        ViewParent parent = webview.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webview);
        }
        webview.destroy();
    }


    @Override
    public int getPermissionsRequestCode() {
        return REQUEST_CODE_PERMISSION;
    }

    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    public void requestPermissionsSuccess() {
        goPicture();
    }

    @Override
    public void requestPermissionsFail() {
        ToastError(R.string.error_permission1);
        if (valueCallback != null) {
            valueCallback.onReceiveValue(null);
            valueCallback = null;
        }
    }

    /**
     * The helper can be null when a permission result arrives without a file-chooser request in
     * this instance, so one is created here. Results the helper does not claim go to the default
     * handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper(this, this);
        }
        if (!mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
