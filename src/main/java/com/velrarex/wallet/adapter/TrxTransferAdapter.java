/*
 * Binds transfer records to item_trx_transfer rows through a ButterKnife-annotated holder.
 * Direction is decided against the wallet selected at bind time. Each amount is converted with six
 * decimals for M_TRX or with the record's own decimals otherwise. Row taps go to an optional
 * TrcAdapter.OnItemClickListener with the current adapter position.
 */
package com.velrarex.wallet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.TransferOutput;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.velrarex.net.WalletUtils;

/**
 * Transfer records of one token: the other side, the time and the signed amount (TRX in sun, a
 * token in its smallest unit with the record's decimals).
 */
public class TrxTransferAdapter extends RecyclerView.Adapter<TrxTransferAdapter.ViewHolder> {
    private List<TransferOutput.DataBean> mList;
    /**
     * Holds a type tag; only the value "M_TRX" is tested, and it selects six decimals.
     */
    private String isTrx;
    private Context mContext;
    private TrcAdapter.OnItemClickListener mItemClickListener;
    private boolean isBottom;

    public TrxTransferAdapter(List<TransferOutput.DataBean> list, String isTrx, Context context, int index) {
        this.mList = list;
        this.isTrx = isTrx;
        this.mContext = context;
    }

    public void notifyData(List<TransferOutput.DataBean> list, String isTrx, int index) {
        this.mList = list;
        this.isTrx = isTrx;
        notifyDataSetChanged();
    }

    public void setBottom(boolean isBottom) {
        this.isBottom = isBottom;
    }

    public void setmItemClickListener(TrcAdapter.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trx_transfer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TransferOutput.DataBean bean = mList.get(position);
        // The selected wallet is read on every bind, so after a wallet switch a rebind is needed
        // for signs and counterparties to follow. getSelectedWallet must not return null here.
        boolean sent = WalletUtils.getSelectedWallet().getAddress().equals(bean.from);
        holder.tvAddress.setText(sent ? bean.to : bean.from);
        holder.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(bean.block_timestamp == 0 ? bean.timestamp : bean.block_timestamp)));
        // For example, amount 123450000 with decimals 8 becomes 1.23450000, which is stripped to
        // 1.2345. With M_TRX the same amount shows as 123.45.
        int decimals = "M_TRX".equals(isTrx) ? 6 : bean.decimals;
        String amount = bean.amount == null ? "0" : new BigDecimal(bean.amount).movePointLeft(decimals).stripTrailingZeros().toPlainString();
        holder.tvCount.setText((sent ? "-" : "+") + amount);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time and is -1 if the row was removed since binding.
            if (mItemClickListener != null) mItemClickListener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends BaseHolder {
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_count)
        TextView tvCount;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
