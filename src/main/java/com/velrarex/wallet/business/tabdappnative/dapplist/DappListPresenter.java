/*
 * Drives one dapp list page. init wires pull-to-refresh, a vertical RecyclerView with
 * DappListAdapter, and a load-more listener. getData(int) stores the category id and fetches a
 * page of 20. page and id are shared state: refresh resets page to 1, load-more increments it, and
 * each response either replaces or extends dappList. getClassify serves the activity by passing a
 * non-null category list to its view.
 */
package com.velrarex.wallet.business.tabdappnative.dapplist;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.adapter.DappListAdapter;
import com.velrarex.wallet.bean.DappClassfyBean;
import com.velrarex.wallet.bean.DappListBean;
import com.velrarex.wallet.customview.RecyclerViewUtil;
import com.velrarex.wallet.customview.ptr.PtrDefaultHandler;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;
import com.velrarex.wallet.customview.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class DappListPresenter extends DappListContract.Presenter {
    private DappListAdapter adapter;
    private List<DappListBean.DataBean> dappList = new ArrayList<>();
    private List<DappClassfyBean> classfyBeanList = new ArrayList<>();
    private String address;
    /**
     * 1-based number of the next page to request. onRefresh resets it to 1 and onLoadMore raises
     * it.
     */
    private int page = 1;
    private RecyclerViewUtil recyclerViewUtil;
    private int id;
    @Override
    public void getData(int id) {
        this.id=id;

            getData();
    }

    /**
     * Requests page `page` of category `id` with 20 items per page. The subscription is tracked by
     * mRxManager.
     */
    public void getData() {

        mRxManager.add(mModel.getDappList(id,page, 20).subscribe(new ISubscriber(new ICallback<DappListBean>() {
            @Override
            public void onResponse(String result_code, DappListBean result) {
                mView.dismissLoadingPage();
                // The refresh animation is ended on every response, with or without data.
                mView.getRcFrame().refreshComplete();
                // A null list on page 1 shows the empty page. A null list on a later page matches
                // neither branch, so load-more, which onLoadMore turned off, stays off.
                if (result.getData() == null && page == 1) {
                    mView.showNoDatasPage();
                } else if (result.getData() != null) {

                    // Page 1 swaps in the response list itself. Later pages append, so 20 items
                    // from page 1 plus 15 from page 2 give 35.
                    if (page == 1) {
                        dappList.clear();
                        dappList = result.getData();

                    } else {
                        dappList.addAll(result.getData());
                    }

                    adapter.notifyData(dappList);
                    recyclerViewUtil.setLoadMoreEnable(true);
                }
            }

            @Override
            public void onFailure(String error_code, String msg) {
                mView.dismissLoadingPage();
                mView.showErrorPage();
                // Load-more is re-enabled, but page keeps its incremented value, so a retry
                // through getData() asks for the same page again.
                recyclerViewUtil.setLoadMoreEnable(true);
                mView.getRcFrame().refreshComplete();
            }
        }, "getDapp")));
    }


    @Override
    public void getClassify() {

        mRxManager.add(mModel.getDappClassify().subscribe(new ISubscriber(new ICallback<List<DappClassfyBean>>() {
            @Override
            public void onResponse(String result_code, List<DappClassfyBean> result) {

                // A null result leaves the view untouched, including any loading page it shows.
                if (result != null) {
                    classfyBeanList = result;
                    mView.getClassifySuccessful(classfyBeanList);
                }
            }

            @Override
            public void onFailure(String error_code, String msg) {
                mView.showErrorPage();
            }
        }, "getDappClassify")));
    }

    @Override
    public void init() {

        // The address is captured once here, and each pull-to-refresh passes it to onRefresh.
        address = mView.getAddress();
        mView.getRcFrame().setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Delegates to PtrDefaultHandler using the RecyclerView rather than the content
                // view the frame passes in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mView.getRcList(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh(address);
            }
        });
        mView.getRcList().setLayoutManager(new LinearLayoutManager(mView.getIContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new DappListAdapter(mView.getIContext(), dappList);
        mView.getRcList().setAdapter(adapter);
        recyclerViewUtil = new RecyclerViewUtil(mView.getRcList());
        recyclerViewUtil.setRecyclerViewLoadMoreListener(new RecyclerViewUtil.RecyclerViewLoadMoreListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onLoadMore() {
                // Load-more is disabled before page is incremented, so scrolling cannot trigger a
                // second request until a response re-enables it.
                recyclerViewUtil.setLoadMoreEnable(false);
                page++;
                getData();
            }
        });
    }

    @Override
    public void onRefresh(String s) {
        page = 1;
        getData();
    }

    @Override
    protected void onStart() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only after init, hence the null check.
        if (adapter != null) {
            adapter.onDestroy();
        }
    }
}
