/* Stand-in for the Umeng share SDK (com.umeng.socialize), not served here: a plain share service; a share to a platform app on the device (INSTALLED) succeeds, to any other ends in onError. Called members only. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    /** The platform apps on this device: none unless the device (a test) adds them. */
    public static final java.util.Set<SHARE_MEDIA> INSTALLED = java.util.EnumSet.noneOf(SHARE_MEDIA.class);

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return INSTALLED.contains(platform);
    }
}
