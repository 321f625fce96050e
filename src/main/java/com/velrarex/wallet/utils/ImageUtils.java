package com.velrarex.wallet.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public class ImageUtils {
    private static final int MARGIN_DP = 15;

    private static Uri uri(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    public static void imageLoad_Fresco(SimpleDraweeView view, String url) {
        view.setImageURI(uri(url));
    }

    /** Loads the picture that fills a card's background. */
    public static void imageLoad_background(SimpleDraweeView view, String url) {
        imageLoad_Fresco(view, url);
    }

    public static void imageLoad_corner(SimpleDraweeView view, String url, int radiusDp) {
        view.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(UIUtils.dip2px(radiusDp)));
        imageLoad_Fresco(view, url);
    }

    /** Shown width of a guide picture: the screen width less the side margins. */
    public static int getWidth(int width, int height) {
        return UIUtils.getScreenWidth(com.velrarex.tron_base.frame.utils.AppContextUtil.getContext()) - 2 * UIUtils.dip2px(MARGIN_DP);
    }

    /** Shown height, keeping the picture's aspect ratio at the shown width. */
    public static int getMeasureHeight(int width, int height) {
        return width <= 0 ? 0 : (int) ((long) getWidth(width, height) * height / width);
    }

    /** File size in unit 1 bytes, 2 KB, 3 MB. */
    public static double getFileSize(String path, int unit) {
        if (path == null) {
            return 0;
        }
        double size = new File(path).length();
        for (int i = 1; i < unit; i++) {
            size /= 1024.0;
        }
        return size;
    }
}
