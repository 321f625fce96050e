/*
 * Loads a token's transfer records into three tabs (all, received, sent) and pages through them 20
 * at a time. For TRX and TRC10 each tab has its own request, offset (start) and total. For TRC20
 * one request fills tab 0, and the received and sent tabs are split from that page locally.
 * Responses come back through onResponse or onFailure, tagged by tab, and refill the adapter with
 * all three lists. Refresh events, pull-to-refresh and network changes reset every offset, and
 * load-more advances only the visible tab, or tab 0 for TRC20.
 */
package com.velrarex.wallet.business.tabassets.transfer;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.adapter.TRXAdapter;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.TransferOutput;
import com.velrarex.wallet.config.Event;
import com.velrarex.wallet.customview.RecyclerViewUtil;
import com.velrarex.wallet.customview.ptr.PtrDefaultHandler;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;
import com.velrarex.wallet.customview.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

/**
 * Records of one token in three lists. TRX and TRC10 ask the backend three times (the address as
 * any side, as receiver, as sender); TRC20 asks once and splits the page here.
 */
public class TokenDetailPresenter extends TokenDetailContract.Presenter implements ICallback<TransferOutput> {
    /**
     * Tags carried by each request's subscriber so responses and failures can be matched to their
     * tab.
     */
    private static final String ALL = "ALL", RECEIVE = "RECEIVE", SENT = "SENT", ALL20 = "ALL20";
    /**
     * Page size. It is also the step used to advance or roll back an offset.
     */
    private static final int LIMIT = 20;
    private Wallet selectedWallet;
    private String isTrx;
    private TokenBean token;
    private double mPriceUsdOrCny;
    private TRXAdapter trxAdapter;
    private RecyclerViewUtil recyclerViewUtil;
    // index 0 all, 1 received, 2 sent (the codes TRXBottomHolder reports)
    private final int[] start = new int[3];
    /**
     * Totals reported by the backend per tab. Paging stops once start + LIMIT reaches the tab's
     * total.
     */
    private final int[] total = new int[3];
    /**
     * One list per tab, null until that tab's first response arrives. onLoadMore waits on this
     * null.
     */
    private final List<List<TransferOutput.DataBean>> lists = new ArrayList<>();
    /**
     * The tab the adapter reports as shown, used to choose which tab to page.
     */
    private int selectedIndex;

    @Override
    protected void onStart() {
        selectedWallet = WalletUtils.getSelectedWallet();
        // Three null slots are added so get and set on indexes 0 to 2 work before any data
        // arrives.
        for (int i = 0; i < 3; i++) lists.add(null);
        mRxManager.on(Event.SCAN_SING, o -> mView.scan());
    }

