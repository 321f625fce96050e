/*
 * Builds the DApp home from FormateDappBean rows whose getType value is the view type. Types 0, 1
 * and 4 get their own holder classes, and every other type gets a BannerHolder. The adapter keeps
 * the head holder and each hot and scoll holder it creates, so onDestory can stop them all and
 * clear the RxManager. getViewPager exposes the head's pager once that holder exists.
 */
package com.velrarex.wallet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.holder.DappHomeHeadHolder;
import com.velrarex.wallet.adapter.holder.DappHomeHotHolder;
import com.velrarex.wallet.adapter.holder.DappHomeScollHolder;
import com.velrarex.wallet.bean.DappHomeBean;
import com.velrarex.wallet.bean.FormateDappBean;
import com.velrarex.wallet.customview.InnerViewPager;
import com.velrarex.wallet.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The DApp home list. Row types follow FormateDappBean: 0 the rolling banner, 1 the hot picks,
 * 2 and 3 a small and a big banner, 4 a category. A tap on a DApp posts "dapp_to_webview".
 */
public class DappHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final FragmentManager fragmentManager;
    private final RxManager rxManager = new RxManager();
    private List<FormateDappBean> list;
    /**
     * Only the last created head holder is kept; a second type-0 row would replace it.
     */
    private DappHomeHeadHolder headHolder;
    /**
     * Holders are added and never removed, so these lists grow with each holder that RecyclerView
     * creates.
     */
    private final List<DappHomeHotHolder> hotHolders = new ArrayList<>();
    private final List<DappHomeScollHolder> scollHolders = new ArrayList<>();

    public DappHomeAdapter(Context context, List<FormateDappBean> list, FragmentManager fragmentManager) {
        this.context = context;
        this.list = list;
        this.fragmentManager = fragmentManager;
    }

    public void notiifyData(List<FormateDappBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public boolean checkViewpager() {
        // True once a type-0 row has been created, even after it scrolls away; false before that.
        return headHolder != null;
    }

    public InnerViewPager getViewPager() {
        return headHolder == null ? null : headHolder.getViewPager();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 0:
                headHolder = new DappHomeHeadHolder(inflater.inflate(R.layout.item_dapp_home_head, parent, false), context);
                return headHolder;
            case 1:
                DappHomeHotHolder hot = new DappHomeHotHolder(inflater.inflate(R.layout.item_dapp_home_hot, parent, false), context);
                hotHolders.add(hot);
                return hot;
            case 4:
                DappHomeScollHolder scoll = new DappHomeScollHolder(inflater.inflate(R.layout.item_dapp_home_scoll, parent, false), context);
                scollHolders.add(scoll);
                return scoll;
            // Types 2 and 3, and any unknown type, use the banner layout; binding tells big from
            // small by type 3 alone.
            default:
                return new BannerHolder(inflater.inflate(R.layout.item_dapp_home_banner, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FormateDappBean bean = list.get(position);
        if (holder instanceof DappHomeHeadHolder) {
            ((DappHomeHeadHolder) holder).bindView(bean, fragmentManager);
            // Posted on every bind of the head row, not only the first.
            rxManager.post("dapp_innerviewpager", 0);
        } else if (holder instanceof DappHomeHotHolder) {
            ((DappHomeHotHolder) holder).bindView(bean);
        } else if (holder instanceof DappHomeScollHolder) {
            ((DappHomeScollHolder) holder).bindView(bean);
        } else {
            ((BannerHolder) holder).bind(bean.getBean().getData(), bean.getType() == 3);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void onDestory() {
        rxManager.clear();
        if (headHolder != null) {
            headHolder.onDestory();
        }
        for (DappHomeHotHolder h : hotHolders) {
            h.onDestory();
        }
        for (DappHomeScollHolder h : scollHolders) {
            h.onDestory();
        }
    }

    /** A row of banner images (the big banner shows its first item only). */
    class BannerHolder extends RecyclerView.ViewHolder {
        final LinearLayout row;

        BannerHolder(View view) {
            super(view);
            row = view.findViewById(R.id.ll_banner);
        }

        void bind(List<DappHomeBean.DataBeanXXX.DappBean.DataBeanXX> items, boolean big) {
            // Removes the images from the previous bind, because recycled rows reuse the same
            // LinearLayout.
            row.removeAllViews();
            // getDimension returns pixels as a float, and the cast truncates it.
            int height = (int) context.getResources().getDimension(big ? R.dimen.dapp_banner_big : R.dimen.dapp_banner_small);
            // For example, a small banner with 3 items adds three equal-width images (width 0,
            // weight 1), while a big banner with 3 items adds only the first, which fills the row.
            for (int i = 0; i < items.size() && (!big || i < 1); i++) {
                DappHomeBean.DataBeanXXX.DappBean.DataBeanXX item = items.get(i);
                SimpleDraweeView image = new SimpleDraweeView(context);
                row.addView(image, new LinearLayout.LayoutParams(0, height, 1));
                ImageUtils.imageLoad_corner(image, item.getImage_url(), 6);
                image.setContentDescription(item.getName());
                // Each image's listener captures its own item, so a tap posts that item.
                image.setOnClickListener(v -> rxManager.post("dapp_to_webview", item));
            }
        }
    }
}
