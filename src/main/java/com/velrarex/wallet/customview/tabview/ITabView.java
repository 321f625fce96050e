/*
 * A vertical, centred tab that inflates view_itab into itself and keeps its icon and title views.
 * setTab fills them, and setSelected passes the selected state down to both.
 */
package com.velrarex.wallet.customview.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarex.wallet.R;

/**
 * One tab of the main tab bar: an icon over a title, both showing the selected state.
 */
public class ITabView extends LinearLayout {

    private ImageView mIcon;
    private TextView mTitle;

    public ITabView(Context context) {
        this(context, null);
    }

    public ITabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_itab, this);
        mIcon = findViewById(R.id.iv_tab_icon);
        mTitle = findViewById(R.id.tv_tab_title);
    }

    public void setTab(int icon, String title) {
        mIcon.setImageResource(icon);
        mTitle.setText(title);
    }

    @Override
    public void setSelected(boolean selected) {
        // The icon and title take the tab's selected state, so any state-based drawables or
        // colours on them change along with the tab.
        super.setSelected(selected);
        mIcon.setSelected(selected);
        mTitle.setSelected(selected);
    }
}
