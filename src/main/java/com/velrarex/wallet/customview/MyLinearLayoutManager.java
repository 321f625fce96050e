package com.velrarex.wallet.customview;

import android.content.Context;

/**
 * The list manager of the unfreeze rows; see WrapContentLinearLayoutManager.
 */
public class MyLinearLayoutManager extends WrapContentLinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
