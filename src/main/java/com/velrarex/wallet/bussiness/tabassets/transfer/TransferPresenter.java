/*
 * Loads and pages the selected wallet's transfer history for one asset, and splits it into all,
 * received and sent lists that a TRXAdapter shows as tabs. onStart prepares the wallet and Gson.
 * addSome then reads the launching intent, builds the list, and wires load-more, pull-to-refresh
 * and event-bus listeners that end in getTRXTransfer. Each request carries one of four tag
 * strings, and onResponse and onFailure switch on that tag to update the matching list, offset and
 * total, which both paths share. onActivityResult turns a scanned QR payload of hex-encoded
 * transactions into a confirmation screen.
 */
package com.velrarex.wallet.bussiness.tabassets.transfer;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.TRXAdapter;
import com.velrarex.wallet.bean.QrBean;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.TransferOutput;
import com.velrarex.wallet.bussiness.tabassets.transfer.transferinner.ConfirmTransactionActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.RecyclerViewUtil;
import com.velrarex.wallet.customview.ptr.PtrDefaultHandler;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;
import com.velrarex.wallet.customview.ptr.PtrHandler;
import com.velrarex.wallet.interfaces.OnSeletedListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.spongycastle.util.encoders.Hex;
import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

/**
 * The presenter is its own network callback: every subscription passes this instance plus a tag,
 * so all results arrive in onResponse or onFailure.
 */
public class TransferPresenter extends TransferContract.Presenter implements ICallback<TransferOutput> {

    /**
     * These request tags are final Strings set from literals, which makes them constant variables
     * that can be used as case labels in onResponse and onFailure; they must stay distinct.
     */
    private final String ALLTRANSFER   = "ALLTRANSFER";
    private final String RECEIVETRANSFER   = "RECEIVETRANSFER";
    private final String SENTTRANSFER   = "SENTTRANSFER";
    private final String ALLTRANSFER20 = "ALLTRANSFER20";
    private Wallet selectedWallet;
    /**
     * Offsets of each tab's next page. A value of 0 means the next response replaces that tab's
     * list instead of appending to it.
     */
    private int     allStart, receiveStart, sentStart;
    /**
     * Page size sent with every request. Load-more advances an offset by a fixed 20, which matches
     * this value.
     */
    private int limit = 20;

    /**
     * Holds "M_TRX", "M_TRC10" or "M_TRC20". It comes from the intent or from a BroadcastSuccess
     * event, and it decides whether getTRXTransfer or getTRXTransfer20 is called.
     */
    private String isTrx;//波场或者代币
    private TokenBean token;
    private TRXAdapter trxAdapter;
    private RecyclerViewUtil recyclerViewUtil;
    /**
     * Totals reported by the server for each tab. Load-more stops once a tab's offset reaches its
     * total.
     */
    private int allTotal, receiveTotal, sentTotal;
    private List<TransferOutput.DataBean> allList;
    private List<TransferOutput.DataBean> receiveList;
    private List<TransferOutput.DataBean> sentList;
    private GsonBuilder builder;
    private Gson gson;
    /**
     * Set by pull-to-refresh and by BroadcastSuccess, so that the next response calls
     * notifyDataSetChanged once before notifyData.
     */
    private boolean isrefresh = false;

    private double mPriceUsdOrCny;

    /**
     * Tab index reported by the adapter: 0 for all, 1 for received, 2 for sent. It picks the
     * branch in onLoadMore.
     */
    private int selectedIndex;

    @Override
    protected void onStart() {
        // The wallet is captured once here for request addresses, while add20data reads the
        // selected wallet again on every call.
        selectedWallet = WalletUtils.getSelectedWallet();
        builder = new GsonBuilder();
        gson = builder.create();
        // A SCAN_SING event asks the view to open the scanner; the scan comes back through
        // onActivityResult.
        mRxManager.on("SCAN_SING", o -> mView.scan());
    }

