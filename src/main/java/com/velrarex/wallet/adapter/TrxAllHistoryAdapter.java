/*
 * Binds transfer records to item_trx_transfer rows, deciding for each record whether the given
 * address sent it. Each row shows the counterparty, a formatted time and an amount converted from
 * sun.
 */
package com.velrarex.wallet.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.TransferOutput;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * TRX transfers of one address: the other side, the time and the signed amount in TRX.
 */
public class TrxAllHistoryAdapter extends RecyclerView.Adapter<TrxAllHistoryAdapter.Holder> {
    private final List<TransferOutput.DataBean> list;
    private final String address;

    public TrxAllHistoryAdapter(List<TransferOutput.DataBean> list, String address) {
        this.list = list;
        this.address = address;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trx_transfer, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TransferOutput.DataBean bean = list.get(position);
        // Any record whose from differs from the address is shown as received, with from as the
        // other side.
        boolean sent = address.equals(bean.from);
        holder.address.setText(sent ? bean.to : bean.from);
        // A block_timestamp of 0 falls back to timestamp. Date reads both as milliseconds, and the
        // time is shown in the device's default time zone.
        holder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(bean.block_timestamp == 0 ? bean.timestamp : bean.block_timestamp)));
        // movePointLeft(6) turns sun into TRX exactly: 1500000 becomes 1.500000, which is stripped
        // to 1.5. toPlainString avoids exponent forms, so 10000000 shows as 10 rather than 1E+1.
        String amount = bean.amount == null ? "0" : new BigDecimal(bean.amount).movePointLeft(6).stripTrailingZeros().toPlainString();
        holder.count.setText((sent ? "-" : "+") + amount + " TRX");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView address, time, count;

        Holder(View itemView) {
            super(itemView);
            address = itemView.findViewById(R.id.tv_address);
            time = itemView.findViewById(R.id.tv_time);
            count = itemView.findViewById(R.id.tv_count);
        }
    }
}
