/*
 * Binds a HomeHeader's left, right and center RelativeLayouts, their texts and three divider views
 * from a source view, and routes clicks on the three layouts to the target's left(), right() and
 * center() methods. Each clickable view is also kept in its own field so unbind() can remove its
 * listener after nulling the target's fields. A second unbind() throws.
 */
package com.velrarex.wallet.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class HomeHeader_ViewBinding<T extends HomeHeader> implements Unbinder {
    protected T target;

    /**
     * Holds the left view only so its click listener can be cleared in unbind().
     */
    private View view2131296918;

    private View view2131297236;

    private View view2131296410;

    @UiThread
    public HomeHeader_ViewBinding(final T target, View source) {
        this.target = target;

        // For clickable views, findRequiredView followed by castView is used because the same View
        // object is needed both as a typed field and to attach the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'left'");
        target.left = Utils.castView(view, R.id.left, "field 'left'", RelativeLayout.class);
        view2131296918 = view;
        // The debouncing listener drops a repeated click that arrives before the previous one has
        // been handled, so a quick double tap calls left() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.left();
            }
        });
        view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'right'");
        target.right = Utils.castView(view, R.id.right, "field 'right'", RelativeLayout.class);
        view2131297236 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.right();
            }
        });
        target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.centerText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'centerText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.center, "field 'center' and method 'center'");
        target.center = Utils.castView(view, R.id.center, "field 'center'", RelativeLayout.class);
        view2131296410 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.center();
            }
        });
        target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.left = null;
        target.right = null;
        target.leftText = null;
        target.rightText = null;
        target.line1 = null;
        target.line2 = null;
        target.centerText = null;
        target.center = null;
        target.line3 = null;

        // Detaching the listeners stops the views from holding the anonymous listeners, which
        // capture target.
        view2131296918.setOnClickListener(null);
        view2131296918 = null;
        view2131297236.setOnClickListener(null);
        view2131297236 = null;
        view2131296410.setOnClickListener(null);
        view2131296410 = null;

        this.target = null;
    }
}
