/*
 * Shows hot DApp items as icon-and-name cells and reports the tapped cell's position to an
 * optional listener, leaving the caller to look the item up. The list is fixed at construction and
 * held by reference.
 */
package com.velrarex.wallet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.DappHomeBean;
import com.velrarex.wallet.utils.ImageUtils;

import java.util.List;

/** The hot picks of the DApp home: icon and name, a tap reports the position. */
public class DappHomeHotAdapter extends RecyclerView.Adapter<DappHomeHotAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<DappHomeBean.DataBeanXXX.DappBean.DataBeanXX> list;
    private final Context context;
    /**
     * Stays null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener listener;

    public DappHomeHotAdapter(List<DappHomeBean.DataBeanXXX.DappBean.DataBeanXX> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_dapp_home_hot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(list.get(position).getName());
        ImageUtils.imageLoad_Fresco(holder.icon, list.get(position).getImage_url());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, so it stays right after rows move; it can be
                // NO_POSITION (-1) while the row is being removed.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.simple_drawee_view_0);
            name = view.findViewById(R.id.tv_name_0);
        }
    }
}
