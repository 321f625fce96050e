/*
 * Looks up the cancel and save RelativeLayouts inside a source view and stores them in a
 * GalleryWindow's fields; unbind() nulls those fields and drops the target, so each binding can be
 * unbound only once.
 */
package com.velrarex.wallet.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class GalleryWindow_ViewBinding<T extends GalleryWindow> implements Unbinder {
    protected T target;

    @UiThread
    public GalleryWindow_ViewBinding(T target, View source) {
        this.target = target;

        target.cancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", RelativeLayout.class);
        target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cancle = null;
        target.save = null;

        this.target = null;
    }
}
