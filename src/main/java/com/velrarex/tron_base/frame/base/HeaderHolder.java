package com.velrarex.tron_base.frame.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarex.wallet.R;

/**
 * The views of the common header (layout base_header); itemView is its root.
 */
public class HeaderHolder extends RecyclerView.ViewHolder {
    public View view;
    public LinearLayout llCommonLeft;
    public ImageView ivCommonLeft;
    public ImageView ivCommonClose;
    public TextView tvCommonTitle;
    public ImageView ivCommonTitle2;
    public TextView tvCommonStep;
    public RelativeLayout rlRight;
    public ImageView ivQr;
    public RelativeLayout rlRightshare;
    public TextView tvCommonRight;
    public TextView tvCommonRight2;
    public ImageView ivCommonRefresh;
    public View bottomLine;

    public HeaderHolder(View itemView) {
        super(itemView);
        view = itemView.findViewById(R.id.backview);
        llCommonLeft = itemView.findViewById(R.id.ll_common_left);
        ivCommonLeft = itemView.findViewById(R.id.iv_common_left);
        ivCommonClose = itemView.findViewById(R.id.iv_common_close);
        tvCommonTitle = itemView.findViewById(R.id.tv_common_title);
        ivCommonTitle2 = itemView.findViewById(R.id.iv_common_title2);
        tvCommonStep = itemView.findViewById(R.id.tv_common_step);
        rlRight = itemView.findViewById(R.id.rl_right);
        ivQr = itemView.findViewById(R.id.iv_qr);
        rlRightshare = itemView.findViewById(R.id.rl_rightshare);
        tvCommonRight = itemView.findViewById(R.id.tv_common_right);
        tvCommonRight2 = itemView.findViewById(R.id.tv_common_right2);
        ivCommonRefresh = itemView.findViewById(R.id.iv_common_refresh);
        bottomLine = itemView.findViewById(R.id.bottom_line);
    }
}
