/*
 * Popup offering two options, built from pop_vote_select, whose rows report index 0 or 1 to the
 * listener. The constructor fixes the width and pre-measures the content height. showUp or showUp2
 * then use both to place the popup above an anchor view.
 */
package com.velrarex.wallet.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.interfaces.OnSeletedListener;

public class Common1PopWindow extends PopupWindow {
    private  int popupHeight;
    private  int popupWidth;

    /**
     * width is in dp; content1 and content2 replace the row texts only when non-empty.
     */
    public Common1PopWindow(Context context, View rightPopup, int currentIndex, OnSeletedListener listener, String content1, String content2, int width) {
        View mRootView = LayoutInflater.from(context).inflate(R.layout.pop_vote_select,null);
        setContentView(mRootView);
        setWidth(DensityUtils.dp2px(context, width));//如果你的content没设置宽高，请先设置
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);//设置如果点击了pop以外的区域就销毁pop
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());//在这之前一定要设置，不然你的pop消失不了。
        setClippingEnabled(false);
        RelativeLayout rlAll = (RelativeLayout) mRootView.findViewById(R.id.rl_all);
        RelativeLayout rlMe = (RelativeLayout)mRootView.findViewById(R.id.rl_me);

        ImageView ivAll = (ImageView) mRootView.findViewById(R.id.iv_all);
        ImageView ivMe = (ImageView) mRootView.findViewById(R.id.iv_me);

        TextView tvAll = (TextView) mRootView.findViewById(R.id.tv_all);
        TextView tvMe = (TextView) mRootView.findViewById(R.id.tv_me);

        if (!TextUtils.isEmpty(content1)){
            tvAll.setText(content1);
        }

        if (!TextUtils.isEmpty(content2)){
            tvMe.setText(content2);
        }

        // Index 0 marks the first row; any other value marks the second.
        if(currentIndex==0){
            ivAll.setVisibility(View.VISIBLE);
            ivMe.setVisibility(View.GONE);
        }else{
            ivAll.setVisibility(View.GONE);
            ivMe.setVisibility(View.VISIBLE);
        }

        rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // Clicking only reports the choice; the caller decides whether to dismiss.
                    listener.onSeleted(0);
                }
            }
        });

        rlMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onSeleted(1);
                }
            }
        });

        // Measured up front with unspecified specs because the height is WRAP_CONTENT and unknown
        // until shown; showUp needs it to lift the popup above the anchor.
        mRootView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        popupHeight = mRootView.getMeasuredHeight();
        // Stored in pixels, matching the width set above.
        popupWidth = DensityUtils.dp2px(context,width);
    }

    /**
     * Centres the popup on the anchor's left edge with its bottom at the anchor's top: an anchor
     * at (300, 800), width 200 px and height 120 px put it at (200, 680).
     */
    public void showUp(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        showAtLocation(view, Gravity.NO_GRAVITY, location[0] - popupWidth / 2, location[1]-popupHeight);
    }
    /**
     * The left edge aligns with the anchor, and the bottom sits margin pixels above the anchor's
     * top.
     */
    public void showUp2(View view,int margin) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        showAtLocation(view, Gravity.NO_GRAVITY, location[0] , location[1]-popupHeight-margin);
    }
}
