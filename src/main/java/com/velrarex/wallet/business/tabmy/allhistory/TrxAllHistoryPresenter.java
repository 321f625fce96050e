/*
 * Loads the selected wallet's TRX transfers into the list behind TrxAllHistoryAdapter, LIMIT rows
 * per page. addSome must run before getData, because it creates the adapter and recyclerViewUtil
 * that the response callbacks use. Pull to refresh resets start to 0, so the next response
 * replaces the list. Scrolling to the end advances start by LIMIT until it reaches the total
 * reported by the server.
 */
package com.velrarex.wallet.business.tabmy.allhistory;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.TrxAllHistoryAdapter;
import com.velrarex.wallet.bean.AllTransferOutput;
import com.velrarex.wallet.bean.TransferOutput;
import com.velrarex.wallet.customview.RecyclerViewUtil;
import com.velrarex.wallet.customview.ptr.PtrDefaultHandler;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;
import com.velrarex.wallet.customview.ptr.PtrHandler;

import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the selected wallet's TRX transfers, 20 at a time.
 */
public class TrxAllHistoryPresenter extends TrxAllHistoryContract.Presenter {
    private static final int LIMIT = 20;
    /**
     * Offset of the page being requested: 0, 20, 40 and so on.
     */
    private int start;
    /**
     * Row count reported by the last response; onLoadMore stops advancing once start + LIMIT
     * reaches it.
     */
    private int total;
    private List<TransferOutput.DataBean> list = new ArrayList<>();
    private TrxAllHistoryAdapter adapter;
    private RecyclerViewUtil recyclerViewUtil;

    @Override
    protected void onStart() {
    }

    @Override
    public void addSome() {
        Wallet wallet = WalletUtils.getSelectedWallet();
        adapter = new TrxAllHistoryAdapter(list, wallet == null ? "" : wallet.getAddress());
        mView.getRcList().setLayoutManager(new LinearLayoutManager(mView.getIContext()));
        mView.getRcList().setAdapter(adapter);
        mView.getRcFrame().setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mView.getRcList(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                start = 0;
                // Refresh switches load-more back on, since onLoadMore turns it off.
                recyclerViewUtil.setLoadMoreEnable(true);
                getData();
            }
        });
        recyclerViewUtil = new RecyclerViewUtil(mView.getRcList());
        recyclerViewUtil.setRecyclerViewLoadMoreListener(new RecyclerViewUtil.RecyclerViewLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more stays off while a page is in flight, so one scroll cannot fire two
                // requests; the response or the failure callback switches it back on.
                recyclerViewUtil.setLoadMoreEnable(false);
                // With a total of 45, start moves from 0 to 20 and then to 40. At 40 the check 60
                // >= 45 holds, so the already-at-bottom toast shows instead of a request.
                if (start + LIMIT >= total) {
                    mView.toast(StringTronUtil.getResString(R.string.already_down));
                } else {
                    start += LIMIT;
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    @Override
    public void getData() {
        Wallet wallet = WalletUtils.getSelectedWallet();
        if (wallet == null) {
            mView.showNoDatasPage();
            return;
        }
        String address = wallet.getAddress();
        int type = mView.getType();
        // Type 1 passes the address as the to filter, type 2 passes it as the from filter, and
        // type 0 passes neither.
        mRxManager.add(mModel.getAllTRXTransfer(address, type == 1 ? address : null, type == 2 ? address : null, start, LIMIT)
                .subscribe(new ISubscriber<>(new ICallback<AllTransferOutput>() {
                    @Override
                    public void onResponse(String tag, AllTransferOutput result) {
                        mView.getRcFrame().refreshComplete();
                        recyclerViewUtil.setLoadMoreEnable(true);
                        // A missing body or missing data shows the error page and leaves total and
                        // the list unchanged.
                        if (result == null || result.data == null) {
                            mView.showErrorPage();
                            return;
                        }
                        total = result.total;
                        // A response for offset 0 replaces the list; responses for later offsets
                        // append to it.
                        if (start == 0) {
                            list.clear();
                        }
                        list.addAll(result.data);
                        if (list.isEmpty()) {
                            mView.showNoDatasPage();
                        } else {
                            mView.dismissLoadingPage();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String tag, String msg) {
                        mView.getRcFrame().refreshComplete();
                        recyclerViewUtil.setLoadMoreEnable(true);
                        mView.showErrorPage();
                    }
                }, "111")));
    }
}
