/*
 * Screen measures, system bar sizes, the clipboard, the keyboard, a loading spinner, and two
 * screens opened by class name. The pixel helpers read the app context's display metrics and fall
 * back to the system's when that context is not yet set. The bar heights come from the platform's
 * own dimen resources.
 */
package com.velrarex.wallet.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;

import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.wallet.R;
import com.velrarex.wallet.config.TronConfig;

import org.velrarex.net.SpAPI;

public class UIUtils {
    /**
     * The target activities are named by string and started with setClassName, so a renamed class
     * fails only when its intent is started.
     */
    private static final String WEB = "com.velrarex.wallet.business.tabassets.web.CommonWebActivity";
    private static final String PRIVACY = "com.velrarex.wallet.business.creat.creatimport.UserPrivacyAgreementActivity";

    private static DisplayMetrics metrics() {
        Context c = AppContextUtil.getContext();
        return c != null ? c.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        // Rounds half up: 15 dp at density 2.75 is 41.25 + 0.5, which truncates to 41 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    private static int dimen(String name) {
        Resources r = Resources.getSystem();
        int id = r.getIdentifier(name, "dimen", "android");
        // getIdentifier gives 0 when the platform has no such dimen, and 0 pixels is then
        // returned.
        return id > 0 ? r.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight() {
        return dimen("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return dimen("navigation_bar_height");
    }

    /** Puts the text on the clipboard. */
    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) AppContextUtil.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // A null text becomes an empty clip instead of failing.
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    public static void hideSoftKeyBoard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view's token is used, since it belongs to the same
        // window.
        View v = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /** Spins the loading view (or runs its frame animation). */
    public static void startAnima(View view) {
        if (view == null) {
            return;
        }
        Drawable d = view.getBackground();
        // A frame-animation background is started as it is and gets no rotation.
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).start();
            return;
        }
        // Turns about its center once a second and repeats without end; the linear interpolator
        // keeps the speed even, so no pause shows between turns.
        RotateAnimation r = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        r.setDuration(1000);
        r.setRepeatCount(Animation.INFINITE);
        r.setInterpolator(new LinearInterpolator());
        view.startAnimation(r);
    }

    /** Opens the user agreement. */
    public static void toProtocol(Context context) {
        context.startActivity(new Intent().setClassName(context, PRIVACY));
    }

    /** Opens the help pages, where signing with a watch-only wallet is told. */
    public static void toHowSign(Context context) {
        Intent intent = new Intent().setClassName(context, WEB);
        // A language setting of "2" opens the Chinese help page and any other value the English
        // one, matching LanguageUtils's choice of Chinese.
        intent.putExtra("URL", "2".equals(SpAPI.THIS.useLanguage()) ? TronConfig.HTML_HELP_zh : TronConfig.HTML_HELP_en);
        intent.putExtra("title", context.getString(R.string.how_sign));
        context.startActivity(intent);
    }
}
