/*
 * Checks the backend for a newer app version, stores the reply in TronConfig.updateOutput, and
 * drives the update prompt and the download from it. checkUpdate must run first, because
 * showUpdateDialog and getApkUrlStrategy read that shared field. The download dialog then needs
 * permission and activity results forwarded through onPermissionResult and onActivityResult.
 */
package com.velrarex.wallet.update.location;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.AppDownloadDialog;
import com.velrarex.wallet.customview.CommonUpdateDialog;
import com.velrarex.wallet.net.HttpAPI;
import com.velrarex.wallet.BuildConfig;

import org.velrarex.net.SpAPI;
import org.velrarex.walletserver.StringTronUtil;

public class UpdateHelper {

    /**
     * Built once and reused, so later calls show the title and strategy text of the first reply.
     */
    CommonUpdateDialog      mDialog;
    private AppDownloadDialog mAppDownloadDialog;


    /** Asks the backend whether a newer version is out; an offer opens the update dialog. */
    public void checkUpdate(Context context) {
        IRequest.getAPI(HttpAPI.class).getUpdateInfo(BuildConfig.VERSION_NAME)
                .compose(RxSchedulers.io_main()).subscribe(out -> {
                    TronConfig.updateOutput = out;
                    // The reply is stored even when no dialog is shown; the prompt is skipped when
                    // data is missing or SpAPI.THIS.isCold() is true.
                    if (out != null && out.data != null && !SpAPI.THIS.isCold()) {
                        showUpdateDialog(context);
                    }
                }, e -> Log.w("UpdateHelper", String.valueOf(e)));
    }

    public void showUpdateDialog(Context context) {
        // Nothing is shown when the reply marks this version as the latest.
        if (!TronConfig.updateOutput.latest_version) {
            if (mDialog == null) {
                mDialog = new CommonUpdateDialog(context).setTitle(TronConfig.updateOutput.data.title)
                        .setInnerTitle(TronConfig.updateOutput.data.strategy)
                        .setBtListener(StringTronUtil.getResString(R.string.update_immediately), (v) -> getApkUrlStrategy(context))
                        .setCancleBt((v)->{
                            mDialog.dismiss();
                        });
            }
            mDialog.show();
        }
    }

    private void getApkUrlStrategy(Context context) {
        // An empty url does nothing and leaves the dialog open.
        if(!StringTronUtil.isEmpty(TronConfig.updateOutput.data.url)) {
            Uri.parse(TronConfig.updateOutput.data.url);
            Log.w("whs", "国内用户下载地址 = " + TronConfig.updateOutput.data.internal_update_url_cn);
            // Picks the download address by LocationHelper.isCn: internal_update_url_cn when true,
            // internal_update_url otherwise.
            if (LocationHelper.isCn) {
                mAppDownloadDialog = new AppDownloadDialog(context);
                mAppDownloadDialog.show(TronConfig.updateOutput.data.internal_update_url_cn);
            } else {
                mAppDownloadDialog = new AppDownloadDialog(context);
                mAppDownloadDialog.show(TronConfig.updateOutput.data.internal_update_url);

            }
            // Records that this version's update was clicked before the event post and the
            // dismissal.
            SpAPI.THIS.setLastestClick(TronConfig.updateOutput.data.version, true);
            RxManager mRxManager = new RxManager();
            mRxManager.post("DD","1111");
            // For a forced update the prompt stays open after the download starts.
            if(!TronConfig.updateOutput.force){
                mDialog.dismiss();
            }
        }
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding does nothing until an update download has been started.
        if (mAppDownloadDialog != null) {
            mAppDownloadDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mAppDownloadDialog != null) {
            mAppDownloadDialog.onActivityResult(requestCode, resultCode, data);
        }
    }
}
