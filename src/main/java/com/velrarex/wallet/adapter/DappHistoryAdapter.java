/*
 * Shows visited DApps with an icon and a name, plus a selection mark per row in edit mode.
 * Selection is held as a set of bean objects, not positions. changeSelectState, selectAllItem and
 * deleteDapp each clear or rebuild the set and post the new count on "dapp_select_num". deleteDapp
 * also removes the selected beans from the held list and returns their ids as strings. onDestory
 * clears the RxManager.
 */
package com.velrarex.wallet.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.DappHistoryBean;
import com.velrarex.wallet.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The visited DApps. Out of edit mode a tap posts "dappHIS_to_webview" with the item; in edit mode
 * it selects the row and posts "dapp_select_num" with the number selected.
 */
public class DappHistoryAdapter extends RecyclerView.Adapter<DappHistoryAdapter.Holder> {
    public interface OnItemSelect {
        void onItemSelect(int idx);
    }

    private List<DappHistoryBean.DataBean> list;
    /**
     * Membership depends on DataBean's equals and hashCode, which decide whether two beans count
     * as the same row.
     */
    private final Set<DappHistoryBean.DataBean> selected = new HashSet<>();
    private final RxManager rxManager = new RxManager();
    private boolean editState;
    private OnItemSelect onItemSelect;

    public DappHistoryAdapter(List<DappHistoryBean.DataBean> list) {
        this.list = list;
    }

    public void setOnItemSelect(OnItemSelect onItemSelect) {
        this.onItemSelect = onItemSelect;
    }

    public void notify(List<DappHistoryBean.DataBean> list) {
        this.list = list;
        // Drops selections whose beans are not in the new list, so a later deleteDapp cannot
        // return ids of rows that are no longer listed.
        selected.retainAll(list);
        notifyDataSetChanged();
    }

    public void changeSelectState(boolean editState) {
        this.editState = editState;
        selected.clear();
        // Entering or leaving edit mode always starts with nothing selected, and posting 0 keeps
        // any count display in step.
        rxManager.post("dapp_select_num", 0);
        notifyDataSetChanged();
    }

    public void selectAllItem(boolean select) {
        selected.clear();
        if (select) {
            // For example, with 5 rows, selecting all posts 5 and deselecting all posts 0.
            selected.addAll(list);
        }
        rxManager.post("dapp_select_num", selected.size());
        notifyDataSetChanged();
    }

    /** Removes the selected rows; returns their DApp ids. */
    public List<String> deleteDapp() {
        List<String> ids = new ArrayList<>();
        for (DappHistoryBean.DataBean bean : selected) {
            // One id is added per selected bean, in the set's iteration order, which is unordered.
            ids.add(String.valueOf(bean.getIdX()));
        }
        // removeAll changes the list last passed in, so the caller's list loses these rows too.
        list.removeAll(selected);
        selected.clear();
        rxManager.post("dapp_select_num", 0);
        notifyDataSetChanged();
        return ids;
    }

    public int getlistCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dapp_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DappHistoryBean.DataBean bean = list.get(position);
        holder.name.setText(bean.getName());
        ImageUtils.imageLoad_Fresco(holder.icon, bean.getImage_url());
        holder.select.setVisibility(editState ? View.VISIBLE : View.GONE);
        holder.select.setSelected(selected.contains(bean));
        holder.itemView.setOnClickListener(v -> {
            if (!editState) {
                rxManager.post("dappHIS_to_webview", bean);
                return;
            }
            // remove returns false when the bean was not selected, so each tap toggles the row.
            if (!selected.remove(bean)) {
                selected.add(bean);
            }
            // The position is read at tap time rather than captured at bind, because rows may have
            // moved since binding.
            notifyItemChanged(holder.getAdapterPosition());
            if (onItemSelect != null) {
                onItemSelect.onItemSelect(holder.getAdapterPosition());
            }
            rxManager.post("dapp_select_num", selected.size());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void onDestory() {
        rxManager.clear();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView select;
        final SimpleDraweeView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            select = view.findViewById(R.id.iv_select);
            icon = view.findViewById(R.id.simple_drawee_view_0);
            name = view.findViewById(R.id.tv_name_0);
        }
    }
}
