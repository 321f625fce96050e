/*
 * Drives a screen that lists frozen energy or bandwidth entries, lets the user tick some of them,
 * and turns the ticked ones into unfreeze transactions. The screen's lists arrive through the
 * bundle in addSome or later through notifyData, and the isFreezeBandwidth flag decides which pair
 * of lists the adapter, the empty-state check and the click handler work on. Each tap on a row
 * flips that entry's isSelect flag and adds it to or removes it from a per-resource selection
 * list, which also enables or disables the action button. unfreeze builds one transaction per
 * selected entry on a background thread, then shows a confirmation dialog on the main thread that
 * opens ConfirmTransactionActivity with the built transactions.
 */
package com.velrarex.wallet.bussiness.tabassets.tronpower.freeze.unfreeze;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.arasthel.asyncjob.AsyncJob;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.UnFreezeAdapter;
import com.velrarex.wallet.bean.UnFreezeResource;
import com.velrarex.wallet.bussiness.tabassets.transfer.transferinner.ConfirmTransactionActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.Common6Dialog;
import com.velrarex.wallet.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.velrarex.api.GrpcAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

public class UnFreezePresenter extends UnFreezeContract.Presenter {

    /**
     * Loaded in addAccount and reloaded on every "RB_ACCOUNTS" event, so getAccount returns
     * whatever the latest load produced.
     */
    private Protocol.Account account;

    /**
     * The unfreeze and can-freeze lists for each resource come from the bundle or notifyData; the
     * adapter always gets the can-freeze list first, and click positions index into that
     * can-freeze list.
     */
    private List<UnFreezeResource> energyUnFreezeList;
    private List<UnFreezeResource> energyCanFreezeList;
    private List<UnFreezeResource> bandwidthUnFreezzList;
    private List<UnFreezeResource> bandwidthCanFeezzList;
    private List<UnFreezeResource> bandwidthList;
    private List<UnFreezeResource> energyList;
    /**
     * Entries the user has ticked, one list per resource; unfreeze reads only these, and a
     * non-empty list in either one enables the button.
     */
    private List<UnFreezeResource> energyResourceList;
    private List<UnFreezeResource> bandwidthResourceList;

    private RecyclerView mRecycleview;
    private Wallet mWallet;
    private LinearLayoutManager linearLayoutManager;
    private UnFreezeAdapter unFreezeAdapter;
    /**
     * Set from the bundle's "fromtype" or from notifyData; in addSome a value of 0 means energy
     * and any other value means bandwidth.
     */
    private int type;
    /**
     * Chooses which resource's lists are shown and acted on; false by default, so energy is shown
     * when no bundle is present.
     */
    private boolean isFreezeBandwidth = false;
    private Common6Dialog dialog;

    @Override
    protected void onStart() {


        // Empty lists keep the fields non-null until addSome or notifyData replaces them, so the
        // click handler and unfreeze can call size() safely in the meantime.
        energyCanFreezeList = new ArrayList<>();
        energyUnFreezeList = new ArrayList<>();
        bandwidthCanFeezzList = new ArrayList<>();
        bandwidthUnFreezzList = new ArrayList<>();
        bandwidthList = new ArrayList<>();
        energyList = new ArrayList<>();
        energyResourceList = new ArrayList<>();
        bandwidthResourceList = new ArrayList<>();

        // Its address is the owner of every unfreeze transaction built in unfreeze, and it is
        // compared with each entry's receiver there.
        mWallet = WalletUtils.getSelectedWallet();

    }

    @Override
    public void addAccount(String walletName) {
        // Loads once right away and again each time the event fires, pushing the fresh account
        // into the view only on the event path.
        account = WalletUtils.getAccount(mView.getIContext(), walletName);
        mRxManager.on("RB_ACCOUNTS", o -> {
            account = WalletUtils.getAccount(mView.getIContext(), walletName);
            mView.updateUI(account);
        });
    }

    @Override
    Protocol.Account getAccount() {
        return account;
    }

