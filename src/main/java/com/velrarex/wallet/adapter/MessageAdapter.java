/*
 * Shows MessageBean rows from item_message and reports row taps through an optional listener. The
 * owner swaps the data with notifyData, which rebinds every row.
 */
package com.velrarex.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.MessageBean;

import java.util.List;

/**
 * Message rows: title, content and the unread dot.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private List<MessageBean> list;
    private OnItemClickListener listener;

    public MessageAdapter(Context context, List<MessageBean> list, int state, String walletName) {
        this.context = context;
        this.list = list;
    }

    public void notifyData(List<MessageBean> list) {
        this.list = list;
        // notifyDataSetChanged rebinds all rows, because no difference between the old and new
        // lists is computed.
        notifyDataSetChanged();
    }

    public void setmItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MessageBean bean = list.get(position);
        holder.title.setText(bean.title);
        holder.content.setText(bean.content);
        // Visibility is set both ways because holders are recycled: a read row that reuses an
        // unread row's holder must hide the dot again.
        holder.dot.setVisibility(bean.isRead ? View.GONE : View.VISIBLE);
        // The listener field is read at tap time, so a listener set after binding still gets taps.
        // getAdapterPosition gives the row's current position, or -1 if the row has been removed.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, content;
        final View dot;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_content);
            dot = itemView.findViewById(R.id.v_dot);
        }
    }
}
