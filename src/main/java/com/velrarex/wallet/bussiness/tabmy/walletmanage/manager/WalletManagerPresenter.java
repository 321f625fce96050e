/*
 * Runs the wallet-management screen. It loads the stored wallets, shows them as a card stack, an
 * open vertical list and a position indicator, and fetches balances for every address. addSome
 * must run first because it builds the wallet lists, layout managers, adapters and click handlers.
 * getData then posts the addresses, and onResponse stores the balances by address and refreshes
 * the adapters and the total. walletSelectedPos, cardCurrentPos, cardCurrentWallet and the
 * canUpdate gate are shared by the scroll, click and rename paths, and several steps run later
 * through a Handler or a posted view task.
 */
package com.velrarex.wallet.bussiness.tabmy.walletmanage.manager;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.tron_base.frame.utils.LogUtils;
import com.velrarex.tron_base.frame.utils.RxBus;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.adapter.IndicatorAdapter;
import com.velrarex.wallet.adapter.ManagerWallet2Adapter;
import com.velrarex.wallet.adapter.ManagerWalletAdapter;
import com.velrarex.wallet.bean.DappOutput;
import com.velrarex.wallet.bean.DealSignOutput;
import com.velrarex.wallet.customview.cardstackview.CardStackLayoutManager;
import com.velrarex.wallet.customview.cardstackview.CardStackListener;
import com.velrarex.wallet.customview.cardstackview.Direction;
import com.velrarex.wallet.customview.cardstackview.StackFrom;
import com.velrarex.wallet.net.SocketManager;
import com.velrarex.wallet.utils.ColorUtils;
import com.velrarex.wallet.utils.DensityUtils;
import com.velrarex.wallet.utils.MobclickAgentUtils;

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

public class WalletManagerPresenter extends WalletManagerContract.Presenter implements ICallback<List<DappOutput>>, CardStackListener {


    /**
     * Balances keyed by wallet address, rebuilt on each non-empty response; both adapters receive
     * it and updateUI looks up the shown card's balance here.
     */
    private Map<String, DappOutput> blanceList = new HashMap<>();
    private ManagerWalletAdapter managerWalletAdapter;
    private ManagerWallet2Adapter managerWallet2Adapter;
    private ArrayList<String> walletListsAddress;
    private ArrayList<Wallet> walletLists;

    private CardStackLayoutManager manager;
    private RequestBody body;
    private Gson gson;
    private int cardCurrentPos;
    private WalletSocketListener socketListener;
    private boolean hasSocketConnect;
    /**
     * Index into walletLists of the wallet marked as selected; getSelectedPos and the two click
     * handlers set it.
     */
    private int walletSelectedPos;
    private Handler handler;
    /**
     * While false, updateUI only records the position and leaves the view and cardCurrentWallet
     * alone, and onCardAppeared skips the indicator; onActivityResult holds it false during a
     * rename scroll.
     */
    public boolean canUpdate = true;

    private IndicatorAdapter indicatorAdapter;
    private Wallet cardCurrentWallet;


    @Override
    protected void onStart() {
        gson = new Gson();
        cardCurrentPos = 0;
        // The Handler created here runs every delayed UI step in this class, so onStart must
        // precede them.
        handler = new Handler();
    }

