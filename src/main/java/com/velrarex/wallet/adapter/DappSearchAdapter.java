/*
 * Switches between two modes with the showHotList flag. While the flag is true there is exactly
 * one row, a DappSearchHotHolder fed the hot and history lists. While it is false there is one
 * item_dapp_list row per result, or a single empty-state row when there are no results.
 * setShowHotList only stores the flag, so a notify call must follow before the change shows.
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
import com.velrarex.wallet.adapter.holder.DappSearchHotHolder;
import com.velrarex.wallet.bean.DappSearchBean;
import com.velrarex.wallet.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The DApp search list. With an empty box it shows one row of hot and history tags
 * (DappSearchHotHolder); otherwise the results, or one "nothing found" row.
 */
public class DappSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClick {
        void clickSearchedList(int position);
    }

    private static final int TYPE_TAGS = 0, TYPE_RESULT = 1, TYPE_EMPTY = 2;
    private final Context context;
    private List<DappSearchBean.DataBean> results;
    private List<String> hotList, historyList;
    private boolean showHotList = true;
    private OnItemClick onItemClick;
    /**
     * The last created tags holder, kept for onDestory; it is null until a tag row is first
     * created.
     */
    private DappSearchHotHolder tagsHolder;

    public DappSearchAdapter(Context context, List<DappSearchBean.DataBean> results, List<String> hotList,
                             List<String> historyList) {
        this.context = context;
        this.results = results;
        this.hotList = hotList;
        this.historyList = historyList;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setShowHotList(boolean showHotList) {
        this.showHotList = showHotList;
    }

    public void setHotList(List<String> hotList) {
        this.hotList = hotList;
        notifyDataSetChanged();
    }

    public void setHistoryList(List<String> historyList) {
        this.historyList = historyList;
        notifyDataSetChanged();
    }

    public void clearHistory() {
        // Replaces the list instead of clearing it, so a list given earlier stays untouched.
        historyList = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void notifyData(List<DappSearchBean.DataBean> results) {
        // A null result becomes an empty list, which then shows as the single empty row.
        this.results = results == null ? new ArrayList<>() : results;
        notifyDataSetChanged();
    }

    /** The result at a position, or null (tag or empty rows). */
    public DappSearchBean.DataBean getDataBean(int position) {
        // For example, outside tag mode with 3 results, position 2 returns the third result and
        // position 3 or -1 returns null; in tag mode every position returns null.
        return showHotList || position < 0 || position >= results.size() ? null : results.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row in a mode gets the same type, because the choice ignores position.
        return showHotList ? TYPE_TAGS : results.isEmpty() ? TYPE_EMPTY : TYPE_RESULT;
    }

    @Override
    public int getItemCount() {
        // For example, tag mode or 0 results gives 1 row, and 4 results outside tag mode gives 4
        // rows.
        return showHotList || results.isEmpty() ? 1 : results.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_TAGS) {
            tagsHolder = new DappSearchHotHolder(context, inflater.inflate(R.layout.item_dapp_search_hot, parent, false));
            return tagsHolder;
        }
        int layout = viewType == TYPE_EMPTY ? R.layout.item_dapp_search_empty : R.layout.item_dapp_list;
        // An anonymous subclass is used because ViewHolder is abstract; these rows need no fields,
        // since binding looks their views up by id.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Null tag lists are passed on as empty lists.
        if (holder instanceof DappSearchHotHolder) {
            ((DappSearchHotHolder) holder).bindView(hotList == null ? new ArrayList<>() : hotList,
                    historyList == null ? new ArrayList<>() : historyList);
        } else if (getItemViewType(position) == TYPE_RESULT) {
            // Reached only for result rows; the empty row binds nothing beyond its layout.
            DappSearchBean.DataBean bean = results.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name_0)).setText(bean.getName());
            ((TextView) holder.itemView.findViewById(R.id.tv_name_content_0)).setText(bean.getSlogan());
            ImageUtils.imageLoad_background((SimpleDraweeView) holder.itemView.findViewById(R.id.simple_drawee_view_0), bean.getImage_url());
            holder.itemView.setOnClickListener(v -> {
                if (onItemClick != null) {
                    // Reports the current adapter position, which getDataBean turns back into a
                    // result.
                    onItemClick.clickSearchedList(holder.getAdapterPosition());
                }
            });
        }
    }

    public void onDestory() {
        if (tagsHolder != null) {
            tagsHolder.onDestory();
        }
    }
}
