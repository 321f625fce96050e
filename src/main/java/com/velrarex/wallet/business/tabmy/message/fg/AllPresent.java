/*
 * Presenter that shows a wallet's messages in a RecyclerView, with pull-to-refresh and paged
 * load-more. addSome must run first, because it creates allList, the adapter and recyclerViewUtil
 * and looks up the address. getData fetches the page at allStart, merges it into allList and sets
 * allTotal. It then calls this class's own onResponse to redraw the list, and that call turns
 * load-more back on. Refresh and load-more change only allStart before calling getData again.
 */
package com.velrarex.wallet.business.tabmy.message.fg;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.MessageAdapter;
import com.velrarex.wallet.bean.MessageBean;
import com.velrarex.wallet.customview.RecyclerViewUtil;
import com.velrarex.wallet.customview.ptr.PtrDefaultHandler;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;
import com.velrarex.wallet.customview.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.velrarex.common.utils.MessageUtils;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

public class AllPresent extends AllContract.Presenter implements ICallback<MessageBean> {
    /**
     * Tag given to the page request's subscriber, which hands it back to the callbacks.
     */
    private final String NFAll = "NFALL";
    private final String NFTRANSFER = "NFTRANSFER";
    private final String NFER = "NFER";
    private final String NFOTHER = "NFOTHER";
    private MessageAdapter messageAdapter;
    private List<MessageBean> allList;
    /**
     * Offset of the page most recently requested; it moves in steps of limit.
     */
    private int allStart;
    /**
     * Offset of the last page that can be loaded; load-more stops once allStart reaches it.
     */
    private int allTotal;
    private int state;
    private int limit=20;
    private String address;
    private Wallet mSelectedWallet;
    private RecyclerViewUtil recyclerViewUtil;

    @Override
    protected void onStart() {

    }

    // Loads the page at allStart of the wallet's messages of this state from the backend.
    @Override
    public void getData(int state) {
        // Stored so that onRefresh and load-more request the same state again.
        this.state = state;
        mRxManager.add(mModel.getMessageList(address, allStart, limit, state, "0").toList()
                .subscribe(new ISubscriber<>(new ICallback<List<MessageBean>>() {
                    @Override
                    public void onResponse(String tag, List<MessageBean> result) {
                        // A page at offset 0 replaces the list; any other page is appended.
                        if (allStart == 0) {
                            allList.clear();
                        }
                        allList.addAll(result);
                        // A short page is the last one.
                        allTotal = result.size() < limit ? allStart : allStart + limit;
                        // Passes null because this onResponse only redraws from allList.
                        AllPresent.this.onResponse(tag, null);
                        if (allList.isEmpty()) {
                            mView.showNoDatasPage();
                        }
                    }

                    @Override
                    public void onFailure(String tag, String msg) {
                        AllPresent.this.onFailure(tag, msg);
                    }
                }, NFAll)));
    }

    @Override
    public void addSome(int state) {
        // The adapter gets this same list object, and later pages fill it in place.
        allList = new ArrayList<>();
        mView.getRcList().setLayoutManager(new LinearLayoutManager(mView.getIContext(), LinearLayoutManager.VERTICAL, false));
        messageAdapter = new MessageAdapter(mView.getIContext(), allList, state, mView.getWalletName());
        mView.getRcList().setAdapter(messageAdapter);

        // If no wallet has that name, address keeps its earlier value, which is null on first
        // setup.
        Wallet wallet= WalletUtils.getWallet(mView.getWalletName());
        if (wallet!=null){
            address=wallet.getAddress();
        }

        allStart = 0;
        mView.getRcFrame().setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mView.getRcList(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // onRefresh resets the offset, so the reloaded first page replaces the list.
                onRefresh();
            }
        });
        recyclerViewUtil = new RecyclerViewUtil(mView.getRcList());
        recyclerViewUtil.setRecyclerViewLoadMoreListener(new RecyclerViewUtil.RecyclerViewLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Stops further load-more calls while a request runs; onResponse turns it back on.
                // On the toast path it stays off until onRefresh.
                recyclerViewUtil.setLoadMoreEnable(false);
                // With limit 20, a full page at offset 40 sets allTotal to 60, so loading goes on.
                // A page of 7 sets allTotal to 40, so the next call shows the toast.
                if (allStart >= allTotal) {
                    Toast.makeText(mView.getIContext(), StringTronUtil.getResString(R.string.already_down), Toast.LENGTH_SHORT).show();
                } else {
                    allStart = allStart + limit;
                    getData(state);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i1) {

            }
        });

        messageAdapter.setmItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the current allList, which getData refills page by page.
                MessageBean transactionBean=allList.get(position);
                MessageUtils.start(mView.getIContext(),transactionBean);
            }
        });
    }

    public void onRefresh() {
        allStart = 0;
        // Turns load-more on again even after the last page was reached.
        recyclerViewUtil.setLoadMoreEnable(true);
        getData(state);
    }


    @Override
    public void onResponse(String tag, MessageBean result) {
        // Reached from getData's page callback once allList holds the merged page.
        mView.dismissLoadingPage();
        mView.getRcFrame().refreshComplete();

        // addSome normally creates the adapter already; this branch builds it if it does not exist
        // yet.
        if (messageAdapter == null) {
            mView.getRcList().setLayoutManager(new LinearLayoutManager(mView.getIContext(), LinearLayoutManager.VERTICAL, false));
            messageAdapter = new MessageAdapter(mView.getIContext(), allList, state,mView.getWalletName());
            mView.getRcList().setAdapter(messageAdapter);
        } else {
            messageAdapter.notifyData(allList);
        }
        recyclerViewUtil.setLoadMoreEnable(true);
    }

    @Override
    public void onFailure(String tag, String message) {
        mView.dismissLoadingPage();
        // A failed page shows the error page and also ends the pull-to-refresh animation.
        mView.showErrorPage();
        mView.getRcFrame().refreshComplete();
    }
}