    @Override
    void addSome() {

        // getSerializable returns null for a missing key, so any of these lists can become null
        // here; updateUi treats null the same as empty.
        Bundle bundle = mView.getBundle();
        if (bundle != null) {
            energyUnFreezeList = (List<UnFreezeResource>) bundle.getSerializable("energy_unfreeze");
            energyCanFreezeList = (List<UnFreezeResource>) bundle.getSerializable("energy_canfreeze");
            bandwidthUnFreezzList = (List<UnFreezeResource>) bundle.getSerializable("bandwidth_unfreeze");
            bandwidthCanFeezzList = (List<UnFreezeResource>) bundle.getSerializable("bandwidth_canfreeze");
            type = bundle.getInt("fromtype");
            if (type == 0) {
                isFreezeBandwidth = false;
            } else {
                isFreezeBandwidth = true;
            }
        }
        // The button starts disabled because no entry is selected yet; the click handler enables
        // it later.
        mView.updateBtStatus(false);

        mRecycleview = mView.getRv();

        linearLayoutManager = new LinearLayoutManager(mView.getIContext(), LinearLayoutManager.VERTICAL, false);

        //默认有能量
        if (isFreezeBandwidth) {
            unFreezeAdapter = new UnFreezeAdapter(mView.getIContext(), bandwidthCanFeezzList, bandwidthUnFreezzList);

            updateUi(bandwidthCanFeezzList, bandwidthUnFreezzList);
        } else {
            unFreezeAdapter = new UnFreezeAdapter(mView.getIContext(), energyCanFreezeList, energyUnFreezeList);

            updateUi(energyCanFreezeList, energyUnFreezeList);
        }
        // The same listener object serves both resources, since it reads isFreezeBandwidth on
        // every click rather than being bound to one list.
        unFreezeAdapter.setListener(listener);
        mRecycleview.setLayoutManager(linearLayoutManager);
        mRecycleview.setAdapter(unFreezeAdapter);
    }

    /**
     * Called when the user switches resource; on first use it only builds the adapter, otherwise
     * it refreshes the empty state and swaps the adapter's data in place.
     */
    @Override
    void updateSelect(boolean select) {
        //变更选中
        isFreezeBandwidth = select;

        //假如第一次 为null
        if (unFreezeAdapter == null) {
            //初始化adapter
            if (!isFreezeBandwidth) {
                unFreezeAdapter = new UnFreezeAdapter(mView.getIContext(), energyCanFreezeList, energyUnFreezeList);
            } else {
                unFreezeAdapter = new UnFreezeAdapter(mView.getIContext(), bandwidthCanFeezzList, bandwidthUnFreezzList);
            }
            unFreezeAdapter.setListener(listener);
            mRecycleview.setAdapter(unFreezeAdapter);
        } else {
            if (isFreezeBandwidth) {
                updateUi(bandwidthCanFeezzList, bandwidthUnFreezzList);
                unFreezeAdapter.notify(bandwidthCanFeezzList, bandwidthUnFreezzList);

            } else {
                updateUi(energyCanFreezeList, energyUnFreezeList);
                unFreezeAdapter.notify(energyCanFreezeList, energyUnFreezeList);
            }
        }
    }


