/*
 * Shows a supplied list of TokenBean items as a vertical nested list inside one row of an outer
 * list. The constructor sets the layout manager once, and bindHolder feeds the data: the first
 * call builds the adapter, and later calls hand the new list to that same adapter.
 */
package com.velrarex.wallet.adapter.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.AddAssetsTokenAdapter;
import com.velrarex.wallet.bean.TokenBean;

import java.util.List;

public class AddAssetsAddedHolder extends BaseHolder {

    @BindView(R.id.rc_token)
    RecyclerView mTokenRecyclerView;

    protected Context mContext;


    private List<TokenBean> mTokenList;
    private AddAssetsTokenAdapter mAdapter;

    public AddAssetsAddedHolder(View itemView,Context context) {
        super(itemView);
        this.mContext = context;
        // Relies on the bound RecyclerView field already being set by the time super returns.
        mTokenRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
    }

    public void bindHolder(List<TokenBean> tokenList) {
        this.mTokenList = tokenList;
        if (mAdapter == null) {
            mAdapter = new AddAssetsTokenAdapter(mTokenList, mContext);
            mTokenRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyData(mTokenList);
        }
    }
}
