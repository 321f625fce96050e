/*
 * Shows a tabbed list of dapps. processData creates the RxManager and DappUtils, then asks the
 * presenter for categories. getClassifySuccessful builds one page per category after a leading
 * "All" page and selects the page whose category matches the "id" extra. A bus listener for
 * "dapplist_to_webview" logs an analytics event for the tapped dapp and passes it to
 * DappUtils.checkAccount. onDestroy releases both helpers.
 */
package com.velrarex.wallet.business.tabdappnative.dapplist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.DappListFragmentAdapter;
import com.velrarex.wallet.bean.DappClassfyBean;
import com.velrarex.wallet.bean.DappListBean;
import com.velrarex.wallet.business.tabdappnative.DappUtils;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;
import com.velrarex.wallet.customview.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class DappListActivity extends BaseActivity<DappListPresenter,DappListModel>implements DappListContract.View{
    @BindView(R.id.tablayout)
    XTabLayout tablayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.root)
    LinearLayout root;
    private RxManager rxManager;
    private List<DappListFragment> listFragmentList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();
    DappListFragmentAdapter adapter;
    private DappUtils dappUtils;
    /**
     * Category id to preselect, read from the "id" extra. It is 0 when the extra is absent, and if
     * no category matches it, tab 0 ("All") stays selected.
     */
    private int id=0;
    @Override
    protected void setLayout() {
        setView(R.layout.activity_dapp_list, 3);
        setHeaderBar(getString(R.string.dapp_list));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(rxManager != null){
            rxManager.clear();
        }
        if (dappUtils != null) {
            dappUtils.destory();
        }
    }
    @Override
    protected void processData() {
        rxManager = new RxManager();
        dappUtils = new DappUtils(this);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra("id", 0);
        }
        initList();
        // The payload is cast to DappListBean.DataBean, so any other object posted on this key
        // fails with a ClassCastException.
        rxManager.on("dapplist_to_webview", new Action1() {
            @Override
            public void call(Object o) {
                DappListBean.DataBean dataBean = (DappListBean.DataBean) o;

                Bundle bundle = new Bundle();
                bundle.putString("name", dataBean.getName());
                FirebaseAnalytics.getInstance(mContext).logEvent("Click_History_item", bundle);

                // The dapp's name, home and image URLs, id and category id go to DappUtils, which
                // decides what opens next.
                dappUtils.checkAccount(dataBean.getName(), dataBean.getHome_url(), dataBean.getImage_url(), dataBean.getId(), dataBean.getClassify_id());
            }
        });
    }
    private void initList() {
        showLoadingPage();
        mPresenter.getClassify();
    }
    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }
    @Override
    public int getPosition() {
        return 0;
    }
    @Override
    public String getAddress() {
        return null;
    }
    @Override
    public RecyclerView getRcList() {
        return null;
    }
    @Override
    public PtrFrameLayout getRcFrame() {
        return null;
    }
    @Override
    public void getClassifySuccessful(List<DappClassfyBean> list) {
        dismissLoadingPage();
        int position=0;
        // stringList and listFragmentList are filled in step, so the adapter pairs each title with
        // the page at the same index.
        stringList.add(getString(R.string.dapp_all));
        DappClassfyBean dappClassfy = new DappClassfyBean();
        dappClassfy.setClassify_id(-1);
        dappClassfy.setName(getString(R.string.dapp_all));
        DappListFragment fg = DappListFragment.newInstance(dappClassfy);
        listFragmentList.add(fg);
        for (int i = 0; i < list.size(); i++) {
            stringList.add(list.get(i).getName());
            fg = DappListFragment.newInstance(list.get(i));
            listFragmentList.add(fg);
            if(id==list.get(i).getClassify_id()){
                position=i+1;
            }
        }
        adapter = new DappListFragmentAdapter(getSupportFragmentManager(), listFragmentList, stringList);
        vpContent.setAdapter(adapter);
        tablayout.setupWithViewPager(vpContent);
        vpContent.setCurrentItem(position);
        // position equals list.size() when the match is the last category (id=9 above gives 3),
        // and also when the list is empty (0 == 0). In those cases the tab strip is scrolled to
        // that index explicitly.
        if (position == list.size()) {
            tablayout.setScrollPosition(position, 1f, false);
        }
    }
}