    @Override
    public void getTRXTransfer() {
        // For TRX and TRC10, three requests go out in parallel, one per tab. They differ in which
        // of the first three arguments carries the wallet address, and the tags map them to all,
        // received and sent. The asset filter is "TRX" for TRX and otherwise the token id.
        if ("M_TRC10".equals(isTrx) || "M_TRX".equals(isTrx)) {
            mRxManager.add(
                    mModel.getTRXTransfer(selectedWallet.getAddress(), null, null, "M_TRX".equals(isTrx) ? "TRX" : "", token.getId()!=null?String.valueOf(token.getId()):"", allStart, limit,
                            "-timestamp")
                    .subscribe(new ISubscriber<>(this, ALLTRANSFER)));


            mRxManager.add(
                    mModel.getTRXTransfer(null, selectedWallet.getAddress(), null, "M_TRX".equals(isTrx) ? "TRX" : "", token.getId()!=null?String.valueOf(token.getId()):"", receiveStart, limit,
                            "-timestamp")
                    .subscribe(new ISubscriber<>(this, RECEIVETRANSFER)));
            mRxManager.add(
                    mModel.getTRXTransfer(null, null, selectedWallet.getAddress(), "M_TRX".equals(isTrx) ? "TRX" : "", token.getId()!=null?String.valueOf(token.getId()):"", sentStart, limit,
                            "-timestamp")
                    .subscribe(new ISubscriber<>(this, SENTTRANSFER)));
        } else {
            // TRC20 sends a single request that always starts at offset 0, whatever the stored
            // offsets are; add20data derives all three lists from that one response.
            mRxManager.add(mModel.getTRXTransfer20(selectedWallet.getAddress(), 0, limit, token.contractAddress)
                    .subscribe(new ISubscriber<>(this, ALLTRANSFER20)));
        }
    }

