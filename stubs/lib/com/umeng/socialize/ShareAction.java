/* Stand-in for the Umeng share SDK (com.umeng.socialize), not served here: a plain share service; a share to a platform app on the device (UMShareAPI.INSTALLED) succeeds, to any other ends in onError. Called members only. */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private ShareBoardlistener boardListener;
    private final List<SnsPlatform> buttons = new ArrayList<>();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(Object media) {
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform p = new SnsPlatform();
        p.mShowWord = showWord;
        p.mKeyword = keyword;
        buttons.add(p);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    /** The share starts, and succeeds when the platform's app is on the device. */
    public void share() {
        if (callback != null) {
            callback.onStart(platform);
            if (UMShareAPI.INSTALLED.contains(platform)) {
                callback.onResult(platform);
            } else {
                callback.onError(platform, new IllegalStateException(platform + " is not installed"));
            }
        }
    }

    /** The board lists the added buttons; a tap reports it with no platform. */
    public void open(ShareBoardConfig config) {
        String[] names = new String[buttons.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = buttons.get(i).mShowWord;
        }
        new AlertDialog.Builder(activity).setTitle(config.titleText)
                .setItems(names, (d, which) -> {
                    if (boardListener != null) {
                        boardListener.onclick(buttons.get(which), null);
                    }
                })
                .setNegativeButton(config.cancelText, null).show();
    }
}
