/*
 * Drives a RecyclerView that always has exactly three rows: the added-token block, a title, and
 * the un-added token block. Added tokens are read from the database when the adapter is built and
 * replaced through notifyAdded, which refreshes row 0. Un-added tokens arrive in pages through
 * notifyUnAdded, which appends to or restarts the list by offset, toggles the title row's
 * visibility through the cached title holder, and refreshes row 2. Each block is a single row, so
 * binding hands the full list to its holder rather than one item per position.
 */
package com.velrarex.wallet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.holder.AddAssetsAddedHolder;
import com.velrarex.wallet.adapter.holder.AddAssetsMoreTitleHolder;
import com.velrarex.wallet.adapter.holder.AddAssetsUnAddHolder;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.UnAddedTokenBean;
import com.velrarex.wallet.db.dao.DaoUtils;

import java.util.ArrayList;
import java.util.List;

public class AddAssetsOutAdapter extends RecyclerView.Adapter {

    private static final String TAG = "AddAssetsOutAdapter";

    private static final int TYPE_SEARCH_HEAD = 0;
    private static final int TYPE_ADDED_CONTENT = 1;
    private static final int TYPE_MORE_TITLE = 2;
    private static final int TYPE_MORE_CONTENT = 3;


    private List<TokenBean> mAddedTokens;
    private List<UnAddedTokenBean> mUnAddTokens;

    /**
     * Holders are kept from creation so that notifyUnAdded can change the title row's visibility
     * directly; the title row is never rebound.
     */
    private AddAssetsAddedHolder mAddedAssetsHolder;
    private AddAssetsUnAddHolder mAssetsViewUnAddHolder;
    private AddAssetsMoreTitleHolder mMoreTitleHolder;

    public Context mContext;

    /**
     * Offset from the most recent notifyUnAdded call, passed to the un-added holder on bind.
     */
    private int mOffset;

    /**
     * The given list is stored, not copied, so the clear and addAll calls in notifyUnAdded change
     * the caller's list, which must be mutable.
     */
    public AddAssetsOutAdapter(Context context, List<UnAddedTokenBean> unAddedTokens) {
        mContext = context;
        mAddedTokens = DaoUtils.getInstance(context).QueryAll(TokenBean.class);
        mUnAddTokens = unAddedTokens;
    }

    /**
     * Starts with an empty un-added list, which notifyUnAdded fills later.
     */
    public AddAssetsOutAdapter(Context context) {
        mContext = context;
        mAddedTokens = DaoUtils.getInstance(context).QueryAll(TokenBean.class);
        mUnAddTokens = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseHolder baseHolder = null;
        View view;
        switch (viewType) {
            case TYPE_ADDED_CONTENT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assets_added_recyclerview, null);
                mAddedAssetsHolder = new AddAssetsAddedHolder(view, mContext);
                baseHolder = mAddedAssetsHolder;
                break;
            case TYPE_MORE_TITLE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addassets_more_title, parent, false);
                mMoreTitleHolder = new AddAssetsMoreTitleHolder(view, mContext);
                baseHolder = mMoreTitleHolder;
                break;
            case TYPE_MORE_CONTENT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assets_unadded_recyclerview, null);
                mAssetsViewUnAddHolder = new AddAssetsUnAddHolder(view, mContext);
                baseHolder = mAssetsViewUnAddHolder;
            default:
                break;
        }

        return baseHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddAssetsUnAddHolder) {
            Log.d(TAG, "onBindViewHolder, size" + mUnAddTokens.size() + " ,mOffset" + mOffset);
            ((AddAssetsUnAddHolder)holder).bindHolder(mUnAddTokens, mOffset);
        } else if (holder instanceof AddAssetsAddedHolder) {
            ((AddAssetsAddedHolder)holder).bindHolder(mAddedTokens);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at three; getItemViewType maps positions 0, 1 and 2 to the three view types that
        // onCreateViewHolder builds.
        return 3;
    }

    public void notifyAdded(List<TokenBean> objects) {
        mAddedTokens = objects;
        notifyItemChanged(0);
    }

    /**
     * Offset 0 starts a new listing. For example, a call with offset 0 and 20 tokens leaves 20,
     * and a later call with offset 20 and 20 more leaves 40. An empty page adds nothing but still
     * refreshes row 2. The list argument must not be null.
     */
    public void notifyUnAdded(List<UnAddedTokenBean> unAddedTokenBeans, int offset) {
        if (offset == 0) {
            mUnAddTokens.clear();
        }

        if (unAddedTokenBeans.size() > 0) {
            Log.d(TAG, "tokens.id:" + unAddedTokenBeans.get(0).getId() + " ,mOffset" + offset);
            mUnAddTokens.addAll(unAddedTokenBeans);
            Log.d(TAG, "mUnAddTokens.size:" + mUnAddTokens.size() + " ,mOffset" + offset);
        }

        // If row 1 hasn't been created yet, its visibility stays as inflated until a later call.
        if (mMoreTitleHolder != null && mMoreTitleHolder.itemView != null) {
            if (mUnAddTokens.size() == 0) {
                mMoreTitleHolder.itemView.setVisibility(View.GONE);
            } else {
                mMoreTitleHolder.itemView.setVisibility(View.VISIBLE);
            }
        }

        mOffset = offset;
        Log.d(TAG, "mUnAddTokens.size" + mUnAddTokens.size() + " ,mOffset" + offset);
        notifyItemChanged(2);
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return TYPE_ADDED_CONTENT;
            case 1:
                return TYPE_MORE_TITLE;
            case 2:
                return TYPE_MORE_CONTENT;
            default:
        }
        return super.getItemViewType(position);
    }

    /**
     * Rebinds all three rows, unlike notifyAdded and notifyUnAdded, which each refresh one row.
     */
    public void notifyData() {
        notifyDataSetChanged();
    }
}
