/*
 * Resolves a gallery pick result to the image Uri and a file path: getImagePath takes the Uri from
 * getImageUri, returns a file-scheme path as is, and otherwise reads the MediaStore DATA column
 * through the content resolver.
 */
package com.velrarex.wallet.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** The picked image of a gallery result: its Uri, and its file path. */
public enum UriUtils {
    INSTANCE;

    public Uri getImageUri(Context context, Intent data) {
        return data == null ? null : data.getData();
    }

    public String getImagePath(Context context, Intent data) {
        Uri uri = getImageUri(context, data);
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        // A null cursor is skipped by try-with-resources; an empty cursor falls through to the
        // Uri's own path below, while a query that throws gives null.
        try (Cursor c = context.getContentResolver().query(uri, proj, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                return c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return uri.getPath();
    }
}
