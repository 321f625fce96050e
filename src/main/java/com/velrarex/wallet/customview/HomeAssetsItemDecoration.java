/*
 * Sets per-item spacing for a RecyclerView: the first adapter item gets a configurable top gap and
 * no side insets, and every other item gets fixed dp insets converted to pixels.
 */
package com.velrarex.wallet.customview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrarex.wallet.utils.UIUtils;

public class HomeAssetsItemDecoration extends RecyclerView.ItemDecoration {
    private int mHeaderTop = 0;

    public HomeAssetsItemDecoration() {
        mHeaderTop = 0;
    }

    public HomeAssetsItemDecoration(int top) {
        mHeaderTop = top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position 0 uses mHeaderTop, which is 0 with the no-arg constructor. Position 1 gets 10dp
        // top, later items 5dp, all with 14dp sides. A view with no adapter position (-1) takes
        // the last branch.
        if(position == 0) {
            outRect.top = mHeaderTop;
            outRect.left = 0;
            outRect.right = 0;
        } else if(position == 1) {
            outRect.top = UIUtils.dip2px(10.0F);
            outRect.left = UIUtils.dip2px(14.0F);
            outRect.right = UIUtils.dip2px(14.0F);
        } else {
            outRect.top = UIUtils.dip2px(5.0F);
            outRect.left = UIUtils.dip2px(14.0F);
            outRect.right = UIUtils.dip2px(14.0F);
        }
    }
}
