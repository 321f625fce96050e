/*
 * Presenter for a wallet-management screen. It builds the wallet list from stored wallet names and
 * shows it three ways: as a vertically swiped card stack, as a plain vertical list, and as a
 * position indicator. Balances go into one map keyed by address, and that map feeds both adapters.
 * It has three sources: shielded-note sums worked out on a background thread, cached local
 * balances (used only while the map is still empty), and a network response that overwrites
 * entries by address. addSome must run before getData, because getData reads the lists that
 * addData builds. Card movement reaches the view through onCardAppeared and updateUI, and a socket
 * listener counts entries still waiting for a signature.
 */
package com.velrarex.wallet.business.tabmy.walletmanage.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.tron_base.frame.utils.RxBus;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.IndicatorAdapter;
import com.velrarex.wallet.adapter.ManagerWallet2Adapter;
import com.velrarex.wallet.adapter.ManagerWalletAdapter;
import com.velrarex.wallet.adapter.RecyclerItemClickListener;
import com.velrarex.wallet.bean.AccountBlanceOutput;
import com.velrarex.wallet.bean.DealSignOutput;
import com.velrarex.wallet.business.shieldwallet.ShieldBlcokManager;
import com.velrarex.wallet.customview.cardstackview.CardStackLayoutManager;
import com.velrarex.wallet.customview.cardstackview.CardStackListener;
import com.velrarex.wallet.customview.cardstackview.CardStackView;
import com.velrarex.wallet.customview.cardstackview.Direction;
import com.velrarex.wallet.customview.cardstackview.StackFrom;
import com.velrarex.wallet.db.Controller.AccountBalanceController;
import com.velrarex.wallet.db.Controller.ShieldTokenNoteTxController;
import com.velrarex.wallet.db.bean.ShieldTokenNoteTxBean;
import com.velrarex.wallet.net.SocketManager;
import com.velrarex.wallet.utils.ChainUtil;
import com.velrarex.wallet.utils.ColorUtils;
import com.velrarex.wallet.utils.DensityUtils;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;

import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.Wallet;

/**
 * Receives the balance request result as an ICallback and card-stack events as a
 * CardStackListener, so the fields below are shared between network callbacks, delayed handler
 * tasks and card events.
 */
public class WalletManagerPresenter extends WalletManagerContract.Presenter implements ICallback<AccountBlanceOutput>, CardStackListener {

    /**
     * Wallet on the current card; it is only set in updateUI while canUpdate is true, so it stays
     * null until the first such update.
     */
    private Wallet cardCurrentWallet;

    private Gson gson;
    /**
     * Sorted in place by addAdapter; every adapter position, cardCurrentPos and walletSelectedPos
     * is an index into this list in its sorted order.
     */
    private ArrayList<Wallet> walletLists;
    private WalletSocketListener socketListener;
    /**
     * Index of the persisted selected wallet, while cardCurrentPos follows whichever card is
     * shown; the two differ while the user swipes without tapping.
     */
    private int walletSelectedPos;
    private int cardCurrentPos;
    /**
     * Balances keyed by address, so re-sorting walletLists never detaches a balance from its
     * wallet; shielded, local and network entries all land here.
     */
    private Map<String, AccountBlanceOutput.DataBean.BalanceListBean> blanceList = new HashMap<>();
    /**
     * Total shown by updataAssets; set from the local cache or from a nonzero network total.
     */
    private double total;
    private ManagerWalletAdapter managerWalletAdapter;
    private ManagerWallet2Adapter managerWallet2Adapter;
    /**
     * One single-key map of address to address type per non-shielded wallet; Gson serializes it as
     * a JSON array of one-key objects for the balance request.
     */
    private ArrayList<Map<String, Integer>> walletListsAddress;
    private CardStackLayoutManager manager;
    private Handler handler;
    private RequestBody body;
    private IndicatorAdapter indicatorAdapter;
    private Object walletBalance;
    /**
     * While false, updateUI still records the position but leaves cardCurrentWallet and the view
     * alone, and onCardAppeared stops moving the indicator.
     */
    public boolean canUpdate = true;
    /**
     * Written asynchronously by getIsNile and read by clickCard; it stays false until that
     * background task finishes.
     */
    private boolean isNile;
    private boolean hasSocketConnect;


