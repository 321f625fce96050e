/*
 * Shows a token's transfer screen as a RecyclerView of exactly two rows: a header row at position
 * 0 and a bottom row at position 1 that receives four transfer lists. Each holder is kept in a
 * field when RecyclerView creates it. The public methods pass token updates, list updates,
 * failure, bottom state and teardown on to those holders, and do nothing while the holder they
 * need has not yet been created. List updates rebind row 1 through notifyItemChanged, and token
 * updates change the header directly.
 */
package com.velrarex.wallet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.holder.TRXBottomHolder;
import com.velrarex.wallet.adapter.holder.TRXHeaderHolder;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.TransferOutput;
import com.velrarex.wallet.customview.NoScrollViewPager;
import com.velrarex.wallet.interfaces.OnSeletedListener;

import java.util.List;

public class TRXAdapter extends RecyclerView.Adapter {
    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder; the
     * bottom row uses 2, not 1.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_BOTTOM = 2;
    protected Context mContext;
    private TokenBean token;
    private OnSeletedListener onSeletedListener;
    /**
     * Handed to both holders; the list form of notifyData replaces it for later bottom binds.
     */
    private String isTrx;
    private double mPriceUsdOrCny;
    private boolean isMapping = false;

    /**
     * Set in onCreateViewHolder and used by the forwarding methods; each stays null until
     * RecyclerView creates that row.
     */
    private TRXHeaderHolder trxHeaderHolder;
    private TRXBottomHolder trxBottomHolder;


    /**
     * These stay null until notifyData supplies them, so a bind before that passes nulls to the
     * bottom holder.
     */
    private List<TransferOutput.DataBean> allList;
    private List<TransferOutput.DataBean> receiveList;
    private List<TransferOutput.DataBean> sentList;
    private List<TransferOutput.DataBean> dwList;

    public TRXHeaderHolder getTrxHeaderHolder() {
        return trxHeaderHolder;
    }

    public TRXAdapter(Context mContext, String isTrx, TokenBean token, double mPriceUsdOrCny, boolean isMapping) {
        this.mContext = mContext;
        this.isTrx = isTrx;
        this.token = token;
        this.mPriceUsdOrCny = mPriceUsdOrCny;
        this.isMapping = isMapping;
    }


    public void setOnSeletedListener(OnSeletedListener onSeletedListener) {
        this.onSeletedListener = onSeletedListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_top, parent, false);
                // The header holder is built from the current token field, so a token set earlier
                // through notifyData(TokenBean) is used here.
                trxHeaderHolder = new TRXHeaderHolder(headerView, mContext, isTrx, token,parent,mPriceUsdOrCny);
                viewHolder = trxHeaderHolder;
                break;
            case TYPE_BOTTOM:
                View bottomView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_center, parent, false);
                trxBottomHolder = new TRXBottomHolder(bottomView, mContext, onSeletedListener, isTrx, isMapping, token);
                viewHolder = trxBottomHolder;
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The bottom holder is rebound with every stored list on each bind, so a change to any
        // single list refreshes the whole row.
        if (holder instanceof TRXBottomHolder) {
            ((TRXBottomHolder) holder).bindHolder(allList, receiveList, sentList, dwList, isTrx);
        } else if (holder instanceof TRXHeaderHolder) {
            ((TRXHeaderHolder) holder).refreshView();
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at two rows whatever the data holds: header and bottom.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return TYPE_HEADER;
            case 1:
                return TYPE_BOTTOM;
            default:
                // Not reached while getItemCount returns 2.
                return super.getItemViewType(position);


        }
    }

    public NoScrollViewPager getVp() {
        // Returns null until the bottom row has been created.
        if (trxBottomHolder == null) return null;
        return trxBottomHolder.getmViewPager();
    }

    public void notifyData(TokenBean token) {
        this.token = token;
        // Updates the header in place without a notify call; before the header exists only the
        // field changes, and the header picks it up when created.
        if (getTrxHeaderHolder() != null) {
            getTrxHeaderHolder().update(token, isTrx);
            getTrxHeaderHolder().bindHolder();
        }
    }

    public void notifyData(List<TransferOutput.DataBean> allList,
                           List<TransferOutput.DataBean> receiveList,
                           List<TransferOutput.DataBean> sentList,
                           List<TransferOutput.DataBean> dwList,
                           String isTrx) {
        // Null arguments keep the list stored before, so a caller can update one list by passing
        // nulls for the others. Each non-null list triggers its own notifyItemChanged on row 1.
        // The payload strings are never read, because only the two-argument onBindViewHolder is
        // overridden.
        this.isTrx = isTrx;
        if (allList != null) {
            this.allList = allList;
            notifyItemChanged(1, "1111");
        }
        if (receiveList != null) {
            this.receiveList = receiveList;
            notifyItemChanged(1, "1112");
        }
        if (sentList != null) {
            this.sentList = sentList;
            notifyItemChanged(1, "1113");
        }
        if (dwList != null) {
            this.dwList = dwList;
            notifyItemChanged(1, "1114");
        }
    }

    public void onDestroy() {
        // Teardown goes only to the holders that have been created.
        if (trxHeaderHolder != null) {
            trxHeaderHolder.onDestroy();
        }
        if (trxBottomHolder != null) {
            trxBottomHolder.onDestroy();
        }
    }

    public void onFail() {
        if (trxBottomHolder != null) {
            trxBottomHolder.onFail();
        }
    }

    public void setBottom(boolean isBottom, int position) {
        if (trxBottomHolder != null) {
            trxBottomHolder.setIsBottom(isBottom, position);
        }
    }
}
