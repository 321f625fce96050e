/*
 * Loads the DApp history in pages of 20 into the adapter and handles pull-to-refresh, load-more,
 * selection and deletion. The address, page and list fields are shared by every request callback.
 * Refresh sets page to 1 so the response replaces the list. Load-more increments page so the
 * response is appended. init must run before any getData call, because the callbacks use the
 * adapter and the load-more helper it creates.
 */
package com.velrarex.wallet.business.tabdappnative.dapphistory;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.adapter.DappHistoryAdapter;
import com.velrarex.wallet.bean.DappHistoryBean;
import com.velrarex.wallet.bean.DeletHistoryResponse;
import com.velrarex.wallet.customview.RecyclerViewUtil;
import com.velrarex.wallet.customview.ptr.PtrDefaultHandler;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;
import com.velrarex.wallet.customview.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class DappHistoryPresenter extends DappHistoryContract.Presenter {

    private boolean isShowSelect = false;
    private String address;
    /**
     * This is the next page to request, starting at 1. On the first page the response replaces the
     * list; on later pages it is appended.
     */
    private int page = 1;
    /**
     * A first-page response replaces this reference with the server's list, so the adapter is
     * always handed the current list through notify.
     */
    private List<DappHistoryBean.DataBean> list = new ArrayList<>();
    private DappHistoryAdapter adapter;
    private RecyclerViewUtil recyclerViewUtil;

    @Override
    void init() {
        mView.getRcList().setLayoutManager(new LinearLayoutManager(mView.getIContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new DappHistoryAdapter(list);
        mView.getRcList().setAdapter(adapter);
        adapter.setOnItemSelect(new DappHistoryAdapter.OnItemSelect() {
            @Override
            public void onItemSelect(int idx) {
            }
        });

        mView.getRcFrame().setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mView.getRcList(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }
        });
        recyclerViewUtil = new RecyclerViewUtil(mView.getRcList());
        recyclerViewUtil.setRecyclerViewLoadMoreListener(new RecyclerViewUtil.RecyclerViewLoadMoreListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onLoadMore() {
                // Load-more is disabled before the request so scrolling cannot start a second load
                // while this one runs. Only a response with data or a failure enables it again, so
                // a later page that returns no data stops further loading.
                recyclerViewUtil.setLoadMoreEnable(false);
                page++;
                getData();
            }
        });
    }

    @Override
    void getData(String address) {
        // The address is kept because refresh, load-more and delete all reuse it.
        this.address = address;
        getData();

    }

    private void getData() {
        mRxManager.add(mModel.getDappHistory(address, page, 20)
                .subscribe(new ISubscriber(new ICallback<DappHistoryBean>() {
                    @Override
                    public void onResponse(String tag, DappHistoryBean result) {
                        mView.dismissLoadingPage();
                        mView.getRcFrame().refreshComplete();
                        // With no data on page 1 the history is empty, so the edit bar and the
                        // right text are hidden. Null data on a later page changes nothing.
                        if (result.getData() == null && page ==1) {
                            mView.reFreshBottom(false);
                            mView.showRightView(false);
                        } else if(result.getData() !=null){
                            if (page == 1) {
                                list.clear();
                                // For example, two 20-item pages leave 40 rows, and a refresh
                                // brings the list back to the first 20.
                                list = result.getData();
                            }else {
                                list.addAll(result.getData());
                            }
                            // The edit text is offered only when there is at least one row.
                            if (list.size() == 0){
                                mView.showRightView(false);
                            } else {
                                mView.showRightView(true);
                            }
                            adapter.notify(list);
                            recyclerViewUtil.setLoadMoreEnable(true);
                        }
                    }

                    @Override
                    public void onFailure(String tag, String message) {
                        mView.dismissLoadingPage();
                        // The error page's reload button calls getData again with the stored page.
                        mView.showErrorPage();
                        recyclerViewUtil.setLoadMoreEnable(true);
                        mView.getRcFrame().refreshComplete();
                    }
                }, "getDappHistoryList")));
    }

    @Override
    void deleteData() {
        // The adapter removes the selected rows and returns their ids before the request is sent.
        // A failed request reloads the list from the server.
        List<String> deletList = adapter.deleteDapp();
        // If the deletion emptied the adapter, the edit bar and the right text are hidden at once,
        // without waiting for the server.
        if (adapter.getlistCount() == 0){
            mView.reFreshBottom(false);
        }
        mRxManager.add(mModel.deletDappHistory(address, deletList)
                .subscribe(new ISubscriber(new ICallback<DeletHistoryResponse>() {
                    @Override
                    public void onResponse(String tag, DeletHistoryResponse result) {
                    }

                    @Override
                    public void onFailure(String tag, String message) {
                        // page is reset to 1 so the reloaded result replaces the adapter's rows
                        // instead of being appended to them.
                        page = 1;
                        getData();
                    }
                }, "deleteList")));
    }

    @Override
    void changeShowState(boolean editState) {
        adapter.changeSelectState(editState);
    }


    @Override
    void selectItem(int adapterPos) {
    }

    @Override
    void selectAllItem(boolean selectState) {
        adapter.selectAllItem(selectState);
    }

    @Override
    protected void onStart() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is null if init never ran.
        if (adapter != null) {
            adapter.onDestory();
        }
    }
}
