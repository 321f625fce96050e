/*
 * Attaches one scroll listener to the list at construction. Each scroll event is first passed to
 * the caller's listener and then checked for reaching the end.
 */
package com.velrarex.wallet.customview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when a list is scrolled down to its last item, while load-more is enabled.
 */
public class RecyclerViewUtil {

    public interface RecyclerViewLoadMoreListener {
        void onLoadMore();

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    private boolean loadMoreEnable = true;
    private RecyclerViewLoadMoreListener listener;

    public RecyclerViewUtil(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Without a listener nothing is reported, not even plain scrolls.
                if (listener == null) {
                    return;
                }
                listener.onScrolled(rv, dx, dy);
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                // Only downward scrolls count, and only with a LinearLayoutManager or a subclass
                // of it, such as GridLayoutManager. Example: with 20 items and position 19
                // visible, onLoadMore fires, and it fires again on each further downward scroll
                // event until setLoadMoreEnable(false) is called.
                if (loadMoreEnable && dy > 0 && lm instanceof LinearLayoutManager
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setRecyclerViewLoadMoreListener(RecyclerViewLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }
}
