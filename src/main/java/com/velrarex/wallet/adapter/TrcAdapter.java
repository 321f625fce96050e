/*
 * Lists market pairs in a RecyclerView from one of two lists, chosen once by type. Each row shows
 * the pair names, volume and price divided by one million, a fiat price when a TRX price is known,
 * and the percent change with a background chosen by its sign. notifyData3 also sets a search
 * text, and its first match in the top name is highlighted. Row clicks go to the listener set
 * through setmItemClickListener.
 */
package com.velrarex.wallet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.TRC10MarketListBean;
import com.velrarex.wallet.bean.TRC20MarketListBean;

import java.math.BigDecimal;
import java.util.List;

import org.velrarex.net.SpAPI;
import org.velrarex.net.task.PriceUpdater;
import org.velrarex.walletserver.Price;
import org.velrarex.walletserver.StringTronUtil;

/**
 * Type 0 shows the TRC10 pairs of mLists, any other type the TRC20 pairs of mlistsTwo.
 */
public class TrcAdapter extends RecyclerView.Adapter<TrcAdapter.ViewHolder> {


    /**
     * Only one of the two lists is read, depending on type, so the other may stay null.
     */
    private List<TRC10MarketListBean> mLists;
    private List<TRC20MarketListBean.DataBean.RowsBean> mlistsTwo;
    private Context mContext;
    private int type;
    /**
     * Reloaded on every bind, so the value set in the constructor is only a starting point.
     */
    private Price trx_price;
    /**
     * Search text for highlighting; an empty string means no highlight.
     */
    private String m = "";

    public TrcAdapter(List<TRC10MarketListBean> mLists, List<TRC20MarketListBean.DataBean.RowsBean> mlistsTwo, Context context, int type) {
        this.mLists = mLists;
        this.mlistsTwo = mlistsTwo;
        this.mContext = context;
        this.type = type;
        trx_price = PriceUpdater.getTRX_price();
    }

    static class ViewHolder extends BaseHolder {
        @BindView(R.id.tv_top_name)
        TextView tvTopName;
        @BindView(R.id.tv_bottom_name)
        TextView tvBottomName;
        @BindView(R.id.tv_volume)
        TextView tvVolume;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_statue)
        TextView tvStatue;
        @BindView(R.id.tv_usd_price)
        TextView tvUsdPrice;

