/*
 * Shows a fixed three-row USDT earnings screen: a header card at position 0, a title row at 1 and
 * a record row at 2. The card is bound from the token and price given at construction. The card
 * and the record row are also bound from the earnings data set through notify, which then redraws
 * all three rows.
 */
package com.velrarex.wallet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.holder.CardViewHolder;
import com.velrarex.wallet.adapter.holder.TitleViewHolder;
import com.velrarex.wallet.adapter.holder.UsdtRecordHolder;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.UsdtEarnOutput;

import java.text.NumberFormat;
import java.util.Locale;

public class UsdtEarnAdapter extends RecyclerView.Adapter<BaseHolder> {

    /**
     * View types map one-to-one onto positions in getItemViewType.
     */
    private static final int TYPE_CARD = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;
    private Context mContext;
    private TokenBean mTokenBean;
    private UsdtEarnOutput.DataBeanX mDataBean;
    private NumberFormat mNumberFormat;
    private UsdtEarnOutput.DataBeanX mUsdtEarnList;
    private CardViewHolder cardViewHolder;
    private UsdtRecordHolder usdtRecordHolder;
    private double mPriceUsdOrCny;

    public UsdtEarnAdapter(Context mContext, TokenBean usdtToken, double priceUsdOrCny) {
        this.mUsdtEarnList = mUsdtEarnList;
        this.mContext = mContext;
        this.mTokenBean = usdtToken;
        this.mPriceUsdOrCny = priceUsdOrCny;
        mNumberFormat = NumberFormat.getNumberInstance(Locale.US);
        // Formats with US grouping and at most six decimal places.
        mNumberFormat.setMaximumFractionDigits(6);
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        // Each row type inflates its own layout unattached, because RecyclerView attaches the
        // returned view itself.
        switch (viewType) {
            case TYPE_CARD:
                cardViewHolder = new CardViewHolder(
                    LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_usdt_earn_head, parent,
                            false));
                holder = cardViewHolder;
                break;
            case TYPE_TITLE:
                holder = new TitleViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_usdt_earn_title, parent, false));
                break;
            case TYPE_CONTENT:
                usdtRecordHolder = new UsdtRecordHolder(
                    LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_usdt_record, parent,
                            false));
                holder = usdtRecordHolder;
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // The card always receives the token and price, and receives the earnings data only once
        // it is set. The title row gets no binding here.
        if (holder instanceof CardViewHolder) {
            ((CardViewHolder) holder).bindHolder(mContext, mTokenBean, mPriceUsdOrCny);
            // Until notify runs, the earnings field stays null, so the card is bound only from
            // token and price and the record holder below is handed null.
            if (mUsdtEarnList != null) {
                ((CardViewHolder) holder).bindHolder(mUsdtEarnList);
            }
        } else if (holder instanceof UsdtRecordHolder) {
            ((UsdtRecordHolder) holder).bindHolder(mContext, mUsdtEarnList);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only positions 0 and 1 are special; because getItemCount is 3, position 2 is the single
        // content row.
        switch (position) {
            case 0:
                return TYPE_CARD;
            case 1:
                return TYPE_TITLE;
            default:
                return TYPE_CONTENT;
        }
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    /**
     * Stores the data reference and rebinds all rows, so the card and the record row pick up the
     * new data.
     */
    public void notify(UsdtEarnOutput.DataBeanX dataBeanX) {
        this.mUsdtEarnList = dataBeanX;
        notifyDataSetChanged();
    }


}
