package com.velrarex.wallet.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.velrarex.wallet.R;

import butterknife.ButterKnife;

/**
 * A popup list of assets to pick from, with a loading row; cancel closes it and reset goes back to
 * the top of the list.
 */
public class SelectedAssetsWindow extends PopupWindow {

    ImageView cancle;
    RecyclerView rcList;
    Button reset;
    RelativeLayout rlLoading;
    ImageView loadingview;

    public SelectedAssetsWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_selected_assets, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ButterKnife.bind(this, getContentView());
        setBackgroundDrawable(new ColorDrawable(0));
        rcList.setLayoutManager(new LinearLayoutManager(context));
    }

    void onViewClicked() {
        dismiss();
    }

    void onViewClicked2() {
        rcList.scrollToPosition(0);
    }
}
