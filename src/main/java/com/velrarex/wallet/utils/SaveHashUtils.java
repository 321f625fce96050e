/*
 * Writes the given hash ID to the hash file path from FileUtils, but only when both external
 * storage read and write permissions are granted.
 */
package com.velrarex.wallet.utils;

import android.Manifest;
import android.content.Context;

import com.velrarex.tron_base.frame.utils.FileUtils;

public class SaveHashUtils {
    public static void saveHashInfo(Context context, String hashID) {
        if (PermissionUtil.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                && PermissionUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String channelFilePath = FileUtils.getHashFile(context);
            // A null path means no hash file location is available, so nothing is written.
            if (channelFilePath != null) {
                FileUtils.writeFile(hashID, channelFilePath, false);
            }
        }
    }
}
