/*
 * Shows one category of dapps as a horizontal, snapping list with the category name and a "more"
 * link. The constructor sets up the adapter, layout manager and GallerySnapHelper once; each
 * bindView swaps in the bean's list, pushes it to the adapter with notifyData and reinstalls both
 * click listeners. Item taps log a Click_CLASSIFY event suffixed with a category id and post the
 * entry on "dapp_to_webview"; the "more" link opens DappListActivity for that category.
 */
package com.velrarex.wallet.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.DappHomeScollAdapter;
import com.velrarex.wallet.bean.DappHomeBean;
import com.velrarex.wallet.bean.FormateDappBean;
import com.velrarex.wallet.business.tabdappnative.dapplist.DappListActivity;
import com.velrarex.wallet.customview.GallerySnapHelper;
import com.velrarex.wallet.customview.HorizontalRecyclerView;
import com.velrarex.wallet.customview.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class DappHomeScollHolder extends BaseHolder {
    @BindView(R.id.tv_more)
    TextView tvMore;

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rc_view)
    HorizontalRecyclerView rcView;

    private Context context;
    private DappHomeScollAdapter adapter;
    private RxManager rxManager;
    private GallerySnapHelper snapHelper;
    /**
     * Starts as an empty list so the adapter built in the constructor has data before the first
     * bind; bindView then replaces this reference rather than filling the list.
     */
    private List<DappHomeBean.DataBeanXXX.DappBean.DataBeanXX> list = new ArrayList<>();
    private FormateDappBean bean;//数据

    public DappHomeScollHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        rxManager = new RxManager();
        //初始化适配器
        if (adapter == null) {
            adapter = new DappHomeScollAdapter(context, list);
            //设置横向滑动
            LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            //将布局管理器设置给我们的RecyclerView
            rcView.setLayoutManager(linearLayoutManager);
            snapHelper = new GallerySnapHelper();
            // Keeps this list out of nested scrolling with its parent.
            rcView.setNestedScrollingEnabled(false);
            //设置适配器
            rcView.setAdapter(adapter);
            //关联recycleview  和snaphelper
            snapHelper.attachToRecyclerView(rcView);
        } else {//如果不为空
            adapter.notifyDataSetChanged();
        }
    }

    public void bindView(final FormateDappBean beans) {
        this.bean = beans;
        //得到dapp的集合
        list = bean.getBean().getData();
        //设置更新数据的adapter
        adapter.notifyData(list);
        //设置类型name
        tvType.setText(bean.getBean().getName());
        //埋点
        final Bundle bundle = new Bundle();
        // The listener reads the list field when tapped, so after a rebind it uses the new list.
        // The event name joins a fixed prefix with the first entry's classify id, not the tapped
        // entry's: an id of 7 gives "Click_CLASSIFY7".
        adapter.setOnItemClickListener(new DappHomeScollAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //记录详细的分类的Dapp的点击量
                //点击的时候记录一个埋点
                bundle.putString("name", list.get(position).getName());
                //给firebase 将数据记录下来  点击事件的名字   Click_CLASSIFY + 列表中的第一个的分类id
                FirebaseAnalytics.getInstance(context).logEvent("Click_CLASSIFY" + list.get(0).getClassify_id(), bundle);
                //然后将dapp的链接给webView
                rxManager.post("dapp_to_webview", list.get(position));
            }
        });
        tvMore.setText(context.getString(R.string.dapp_more));
        //点击事件  跳转到列表界面
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty list there is no first entry to read a category id from, so the
                // tap does nothing: no event and no navigation.
                if (list.size() > 0) {
                    //埋点记录分类更多的点击事件
                    FirebaseAnalytics.getInstance(context).logEvent("Click_CLASSIFY_MORE" + list.get(0).getClassify_id(), null);
                    Intent intent = new Intent(context, DappListActivity.class);
                    // DappListActivity receives the category under the "id" extra, taken from the
                    // first entry of the bound list.
                    intent.putExtra("id", list.get(0).getClassify_id());
                    context.startActivity(intent);
                }
            }
        });
    }

    public void onDestory() {
        if (rxManager != null) {
            rxManager.clear();
        }
    }
}
