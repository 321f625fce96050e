/*
 * Binds a list of FeeBean entries to rows inflated from item_fee, one row per entry in list order.
 * Each holder looks up its two text views once, and binding copies the entry's title and amount
 * into them.
 */
package com.velrarex.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.FeeBean;

import java.util.List;

/**
 * Rows of the fee popup: what the fee is for and its amount.
 */
public class FeeAdapter extends RecyclerView.Adapter<FeeAdapter.Holder> {
    private final Context mContext;
    private final List<FeeBean> list;

    public FeeAdapter(Context context, List<FeeBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_fee, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The list is read at bind time and not copied, so changes to it show only after its owner
        // sends a notify call. It must not be null, since getItemCount calls size on it.
        holder.title.setText(list.get(position).title);
        holder.amount.setText(list.get(position).amount);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, amount;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_fee_title);
            amount = itemView.findViewById(R.id.tv_fee_amount);
        }
    }
}
