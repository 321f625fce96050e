/*
 * Shows a list of UnAddedTokenBean items as a vertical nested list inside one outer row, and
 * passes an offset along to its adapter. Change animations are turned off once in the constructor.
 * Each bind installs a new layout manager and creates the adapter only on the first bind. It then
 * always pushes the list and the offset to that adapter.
 */
package com.velrarex.wallet.adapter.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.AddAssetsUnAddTokenAdapter;
import com.velrarex.wallet.bean.UnAddedTokenBean;

import java.util.List;

public class AddAssetsUnAddHolder extends BaseHolder {

    private static final String TAG = "AddAssetsUnAddHolder";
    @BindView(R.id.rc_token)
    RecyclerView mTokenRecyclerView;

    protected Context mContext;

    private AddAssetsUnAddTokenAdapter mAdapter;
    private List<UnAddedTokenBean> mTokenList;
    private int mOffset;

    public AddAssetsUnAddHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        //去掉RecyclerView更新动画
        ((SimpleItemAnimator) mTokenRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public void bindHolder(List<UnAddedTokenBean> tokenList, int offset) {
        this.mTokenList = tokenList;
        this.mOffset = offset;
        Log.d(TAG, toString()+"bindHolder:mOffset:" + offset+"mAdapter:"+(mAdapter==null?"null":"not null"));
        mTokenRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        if (mAdapter == null) {
            mAdapter = new AddAssetsUnAddTokenAdapter(mTokenList, mContext);
            mTokenRecyclerView.setAdapter(mAdapter);
        }
        // Also runs on the first bind, so a freshly built adapter receives the offset as well as
        // the list.
        mAdapter.notifyData(mTokenList, mOffset);
        Log.d(TAG, "end bindHolder:mOffset:" + offset+"mAdapter:"+(mAdapter==null?"null":"not null"));
    }
}
