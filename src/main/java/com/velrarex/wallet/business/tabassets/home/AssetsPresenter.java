/*
 * Drives the assets tab. addSome shows the selected wallet's cached tokens at once. getData
 * refreshes the account and resources on a worker thread, and the token list from the backend, or
 * from shielded notes for a shielded wallet. Bus events for account changes, broadcasts, wallet,
 * chain or tab switches and a regained network call getData or reload, which also restarts or
 * stops the shielded block scan. The wallet, token data, account and resources are shared fields;
 * each async result checks that its wallet is still mWallet before writing them.
 */
package com.velrarex.wallet.business.tabassets.home;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.adapter.AssetsHomeAdapter;
import com.velrarex.wallet.bean.AssetsHomeData;
import com.velrarex.wallet.bean.AssetsHomeOutput;
import com.velrarex.wallet.bean.HomeAssetsInput;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.business.shieldwallet.ShieldBlcokManager;
import com.velrarex.wallet.business.tabassets.db.AssetsHomeDataDaoManager;
import com.velrarex.wallet.config.Event;
import com.velrarex.wallet.customview.ptr.PtrDefaultHandler;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;
import com.velrarex.wallet.customview.ptr.PtrHandler;
import com.velrarex.wallet.db.Controller.ShieldTokenNoteTxController;
import com.velrarex.wallet.db.bean.ShieldTokenNoteTxBean;

import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.bouncycastle.util.encoders.Hex;
import org.velrarex.api.GrpcAPI;
import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.net.rb.RbUtil;
import org.velrarex.net.task.AccountUpdater;
import org.velrarex.net.task.PriceUpdater;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.ShieldWallet;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

public class AssetsPresenter extends AssetsContract.Presenter {
    /**
     * The wallet on screen; async callbacks compare against it by reference and drop results for a
     * wallet that was switched away.
     */
    private Wallet mWallet;
    private AssetsHomeAdapter mAdapter;
    private AssetsHomeData mData;
    private Protocol.Account mAccount;
    private GrpcAPI.AccountResourceMessage mAccountRes;

    @Override
    protected void onStart() {
        // Tokens shown or hidden on the add-tokens screen: redraw from the local list.
        mRxManager.on("RB_HOMEASSET_DB", o -> {
            // A null adapter means addSome found no wallet, so there is nothing to redraw.
            if (mAdapter == null) return;
            AssetsHomeData cache = AssetsHomeDataDaoManager.getHomeData(mWallet.getAddress());
            if (cache != null) {
                // the local list keeps no price: the one loaded with the tokens stays
                if (mData != null) cache.price = mData.price;
                mData = cache;
                mAdapter.notifyData(mWallet, mAccount, mAccountRes, mData);
            }
        });
        mRxManager.on("RB_ACCOUNTS", o -> getData());
        mRxManager.on(RbUtil.UPDATE_SHIELD_ACCOUNTS, o -> getData());
        mRxManager.on(Event.BroadcastSuccess, o -> {
            getData();
            syncShield();
        });
        // "address:syncedBlock:headBlock" of the shielded scan, shown in the header
        mRxManager.on(RbUtil.SYNC_BLOCK, o -> {
            // Example: "Txyz:1200:1500" splits into three fields, and a matching address shows
            // block 1200 of 1500; any other address or shape is ignored.
            String[] p = String.valueOf(o).split(":");
            if (p.length == 3 && mWallet != null && p[0].equals(mWallet.getAddress())) {
                mAdapter.updateSyncBlock(Long.parseLong(p[1]), Long.parseLong(p[2]));
            }
        });
        mRxManager.on(Event.RESET_TAB, o -> reload());
        mRxManager.on(Event.SELECTEDWALLET, o -> reload());
        mRxManager.on(Event.SWITCH_CHAIN, o -> reload());
        mRxManager.on(Event.NET_CHANGE, o -> {
            // Only a payload of TRUE, meaning the connection is back, triggers a load.
            if (Boolean.TRUE.equals(o)) getData();
        });
    }

