/*
 * Hosts a WebView page whose URL, title, caching, orientation and dapp options arrive as Intent
 * extras written by the static start overloads. onCreate1 fixes the screen orientation, setLayout
 * builds the header bar, and processData registers a DappAcToJs bridge under the name "iTron",
 * configures the WebView and loads the URL. Results from other activities (request codes 2022 and
 * 2024, plus the image picker) are passed back into the page as javascript: URLs or through the
 * file chooser callback. A page's file chooser runs in a fixed order: store the callback, request
 * storage permission, open the picker, then answer and clear the callback.
 */
package com.velrarex.wallet.business.tabassets.web;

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
import android.view.WindowManager;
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
import com.velrarex.wallet.business.tabapp.DappAcToJs;
import com.velrarex.wallet.business.tabapp.dappconfirm.ConfirmModel;
import com.velrarex.wallet.customview.Common2PopWindow;
import com.velrarex.wallet.customview.MyWebView;
import com.velrarex.wallet.interfaces.PermissionInterface;
import com.velrarex.wallet.utils.DappJs;
import com.velrarex.wallet.utils.PermissionHelper;
import com.velrarex.wallet.utils.UIUtils;
import com.velrarex.wallet.utils.UriUtils;

import io.sentry.Sentry;

import org.velrarex.net.SpAPI;
import org.velrarex.walletserver.StringTronUtil;

public class CommonWebActivity extends BaseActivity<EmptyPresenter, EmptyModel> implements PermissionInterface {


