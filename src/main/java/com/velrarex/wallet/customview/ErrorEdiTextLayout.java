/*
 * Keeps three error flags and derives everything visible from them in updateFrame, which runs
 * after every show or hide call changes a flag. The two error TextViews are inflated in the
 * constructor but added only in onFinishInflate, after the XML children, so they sit below the
 * input row in the vertical layout. The message texts are set separately from the flags, so a
 * message can be changed while it is hidden.
 */
package com.velrarex.wallet.customview;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarex.wallet.R;

/**
 * Wraps an input row (its XML children) and shows inline errors under it. Error 1 (showError) and
 * error 3 (showError3) each have their own text line; error 2 (showError2) only marks the field.
 * The field is framed red while any error is shown.
 */
public class ErrorEdiTextLayout extends LinearLayout {

    private TextView tvError;
    private TextView tvError3;
    private boolean error, error2, error3;

    public ErrorEdiTextLayout(Context context) {
        this(context, null);
    }

    public ErrorEdiTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvError = inflateErrorText();
        tvError3 = inflateErrorText();
        // Gives the layout its normal frame from the start and keeps both error lines hidden.
        updateFrame();
    }

    private TextView inflateErrorText() {
        TextView tv = (TextView) View.inflate(getContext(), R.layout.view_error_text, null);
        tv.setVisibility(GONE);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(tvError);
        addView(tvError3);
    }

    public void setTextError(String text) {
        tvError.setText(text);
    }

    public void showError() {
        error = true;
        updateFrame();
    }

    /**
     * Clears errors 1 and 2 together but leaves error 3, so the red frame stays while showError3
     * is in effect.
     */
    public void hideError() {
        error = false;
        error2 = false;
        updateFrame();
    }

    public void showError2() {
        error2 = true;
        updateFrame();
    }

    public void setTextError3(String text) {
        tvError3.setText(text);
    }

    public void setTextError3(@StringRes int res) {
        tvError3.setText(res);
    }

    public void showError3() {
        error3 = true;
        updateFrame();
    }

    public void hideError3() {
        error3 = false;
        updateFrame();
    }

    /**
     * Example: error false, error2 true and error3 false keep both text lines gone but still draw
     * the red frame.
     */
    private void updateFrame() {
        tvError.setVisibility(error ? VISIBLE : GONE);
        tvError3.setVisibility(error3 ? VISIBLE : GONE);
        setBackgroundResource(error || error2 || error3 ? R.drawable.bg_eet_error : R.drawable.bg_eet_normal);
    }
}
