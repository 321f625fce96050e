/*
 * Shows a count as centered white text on the bg_badge background. The label is capped at "99+",
 * and the view is hidden for zero or negative counts.
 */
package com.velrarex.wallet.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.velrarex.wallet.R;

/**
 * A small red badge with a count; hidden while the count is 0.
 */
public class BadgeButton extends AppCompatTextView {

    public BadgeButton(Context context) {
        this(context, null);
    }

    public BadgeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setBackgroundResource(R.drawable.bg_badge);
    }

    public void setBadgeCount(int count) {
        // For example, 150 shows "99+" and 7 shows "7".
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