    @Override
    public void addSome() {
        // Registers the NET_CHANGE listener before the adapter exists, which is why that listener
        // checks the adapter for null.
        netWorkChange();
        addIntent();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mView.getIContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mView.getRcList().setLayoutManager(linearLayoutManager);
        // The adapter receives isTrx, token and price when it is built, so addIntent on the line
        // above must run first.
        trxAdapter = new TRXAdapter(mView.getIContext(), isTrx, token, mPriceUsdOrCny);
        trxAdapter.set(mView.getRcFrame());
        trxAdapter.setOnSeletedListener(new OnSeletedListener() {
            @Override
            public void onSeleted(int selectedIndx) {
                selectedIndex = selectedIndx;
            }
        });
        // Resets the offsets and reloads from the first page.
        mRxManager.on("TOKEN_DETAIL", o -> {
            allStart = 0;
            sentStart = 0;
            receiveStart = 0;
            getTRXTransfer();
        });
        // A TRANSFER_INNER event with payload "1" closes the hosting activity; any other payload
        // is ignored.
        mRxManager.on("TRANSFER_INNER", o -> {
            if (o.toString().equals("1")) {
                ((BaseActivity) mView.getIContext()).finish();
            }
        });
        mView.getRcList().setAdapter(trxAdapter);
        recyclerViewUtil = new RecyclerViewUtil(mView.getRcList());
        recyclerViewUtil.setRecyclerViewLoadMoreListener(new RecyclerViewUtil.RecyclerViewLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more stays off until an early return below, onResponse or onFailure turns it
                // back on, which blocks duplicate page requests.
                recyclerViewUtil.setLoadMoreEnable(false);

                switch (selectedIndex) {
                    case 0://全部

                        // Example: allTotal 45, allStart 0 and 20 loaded items moves allStart to
                        // 20, which requests items 20 to 39. A list of at most 10 items is treated
                        // as fully loaded. If allList is still null, neither branch runs and the
                        // request reuses the current offset.
                        if (allStart >= allTotal) {
                            recyclerViewUtil.setLoadMoreEnable(true);
                            Toast.makeText(mView.getIContext(), StringTronUtil.getResString(R.string.already_down),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            if (allList != null && allList.size() > 10) {
                                allStart = allStart + 20;
                            } else if (allList != null && allList.size() <= 10) {
                                recyclerViewUtil.setLoadMoreEnable(true);
                                Toast.makeText(mView.getIContext(), StringTronUtil.getResString(R.string.already_down),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // Outside TRC20 only this tab is fetched. In TRC20 the shared query is
                        // fetched under ALLTRANSFER20, and its response rebuilds all three lists.
                        if (!"M_TRC20".equals(isTrx)) {
                            mRxManager.add(mModel.getTRXTransfer(selectedWallet.getAddress(), null, null,
                                    "M_TRX".equals(isTrx) ? "TRX" : "", token != null && token.getId() != null ? String.valueOf(token.getId()) : "", allStart, limit,
                                    "-timestamp")
                                    .subscribe(new ISubscriber<>(TransferPresenter.this, ALLTRANSFER)));
                        } else {
                            mRxManager.add(mModel.getTRXTransfer20(selectedWallet.getAddress(), allStart, limit, token.contractAddress)
                                    .subscribe(new ISubscriber<>(TransferPresenter.this, ALLTRANSFER20)));
                        }
                        break;
                    case 1://收款

                        if (receiveStart >= receiveTotal) {
                            recyclerViewUtil.setLoadMoreEnable(true);
                            Toast.makeText(mView.getIContext(), StringTronUtil.getResString(R.string.already_down),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            if (receiveList != null && receiveList.size() > 10) {
                                receiveStart = receiveStart + 20;
                            } else if (receiveList != null && receiveList.size() <= 10) {
                                recyclerViewUtil.setLoadMoreEnable(true);
                                Toast.makeText(mView.getIContext(), StringTronUtil.getResString(R.string.already_down),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        if (!"M_TRC20".equals(isTrx)) {
                            mRxManager.add(mModel.getTRXTransfer(null, selectedWallet.getAddress(), null,
                                    "M_TRX".equals(isTrx) ? "TRX" : "", token != null && token.getId() != null ? String.valueOf(token.getId()) : "", receiveStart, limit,
                                    "-timestamp")
                                    .subscribe(new ISubscriber<>(TransferPresenter.this, RECEIVETRANSFER)));
                        } else {
                            // The received tab in TRC20 pages the shared query at receiveStart;
                            // add20data then aligns every offset to the largest one.
                            mRxManager.add(mModel.getTRXTransfer20(selectedWallet.getAddress(), receiveStart, limit, token.contractAddress)
                                    .subscribe(new ISubscriber<>(TransferPresenter.this, ALLTRANSFER20)));
                        }
                        break;
                    case 2://转账

                        if (sentStart >= sentTotal) {
                            recyclerViewUtil.setLoadMoreEnable(true);
                            Toast.makeText(mView.getIContext(), StringTronUtil.getResString(R.string.already_down),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            if (sentList != null && sentList.size() > 10) {
                                sentStart = sentStart + 20;
                            } else if (sentList != null && sentList.size() <= 10) {
                                recyclerViewUtil.setLoadMoreEnable(true);
                                Toast.makeText(mView.getIContext(), StringTronUtil.getResString(R.string.already_down),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        if (!"M_TRC20".equals(isTrx)) {
                            mRxManager.add(mModel.getTRXTransfer(null, null, selectedWallet.getAddress(),
                                    "M_TRX".equals(isTrx) ? "TRX" : "", token != null && token.getId() != null ? String.valueOf(token.getId()) : "", sentStart, limit,
                                    "-timestamp")
                                    .subscribe(new ISubscriber<>(TransferPresenter.this, SENTTRANSFER)));
                        } else {
                            mRxManager.add(mModel.getTRXTransfer20(selectedWallet.getAddress(), sentStart, limit, token.contractAddress)
                                    .subscribe(new ISubscriber<>(TransferPresenter.this, ALLTRANSFER20)));
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Once the first visible item is past position 0, the header's pager is locked
                // against swiping; scrolling back to the top unlocks it.
                int pos = linearLayoutManager.findFirstVisibleItemPosition();
                if (pos > 0) {
                    if (trxAdapter.getVp() != null) {
                        trxAdapter.getVp().setNoScroll(true);
                    }
                } else {
                    if (trxAdapter.getVp() != null) {
                        trxAdapter.getVp().setNoScroll(false);
                    }
                }
            }
        });
        mView.getRcFrame().setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Whether a pull may start is decided by PtrDefaultHandler, with the recycler view
                // used as the content being checked.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mView.getRcList(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Zeroed offsets make every response of this refresh replace its list rather than
                // append.
                allStart = 0;
                sentStart = 0;
                receiveStart = 0;
                isrefresh = true;
                getTRXTransfer();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from the scanner, so
        // those are ignored. Null contents means the scan was cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                return;
            }
            String qrText = data.getStringExtra("SCAN_RESULT");
            try {
                // The payload is JSON mapped to QrBean, and each hexList entry is a hex-encoded
                // serialized Protocol.Transaction. A payload without entries is ignored.
                QrBean qrBean = gson.fromJson(qrText, QrBean.class);
                if (qrBean == null || qrBean.getHexList() == null || qrBean.getHexList().size() == 0) {
                    return;
                }
                // Type 2 parses every entry as a batch. Types 3 and 4 and the default use only the
                // first entry: 3 opens the vote confirmation, 4 passes its type along, and any
                // other type is a single transfer that also gets isTrx and the bean.
                switch (qrBean.getType()) {
                    default://单转账
                        Protocol.Transaction transaction =
                                Protocol.Transaction.parseFrom(Hex.decode(qrBean.getHexList().get(0)));
                        ConfirmTransactionActivity.start(mView.getIContext(), transaction, isTrx, 1, qrBean);
                        break;
                    case 2://多转账
                        List<Protocol.Transaction> transactions = new ArrayList<>();
                        for (String temp : qrBean.getHexList()) {
                            Protocol.Transaction transactions_ = Protocol.Transaction.parseFrom(Hex.decode(temp));
                            transactions.add(transactions_);
                        }
                        ConfirmTransactionActivity.start(mView.getIContext(), transactions, 0);
                        break;
                    case 3:
                        Protocol.Transaction transactionsOne =
                                Protocol.Transaction.parseFrom(Hex.decode(qrBean.getHexList().get(0)));
                        ConfirmTransactionActivity.startVote(mView.getIContext(), transactionsOne, null);
                        break;
                    case 4:
                        Protocol.Transaction transactionFreeze =
                                Protocol.Transaction.parseFrom(Hex.decode(qrBean.getHexList().get(0)));
                        ConfirmTransactionActivity.start(mView.getIContext(), transactionFreeze, qrBean.getType());
                        break;
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
                mView.ToastError(StringTronUtil.getResString(R.string.parsererror));
            }
        }
    }

    @Override
    public void onResponse(String tag, TransferOutput result) {

        switch (tag) {
            case ALLTRANSFER:
                // A nonzero offset means this was a load-more page, so it is appended. Offset 0
                // replaces the list, so a first load or refresh discards the old items.
                if (allStart != 0) {
                    allList.addAll(result.data);
                } else {
                    allList = result.data;
                }
                allTotal = result.total;
                break;
            case RECEIVETRANSFER:
                if (receiveStart != 0) {
                    receiveList.addAll(result.data);
                } else {
                    receiveList = result.data;
                }
                receiveTotal = result.total;
                break;
            case SENTTRANSFER:
                if (sentStart != 0) {
                    sentList.addAll(result.data);
                } else {
                    sentList = result.data;
                }
                sentTotal = result.total;
                break;
            case ALLTRANSFER20:
                add20data(result);
                break;
        }
        if (isrefresh) {
            trxAdapter.notifyDataSetChanged();
            isrefresh = false;
        }
        // The adapter always receives all three lists. In TRX or TRC10 mode, a list may still be
        // null until its own response arrives.
        trxAdapter.notifyData(allList, receiveList, sentList);
        // In M_TRX mode the loading indicator is not dismissed here.
        if (!"M_TRX".equals(isTrx)) {
            mView.dismissLoading();
        }

        // Re-enabling load-more pairs with the disable at the start of onLoadMore.
        mView.getRcFrame().refreshComplete();
        recyclerViewUtil.setLoadMoreEnable(true);
    }

    /**
     * Copies the page into three new lists. Received keeps beans whose transferToAddress equals
     * the current wallet, and sent keeps those whose transferFromAddress does. Example: for A→W,
     * W→B and C→D with wallet W, all holds 3, received holds 1 and sent holds 1.
     */
    private void add20data(TransferOutput result) {
        List<TransferOutput.DataBean> listAll = new ArrayList<>();
        listAll.addAll(result.data);
        List<TransferOutput.DataBean> listReceive = new ArrayList<>();
        listReceive.addAll(result.data);
        Iterator<TransferOutput.DataBean> iterator = listReceive.iterator();
        while (iterator.hasNext()) {
            TransferOutput.DataBean bean = iterator.next();
            // Exact string comparison, so an address written in another format would not match.
            if (!bean.transferToAddress.equals(WalletUtils.getSelectedWallet().getAddress())) {
                iterator.remove();
            }
        }

        List<TransferOutput.DataBean> listSend = new ArrayList<>();
        listSend.addAll(result.data);
        Iterator<TransferOutput.DataBean> iteratorSend = listSend.iterator();
        while (iteratorSend.hasNext()) {
            TransferOutput.DataBean bean = iteratorSend.next();
            if (!bean.transferFromAddress.equals(WalletUtils.getSelectedWallet().getAddress())) {
                iteratorSend.remove();
            }
        }
        // In TRC20 mode every tab pages the same query, so a nonzero offset on any tab appends this
        // page to all three lists, and the offsets are then kept equal.
        int start = Math.max(allStart, Math.max(receiveStart, sentStart));
        // Example: load-more on the received tab set receiveStart to 20 while the others stayed 0.
        // start is then 20, the page is appended to all three lists, and every offset becomes 20.
        if (start != 0) {
            allList.addAll(listAll);
        } else {
            allList = listAll;
        }

        if (start != 0) {
            sentList.addAll(listSend);
        } else {
            sentList = listSend;
        }
        if (start != 0) {
            receiveList.addAll(listReceive);
        } else {
            receiveList = listReceive;
        }
        allStart = start;
        receiveStart = start;
        sentStart = start;

        // Totals are the server total of the shared query, since every tab pages through it.
        allTotal = result.total;
        receiveTotal = result.total;
        sentTotal = result.total;
    }

    /**
     * Rolls back the 20 that load-more added, floored at 0, so the next load-more asks for the
     * same page again. Example: allStart 40 fails and becomes 20.
     */
    @Override
    public void onFailure(String tag, String message) {
        // The error toast is skipped when SpAPI reports the test environment.
        if (!SpAPI.THIS.isTest()) {
            mView.ToastError();
        }
        mView.dismissLoading();
        mView.getRcFrame().refreshComplete();
        trxAdapter.onFail();
        switch (tag) {
            case ALLTRANSFER:
                allStart = Math.max(0, allStart - 20);
                break;
            case RECEIVETRANSFER:
                receiveStart = Math.max(0, receiveStart - 20);
                break;
            case SENTTRANSFER:
                sentStart = Math.max(0, sentStart - 20);
                break;
            case ALLTRANSFER20:
                // In TRC20 only one tab's offset was advanced, so taking the minimum undoes it.
                // Example: 20, 40 and 20 all become 20.
                allStart = receiveStart = sentStart = Math.min(allStart, Math.min(receiveStart, sentStart));
                break;
        }
        recyclerViewUtil.setLoadMoreEnable(true);
    }

    /**
     * Reads the isTRX, TRC and PriceUsdOrCny extras, with price defaulting to 0. A missing token
     * throws, so the screen cannot run without one.
     */
    public void addIntent() {
        Intent intent = mView.getIIntent();
        isTrx = intent.getStringExtra("isTRX");
        token = intent.getParcelableExtra("TRC");
        mPriceUsdOrCny = intent.getDoubleExtra("PriceUsdOrCny", 0);
        if (token == null) {
            throw new IllegalArgumentException("token is null");
        }
        // TRX (type 0) titles the screen "TRX"; a token without a shortName falls back to name.
        if (token.getType() == 0) {
            ((TransferActivity) mView.getIContext()).setTitle("TRX");
        } else {
            ((TransferActivity) mView.getIContext()).setTitle(
                    StringTronUtil.isEmpty(token.shortName) ? token.name : token.shortName);
        }
        ((TransferActivity) mView.getIContext()).setRightBold();
        // A BroadcastSuccess event carrying a TokenBean switches the screen to that asset. Types
        // 0, 1 and 2 map to the three mode strings, and any other type leaves isTrx as it was. The
        // header is updated, offsets reset, and the history reloaded.
        mRxManager.on("BroadcastSuccess", o -> {
            if (o instanceof TokenBean) {
                token = (TokenBean) o;
                switch (token.getType()) {
                    case 0:
                        isTrx = "M_TRX";
                        break;
                    case 1:
                        isTrx = "M_TRC10";
                        break;
                    case 2:
                        isTrx = "M_TRC20";
                        break;
                }
                trxAdapter.getTrxHeaderHolder().update(token, isTrx);
                allStart = 0;
                sentStart = 0;
                receiveStart = 0;
                isrefresh = true;
                ((TransferActivity) mView.getIContext())
                        .setTitle(token.getType() == 0 ? "TRX" : StringTronUtil.isEmpty(token.shortName) ? token.name : token.shortName);
                getTRXTransfer();
            }
        });
    }

    @Override
    long getTokenId() {
        // Returns 0 when there is no token or its id is empty. Otherwise the id is parsed as a
        // long, and a non-numeric id throws NumberFormatException.
        long tokenId = 0;
        if (token != null) {
            tokenId = Long.parseLong(token.getId().equals("") ? "0" : token.getId());
        }

        return tokenId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before addSome created the adapter.
        if (trxAdapter != null) {
            trxAdapter.onDestroy();
        }
    }

    @Override
    void netWorkChange() {
        mRxManager.on("NET_CHANGE", o -> {
            if (trxAdapter != null) {
                // Passes the global TronConfig.hasNet flag to the header, not the event payload.
                trxAdapter.getTrxHeaderHolder().changeNet(TronConfig.hasNet);
            }
        });
    }
}
