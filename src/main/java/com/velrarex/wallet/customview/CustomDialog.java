/*
 * Collects dialog settings in Builder, and the CustomDialog it builds reads them back when it is
 * first created. view(layout) inflates the content at once, so the caller can fetch child views
 * through getView() before the dialog exists. onCreate then installs that view, the touch-outside
 * rule, and the window gravity and size. view() must be called before the dialog is first shown,
 * because onCreate passes builder.view to setContentView.
 */
package com.velrarex.wallet.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** A dialog around a caller's layout, made with Builder; the caller finds its views through Builder.getView(). */
public class CustomDialog extends Dialog {
    private final Builder builder;

    private CustomDialog(Builder builder) {
        super(builder.context, builder.style);
        this.builder = builder;
    }

    /**
     * Window attributes are set after setContentView so the chosen width, height and gravity
     * replace the theme's. By default the window wraps its content and is centered.
     */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(builder.view);
        setCanceledOnTouchOutside(builder.cancelTouchout);
        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = builder.gravity;
            lp.width = builder.width;
            lp.height = builder.height;
            win.setAttributes(lp);
        }
    }

    public static final class Builder {
        private final Context context;
        /**
         * Stays 0 when style() is not called, in which case Dialog uses its default theme.
         */
        private int style;
        private boolean cancelTouchout;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int gravity = Gravity.CENTER;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder style(int resStyle) {
            this.style = resStyle;
            return this;
        }

        public Builder cancelTouchout(boolean val) {
            this.cancelTouchout = val;
            return this;
        }

        /** A dimen resource id, or a LayoutParams size such as MATCH_PARENT or WRAP_CONTENT. */
        public Builder heightDimenRes(int res) {
            this.height = size(res);
            return this;
        }

        public Builder widthDimenRes(int res) {
            this.width = size(res);
            return this;
        }

        /**
         * Values of zero or less pass through unchanged, so MATCH_PARENT (-1) and WRAP_CONTENT
         * (-2) keep their meaning. Positive values are looked up as dimen ids and converted to
         * whole pixels. Example: widthDimenRes(-1) gives a full-width window.
         */
        private int size(int res) {
            return res <= 0 ? res : context.getResources().getDimensionPixelOffset(res);
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder view(int layout) {
            this.view = LayoutInflater.from(context).inflate(layout, null);
            return this;
        }

        public View getView() {
            return view;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