    @Override
    void addSome() {
        // Registers the network-change listener; it refreshes only once trxAdapter has been
        // created below.
        netWorkChange();
        Intent intent = mView.getIIntent();
        isTrx = intent.getStringExtra("isTRX");
        token = intent.getParcelableExtra("TRC");
        mPriceUsdOrCny = intent.getDoubleExtra("PriceUsdOrCny", 0);
        setTitle();
        LinearLayoutManager manager = new LinearLayoutManager(mView.getIContext());
        mView.getRcList().setLayoutManager(manager);
        trxAdapter = new TRXAdapter(mView.getIContext(), isTrx, token, mPriceUsdOrCny, false);
        trxAdapter.setOnSeletedListener(index -> selectedIndex = index);
        mView.getRcList().setAdapter(trxAdapter);
        mRxManager.on(Event.TOKEN_DETAIL, o -> refresh());
        mRxManager.on(Event.TRANSFER_INNER, o -> {
            // A TRANSFER_INNER event whose payload prints as "1" closes the screen.
            if ("1".equals(o.toString())) ((BaseActivity) mView.getIContext()).finish();
        });
        // A sent token comes back with its new balance: show it and reload its records.
        mRxManager.on(Event.BroadcastSuccess, o -> {
            if (o instanceof TokenBean) {
                token = (TokenBean) o;
                // Same type mapping as TokenDetailActivity.start, so a changed token also changes
                // how requests are built.
                isTrx = token.type == 0 ? "M_TRX" : token.type == 1 ? "M_TRC10" : "M_TRC20";
                trxAdapter.notifyData(token);
                setTitle();
                refresh();
            }
        });
        recyclerViewUtil = new RecyclerViewUtil(mView.getRcList());
        recyclerViewUtil.setRecyclerViewLoadMoreListener(new RecyclerViewUtil.RecyclerViewLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // TRC20 pages only tab 0, since its other tabs are cut from tab 0's pages. For
                // example, with start 20 and total 45, 40 < 45, so the page from 40 is loaded. On
                // the next attempt 60 ≥ 45, so loading stops.
                int i = "M_TRC20".equals(isTrx) ? 0 : selectedIndex;
                if (lists.get(i) == null || start[i] + LIMIT >= total[i]) return;
                // Load-more stays off until onResponse or onFailure turns it back on, so one page
                // is not requested twice.
                recyclerViewUtil.setLoadMoreEnable(false);
                start[i] += LIMIT;
                request(i);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (trxAdapter.getVp() != null) {
                    // While the list is scrolled past its first item, the adapter's pager is told
                    // not to scroll.
                    trxAdapter.getVp().setNoScroll(manager.findFirstVisibleItemPosition() > 0);
                }
            }
        });
        mView.getRcFrame().setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mView.getRcList(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
    }

    private void setTitle() {
        // TRX is always titled "TRX"; other tokens use the short name, falling back to the full
        // name.
        String title = token.type == 0 ? "TRX"
                : StringTronUtil.isEmpty(token.shortName) ? token.name : token.shortName;
        ((BaseActivity) mView.getIContext()).setHeaderBar(title);
    }

    private void refresh() {
        // With every offset at 0, the responses that follow replace the lists instead of appending
        // to them.
        start[0] = start[1] = start[2] = 0;
        getTRXTransfer();
    }

    @Override
    void getTRXTransfer() {
        if ("M_TRC20".equals(isTrx)) {
            request(0);
        } else {
            for (int i = 0; i < 3; i++) request(i);
        }
    }

    private void request(int i) {
        String address = selectedWallet.getAddress();
        if ("M_TRC20".equals(isTrx)) {
            mRxManager.add(mModel.getTRXTransfer20(address, start[i], LIMIT, token.contractAddress)
                    .subscribe(new ISubscriber<>(this, ALL20)));
            return;
        }
        String assetName = "M_TRX".equals(isTrx) ? "TRX" : "";
        String tokenId = "M_TRX".equals(isTrx) || token.id == null ? "" : token.id;
        // The wallet address fills exactly one of address, to or from, according to the tab: 0 any
        // side, 1 receiver, 2 sender. Records are sorted newest first.
        mRxManager.add(mModel.getTRXTransfer(i == 0 ? address : null, i == 1 ? address : null, i == 2 ? address : null,
                assetName, tokenId, start[i], LIMIT, "-timestamp")
                .subscribe(new ISubscriber<>(this, i == 0 ? ALL : i == 1 ? RECEIVE : SENT)));
    }

    @Override
    public void onResponse(String tag, TransferOutput result) {
        // A response with no data is treated as an empty page.
        List<TransferOutput.DataBean> data = result.data == null ? new ArrayList<>() : result.data;
        if (ALL20.equals(tag)) {
            List<TransferOutput.DataBean> receive = new ArrayList<>(), sent = new ArrayList<>();
            for (TransferOutput.DataBean bean : data) {
                // A transfer whose sender and receiver are both the wallet lands in both the
                // received and the sent lists.
                if (selectedWallet.getAddress().equals(bean.to)) receive.add(bean);
                if (selectedWallet.getAddress().equals(bean.from)) sent.add(bean);
            }
            put(0, data, result.total, start[0] != 0);
            // Received and sent get a total of 0 in TRC20 mode; only tab 0's total drives paging.
            put(1, receive, 0, start[0] != 0);
            put(2, sent, 0, start[0] != 0);
        } else {
            int i = tab(tag);
            put(i, data, result.total, start[i] != 0);
        }
        // The adapter receives all three lists every time, and any tab without a response yet is
        // still null.
        trxAdapter.notifyData(lists.get(0), lists.get(1), lists.get(2), null, isTrx);
        mView.dismissLoading();
        mView.getRcFrame().refreshComplete();
        recyclerViewUtil.setLoadMoreEnable(true);
    }

    /** The records tab that a request's tag pages: 0 all (TRC20 pages only that), 1 received, 2 sent. */
    private static int tab(String tag) {
        // Any tag other than ALL, ALL20 or RECEIVE maps to 2.
        return ALL.equals(tag) || ALL20.equals(tag) ? 0 : RECEIVE.equals(tag) ? 1 : 2;
    }

    /** A first page replaces the list, a later page is added to it. */
    private void put(int i, List<TransferOutput.DataBean> data, int count, boolean append) {
        // An append to a tab that has no list yet starts a new list instead.
        if (append && lists.get(i) != null) {
            lists.get(i).addAll(data);
        } else {
            lists.set(i, new ArrayList<>(data));
        }
        total[i] = count;
    }

    @Override
    public void onFailure(String tag, String message) {
        // The error toast is skipped in test mode; the rest of the cleanup still runs.
        if (!SpAPI.THIS.isTest()) {
            mView.ToastError();
        }
        mView.dismissLoading();
        mView.getRcFrame().refreshComplete();
        int i = tab(tag);
        // The failed page's offset is undone so the next load-more asks for the same page. A
        // failed first page stays at 0.
        if (start[i] >= LIMIT) start[i] -= LIMIT;
        recyclerViewUtil.setLoadMoreEnable(true);
        trxAdapter.onFail();
    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    long getTokenId() {
        // Long.parseLong throws NumberFormatException if the id is not a decimal number. With no
        // token or an empty id, 0 is returned.
        return token == null || StringTronUtil.isEmpty(token.id) ? 0 : Long.parseLong(token.id);
    }

    @Override
    void netWorkChange() {
        mRxManager.on(Event.NET_CHANGE, o -> {
            // Only a payload of Boolean.TRUE starts a refresh.
            if (Boolean.TRUE.equals(o) && trxAdapter != null) refresh();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (trxAdapter != null) trxAdapter.onDestroy();
    }
}
