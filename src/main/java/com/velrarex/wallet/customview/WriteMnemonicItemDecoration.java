/*
 * Adds spacing to items of a three-column RecyclerView grid: a 10dp top gap, plus a 10dp left gap
 * for the second and third columns.
 */
package com.velrarex.wallet.customview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrarex.wallet.utils.UIUtils;

public class WriteMnemonicItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position 0 gives ceil(1/3.0)=1 and position 3 gives ceil(4/3.0)=2, so rows count from 1
        // and reach 0 only for position -1.
        int rowPosition = (int) Math.ceil((position + 1) / 3.0f);
        // Positions 0, 1 and 2 give 1, 2 and 0, so 1 marks the first column.
        int columnPosition = (position + 1) % 3;
        if (rowPosition != 0) {

            outRect.top = UIUtils.dip2px(10.0f);
        } else {
            outRect.top = 0;
        }
        if (columnPosition != 2 && columnPosition != 0) {
            outRect.left = 0;
            outRect.right = 0;
        } else {

            outRect.left = UIUtils.dip2px(10.0f);
            outRect.right = UIUtils.dip2px(0.0f);
        }
    }
}