    @Override
    public void getData() {
        // walletListsAddress is created in addData, so this requires addSome to have run; with no
        // wallets no request is sent.
        if (walletListsAddress.size() != 0) {
            String accountJson = gson.toJson(walletListsAddress);
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), accountJson);
            // The subscriber reports back to this presenter as the ICallback, with tag "0", in
            // onResponse or onFailure.
            mRxManager.add(mModel.getAccountInfos(body).subscribe(new ISubscriber<>(this, "0")));
        }
    }

    @Override
    public void onResponse(String tag, List<DappOutput> result) {
        // An empty or null result only hides the loading state and keeps the previous balances.
        if (result == null || result.size() == 0) {
            mView.dismissLoading();
            return;
        }
        blanceList.clear();
        // Balances are summed as a long, e.g. wallets holding 100 and 250 give 350 for
        // updataAssets.
        long sum = 0;
        for (DappOutput dappOutput : result) {
            blanceList.put(dappOutput.address, dappOutput);
            sum += dappOutput.balance;
        }
        updateAdapter();
        scrollTo(walletSelectedPos);
        // scrollTo posts its scroll to the list, so the selected card and indicator are refreshed
        // 100 ms later, after that scroll has been queued.
        handler.postDelayed(() -> {
            updateUI(walletSelectedPos);
            indicatorAdapter.notifyPosition(walletSelectedPos);
        }, 100);

        mView.updataAssets(sum);
        // Loading stays visible for one more second after the data arrives.
        handler.postDelayed(() -> mView.dismissLoading(), 1000);

    }

    @Override
    public void onFailure(String tag, String errMsg) {
        mView.dismissLoading();
    }

    @Override
    public void addSome() {
        addData();
        socketListener = new WalletSocketListener();
        // gson is created again here, so socket parsing does not rely on onStart having run.
        gson = new Gson();
        manager = new CardStackLayoutManager(mView.getIContext(), this);
        manager.setStackFrom(StackFrom.BottomAndRight);

        manager.setCanScrollHorizontal(false);
        manager.setCanScrollVertical(true);
        // Visible cards follow the wallet count, up to three; a single card also has vertical
        // scrolling turned off.
        if (walletLists.size() == 1) {
            manager.setVisibleCount(1);
            manager.setCanScrollVertical(false);
        } else if (walletLists.size() == 2) {
            manager.setVisibleCount(2);

        } else {
            manager.setVisibleCount(3);
        }
        // Analytics errors are caught so they cannot stop the screen setup.
        try {
            MobclickAgentUtils.click_manager(mView.getIContext(), "walletNum:" + "\t" + walletLists.size());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        manager.setTranslationInterval(DensityUtils.dp2px(mView.getIContext(), 5));
        manager.setDirections(Direction.VERTICAL);
        mView.getRcListRetract().setLayoutManager(manager);
        mView.getRcListOpen().setLayoutManager(new LinearLayoutManager(mView.getIContext(), LinearLayoutManager.VERTICAL, false));
        mView.getIndicator().setLayoutManager(new LinearLayoutManager(mView.getIContext(), LinearLayoutManager.VERTICAL, false));
        addAdapter();
        // A stack card click carries its position as an Integer; other payloads are ignored. The
        // wallet is stored as selected, announced on RxBus, the tab is reset and the screen exits.
        mRxManager.on("CARDSTACK_CLICK", o -> {
            if (o instanceof Integer) {
                int pos = (int) o;
                walletSelectedPos = pos;
                WalletUtils.setSelectedWallet(walletLists.get(pos).getWalletName());
                RxBus.getInstance().post("SelectedWallet", walletLists.get(pos).getWalletName());
                managerWallet2Adapter.notifyData();
                mRxManager.post("RESET_TAB", "111");
                mView.exit();
            }
        });

        //多张卡片选择
        mRxManager.on("CARDOPEN_CLICK", o -> {
            // A click in the open list also scrolls the stack to that card and refreshes both
            // adapters before exiting.
            if (o instanceof Integer) {
                int pos = (int) o;
                scrollTo(pos);
                walletSelectedPos = pos;
                WalletUtils.setSelectedWallet(walletLists.get(pos).getWalletName());
                RxBus.getInstance().post("SelectedWallet", walletLists.get(pos).getWalletName());
                managerWallet2Adapter.notifyData();
                managerWalletAdapter.notifyData();
                handler.postDelayed(() -> {
                    // The card may not be laid out yet, so a null view is skipped; otherwise its
                    // alpha is restored to full.
                    View viewByPosition = manager.findViewByPosition(walletSelectedPos);
                    if (viewByPosition != null) {
                        viewByPosition.setAlpha(1.0f);
                    }
                    updateUI(walletSelectedPos);
                }, 200);
                mRxManager.post("RESET_TAB", "111");
                mView.exit();

            }
        });
    }


    @Override
    public void addAdapter() {
        if (walletLists.size() == 0) {
            return;
        }
        // Sorting reorders walletLists in place, so stored positions go stale; getSelectedPos
        // below finds the selected wallet again by name.
        Collections.sort(walletLists);
        ColorUtils.THIS.assigned(walletLists);
        // The first call creates each adapter without balances; later calls reuse it and pass the
        // current balance map.
        if (managerWalletAdapter == null) {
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

        // 多卡片指示器
        if (indicatorAdapter == null) {
            // The indicator is sized to the wallet count only when created; later calls just move
            // its position.
            indicatorAdapter = new IndicatorAdapter(walletLists.size());
            mView.getIndicator().setAdapter(indicatorAdapter);
        } else {
            indicatorAdapter.notifyPosition(cardCurrentPos);
        }

        getSelectedPos();
        handler.postDelayed(() -> {
            indicatorAdapter.notifyPosition(walletSelectedPos);
            updateUI(walletSelectedPos);
        }, 200);
    }


    /**
     * Rebuilds both lists from the stored names, skipping empty names and names with no wallet.
     * The address list is only sent in getData, and balances come back keyed by address, so its
     * order need not follow walletLists after sorting.
     */
    private void addData() {
        walletLists = new ArrayList<>();
        walletListsAddress = new ArrayList<>();
        Set<String> names = WalletUtils.getWalletNames();
        Wallet wallet;
        for (String str : names) {
            if (!TextUtils.isEmpty(str)) {
                wallet = WalletUtils.getWallet(str);
                if (wallet != null) {
                    walletLists.add(wallet);
                    walletListsAddress.add(wallet.getAddress());
                }
            }
        }
    }

    @Override
    int getScrollPos() {
        // Returns the selected wallet's index, not the card currently shown.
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
        // A rename result carries the new name in "wallet_data" and the position in
        // "wallet_data2"; a missing position reads as -1 and, like any out-of-range index, is
        // ignored.
        if (data == null) {
            return;
        }
        String name = data.getStringExtra("wallet_data");
        int pos = data.getIntExtra("wallet_data2", -1);
        if (pos < 0 || pos >= walletLists.size()) {
            return;
        }
        // The gate stays closed until the 200 ms task, so cards appearing during the scroll cannot
        // replace the shown wallet; that task then reopens it and shows the renamed card.
        canUpdate = false;
        walletLists.get(pos).setWalletName(name);
        updateAdapter();
        scrollTo(pos);
        handler.postDelayed(() -> {
            View viewByPosition = manager.findViewByPosition(pos);
            if (viewByPosition != null) {
                viewByPosition.setAlpha(1.0f);

            }
            canUpdate = true;
            updateUI(pos);
        }, 200);
    }

    private void updateAdapter() {
        // Before addAdapter has created the adapters, this does nothing.
        if (managerWalletAdapter != null) {
            managerWalletAdapter.notifyData(walletLists, blanceList);
        }
        if (managerWallet2Adapter != null) {
            managerWallet2Adapter.notifyData(walletLists, blanceList);
        }
    }

    @Override
    public void notifyData() {
        updateAdapter();
        getSelectedPos();
    }

    /**
     * Scans the list for the stored selected name, and the last match wins; e.g. names A, B, C
     * with B stored give 1. With no match, walletSelectedPos keeps its old value.
     */
    public void getSelectedPos() {
        if (walletLists != null && walletLists.size() > 0) {
            String walletName = SpAPI.THIS.getSelectedWallet();
            for (int i = 0; i < walletLists.size(); i++) {
                if (walletName.equals(walletLists.get(i).getWalletName())) {
                    walletSelectedPos = i;
                }
            }
            scrollTo(walletSelectedPos);
        }
    }

    private void scrollTo(int pos) {
        if (managerWalletAdapter != null) {
            // Posting to the RecyclerView defers the scroll until queued layout work has run;
            // nothing happens before the adapter exists.
            mView.getRcListRetract().post(() -> mView.getRcListRetract().scrollToPosition(pos));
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

    @Override
    public void onCardAppeared(View view, int position) {
        // pos stays 0 when the indicator is missing or updates are gated, so cardCurrentPos is
        // then reset to 0.
        int pos = 0;
        if (indicatorAdapter != null && canUpdate) {
            if (position < walletLists.size()) {
                pos = position;
            } else {
                // Positions past the list wrap with modulo, e.g. three wallets and position 4 give
                // card 1.
                pos = position % walletLists.size();
            }
            indicatorAdapter.notifyPosition(
                    pos
            );
        }
        cardCurrentPos = pos;
        updateUI(pos);
        // Only cards after the first are reported to analytics.
        if (pos != 0) {
            try {
                MobclickAgentUtils.click_manager_card_srcoll(mView.getIContext());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    private void updateUI(int position) {
        // The position is recorded even when updates are gated. The balance lookup returns null
        // until balances for that address have loaded.
        cardCurrentPos = position;
        if (!canUpdate) {
            return;
        }
        cardCurrentWallet = walletLists.get(position);
        mView.updateWallet(cardCurrentWallet, blanceList.get(cardCurrentWallet.getAddress()));
        LogUtils.i("WalletManager", "updateUI:  " + cardCurrentWallet.address);

    }

    @Override
    public void onCardDisappeared(View view, int position) {
    }

    @Override
    public void onDestroy() {
        // The base class cleanup runs first, then both adapters are cleared.
        super.onDestroy();
        if (managerWalletAdapter != null) {
            managerWalletAdapter.clear();
        }
        if (managerWallet2Adapter != null) {
            managerWallet2Adapter.clear();
        }
    }

    /**
     * Socket callbacks send every view change through runOnUIThread, since OkHttp delivers
     * WebSocket events off the main thread.
     */
    public class WalletSocketListener implements SocketManager.SocketListener {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // An empty message shows zero pending signatures.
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
            // A failed socket marks the connection down and resets the pending count to zero.
            hasSocketConnect = false;
            mView.runOnUIThread(() -> mView.updateWaitSignCount(0));
        }

        @Override
        public void open(WebSocket webSocket, Response response) {
            hasSocketConnect = true;
        }
    }

    /**
     * Counts entries whose isSign is 0, e.g. flags 0, 1, 0 give 2. Malformed JSON is caught and
     * leaves the count at 0, which is still sent to the view.
     */
    private void setDealSignCount(String txt) {
        int unSignCount = 0;
        if (!TextUtils.isEmpty(txt)) {
            try {
                DealSignOutput.DataBeanX signOutput = gson.fromJson(txt, DealSignOutput.DataBeanX.class);
                if (signOutput != null && signOutput.data != null && signOutput.data.size() > 0) {
                    for (int i = 0; i < signOutput.data.size(); i++) {
                        if (signOutput.data.get(i).isSign == 0) {
                            unSignCount++;
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        // The lambda needs an effectively final copy of the count.
        int finalUnSignCount = unSignCount;
        mView.runOnUIThread(() -> mView.updateWaitSignCount(finalUnSignCount));
    }

    @Override
    public void refreshNotNetSign(String address) {
        LogUtils.i("WalletManager", " address: " + (cardCurrentWallet != null ? cardCurrentWallet.address : null));
        // Starts the signature socket for the given address only on a non-cold wallet, and only
        // once a card wallet has been shown.
        if (!SpAPI.THIS.isCold() && cardCurrentWallet != null) {
            SocketManager.getInstance().start(address, 0, true).addListenter(socketListener);
        }
    }

    @Override
    ArrayList<Wallet> getWallets() {
        // Returns the same list this presenter sorts and renames, not a copy.
        return walletLists;
    }
}
