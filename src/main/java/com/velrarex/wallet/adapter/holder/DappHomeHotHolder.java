/*
 * Shows a grid of dapp entries taken from a FormateDappBean and turns each tap into two side
 * effects: a Firebase Analytics event named Click_HOT_RECOMMEND carrying the tapped entry's name,
 * and a "dapp_to_webview" post on this holder's RxManager carrying the tapped entry itself. The
 * list field is shared between bindView and the click listener, so the listener always indexes
 * whichever list was bound last. onDestory hands cleanup to the RxManager.
 */
package com.velrarex.wallet.adapter.holder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.DappHomeHotAdapter;
import com.velrarex.wallet.bean.DappHomeBean;
import com.velrarex.wallet.bean.FormateDappBean;

import java.util.List;

/**
 * Holds the hot-recommend section: the title, five-column grid, adapter and click listener are set
 * up on the first bind and whenever a different list is bound; other binds just refresh the adapter.
 */
public class DappHomeHotHolder extends BaseHolder {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rc_view)
    RecyclerView rcView;
    private Context context;
    private DappHomeHotAdapter adapter;
    private RxManager rxManager;
    private List<DappHomeBean.DataBeanXXX.DappBean.DataBeanXX> hotRecommendBeans;//热门推荐的数据

    public DappHomeHotHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        rxManager = new RxManager();

    }

    public void bindView(FormateDappBean bean) {
        //取出需要显示的数据
        List<DappHomeBean.DataBeanXXX.DappBean.DataBeanXX> data = bean.getBean().getData();
        // Compares by reference, not contents: a new list object with equal items still forces a
        // rebuild, while the same object changed in place only gets notifyDataSetChanged. On the
        // first bind the field is null, so the adapter is built either way.
        if (data != hotRecommendBeans) {
            adapter = null;
        }
        hotRecommendBeans = data;
        if (adapter == null) {//如果适配器为空叫初始化一个适配器
            title.setText(context.getString(R.string.dapp_populer));
            adapter = new DappHomeHotAdapter(hotRecommendBeans, context);//设置适配器
            GridLayoutManager mLayoutManager = new GridLayoutManager(context, 5);//每行5列
            //将布局管理器设置给我们的RecyclerView
            rcView.setLayoutManager(mLayoutManager);
            rcView.setAdapter(adapter);//设置适配器
            //创建一个数据埋点使用的Bundle
            final Bundle bundle = new Bundle();
            adapter.setOnItemClickListener(new DappHomeHotAdapter.OnItemClickListener() {//设置RecyclerView的条目点击事件
                @Override
                public void onItemClick(int position) {
                    //点击的时候记录一个埋点
                    bundle.putString("name", hotRecommendBeans.get(position).getName());
                    //给firebase 将数据记录下来  点击事件的名字   Click_HOT_RECOMMEND
                    FirebaseAnalytics.getInstance(context).logEvent("Click_HOT_RECOMMEND", bundle);
                    //然后将dapp的链接给webView
                    rxManager.post("dapp_to_webview", hotRecommendBeans.get(position));
                }
            });
        } else {//如果不为空
            adapter.notifyDataSetChanged();
        }
    }

    public void onDestory() {
        if (rxManager != null) {
            rxManager.clear();
        }
    }
}