    @Override
    void addSome() {
        mWallet = WalletUtils.getSelectedWallet();
        // no wallet selected (none made yet): an empty tab
        if (mWallet == null) return;
        mData = AssetsHomeDataDaoManager.getHomeData(mWallet.getAddress());
        // The adapter starts from the cached list, which is null for an address with nothing
        // stored.
        mAdapter = new AssetsHomeAdapter(mView.getIContext(), null, mWallet, mData, null);
        mView.getRcList().setLayoutManager(new LinearLayoutManager(mView.getIContext()));
        mView.getRcList().setAdapter(mAdapter);
        syncShield();
        mView.getPtrFrame().setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mView.getRcList(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
    }

    /** Another wallet or chain: show its cached tokens, then load. */
    private void reload() {
        // Ignored until addSome has set up the list.
        if (mAdapter == null) return;
        mWallet = WalletUtils.getSelectedWallet();
        mData = AssetsHomeDataDaoManager.getHomeData(mWallet.getAddress());
        // The previous wallet's account and resources are cleared so they are not drawn beside the
        // new tokens before getData returns.
        mAccount = null;
        mAccountRes = null;
        mAdapter.notifyHead(mWallet, mData);
        mAdapter.notifyDataSetChanged();
        getData();
        syncShield();
    }

    /** A shielded wallet scans its notes while it is shown; another wallet stops the scan. */
    private void syncShield() {
        ShieldBlcokManager manager = ShieldBlcokManager.newInstance();
        // Only a ShieldWallet scans; switching to any other wallet stops a running scan.
        if (mWallet instanceof ShieldWallet) {
            manager.getCurrentBlock();
            manager.scanBlock((ShieldWallet) mWallet);
        } else {
            manager.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShieldBlcokManager.newInstance().clear();
    }

    @Override
    void getData() {
        // Captured so that results started for this wallet can be recognised after a switch.
        final Wallet wallet = mWallet;
        if (wallet == null || mAdapter == null) return;
        mView.runOnThreeThread(() -> {
            // the node's account and resources, kept for the screens that read the stored copy; offline, the last one
            try {
                // Shielded wallets have no node account to refresh; a failed update is logged, and
                // the stored copy read next is the last one saved.
                if (!wallet.isShieldedWallet()) AccountUpdater.update(wallet);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Protocol.Account account = mModel.getAccount(mView.getIContext(), wallet.getWalletName());
            GrpcAPI.AccountResourceMessage res = mModel.getAccountRes(mView.getIContext(), wallet.getWalletName());
            mView.runOnUIThread(() -> {
                // Drops the result if the user switched wallet while the query ran.
                if (wallet != mWallet) return;
                mAccount = account;
                mAccountRes = res;
                // Without token data there are no rows to attach the account to, so it is only
                // stored.
                if (mData != null) mAdapter.notifyData(mWallet, mAccount, mAccountRes, chainTrx(mData));
            });
        });
        // a shielded address has no backend token list: its list is its TRZ, the sum of its unspent notes
        if (wallet.isShieldedWallet()) {
            // No network call is made here, so the pull spinner is stopped at once.
            mView.getPtrFrame().refreshComplete();
            ShieldBlcokManager shield = ShieldBlcokManager.newInstance();
            TokenBean trz = new TokenBean();
            trz.id = String.valueOf(shield.getTokenId());
            trz.name = trz.shortName = "TRZ";
            trz.type = 1;
            trz.isShield = true;
            trz.precision = shield.getSixIntPrecision();
            for (ShieldTokenNoteTxBean note : ShieldTokenNoteTxController.getInstance(mView.getIContext()).searchAllByAddress(wallet.getAddress())) {
                // Note values are in the smallest unit: with precision 6, unspent notes of 1500000
                // and 250000 make 1.75 TRZ, and spent notes add nothing.
                trz.balance += note.getIs_spend() ? 0 : note.getValue() / Math.pow(10, trz.precision);
            }
            mData = new AssetsHomeData();
            mData.token = new CopyOnWriteArrayList<>(Collections.singletonList(trz));
            mAdapter.notifyData(mWallet, mAccount, mAccountRes, mData);
            return;
        }
        HomeAssetsInput input = new HomeAssetsInput();
        // The backend takes the address as the hex of its decoded Base58Check bytes.
        input.address = Hex.toHexString(StringTronUtil.decode58Check(wallet.getAddress()));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(input));
        mRxManager.add(mModel.getAssetsData(body).subscribe(new ISubscriber<>(new ICallback<AssetsHomeOutput>() {
            @Override
            public void onResponse(String tag, AssetsHomeOutput result) {
                // The spinner stops before the checks, so it ends even for a stale or failed
                // result.
                mView.getPtrFrame().refreshComplete();
                if (wallet != mWallet || result.code != 0 || result.data == null || result.data.token == null) return;
                mData = chainTrx(result.data);
                // The fresh list replaces the cached one, so the next open or reload starts from
                // it.
                AssetsHomeDataDaoManager.clearAndAddToken(mData.token, wallet.getAddress());
                if (mData.price != null) {
                    // The TRX price follows the user's currency setting.
                    PriceUpdater.setTRX_price(SpAPI.THIS.isUsdPrice() ? mData.price.priceUSD : mData.price.priceCny);
                }
                mAdapter.notifyAccountAndNet(mAccount, mAccountRes, mData, 0);
            }

            @Override
            public void onFailure(String tag, String msg) {
                mView.getPtrFrame().refreshComplete();
                // The list on screen is left as it was.
                mView.ToastError();
            }
        }, "getAssetsData")));
    }

    /** The backend lists the tokens by address alone, as on the main chain: on a side chain TRX is this chain's node account. */
    private AssetsHomeData chainTrx(AssetsHomeData data) {
        // Example: on a side chain with an account balance of 2500000 sun, every TRX row (type 0)
        // gets 2.5 as balance and count; until the account is loaded, the backend figures stay.
        if (!SpAPI.THIS.getCurIsMainChain() && mAccount != null && data.token != null) {
            for (TokenBean token : data.token) {
                if (token.type == 0) token.balance = token.trxCount = mAccount.getBalance() / 1e6;
            }
        }
        return data;
    }
}
