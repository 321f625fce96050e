/* Stand-in for the Umeng share SDK (com.umeng.socialize), not served here: a plain share service; no platform app is installed, so a share ends in onError. Called members only. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final Object source;
    private UMImage thumb;

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, int res) {
        source = res;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
