/*
 * Runs one runtime-permission round for a PermissionInterface. requestPermissions asks only for
 * the permissions not yet granted. The host must pass its permission result to
 * requestPermissionsResult, which matches the request code and calls the interface's success or
 * fail callback. When everything is already granted, success is called at once and no request is
 * made.
 */
package com.velrarex.wallet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.velrarex.wallet.interfaces.PermissionInterface;

import java.util.ArrayList;
import java.util.List;

/** Asks for the permissions that a PermissionInterface names and tells it the outcome. */
public class PermissionHelper {
    private final Context mContext;
    private final PermissionInterface mInterface;

    public PermissionHelper(Context context, PermissionInterface permissionInterface) {
        mContext = context;
        mInterface = permissionInterface;
    }

    public void requestPermissions() {
        List<String> missing = new ArrayList<>();
        for (String p : mInterface.getPermissions()) {
            if (ContextCompat.checkSelfPermission(mContext, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            mInterface.requestPermissionsSuccess();
            return;
        }
        String[] perms = missing.toArray(new String[0]);
        // a fragment asks itself, so that the result comes back to it
        if (mInterface instanceof Fragment) {
            ((Fragment) mInterface).requestPermissions(perms, mInterface.getPermissionsRequestCode());
        } else {
            // When the interface is not a Fragment, the context must be an Activity, because it is
            // cast to one here.
            ActivityCompat.requestPermissions((Activity) mContext, perms, mInterface.getPermissionsRequestCode());
        }
    }

    /** Handles a permission result; false when it is not this helper's request. */
    public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mInterface.getPermissionsRequestCode()) {
            return false;
        }
        // Starting from length > 0 makes an empty result, as when the request is interrupted,
        // count as a refusal; one denial among several also fails, so {GRANTED, DENIED} gives
        // fail.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            mInterface.requestPermissionsSuccess();
        } else {
            mInterface.requestPermissionsFail();
        }
        return true;
    }
}