    @Override
    protected void onStart() {
        // Both objects are needed by getData and the delayed UI steps; new Handler() binds to the
        // calling thread's Looper, so posted tasks run on that thread.
        gson = new Gson();
        cardCurrentPos = 0;
        handler = new Handler();

    }


    @Override
    public void getData() {
        // These two start background work and return at once, so the shielded balances and the
        // chain flag can arrive after the network request below.
        getShieldBalance();
        getIsNile();
        // An empty address list, for example when only shielded wallets exist, sends no request,
        // so no callback would ever close the loading; the delayed dismiss covers that.
        if (walletListsAddress.size() != 0) {
            /*WalletManger   获取真实余额*/
            getLocalWalletBalance();
            String postBody = gson.toJson(walletListsAddress);
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postBody);
            // The tag "0" comes back to onResponse and onFailure, which both ignore it.
            mRxManager.add(mModel.getAccountInfosList(body).subscribe(new ISubscriber<AccountBlanceOutput>(this, "0")));
        } else {
            handler.postDelayed(() -> {
                if (mView != null) {
                    mView.dismissLoading();
                }

            }, 1000);
        }
    }

    private void getIsNile() {
        mView.runOnThreeThread(() -> {
            isNile = ChainUtil.isNileChain();
        });
    }

    /**
     * For each shielded wallet, sums the values of unspent notes and scales the sum by ten to the
     * precision; if that precision were 6, unspent notes of 1500000 and 500000 would give 2.0.
     */
    private void getShieldBalance() {
        mView.runOnThreeThread(() -> {
            boolean hasShield = false;
            Map<String, AccountBlanceOutput.DataBean.BalanceListBean> shieldList = new HashMap<>();
            for (int i = 0; i < walletLists.size(); i++) {
                Wallet wallet = walletLists.get(i);
                if (wallet.isShieldedWallet()) {
                    List<ShieldTokenNoteTxBean> txBeanList = ShieldTokenNoteTxController.getInstance(AppContextUtil.getContext()).searchAllByAddress(wallet.getAddress());
                    long balance = 0;
                    for (ShieldTokenNoteTxBean bean : txBeanList) {
                        if (!bean.getIs_spend()) {
                            balance += bean.getValue();
                        }
                    }
                    double blance = balance / Math.pow(10, ShieldBlcokManager.newInstance().getSixIntPrecision());
                    AccountBlanceOutput.DataBean.BalanceListBean balanceListBean = new AccountBlanceOutput.DataBean.BalanceListBean();
                    balanceListBean.setAddress(wallet.getAddress());
                    // Shielded entries are stored with address type 0, which the request mapping
                    // in addData never produces for a real address.
                    balanceListBean.setAddressType(0);
                    balanceListBean.setBalance(blance);
                    shieldList.put(wallet.getAddress(), balanceListBean);
                    hasShield = true;
                }
            }
            // Merging on the UI thread keeps every write to blanceList on one thread; nothing is
            // posted when no wallet is shielded.
            if (hasShield)
                mView.runOnUIThread(() -> {
                    blanceList.putAll(shieldList);
                    updateAdapter();
                });
        });
    }


    @Override
    public void onResponse(String tag, AccountBlanceOutput result) {
        // A response with no balance entries changes nothing here but closes the loading.
        if (result != null && result.getCode() == 0 && result.getData() != null && result.getData().getBalanceList() != null && result.getData().getBalanceList().size() != 0) {
            // A total of 0 keeps the previous value, so a locally cached total is not replaced by
            // a zero from the server.
            double balance = result.getData().getTotalBalance();
            if (balance != 0) {
                total = balance;
            }
            for (AccountBlanceOutput.DataBean.BalanceListBean output : result.getData().getBalanceList()) {
                // Entries overwrite earlier ones with the same address, including cached local
                // entries.
                blanceList.put(output.getAddress(), output);
            }
            // Refreshes the retracted adapter's data but redraws only the current card, using
            // payload 999, and fully notifies the open list.
            updateAdapter2();
            // Delayed so the adapters rebind before the current card's wallet and the indicator
            // are pushed to the view.
            handler.postDelayed(() -> {
                updateUI(cardCurrentPos);
                indicatorAdapter.notifyPosition(cardCurrentPos);
            }, 100);
            mView.updataAssets(total);
            handler.postDelayed(() -> {
                mView.dismissLoading();
            }, 1000);
            // Stores the received list after the UI has been updated.
            AccountBalanceController.insertMultObject(result.getData().getBalanceList());
        } else {
            mView.dismissLoading();
        }
    }

    @Override
    public void onFailure(String tag, String errorMsg) {
        Log.i("onResponse", "onFailure" + errorMsg);
        mView.dismissLoading();
    }

    @Override
    public void addSome() {
        // Rebuilds walletLists and walletListsAddress; everything below and getData depend on
        // them.
        addData();
        socketListener = new WalletSocketListener();
        gson = new Gson();
        manager = new CardStackLayoutManager(mView.getIContext(), this);
        manager.setStackFrom(StackFrom.BottomAndRight);
        manager.setCanScrollHorizontal(false);
        manager.setCanScrollVertical(true);
        // The visible card count is capped by the wallet count: one wallet shows one card and
        // disables vertical scrolling, two show two, and anything larger shows three.
        if (walletLists.size() == 1) {
            manager.setVisibleCount(1);
            manager.setCanScrollVertical(false);
        } else if (walletLists.size() == 2) {
            manager.setVisibleCount(2);
        } else {
            manager.setVisibleCount(3);
        }
        // Analytics sits in its own try so a logging failure is reported to Sentry without
        // stopping the list setup.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("value", walletLists.size() + "");
            FirebaseAnalytics.getInstance(mView.getIContext()).logEvent("Wallet_Number", bundle);
        } catch (Exception e) {
            Sentry.capture(e);
            e.printStackTrace();
        }
        manager.setTranslationInterval(DensityUtils.dp2px(mView.getIContext(), 5));
        manager.setDirections(Direction.VERTICAL);

        mView.getRcListRetract().setLayoutManager(manager);
        mView.getRcListOpen().setLayoutManager(new LinearLayoutManager(mView.getIContext(), RecyclerView.VERTICAL, false));
        mView.getIndicator().setLayoutManager(new LinearLayoutManager(mView.getIContext(), RecyclerView.VERTICAL, false));
        // Runs after the layout managers are attached, because addAdapter sets adapters on these
        // views and scrolls the card stack.
        addAdapter();
        // Both lists share one click path, so a tap on either ends in clickCard.
        mView.getRcListOpen().addOnItemTouchListener(addAdapterListener(mView.getRcListOpen()));
        mView.getRcListRetract().addOnItemTouchListener(addAdapterListener(mView.getRcListRetract()));
    }

    @NonNull
    private RecyclerItemClickListener addAdapterListener(RecyclerView rcview) {
        return new RecyclerItemClickListener(mView.getIContext(), rcview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int pos = position;
                // The card stack can report positions past the list end; those wrap with modulo,
                // so position 5 with 3 wallets becomes 2. The other lists pass positions through
                // unchanged.
                if (rcview instanceof CardStackView) {
                    if (position < walletLists.size()) {
                        pos = position;
                    } else {
                        pos = position % walletLists.size();
                    }
                }
                clickCard(pos);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        });
    }

    /**
     * Out-of-range positions do nothing. A shielded wallet is refused with a toast unless the
     * chain is Nile or the app is in cold mode; otherwise the selection is persisted by name,
     * broadcast on RxBus and tab reset, and the screen exits.
     */
    private void clickCard(int position) {
        //cold wallet not go nile
        if (position < walletLists.size()) {
            Wallet wallet = walletLists.get(position);
            if (!isNile && !SpAPI.THIS.isCold() && wallet.isShieldedWallet()) {
                mView.ToastError(R.string.not_nile_chain);
            } else {
                scrollTo(position);
                walletSelectedPos = position;
                WalletUtils.setSelectedWallet(wallet.getWalletName());
                RxBus.getInstance().post("SelectedWallet", wallet.getWalletName());
                managerWalletAdapter.notifyData();
                managerWallet2Adapter.notifyData();
                // Delayed 100 ms so the scroll and adapter refresh finish before the selected
                // card's view is forced fully opaque and shown.
                handler.postDelayed(() -> {
                    View viewByPosition = manager.findViewByPosition(walletSelectedPos);
                    if (viewByPosition != null)
                        viewByPosition.setAlpha(1.0f);
                    updateUI(walletSelectedPos);
                }, 100);
                mRxManager.post("RESET_TAB", "111");
                mView.exit();
            }

        }

    }

    @Override
    public void addAdapter() {

        if (walletLists.size() != 0) {
            // Sorting happens before the adapters and getSelectedPos so that the names, colors and
            // indices all follow the same order; ColorUtils assigns colors against this order.
            Collections.sort(walletLists);
            ColorUtils.THIS.assigned(walletLists);
            if (managerWalletAdapter == null) {
                // On creation the adapters get a null balance map; later calls pass blanceList.
                managerWalletAdapter = new ManagerWalletAdapter(walletLists, null, mView.getIContext());
                mView.getRcListRetract().setAdapter(managerWalletAdapter);
            } else {
                managerWalletAdapter.notifyData(walletLists, blanceList);
            }
            if (managerWallet2Adapter == null) {
                managerWallet2Adapter = new ManagerWallet2Adapter(walletLists, null, mView.getIContext());
                mView.getRcListOpen().setAdapter(managerWallet2Adapter);
            } else {
                managerWallet2Adapter.notifyData(walletLists, blanceList);
            }

            if (indicatorAdapter == null) {
                // The indicator is sized by the wallet count only when it is created; later calls
                // just move its position.
                indicatorAdapter = new IndicatorAdapter(walletLists.size());
                mView.getIndicator().setAdapter(indicatorAdapter);
            } else {
                indicatorAdapter.notifyPosition(cardCurrentPos);
            }
            getSelectedPos();
            // Delayed 200 ms so that getSelectedPos's posted scroll has run before the indicator
            // and the view move to the selected wallet.
            handler.postDelayed(() -> {
                indicatorAdapter.notifyPosition(walletSelectedPos);
                updateUI(walletSelectedPos);
            }, 200);

        }

    }



    /**
     * Rebuilds both lists from stored names, skipping empty names and names with no wallet;
     * shielded wallets are listed but left out of the request, since getShieldBalance covers them.
     */
    private void addData() {
        walletLists = new ArrayList<Wallet>();
        walletListsAddress = new ArrayList<Map<String, Integer>>();
        Set<String> walletNames = WalletUtils.getWalletNames();
        for (String walletName : walletNames) {
            if (!TextUtils.isEmpty(walletName)) {
                Wallet wallet = WalletUtils.getWallet(walletName);
                if (wallet != null) {
                    walletLists.add(wallet);
                    if (!wallet.isShieldedWallet()) {
                        // A create type outside the listed cases keeps type 0.
                        int type = 0;

                        // map the wallet's create type to the address type sent with the balance request
                        switch (wallet.getCreateType()) {
                            case -1:
                                type = 3;
                                break;
                            case 0:
                                type = 1;
                                break;
                            case 1:
                            case 2:
                            case 3:
                                type = 2;
                        }
                        HashMap<String, Integer> addressmap = new HashMap<>();
                        addressmap.put(wallet.getAddress(), type);

                        if (addressmap.size() != 0) {
                            walletListsAddress.add(addressmap);
                        }
                    }
                }
            }
        }

    }


    @Override
    int getScrollPos() {
        // The persisted selection, not the card on screen; see getCardCurrenPos for that.
        return walletSelectedPos;
    }

    @Override
    int getCardCurrenPos() {
        return cardCurrentPos;
    }

    @Override
    Wallet cardCurrentWallet() {
        return cardCurrentWallet;
    }

    @Override
    RxManager rx() {
        return mRxManager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Expects the new name in "wallet_data" and its index in "wallet_data2"; requestCode and
        // resultCode are not checked, and a missing or out-of-range index (-1 by default) changes
        // nothing.
        if (data != null) {
            String walletName = data.getStringExtra("wallet_data");
            int walletPos = data.getIntExtra("wallet_data2", -1);
            if (walletPos >= 0 && walletPos < walletLists.size()) {
                canUpdate = false;
                // The rename is in memory only here, and the list is not re-sorted, so walletPos
                // still points at the same wallet in the posted task.
                walletLists.get(walletPos).setWalletName(walletName);
                //暂停一下 阻止指示器跟随移动
                updateAdapter();
                scrollTo(walletPos);
                handler.postDelayed(() -> {
                    View viewByPosition = manager.findViewByPosition(walletPos);
                    if (viewByPosition != null)
                        viewByPosition.setAlpha(1.0f);
                    //恢复卡位指示逻辑
                    canUpdate = true;
                    updateUI(walletPos);
                }, 200);
            }

        }
    }

    /**
     * Full data notify of both adapters with the current list and balances; each adapter is
     * skipped until it exists.
     */
    private void updateAdapter() {
        if (managerWalletAdapter != null) {
            managerWalletAdapter.notifyData(walletLists, blanceList);
        }
        if (managerWallet2Adapter != null) {
            managerWallet2Adapter.notifyData(walletLists, blanceList);
        }
    }

    public void updateAdapter2() {
        if (managerWalletAdapter != null) {
            managerWalletAdapter.refreshData(walletLists, blanceList);
            managerWalletAdapter.notifyItemChanged(cardCurrentPos, 999);
        }
        if (managerWallet2Adapter != null) {
            managerWallet2Adapter.notifyData(walletLists, blanceList);
        }
    }


    /**
     * Looks up the persisted selected wallet by name, and the last match wins. If nothing matches,
     * walletSelectedPos and cardCurrentPos keep their previous values, which start at 0.
     */
    public void getSelectedPos() {
        if (walletLists != null && walletLists.size() > 0) {
            String currentWalletName = SpAPI.THIS.getSelectedWallet();
            for (int i = 0; i < walletLists.size(); i++) {
                if (currentWalletName.equals(walletLists.get(i).getWalletName())) {
                    walletSelectedPos = i;
                    cardCurrentPos = walletSelectedPos;
                }
            }
            scrollTo(walletSelectedPos);
        }

    }

    /**
     * Does nothing until managerWalletAdapter exists; posting waits for the view's pending layout.
     * The parameter shadows the field of the same name.
     */
    private void scrollTo(int walletSelectedPos) {
        if (managerWalletAdapter != null) {
            mView.getRcListRetract().post(() -> {
                mView.getRcListRetract().scrollToPosition(walletSelectedPos);
            });
        }
    }

    @Override
    public void onCardDragging(Direction direction, float ratio) {

    }

    @Override
    public void onCardSwiped(Direction direction) {

    }

    @Override
    public void onCardRewound() {

    }

    @Override
    public void onCardCanceled() {

    }

    //    Appeared  When the card appears on the screen
    @Override
    public void onCardAppeared(View view, int position) {
        // If the indicator is missing or canUpdate is false, pos stays 0, so cardCurrentPos and
        // updateUI receive 0 in that case.
        int pos = 0;
        if (indicatorAdapter != null && canUpdate) {
            if (position < walletLists.size()) {
                pos = position;
            } else {
                pos = position % walletLists.size();
            }
            indicatorAdapter.notifyPosition(pos);
        }
        cardCurrentPos = pos;
        updateUI(pos);
        if (managerWalletAdapter != null) {

            // Wrapping back to the first wallet, for example position 3 with 3 wallets, triggers a
            // full adapter refresh; otherwise only the current card redraws with payload 999.
            if (position >= walletLists.size() && pos == 0) {
                mView.getRcListRetract().post(() -> {
                    updateAdapter();
                });

            } else
                mView.getRcListRetract().post(() -> {
                    // cardCurrentPos is read when the posted task runs, so a later card event can
                    // change which item redraws.
                    managerWalletAdapter.notifyItemChanged(cardCurrentPos, 999);
                });

        }

    }

    /**
     * Always records pos as the current card; pos must be a valid index into walletLists when
     * canUpdate is true.
     */
    private void updateUI(int pos) {
        cardCurrentPos = pos;
        if (canUpdate) {
            cardCurrentWallet = walletLists.get(pos);
            mView.updateWallet(cardCurrentWallet, blanceList.get(cardCurrentWallet.getAddress()));
        }
    }


    // counts the entries still waiting for a signature and shows the count
    private void setDealSignCount(String text) {
        // Parses the text as DealSignOutput.DataBeanX and counts entries whose isSign is 0;
        // entries 0, 1, 0 give 2. Empty text or malformed JSON, which is reported to Sentry,
        // leaves the count at 0.
        int signCount = 0;
        if (!TextUtils.isEmpty(text)) {
            try {
                DealSignOutput.DataBeanX dataBeanX = gson.fromJson(text, DealSignOutput.DataBeanX.class);
                if (dataBeanX!=null&&dataBeanX.data != null && dataBeanX.data.size() > 0) {
                    for (int i = 0; i < dataBeanX.data.size(); i++) {
                        if (dataBeanX.data.get(i).isSign == 0) {
                            signCount++;
                        }
                    }
                }

            } catch (JsonSyntaxException e) {
                Sentry.capture(e);
                e.printStackTrace();
            }
        }
        int finalSignCount = signCount;
        // Always posted to the UI thread, even for a zero count, because socket callbacks arrive
        // off the UI thread.
        mView.runOnUIThread(() -> mView.updateWaitSignCount(finalSignCount));
    }

    //    Disappeared When the card disappears on the screen
    @Override
    public void onCardDisappeared(View view, int position) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions are swallowed so one failing cleanup step does not stop the others or the
        // teardown.
        try {
            if (managerWalletAdapter != null) {
                managerWalletAdapter.clear();
            }
            if (managerWallet2Adapter != null) {
                managerWallet2Adapter.clear();
            }
            if (socketListener != null) {
                SocketManager.getInstance().removeListener(socketListener);
                socketListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshNotNetSign(String address) {
        // Only outside cold mode, and only after some card wallet has been shown; it starts the
        // socket for the given address and attaches the shared listener.
        if (!SpAPI.THIS.isCold() && cardCurrentWallet != null) {
            SocketManager.getInstance().start(address, 0, true).addListenter(socketListener);
        }

    }

    @Override
    ArrayList<Wallet> getWallets() {
        return walletLists;
    }

    /**
     * Reads cached balances off the UI thread and applies them only if blanceList is still empty.
     * As a result, if shielded balances were merged first, the cached values are never applied.
     */
    public void getLocalWalletBalance() {
        mView.runOnThreeThread(() -> {
            Map<String, AccountBlanceOutput.DataBean.BalanceListBean> blanceListlocal = mModel.getLocalData(walletListsAddress);
            if (blanceListlocal != null && blanceListlocal.size() != 0) {
                double totalLocal = mModel.getTotalTRX();
                mView.runOnUIThread(() -> {
                    if (blanceList == null || blanceList.size() == 0) {
                        blanceList = blanceListlocal;
                        total = totalLocal;
                        updateAdapter();
                    }
                });
            }

        });

    }


    /**
     * Turns socket traffic into the pending-signature count: messages are counted by
     * setDealSignCount, empty messages reset the count to 0, and open and failure events toggle
     * hasSocketConnect.
     */
    public class WalletSocketListener implements SocketManager.SocketListener {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (!TextUtils.isEmpty(text.toString())) {
                setDealSignCount(text);
            } else {
                mView.runOnUIThread(() -> mView.updateWaitSignCount(0));
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {

        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {

        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // On failure the count is cleared and the assets are redrawn with the last known
            // total.
            hasSocketConnect = false;
            mView.runOnUIThread(() -> {
                mView.updateWaitSignCount(0);
                mView.updataAssets(total);
            });
        }

        @Override
        public void open(WebSocket webSocket, Response response) {
            hasSocketConnect = true;
        }
    }
}