    private static final String TAG = "CommonWebActivity";
    public static final String URL = "URL";
    public static final String ISDAPP = "ISDAPP";
    public static final String ISLOADJS = "ISLOADJS";
    public static final String SCREENMODEL = "SCREENMODEL";
    public static final String OUTSIDE = "outside";
    public static final String TITLE = "title";
    public static final String INTENT_IS_USECACHE = "is_use_cache";
    public static final String ICON = "icon";
    public static final String NAME = "NAME";
    public static final String CODE = "CODE";
    @BindView(R.id.webview)
    MyWebView webview;
    @BindView(R.id.root)
    RelativeLayout root;
    private String weburl;
    private boolean isError;
    private boolean isFirst = true;
    private Common2PopWindow commonPopWindow;
    private boolean mIsUseCache = true;
    private String title;
    public static void start(Context c, String url) {
        Intent intent = new Intent(c, CommonWebActivity.class);
        intent.putExtra(URL, url);
        c.startActivity(intent);
    }
    /**
     * TITLE is set to "empty", which setLayout treats as a marker for a blank header; outside=true
     * makes processData skip installing the WebViewClient, the progress hook and the file chooser.
     */
    public static void start(Context c, String url,boolean outside) {
        Intent intent = new Intent(c, CommonWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, "empty");
        intent.putExtra(OUTSIDE, outside);
        c.startActivity(intent);
    }
    public static void start(Context c, String url, String title) {
        start(c,url, title,true);
    }
    public static void start(Context c, String url, String title, boolean isUseCache) {
        Intent intent = new Intent(c, CommonWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(INTENT_IS_USECACHE, isUseCache);
        c.startActivity(intent);
    }

    /**
     * The boxed Boolean parameter is what separates this from the primitive-boolean overload
     * below: a call passing a Boolean object resolves here and sets ISLOADJS, while a call passing
     * a primitive boolean resolves to the next method and sets ISDAPP.
     */
    public static void start(Context c, String url, String title, boolean isUseCache, Boolean isLoadJs) {
        Intent intent = new Intent(c, CommonWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(INTENT_IS_USECACHE, isUseCache);
        intent.putExtra(ISLOADJS, isLoadJs);
        c.startActivity(intent);
    }
    public static void start(Context c, String url, String title, boolean isUseCache, boolean isDapp) {
        Intent intent = new Intent(c, CommonWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(INTENT_IS_USECACHE, isUseCache);
        intent.putExtra(ISDAPP, isDapp);
        c.startActivity(intent);
    }
    public static void start(Context c, String url, String title, boolean isUseCache, boolean isDapp,String screenModel) {
        Intent intent = new Intent(c, CommonWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(INTENT_IS_USECACHE, isUseCache);
        intent.putExtra(ISDAPP, isDapp);
        intent.putExtra(SCREENMODEL, screenModel);
        c.startActivity(intent);
    }

    public static void start(Context c, String url, String title, boolean isUseCache, String icon, String walletName, int code, boolean isDapp) {
        Intent intent = new Intent(c, CommonWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(NAME, walletName);
        intent.putExtra(TITLE, title);
        intent.putExtra(INTENT_IS_USECACHE, isUseCache);
        intent.putExtra(ICON, icon);
        intent.putExtra(CODE, code);
        intent.putExtra(ISDAPP, isDapp);
        c.startActivity(intent);
    }

    public static void start(Context c, String url, String title, boolean isUseCache, String icon, String walletName, int code, boolean isDapp,String screenModel) {
        Intent intent = new Intent(c, CommonWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(NAME, walletName);
        intent.putExtra(TITLE, title);
        intent.putExtra(INTENT_IS_USECACHE, isUseCache);
        intent.putExtra(ICON, icon);
        intent.putExtra(CODE, code);
        intent.putExtra(ISDAPP, isDapp);
        intent.putExtra(SCREENMODEL, screenModel);
        c.startActivity(intent);
    }
    private PermissionHelper mPermissionHelper;
    private ValueCallback<Uri[]> valueCallback;
    private DappAcToJs androidtoJs;
    @Override
    public void onCreate1(Bundle savedInstanceState) {
        super.onCreate1(savedInstanceState);
        String iScreenModel = getIntent().getStringExtra(SCREENMODEL);
        // No SCREENMODEL extra means portrait; "1" is portrait, "2" landscape, "3" follows the
        // sensor, and any other value leaves the orientation unchanged.
        if (StringTronUtil.isEmpty(iScreenModel)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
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

    @Override
    protected void setLayout() {
        setView(R.layout.ac_web,1);
        title = getIntent().getStringExtra(TITLE);
        boolean isDapp = getIntent().getBooleanExtra(ISDAPP, false);
        // Dapp pages get a close button, a refresh button and a right-hand image button; that
        // button opens the popup in showPopWindow.
        if (isDapp){
            setCloseBar(R.mipmap.ic_close_black);
            setRefreshBar(0);
            setHeaderBarAndRightImage("",R.mipmap.ic_group);
        }
        // With no title, dapp pages show the transfer_doc string as a middle title in either
        // language. Non-dapp pages show that string only when the saved language is "2", and the
        // fixed English text otherwise.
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
    /**
     * Defaults to true, so the injected scripts run unless a caller passes ISLOADJS=false.
     */
    boolean mIsLoadJs = true;
    @Override
    protected void processData() {
        // With no extras at all, the field defaults are kept: cache enabled and script injection
        // on.
        if(getIntent().getExtras()!=null){
            mIsUseCache = getIntent().getBooleanExtra(INTENT_IS_USECACHE, true);
            mIsLoadJs = getIntent().getBooleanExtra(ISLOADJS, true);
        }
        weburl = getIntent().getStringExtra(URL);
        String icon = getIntent().getStringExtra(ICON);
        String walletName = getIntent().getStringExtra(NAME);
        // -2 is what the bridge receives when the caller passed no CODE.
        int code = getIntent().getIntExtra(CODE, -2);
        androidtoJs = new DappAcToJs(this, weburl, webview, title, icon, walletName, code);
        // The bridge reports "1" to show the header and "2" to hide it; any other value leaves the
        // header alone. In every case the original URL is loaded again if there is one.
        androidtoJs.setOnHeaderNotifyListener(show -> {
            switch (show) {
                case "1":
                    showOrHideHeader(true);
                    break;
                case "2":
                    showOrHideHeader(false);
                    break;
            }
            if (!StringTronUtil.isEmpty(weburl)) {
                webview.loadUrl(weburl);
            }
        });
        // Page scripts reach the bridge's exposed methods as the global object iTron.
        webview.addJavascriptInterface(androidtoJs, "iTron");
        webview.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);//允许使用js
        // The cache mode is only touched when caching is disabled; otherwise the WebView default
        // stays.
        if (!mIsUseCache) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        boolean needOutside = getIntent().getBooleanExtra(OUTSIDE, false);
        if (!StringTronUtil.isEmpty(weburl)) {
            webview.loadUrl(weburl);
        }
        isFirst = true;
        if (!needOutside) {
            webview.setWebViewClient(new WebViewClient() {
                //重写此方法表明点入网页内部链接gou不会使用其他浏览器打开
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.i(TAG, "url: " + url);
                    boolean ret = false;
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        ret = true;
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ret = false;
                    }
                    return ret;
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
                    // isError stays true until onReLoadButtonClick clears it before loading again.
                    isError = true;
                    showErrorPage();
                    ToastAsBottom(R.string.dapp_error);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // The base WebViewClient implementation cancels the request when an SSL error
                    // occurs.
                    super.onReceivedSslError(view, handler, error);
                }
            });
            webview.setProgressChanged(new MyWebView.ProgressChanged() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // This fires on every progress change, so the scripts can be evaluated several
                    // times per page load. They run only when a wallet name was passed and
                    // ISLOADJS is not false, and the vConsole script runs only after debug mode is
                    // turned on from the popup.
                    AsyncJob.doOnMainThread(() -> {
                        if (!StringTronUtil.isEmpty(walletName)&&mIsLoadJs) {
                            view.evaluateJavascript(DappJs.THIS.getJsText(), null);
                            if (mIsDebugable){
                                view.evaluateJavascript(DappJs.THIS.getvConsoleJsText(), null);
                            }
                        }
                    });
                }
            });
            webview.setShowFileChooser(new MyWebView.ShowFileChooser() {
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    // The callback is kept until answerFileChooser consumes it. Returning true
                    // commits this activity to answering it, and every path below (permission
                    // refused, picker cancelled, picker error, image chosen) does so.
                    valueCallback = filePathCallback;
                    // A new helper is built for each chooser request; onRequestPermissionsResult
                    // forwards the system result to it.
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
     * Walks back through the WebView history first and closes the activity only when there is no
     * page left to return to.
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
        // The back key is always consumed here, so history navigation takes priority over the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled image pick, or one with no data, must still answer the WebView with null. It
        // returns early because the RESULT_OK branch below would not handle it.
        if (requestCode == REQUEST_CODE_GET_PIC_URI2 && (resultCode != RESULT_OK || data == null)) {
            answerFileChooser(null);
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            // A child activity that sets "cancle" makes the page's global onerror function run
            // with 'cancle'. The bridge then resets through revertIsExist, whatever the request
            // code was.
            boolean cancle = data.getBooleanExtra("cancle", false);
            if (cancle) {
                String error = "javascript:onerror('cancle')";
                webview.post(() -> webview.loadUrl(error));
                androidtoJs.revertIsExist();
            } else if (requestCode == 2022) {
                //三方dapp转账
                try {
                    ConfirmModel currentModel;
                    currentModel = (ConfirmModel) data.getSerializableExtra("currentmodel");
                    String string = data.getStringExtra("transactionString");
                    String password = data.getStringExtra("password");
                    boolean selectedModel = data.getBooleanExtra("selectedModel", false);
                    boolean hasPassword = data.getBooleanExtra("hasPassword", false);
                    if (!StringTronUtil.isEmpty(string)&&!cancle) {
                        // The result is passed as one single-quoted string argument to the
                        // JavaScript function named by the bridge. For example, with function name
                        // f and string abc the URL is "javascript:f('abc')".
                        String sign = "javascript:" + androidtoJs.getFunctionName() + "('" + string + "')";
                        // loadUrl is posted to the WebView's own queue rather than called straight
                        // from this callback.
                        webview.post(() -> webview.loadUrl(sign));
                    }
                    // The chosen model and password are stored in the bridge even when no
                    // transaction string came back.
                    androidtoJs.setModel(selectedModel, currentModel, hasPassword, password);
                    androidtoJs.revertIsExist();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 2024) {
                //三方dapp签名
                String signString = data.getStringExtra("sign_key");
                // An empty signature sends nothing to the page and leaves the bridge state as it
                // is.
                if (!StringTronUtil.isEmpty(signString)) {
                    String sign = "javascript:" + androidtoJs.getFunctionName() + "('" + signString + "')";
                    webview.post(() -> webview.loadUrl(sign));
                    androidtoJs.revertIsExist();
                }
            }else if (requestCode == REQUEST_CODE_GET_PIC_URI2) {
                try {
                    // One picked image becomes a one-element array; if no URI can be resolved, the
                    // chooser gets null.
                    Uri imageUri = UriUtils.INSTANCE.getImageUri(mContext,data);
                    answerFileChooser(imageUri != null ? new Uri[]{imageUri} : null);
                } catch (Exception e) {
                    // Any error while resolving the image is reported to Sentry, and the chooser
                    // is still answered so it does not stay pending.
                    Sentry.capture(e);
                    answerFileChooser(null);
                }
            }
        }
    }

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

    @Override
    protected void onRefreshButtonClick() {
        super.onRefreshButtonClick();
        // reload() repeats the current page, which may differ from weburl after navigation,
        // whereas the reload button goes back to weburl itself.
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

    private void showPopWindow() {
        // The popup items copy the URL, open it in an outside app, or toggle debug mode.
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
                if (!StringTronUtil.isEmpty(weburl)) {
                    goIntent(weburl);
                }
                commonPopWindow.dismiss();
            }

            @Override
            public void onItem2Click() {
                // Toggling debug and reloading makes the next progress callbacks inject, or stop
                // injecting, the vConsole script.
                mIsDebugable = !mIsDebugable;
                webview.reload();
                commonPopWindow.dismiss();
            }
        });
        try {
            // showAtLocation can throw BadTokenException when the activity window is no longer
            // valid; it is caught so the app does not crash.
            commonPopWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens the URL with whatever app handles ACTION_VIEW; a parse error or missing handler is
     * only printed.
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
     * Clearing the field after answering means each callback gets exactly one value, and later
     * calls do nothing.
     */
    private void answerFileChooser(Uri[] result) {
        if (valueCallback != null) {
            valueCallback.onReceiveValue(result);
            valueCallback = null;
        }
    }

    private void goPicture() {
        Intent intent3 = new Intent(Intent.ACTION_GET_CONTENT);
        // Picks any image type. The result returns to onActivityResult under
        // REQUEST_CODE_GET_PIC_URI2.
        intent3.setType("image/*");
        startActivityForResult(intent3, REQUEST_CODE_GET_PIC_URI2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy() is called on it.
        ViewParent parent = webview.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webview);
        }
        webview.destroy();
    }
    /**
     * 20001 and the permission code 20000 differ from the 2022 and 2024 codes, so onActivityResult
     * can tell the flows apart.
     */
    public int REQUEST_CODE_GET_PIC_URI2 = 20001;
    boolean mIsDebugable = false;
    @Override
    public int getPermissionsRequestCode() {
        return REQUEST_CODE_PERMISSION;
    }
    public int REQUEST_CODE_PERMISSION = 20000;

    @Override
    public String[] getPermissions() {
        // Storage write permission is the one permission PermissionHelper asks for before opening
        // the picker.
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
    @Override
    public void requestPermissionsSuccess() {
        // Permission granted continues the chooser flow by opening the image picker.
        goPicture();
    }

    @Override
    public void requestPermissionsFail() {
        // Refusal answers the pending chooser with null so the page is not left waiting, then
        // shows an error toast.
        answerFileChooser(null);
        ToastError(R.string.error_permission1);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try{
            // Results the helper does not claim fall through to the default handling. Any
            // exception thrown here is reported to Sentry instead of being passed on.
            if (!mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }catch (Exception e) {
            Sentry.capture(e);
        }
    }
}
