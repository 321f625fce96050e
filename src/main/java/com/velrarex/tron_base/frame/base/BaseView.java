package com.velrarex.tron_base.frame.base;

import android.content.Context;
import android.content.Intent;

import com.velrarex.tron_base.frame.interfaces.OnBackground;
import com.velrarex.tron_base.frame.interfaces.OnMainThread;

/**
 * What a presenter may ask of its screen.
 */
public interface BaseView {
    Context getIContext();

    void showLoading(String msg);

    void dismissLoading();

    void runOnUIThread(OnMainThread onMainThread);

    void runOnThreeThread(OnBackground onBackground);

    void showLoadingPage();

    void showLoadingPage(String msg);

    void dismissLoadingPage();

    void showErrorPage();

    void showErrorPage(int image, String msg);

    void showNoDatasPage();

    void showNoDatasPage(int image, String msg);

    void toast(String msg);

    void ToastError(int res);

    void ToastError();

    void ToastSuc(int res);

    void ToastSuc(String msg);

    void ToastWar(int res);

    void ToastAsBottom(int res);

    void exit();

    void go(Intent intent);

    void go(Class<?> cls);

    /** An empty view for a list; none unless a screen overrides it. */
    default void setEmptyView(int layoutResId, android.view.ViewGroup viewGroup) {
    }
}