    @Override
    public void unfreeze() {
        TronConfig.currentPwdType = 6;
        mView.showLoadingPage("");
        // The network calls run off the main thread; transactionList is filled there and read only
        // inside the main-thread callback queued after the loop.
        AsyncJob.doInBackground(() -> {

            List<Protocol.Transaction> transactionList = new ArrayList<>();
            try {
                GrpcAPI.TransactionExtention transaction = null;
                // Energy is all-or-nothing: one missing result clears everything built so far, so
                // no partial set reaches the dialog.
                if (!isFreezeBandwidth) {
                    for (int i = 0; i < energyResourceList.size(); i++) {
                        // Balance frozen for the wallet itself is unfrozen without a receiver address
                        String toAdd = StringTronUtil.encode58Check(energyResourceList.get(i).resource.getTo().toByteArray());
                        // The receiver bytes are Base58Check-encoded so they can be compared with
                        // the wallet's address string; a match uses the overload without a
                        // receiver, any other address passes the receiver bytes. Inside this
                        // branch the ternary always yields ENERGY.
                        if (mWallet.getAddress().equals(toAdd)) {
                            transaction = TronAPI.createUnfreezeBalanceTransaction(StringTronUtil.decodeFromBase58Check(mWallet.getAddress()), isFreezeBandwidth ? Contract.ResourceCode.BANDWIDTH : Contract.ResourceCode.ENERGY);
                        } else {
                            transaction = TronAPI.createUnfreezeBalanceTransaction(StringTronUtil.decodeFromBase58Check(mWallet.getAddress()), energyResourceList.get(i).resource.getTo().toByteArray(), isFreezeBandwidth ? Contract.ResourceCode.BANDWIDTH : Contract.ResourceCode.ENERGY);
                        }

                        if (transaction == null || !transaction.hasResult()) {
                            transactionList.clear();
                            break;
                        } else {
                            transactionList.add(transaction.getTransaction());
                        }
                    }
                } else {
                    for (int i = 0; i < bandwidthResourceList.size(); i++) {
                        String toAdd = StringTronUtil.encode58Check(bandwidthResourceList.get(i).resource.getTo().toByteArray());
                        if (mWallet.getAddress().equals(toAdd)) {
                            transaction = TronAPI.createUnfreezeBalanceTransaction(StringTronUtil.decodeFromBase58Check(mWallet.getAddress()), isFreezeBandwidth ? Contract.ResourceCode.BANDWIDTH : Contract.ResourceCode.ENERGY);
                        } else {
                            transaction = TronAPI.createUnfreezeBalanceTransaction(StringTronUtil.decodeFromBase58Check(mWallet.getAddress()), bandwidthResourceList.get(i).resource.getTo().toByteArray(), isFreezeBandwidth ? Contract.ResourceCode.BANDWIDTH : Contract.ResourceCode.ENERGY);
                        }

                        // Bandwidth skips an entry whose response has no result and keeps the
                        // others, so the dialog can show fewer transactions than were selected.
                        if (transaction != null && transaction.hasResult()) {
                            transactionList.add(transaction.getTransaction());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (!isFreezeBandwidth) {
                    transactionList.clear();
                }

            }

            // Both loading indicators are closed only on failure; on success the dialog replaces
            // the loading page.
            AsyncJob.doOnMainThread(() -> {
                mView.dismissLoadingPage();
                if (transactionList != null && transactionList.size() > 0) {
                    int type = 0;
                    if (isFreezeBandwidth) {
                        type = 1;
                    } else {
                        type = 0;
                    }
                    // The count is passed as text for the format string, e.g. three built
                    // transactions give "3"; type is 1 for bandwidth and 0 for energy.
                    showDialog(transactionList, "" + transactionList.size(), type);
                } else {
                    mView.dismissLoading();
                    ToastUtil.getInstance().showToast(mView.getIContext(), R.string.unfreeze_fail);
                }
            });

        });
    }

    /**
     * Replaces all four lists and the type but leaves isFreezeBandwidth alone, so the currently
     * chosen resource is the one redrawn.
     */
    @Override
    void notifyData(Context context, List<UnFreezeResource> energyUnFreezeList, List<UnFreezeResource> energyCanFreezeList, List<UnFreezeResource> bandwidthUnFreezzList, List<UnFreezeResource> bandwidthCanFeezzList, int type) {
        this.energyUnFreezeList = energyUnFreezeList;
        this.energyCanFreezeList = energyCanFreezeList;
        this.bandwidthUnFreezzList = bandwidthUnFreezzList;
        this.bandwidthCanFeezzList = bandwidthCanFeezzList;
        this.type = type;

        if (unFreezeAdapter == null) {
            unFreezeAdapter = new UnFreezeAdapter(mView.getIContext(), energyCanFreezeList, energyUnFreezeList);
            unFreezeAdapter.setListener(listener);
            mRecycleview.setAdapter(unFreezeAdapter);
        }

        if (isFreezeBandwidth) {
            updateUi(bandwidthCanFeezzList, bandwidthUnFreezzList);
            unFreezeAdapter.notify(bandwidthCanFeezzList, bandwidthUnFreezzList);
        } else {
            updateUi(energyCanFreezeList, energyUnFreezeList);
            unFreezeAdapter.notify(energyCanFreezeList, energyUnFreezeList);
        }


    }

    /**
     * Passes false to noResource when both lists are null or empty and true otherwise, e.g. one
     * empty list and one list of two entries gives true.
     */
    private void updateUi(List<UnFreezeResource> list1, List<UnFreezeResource> list2) {
        if ((list1 == null || list1.size() == 0) && (list2 == null || list2.size() == 0)) {
            mView.noResource(false);
        } else {
            mView.noResource(true);
        }
    }

    private void showDialog(List<Protocol.Transaction> transactionList, String size, int type) {


        // The resource string holds a format placeholder that receives the transaction count.
        String content = mView.getIContext().getResources().getString(R.string.unfreeze_success);

        String result = String.format(content, size);

        dialog = new Common6Dialog(mView.getIContext())
                .setTitle(R.string.tips)
                .setContent(result)
                .setBtListener(R.string.confirm_no_mistake, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The lambda captures the finished transaction list and type, so later
                        // taps on rows do not change what gets confirmed.
                        ConfirmTransactionActivity
                                .start(mView.getIContext(), transactionList, type);
                        dialog.dismiss();

                    }
                })
                .setCancleBt(R.string.cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        dialog.show();
    }

    /**
     * Toggles selection for the tapped row of the current resource's can-freeze list and keeps the
     * matching selection list in step.
     */
    private UnFreezeAdapter.OnItemClickListener listener = new UnFreezeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {


            if (isFreezeBandwidth) {

                if (bandwidthCanFeezzList != null && bandwidthCanFeezzList.size() > 0) {
                    // A position past the end of the can-freeze list changes no selection, but the
                    // adapter is still refreshed.
                    if (position < bandwidthCanFeezzList.size()) {
                        if (bandwidthCanFeezzList.get(position).isSelect) {
                            bandwidthCanFeezzList.get(position).isSelect = false;
                            UnFreezeResource selectResource = bandwidthCanFeezzList.get(position);
                            for (int i = 0; i < bandwidthResourceList.size(); i++) {
                                UnFreezeResource tempResource = bandwidthResourceList.get(i);
                                // Entries count as the same when receiver, both expiry times and
                                // both frozen balances match, so a selected copy is found even if
                                // it is a different object.
                                if (tempResource.resource.getTo().equals(selectResource.resource.getTo())
                                        && tempResource.resource.getExpireTimeForEnergy() == selectResource.resource.getExpireTimeForEnergy()
                                        && tempResource.resource.getExpireTimeForBandwidth() == selectResource.resource.getExpireTimeForBandwidth()
                                        && tempResource.resource.getFrozenBalanceForEnergy() == selectResource.resource.getFrozenBalanceForEnergy()
                                        && tempResource.resource.getFrozenBalanceForBandwidth() == selectResource.resource.getFrozenBalanceForBandwidth()
                                ) {
                                    bandwidthResourceList.remove(i);
                                }
                            }
                        } else {
                            // Example: tapping an unticked row at position 2 ticks it and appends
                            // it, so the selection goes from 0 to 1 entry and the button becomes
                            // enabled below.
                            bandwidthCanFeezzList.get(position).isSelect = true;
                            bandwidthResourceList.add(bandwidthCanFeezzList.get(position));
                        }

                    }

                    if (unFreezeAdapter != null)
                        unFreezeAdapter.notifyDataSetChanged();
                }
            } else {
                if (energyCanFreezeList != null && energyCanFreezeList.size() > 0) {
                    if (position < energyCanFreezeList.size()) {
                        if (energyCanFreezeList.get(position).isSelect) {
                            energyCanFreezeList.get(position).isSelect = false;
                            UnFreezeResource tempResource = energyCanFreezeList.get(position);
                            for (int i = 0; i < energyResourceList.size(); i++) {
                                UnFreezeResource selectResource = energyResourceList.get(i);
                                if (tempResource.resource.getTo().equals(selectResource.resource.getTo())
                                        && tempResource.resource.getExpireTimeForEnergy() == selectResource.resource.getExpireTimeForEnergy()
                                        && tempResource.resource.getExpireTimeForBandwidth() == selectResource.resource.getExpireTimeForBandwidth()
                                        && tempResource.resource.getFrozenBalanceForEnergy() == selectResource.resource.getFrozenBalanceForEnergy()
                                        && tempResource.resource.getFrozenBalanceForBandwidth() == selectResource.resource.getFrozenBalanceForBandwidth()) {
                                    // Removal is by object here, so the first equal element in the
                                    // list is taken out, using UnFreezeResource's own equality.
                                    energyResourceList.remove(selectResource);
                                }
                            }
                        } else {
                            energyCanFreezeList.get(position).isSelect = true;
                            energyResourceList.add(energyCanFreezeList.get(position));
                        }
                    }

                    if (unFreezeAdapter != null)
                        unFreezeAdapter.notifyDataSetChanged();
                }

            }


            // Both selection lists are checked regardless of the shown resource, so ticks left on
            // the other tab still keep the button enabled.
            if (energyResourceList.size() > 0 || bandwidthResourceList.size() > 0) {
                mView.updateBtStatus(true);
            } else {
                mView.updateBtStatus(false);
            }
        }

    };
    /**
     * Closes any open confirmation dialog so it does not stay attached to a screen that is being
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null)
            dialog.dismiss();
    }
}
