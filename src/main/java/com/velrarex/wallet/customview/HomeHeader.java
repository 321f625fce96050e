/*
 * Inflates view_home_header into itself and keeps exactly one of three parts highlighted. select
 * gives the chosen part's text the blue color and shows its underline, and greys and hides the
 * other two. The left part is selected when the view is built.
 */
package com.velrarex.wallet.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarex.wallet.R;

import butterknife.ButterKnife;

/**
 * A three-part header (left, center, right); the tapped part is underlined and highlighted.
 */
public class HomeHeader extends LinearLayout {

    RelativeLayout left;
    RelativeLayout right;
    RelativeLayout center;
    TextView leftText;
    TextView rightText;
    TextView centerText;
    View line1;
    View line2;
    View line3;

    public HomeHeader(Context context) {
        this(context, null);
    }

    public HomeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_home_header, this);
        ButterKnife.bind(this);
        left();
    }

    void left() {
        select(0);
    }

    void center() {
        select(1);
    }

    void right() {
        select(2);
    }

    private void select(int index) {
        TextView[] texts = {leftText, centerText, rightText};
        // The arrays are matched by index, so line3 is the center's underline and line2 is the
        // right's. INVISIBLE rather than GONE keeps each part's height the same whichever part is
        // selected.
        View[] lines = {line1, line3, line2};
        for (int i = 0; i < 3; i++) {
            texts[i].setTextColor(getResources().getColor(i == index ? R.color.views_blue : R.color.views_gray));
            lines[i].setVisibility(i == index ? VISIBLE : INVISIBLE);
        }
    }
}
