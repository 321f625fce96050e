/*
 * Draws a strip of size indicator bars, one per position, and highlights the bar at
 * selectedPosition with a taller, distinct background. Below 21 bars each bar is drawn on its own
 * with a bottom gap. Above 20 bars they touch, and only the end bars get rounded backgrounds.
 * notifyPosition moves the highlight and redraws the whole strip.
 */
package com.velrarex.wallet.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.wallet.R;
import com.velrarex.wallet.utils.UIUtils;

public class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.ViewHolder> {
    public int size;
    public int selectedPosition = 0;
    public IndicatorAdapter(int size) {
        this.size = size;
    }


    @NonNull
    @Override
    public IndicatorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_indicator1,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull IndicatorAdapter.ViewHolder holder, int position) {
        // The cast assumes margin-based layout params. Height and margins are edited on this
        // object and applied once at the end of the method.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.indicator.getLayoutParams();
        // The selected bar is 10dp tall, while all other bars are 4dp or less.
        if (selectedPosition == position) {
            holder.indicator.setBackgroundResource(R.drawable.roundborder_021c31_60);
            layoutParams.height = UIUtils.dip2px(10);
        } else {
            // With more than 20 bars there is no gap between them, so the first and last bars get
            // end-cap backgrounds and the middle bars use a flat colour.
            if (size > 20) {
                if (position == 0) {
                    holder.indicator.setBackgroundResource(R.drawable.roundborder_021c31_7);
                } else if (position == size - 1) {
                    holder.indicator.setBackgroundResource(R.drawable.roundborder_021c31_8);
                } else {
                    holder.indicator.setBackgroundResource(R.color.black_02_10);
                }
                if (size > 40) {
                    // Integer division spreads about 160dp over the strip. With size 50, each bar
                    // is 160/50 = 3dp.
                    layoutParams.height = UIUtils.dip2px(160/size);
                } else {
                    layoutParams.height = UIUtils.dip2px(4);
                }
            } else {
                holder.indicator.setBackgroundResource(R.drawable.roundborder_021c31_4);
                layoutParams.height = UIUtils.dip2px(4);
            }
        }
        // Margins are set for every position, including the selected one, so a recycled holder
        // never keeps a margin from its previous row.
        if (size > 20) {
            layoutParams.setMargins(0,0,0,0);
        } else {
            layoutParams.setMargins(0,0,0,UIUtils.dip2px(4));
        }
        holder.indicator.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return size;
    }

   static class ViewHolder extends BaseHolder {
       @BindView(R.id.indicator)
        View indicator;

       public ViewHolder(View itemView) {
           super(itemView);
       }
   }

    /**
     * A full redraw is needed so that the previously selected bar also returns to its normal
     * style.
     */
    public void notifyPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
