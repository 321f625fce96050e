/*
 * Shows a modal progress dialog that downloads an APK from a URL and then starts installing it.
 * show(url) stores the URL and asks for storage permissions through PermissionHelper, and
 * requestPermissionsSuccess then calls downloadApk. On Android 8.0 and later, downloadApk first
 * checks the unknown-sources install permission; if it is missing, it opens system settings, and
 * onActivityResult later retries. The download listener updates the progress bar and calls
 * installApkO on success, or shows retry and cancel buttons on failure. The host must be an
 * Activity that forwards onRequestPermissionsResult and onActivityResult.
 */
package com.velrarex.wallet.customview;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrarex.wallet.R;
import com.velrarex.wallet.config.AppConstant;
import com.velrarex.wallet.interfaces.PermissionInterface;
import com.velrarex.wallet.utils.AppUtils;
import com.velrarex.wallet.utils.DownloadUtils;
import com.velrarex.wallet.utils.PermissionHelper;
import com.velrarex.wallet.utils.ToastUtil;

import me.jessyan.progressmanager.body.ProgressInfo;

public class AppDownloadDialog implements PermissionInterface {

    private static final String TAG = "AppDownloadDialog";
    /**
     * Request code for the unknown-sources settings screen; onActivityResult acts only on this
     * value, which is distinct from the 1000 used for storage permissions.
     */
    private static final int RequestCode = 10086;
    /**
     * Must be an Activity: show and startInstallPermissionSettingActivity cast it, so a plain
     * Context throws ClassCastException.
     */
    Context mContext;
    @BindView(R.id.progressbar_download)
    ProgressBar mDownloadProgressBar;
    @BindView(R.id.tv_desc)
    TextView mDescTv;
    @BindView(R.id.ll_btn)
    View mBtnLayout;
    @BindView(R.id.ll_window)
    View mWindowLayout;
    private final Dialog dialog;
    private PermissionHelper mPermissionHelper;
    /**
     * The last URL passed to show; retry, permission success and the return from settings all
     * download from this URL again.
     */
    String mDownLoadUrl;

