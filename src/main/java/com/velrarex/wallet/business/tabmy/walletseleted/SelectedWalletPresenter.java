/*
 * Loads one page's wallet group and shows either the list or the create/import panel. It then
 * requests data for the group's addresses and feeds the results to the list adapter. addData reads
 * every stored wallet and splits them into created wallets and all others. It then sorts and
 * colors the page's group and creates or updates the adapter. getData posts the group's addresses
 * as JSON, and onResponse passes the results to the adapter. The last response is cached so that
 * addData and notifyData can redraw without a request. Each refresh path ends with
 * refreshComplete: an empty group, a response or a failure.
 */
package com.velrarex.wallet.business.tabmy.walletseleted;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.adapter.SelectedWalletAdapter;
import com.velrarex.wallet.bean.DappOutput;
import com.velrarex.wallet.customview.ptr.PtrDefaultHandler;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;
import com.velrarex.wallet.customview.ptr.PtrHandler;
import com.velrarex.wallet.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.Wallet;

public class SelectedWalletPresenter extends SelectedWalletContract.Presenter implements ICallback<List<DappOutput>> {

    /**
     * The switches in getData and notifyData handle only 0 and 1. onResponse and addData treat any
     * non-zero value as the import group.
     */
    private int index;
    /**
     * The Wallet lists and their address lists are parallel: entry i of each belongs to the same
     * wallet. All four are recreated on every addData call.
     */
    private ArrayList<Wallet> mCreatLists;
    private ArrayList<String> mCreatListsAddress;
    private ArrayList<Wallet> mImportLists;
    private ArrayList<String> mImportListsAddress;

    private SelectedWalletAdapter selectedWalletAdapter;
    private RequestBody body;
    private Gson gson;
    /**
     * Last response, which stays null until one arrives. It is passed as is to the adapter by
     * addData and notifyData.
     */
    private List<DappOutput> blanceList;

    @Override
    protected void onStart() {

    }

    @Override
    public void getData() {
        // addData must have run first, because it creates the address lists and the Gson instance.
        switch (index) {
            case 0:
                // An empty group sends no request and only stops the refresh indicator, so a
                // pull-down does not stay spinning.
                if (mCreatListsAddress.size() != 0) {
                    // Serializes the addresses as a JSON array of strings, which becomes the body
                    // of the request.
                    String json = gson.toJson(mCreatListsAddress);
                    body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                    // The subscription is registered with mRxManager. The tag "0" or "1" is passed
                    // along, but onResponse chooses the group from the current index and not from
                    // the tag.
                    mRxManager.add(mModel.getAccountInfos(body).subscribe(new ISubscriber<>(this, "0")));
                } else {
                    mView.getParentView().refreshComplete();
                }
                break;
            case 1:
                if (mImportListsAddress.size() != 0) {
                    String json = gson.toJson(mImportListsAddress);
                    body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                    mRxManager.add(mModel.getAccountInfos(body).subscribe(new ISubscriber<>(this, "1")));
                } else {
                    mView.getParentView().refreshComplete();
                }
                break;
        }
    }

    @Override
    public void onResponse(String tag, List<DappOutput> result) {
        // A null or empty result is still cached. The adapter, however, is only updated when the
        // result has entries.
        blanceList = result;
        mView.getParentView().refreshComplete();
        if (selectedWalletAdapter != null && result != null && result.size() != 0) {
            if (index == 0) {
                selectedWalletAdapter.notifyData(mCreatLists, result);
            } else {
                selectedWalletAdapter.notifyData(mImportLists, result);
            }
        }
    }

    /**
     * A failure keeps the previous cached results and rows, and only ends the refresh.
     */
    @Override
    public void onFailure(String tag, String msg) {
        mView.getParentView().refreshComplete();
    }


    @Override
    public void addSome() {
        // A pull is allowed only when the RecyclerView cannot scroll further up. The check uses
        // the list view instead of the frame's content view.
        mView.getParentView().setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mView.getRcList(), header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // A pull-down refetches with the lists from the last addData and does not re-read
                // the stored wallets.
                getData();
            }
        });
        mView.getRcList().setLayoutManager(new LinearLayoutManager(mView.getIContext(), LinearLayoutManager.VERTICAL,
                false));
    }

    @Override
    public void addData(int index) {
        // The index must be stored before the branch at the end of this method and before the next
        // getData call.
        this.index = index;

        mCreatLists = new ArrayList<>();
        mCreatListsAddress = new ArrayList<>();
        mImportLists = new ArrayList<>();
        mImportListsAddress = new ArrayList<>();
        gson = new Gson();
        Set<String> walletNames = WalletUtils.getWalletNames();
        for (String walletName : walletNames) {
            // Wallets with empty names are skipped.
            if (!TextUtils.isEmpty(walletName)) {
                Wallet wallet = WalletUtils.getWallet(walletName);
                // Created (non watch-only) wallets go to the first tab, everything else to the import tab
                if (wallet.getCreateType() == 0 && !wallet.isWatchOnly()) {
                    mCreatLists.add(wallet);
                    mCreatListsAddress.add(wallet.getAddress());
                } else {
                    mImportLists.add(wallet);
                    mImportListsAddress.add(wallet.getAddress());
                }

            }
        }
        if (index == 0) {
            if (mCreatLists.size() != 0) {
                Collections.sort(mCreatLists);
                ColorUtils.THIS.assigned(mCreatLists);
                if (selectedWalletAdapter == null) {
                    // On the first non-empty load, the adapter is created with no results and
                    // attached to the list. Later loads reuse it and pass the cached results, so
                    // the previous data shows until a new response arrives.
                    selectedWalletAdapter = new SelectedWalletAdapter(mCreatLists, null, mView.getIContext(), index);
                    mView.getRcList().setAdapter(selectedWalletAdapter);

                } else {
                    selectedWalletAdapter.notifyData(mCreatLists, blanceList);
                }
                // Exactly one of the refresh frame and the create/import panel is visible.
                mView.getParentView().setVisibility(View.VISIBLE);
                mView.getRlCreat().setVisibility(View.GONE);
            } else {
                // An empty group hides the list and shows the panel. The adapter is left as it
                // was.
                mView.getParentView().setVisibility(View.GONE);

                mView.getRlCreat().setVisibility(View.VISIBLE);
            }
        } else {
            if (mImportLists.size() != 0) {
                Collections.sort(mImportLists);
                ColorUtils.THIS.assigned(mImportLists);
                if (selectedWalletAdapter == null) {
                    selectedWalletAdapter = new SelectedWalletAdapter(mImportLists, null, mView.getIContext(), index);
                    mView.getRcList().setAdapter(selectedWalletAdapter);

                } else {
                    selectedWalletAdapter.notifyData(mImportLists, blanceList);
                }
                mView.getParentView().setVisibility(View.VISIBLE);

                mView.getRlCreat().setVisibility(View.GONE);
            } else {
                // Same empty-state handling for the import group.
                mView.getParentView().setVisibility(View.GONE);

                mView.getRlCreat().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void notifyData() {
        // No adapter exists until the page's group has been non-empty at least once. Indexes other
        // than 0 and 1 are ignored.
        if (selectedWalletAdapter != null) {
            switch (index) {
                case 0:
                    selectedWalletAdapter.notifyData(mCreatLists, blanceList);
                    break;
                case 1:
                    selectedWalletAdapter.notifyData(mImportLists, blanceList);
                    break;
            }
        }
    }
}