        public ViewHolder(View view) {
            super(view);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String exchange_abbr_name, second_name, gain;
        double volume, price;
        if (type == 0) {
            TRC10MarketListBean trc10Output = mLists.get(position);
            exchange_abbr_name = trc10Output.getFirst_token_id();
            second_name = trc10Output.getSecond_token_id();
            volume = trc10Output.getVolume();
            price = trc10Output.getPrice();
            gain = String.valueOf(trc10Output.getUp_down_percent());
        } else {
            TRC20MarketListBean.DataBean.RowsBean trc20Output = mlistsTwo.get(position);
            exchange_abbr_name = trc20Output.getFShortName();
            second_name = trc20Output.getSShortName();
            volume = trc20Output.getVolume24h();
            price = trc20Output.getPrice();
            gain = trc20Output.getGain();
        }
        holder.tvTopName.setText(exchange_abbr_name);
        holder.tvBottomName.setText("/" + second_name);
        // Raw volume and price are divided by 1,000,000 before display; a volume of 3,200,000,000
        // becomes 3200 and shows as 3.20K.
        holder.tvVolume.setText(formatNum(volume / 1000000));
        holder.tvPrice.setText(StringTronUtil.formatNumber6(price / 1000000));

        // With a raw price of 50,000 the pair price is 0.05, and at a TRX price of 0.02 the row
        // shows 0.001 through formatNumber6. The prefix is "$" when isUsdPrice is true and the yen
        // sign otherwise. A missing or non-positive TRX price hides this view.
        trx_price = PriceUpdater.getTRX_price();
        if (trx_price != null && trx_price.getPrice() > 0) {
            holder.tvUsdPrice.setVisibility(View.VISIBLE);
            holder.tvUsdPrice.setText((Html.fromHtml(SpAPI.THIS.isUsdPrice() ? "$" : "&yen;")) + StringTronUtil.formatNumber6((price / 1000000) * trx_price.getPrice()));
        } else {
            holder.tvUsdPrice.setVisibility(View.GONE);
        }

        // gain must parse as a number, or parseDouble throws. It is a fraction, so "-0.0345" gives
        // -3.45 and shows "-3.45%"; zero and positive values get a leading "+".
        double v = Double.parseDouble(gain) * 100;
        if (v < 0) {
            holder.tvStatue.setText(String.format("%.2f", v) + "%");
            holder.tvStatue.setBackground(mContext.getDrawable(R.drawable.roundborder_ef2745));
        } else {
            holder.tvStatue.setText("+" + String.format("%.2f", v) + "%");
            holder.tvStatue.setBackground(mContext.getDrawable(R.drawable.roundborder_239e6c));
        }

        // Only the first case-insensitive match is coloured, spanning m.length() characters from
        // its index; for "TRX" and m "rx" characters 1 to 3 are coloured. With no match, the plain
        // name set above stays.
        if (!m.isEmpty()) {
            if (exchange_abbr_name.toLowerCase().contains(m.toLowerCase())) {
                int indexOf = exchange_abbr_name.toLowerCase().indexOf(m.toLowerCase());
                SpannableString spannableString = new SpannableString(exchange_abbr_name);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#EEB023"));
                spannableString.setSpan(colorSpan, indexOf, (indexOf + m.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvTopName.setText(spannableString);
            }
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market, parent, false));
        // The position is read at click time through getAdapterPosition. The listener must be set
        // before any click, because it is called without a null check.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onItemClick(view, viewHolder.getAdapterPosition());
            }
        });
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // The count follows the list chosen by type, and a null list gives zero rows.
        if (type == 0) {
            return mLists != null ? mLists.size() : 0;
        } else {
            return mlistsTwo != null ? mlistsTwo.size() : 0;
        }
    }

    /**
     * notifyData replaces the type-0 list, while notifyData2 and notifyData3 replace the other
     * one; every form redraws all rows.
     */
    public void notifyData(List<TRC10MarketListBean> trcLists) {
        this.mLists = trcLists;
        notifyDataSetChanged();
    }

    public void notifyData2(List<TRC20MarketListBean.DataBean.RowsBean> mlistsTwo) {
        this.mlistsTwo = mlistsTwo;
        notifyDataSetChanged();
    }

    /**
     * m must not be null, because onBindViewHolder calls isEmpty on it; passing "" turns
     * highlighting off.
     */
    public void notifyData3(List<TRC20MarketListBean.DataBean.RowsBean> mlistsTwo, String m) {
        this.mlistsTwo = mlistsTwo;
        this.m = m;
        notifyDataSetChanged();
    }

    /**
     * Picks a suffix by magnitude and keeps two decimals: 999 gives "999.00", 1500 gives "1.50K",
     * 2,500,000 gives "2.50M", and 1e9 or more uses "B". Negative values fall into the first
     * branch and are shown unscaled.
     */
    @SuppressLint("DefaultLocale")
    public String formatNum(double v) {
        String s;
        if (v < 1000) {
            s = String.format("%.2f", v);
        } else if (1000 <= v && v < 1000000) {
            v = v / 1000;
            s = String.format("%.2f", v) + "K";
        } else if (1000000 <= v && v < 1000000000) {
            v = v / 1000000;
            s = String.format("%.2f", v) + "M";
        } else {
            v = v / 1000000000;
            s = String.format("%.2f", v) + "B";
        }
        return s;
    }

    /**
     * Goes through the double's string form, so 1.0E7 prints as "10000000" and 12.0 as "12", with
     * trailing zeros removed and no exponent.
     */
    public String formatNumNoE(double num) {
        BigDecimal big = new BigDecimal(num + "");
        String bigStr = big.stripTrailingZeros().toPlainString();
        return bigStr;
    }


    private OnItemClickListener mItemClickListener = null;

    /**
     * Row click callback; it receives the clicked item view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setmItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

}