    public AppDownloadDialog(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_upgrade_progress, null);
        // Fills the annotated view fields and click handlers from the inflated layout, so they are
        // ready before the dialog is built.
        ButterKnife.bind(this, view);
        dialog = new Dialog(mContext, R.style.loading_dialog);
        setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // This overrides only the touch-outside half of the call above, so the dialog can be
        // cancelled with the back key but not by tapping outside it.
        dialog.setCanceledOnTouchOutside(false);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }


    /**
     * Sets touch-outside and back-key cancelling to the same value and returns this, so calls can
     * be chained.
     */
    public AppDownloadDialog setCanceledOnTouchOutside(boolean isCancel) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isCancel);
            dialog.setCancelable(isCancel);
        }

        return this;
    }

    public void show(String down_url) {
        // A null or empty URL closes any open dialog and starts nothing.
        if (TextUtils.isEmpty(down_url)) {
            dismiss();
            return;
        }
        // Dismissing first means a second call while the dialog is visible shows it afresh instead
        // of stacking.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
        //下载链接
        mDownLoadUrl = down_url;
        Log.d(TAG, "download url:" + down_url);
        //申请读写权限
        mPermissionHelper = new PermissionHelper((Activity) mContext, this);
        mPermissionHelper.requestPermissions();
    }


    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    /**
     * 进行APP安装（包含8.0处理）
     *
     * @param context          上下文
     * @param downloadApkPath  apk文件所在路径
     **/
    private void installApkO(Context context, String downloadApkPath) {
        // 兼容8.0安装位置来源的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Checked again after the download finishes, not only before it in downloadApk.
            boolean haveInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                //有权限，开始安装应用程序
                Log.i(TAG, "8.0手机已经拥有安装未知来源应用的权限，直接安装！");
                AppUtils.installApk(context, downloadApkPath);
            } else {
                ToastUtil.getInstance().showToast(mContext,
                        mContext.getResources().getString(R.string.permission_unknown_desc));
                //引导用户开启安装未知来源的权限
                startInstallPermissionSettingActivity();

            }
        } else {
            // Below 8.0 there is no per-app install permission, so the install starts directly.
            AppUtils.installApk(context, downloadApkPath);

        }
    }

    /**
     * 开启安装未知来源权限设置界面
     **/
    private void startInstallPermissionSettingActivity() {
        // The package: URI opens the settings page for this app only; the result returns to
        // onActivityResult with RequestCode.
        Uri packageUri = Uri.parse("package:" + AppUtils.getAppPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        ((Activity) mContext).startActivityForResult(intent, RequestCode);
    }


    /**
     * 封装了下载文件的方法
     **/
    public void downloadApk(String down_url) {
        //兼容8.0手机权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On 8.0 and later the download never starts without install permission; the user is
            // sent to settings, and onActivityResult calls this method again.
            boolean haveInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                //引导用户开启安装未知来源的权限
                ToastUtil.getInstance().showToast(mContext,
                        mContext.getResources().getString(R.string.permission_unknown_desc));
                startInstallPermissionSettingActivity();
                return;
            }
        }
        // Switches to the in-progress look, with buttons hidden, so a retry after a failure clears
        // the failure look.
        refreshForStatus(false);
        DownloadUtils.getInstance().download(down_url, AppConstant.APK_FILE_PATH, AppConstant.APK_FILE_NAME,
                new DownloadUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                Log.i(TAG, "恭喜你下载成功，开始安装！==" + AppConstant.APK_FILE_PATH + AppConstant.APK_FILE_NAME);
                // Directory and file name are joined with no separator added between them.
                String downloadApkPath = AppConstant.APK_FILE_PATH + AppConstant.APK_FILE_NAME;
                installApkO(mContext, downloadApkPath);
            }

            @Override
            public void onDownloading(ProgressInfo progressInfo) {
                boolean finish = progressInfo.isFinish();
                // A finished report closes the dialog here, while the install is started
                // separately from onDownloadSuccess.
                if (!finish) {
                    // 正在下载
                    Log.i(TAG, "download progress:" + progressInfo.getPercent());
                    mDownloadProgressBar.setProgress(progressInfo.getPercent());
                } else {
                    Log.i(TAG, "download progress success");
                    dismiss();
                }
            }

            @Override
            public void onDownloadFailed() {
                // Shows the failure look with retry and cancel buttons; the dialog stays open.
                refreshForStatus(true);
            }
        });
    }


    /**
     * 下载过程中刷新ui
     *
     * @param failed true→下载失败；false→下载中
     */
    private void refreshForStatus(boolean failed) {
        // When failed is true, this shows the button row, the failure text, the button background
        // and a gray bar; when false, it hides the buttons and uses the normal text, background
        // and bar.
        String desc;
        if (failed) {
            //下载失败
            mBtnLayout.setVisibility(View.VISIBLE);

            desc = mContext.getResources().getString(R.string.upgrade_fail_desc);
            mWindowLayout.setBackgroundResource(R.mipmap.bg_upgrade_hasbutton);
            mDownloadProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.downloadapk_progressbar_gray_bg));
        } else {
            //下载中
            mBtnLayout.setVisibility(View.GONE);
            desc = mContext.getResources().getString(R.string.upgrade_desc);
            mWindowLayout.setBackgroundResource(R.mipmap.bg_upgrade_nobutton);
            mDownloadProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.downloadapk_progressbar_bg));
        }
        mDescTv.setText(desc);

    }

    @OnClick({R.id.tv_retry, R.id.tv_cancel})
    public void onClickView(View view) {

        switch (view.getId()) {
            case R.id.tv_retry:
                // Retry reuses the stored URL and repeats the install-permission check.
                downloadApk(mDownLoadUrl);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public int getPermissionsRequestCode() {
        // Storage-permission request code, kept separate from the 10086 used for the settings
        // screen.
        return 1000;
    }

    @Override
    public String[] getPermissions() {
        // Write and read storage permissions are requested together before any download starts.
        return new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    public void requestPermissionsSuccess() {
        downloadApk(mDownLoadUrl);
    }

    @Override
    public void requestPermissionsFail() {
        // A denial closes the dialog without downloading.
        dialog.dismiss();
    }

    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Results are passed on only while the dialog is showing; the boolean the helper returns
        // is not used here.
        if (dialog != null && dialog.isShowing()) {
            if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {

            }
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the return from the unknown-sources screen matters: if the permission is still
        // missing the dialog closes, otherwise the download restarts.
        if (requestCode == RequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && !mContext.getPackageManager().canRequestPackageInstalls()) {
                dismiss();
                return;
            }
			//申请8.0的未知应用权限后，重新下载
        	downloadApk(mDownLoadUrl);
        }

    }
}
