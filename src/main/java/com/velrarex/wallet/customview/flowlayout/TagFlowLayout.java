package com.velrarex.wallet.customview.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the tag flow layout; the work is done by com.zhy.view.flowlayout.TagFlowLayout.
 */
public class TagFlowLayout extends com.zhy.view.flowlayout.TagFlowLayout {

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
