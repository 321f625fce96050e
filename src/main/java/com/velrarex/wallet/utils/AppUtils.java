/*
 * Small app-level helpers: the package name read from the shared app context, and handing a
 * downloaded APK to the system package installer.
 */
package com.velrarex.wallet.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.velrarex.tron_base.frame.utils.AppContextUtil;

import java.io.File;

public class AppUtils {

    public static String getAppPackageName() {
        return AppContextUtil.getContext().getPackageName();
    }

    /** Hands the downloaded APK to the system installer. */
    public static void installApk(Context context, String apkPath) {
        File file = new File(apkPath);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
