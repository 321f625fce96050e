/*
 * Shows USDT earning records in a RecyclerView, one row per DataBean from the list, each with a
 * signed amount and a date-time. onCreateViewHolder inflates item_usdt_earn, and onBindViewHolder
 * fills it from the list entry at that position. The raw integer amount is scaled down by the
 * record's decimals, and the timestamp is formatted in the default locale's short style.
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
import com.velrarex.wallet.bean.UsdtEarnOutput;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.velrarex.walletserver.StringTronUtil;

/**
 * 功能描述：USDT红利适配器
 */
public class UsdtRecordAdapter extends RecyclerView.Adapter<UsdtRecordAdapter.ViewHolder> {

    /**
     * Kept as the same list reference passed in; getItemCount treats null as empty.
     */
    private List<UsdtEarnOutput.DataBeanX.DataBean> mUsdtEarnList;
    private Context mContext;
    private NumberFormat mNumberFormat;

    public UsdtRecordAdapter(Context context, List<UsdtEarnOutput.DataBeanX.DataBean> list) {
        this.mUsdtEarnList = list;
        this.mContext = context;
        this.mNumberFormat = NumberFormat.getNumberInstance(Locale.US);
        this.mNumberFormat.setMaximumFractionDigits(6);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches rows itself; parent is still
        // passed so the row's layout params are resolved.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_usdt_earn, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final UsdtEarnOutput.DataBeanX.DataBean item = mUsdtEarnList.get(position);
        // A null entry skips all binding for this row.
        if (null == item) {
            return;
        }
        if (null == holder)
            return;

        // With no decimals the stored amount string is shown as is, e.g. "25" becomes "+25 USDT".
        if (item.decimals == 0) {
            holder.tvEarnUsdt.setText("+" + item.amount + " " + "USDT");
        } else {
            double middle = 0;
            // Example: amount "1500000" with decimals 6 gives 1500000 / 10^6 = 1.5 before
            // formatNumber3 renders it.
            double f = Math.pow(10, item.decimals);
            try {
                middle = (double) (Long.parseLong(item.amount)) / f;
            } catch (NumberFormatException e) {
                // An amount that does not parse as a long leaves middle at 0, so the row shows a
                // zero amount.
                e.printStackTrace();
            }
            holder.tvEarnUsdt.setText("+" + StringTronUtil.formatNumber3(middle) + " " + "USDT");
        }

        try {
            // Date reads timestamp as milliseconds since the epoch; any exception here only skips
            // setting the date text.
            holder.earnDate.setText(DateFormat.getDateTimeInstance
                (DateFormat.SHORT, DateFormat.SHORT).format(new Date(item.timestamp)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return (mUsdtEarnList == null) ? 0 : mUsdtEarnList.size();
    }

    static class ViewHolder extends BaseHolder {

        @BindView(R.id.earn_date)
        TextView earnDate;
        @BindView(R.id.tv_earn_usdt)
        TextView tvEarnUsdt;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
