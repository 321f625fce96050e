/*
 * Presents an account's frozen bandwidth and energy balances, sorted by whether each freeze has
 * expired, and switches between a freeze fragment and an unfreeze fragment that show them. addSome
 * loads the selected wallet's account through WalletUtils. getFreezeList then builds the account's
 * own entry on the calling thread, fetches delegations to other accounts on a pool thread and
 * merges them on the main thread. initFragment sorts four of the shared lists and passes them to
 * the visible fragment through updateFrag. onCreate2 must create or restore both fragments, and
 * setOnClickListener must supply the FragmentManager, before updateFrag can run. Broadcast and
 * account events restart the load, and a generation counter drops merges that belong to a
 * superseded load.
 */
package com.velrarex.wallet.bussiness.tabassets.tronpower;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.arasthel.asyncjob.AsyncJob;
import com.google.protobuf.ByteString;
import com.velrarex.tron_base.frame.utils.ThreadPoolManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.UnFreezeResource;
import com.velrarex.wallet.bussiness.tabassets.tronpower.freeze.freeze.FreezeFragment;
import com.velrarex.wallet.bussiness.tabassets.tronpower.freeze.unfreeze.UnFreezeFragment;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.interfaces.OnSeletedListener;
import com.velrarex.wallet.utils.Common1PopWindow;
import com.velrarex.wallet.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.velrarex.api.GrpcAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

import rx.functions.Action1;

public class TronPowerPresenter extends TronPowerContract.Presenter {

    private static final String TAG_Freeze = "TAG_Freeze";
    private static final String TAG_unfreeze = "TAG_unfreeze";
    private static final String TAG = "TronPower2Presenter";
    /**
     * True while the freeze fragment is the chosen page. Picking index 0 in the popup sets it true
     * and index 1 sets it false, and initFragment maps it back to that index.
     */
    private boolean isFreezePage = true;
    private Common1PopWindow mPopWindow;
    /**
     * Power type passed to both fragments. updatePowerType overwrites it, and initFragment
     * overwrites it again from mView.getFromType().
     */
    private int type;
    /**
     * Set by the broadcast events, passed to the freeze fragment once in updateFrag's freeze case,
     * then cleared there.
     */
    private boolean hasBard = false;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private FreezeFragment freezeFragment;
    private UnFreezeFragment unFreezeFragment;
    private FragmentManager mFragmentManager;
    private Wallet mWallet;
    private Protocol.Account account;
    private GrpcAPI.AccountResourceMessage accountResourceMessage;
    /**
     * An energy entry whose expiry is at or before now goes to energyCanFreezeResource, and one
     * still frozen goes to energyUnFreezeResource. The two bandwidth lists split bandwidth entries
     * the same way. All four are handed to the unfreeze fragment.
     */
    private ArrayList<UnFreezeResource> energyCanFreezeResource;
    private ArrayList<UnFreezeResource> energyUnFreezeResource;
    private ArrayList<UnFreezeResource> bandwidthCanFeezzResource;
    private ArrayList<UnFreezeResource> bandwidthUnFreezzResource;
    /**
     * Every entry with a positive balance of that kind, whatever its expiry. These two lists feed
     * the freeze fragment.
     */
    private List<UnFreezeResource> allFreezeBandwidth;
    private List<UnFreezeResource> allFreezeEnergy;
    private byte[] address;
    /**
     * Entry built for the account's own frozen balances, with from and to both set to the
     * account's address.
     */
    private Protocol.DelegatedResource resourceFromMe;
    private long expireBandwidthTime;
    /**
     * Recipient addresses returned by the delegation index. It is written on the pool thread.
     */
    private List<ByteString> fromAccountsList;
    /**
     * Incremented by each getFreezeList call. Merge jobs compare it with the value captured at
     * their start, so results from an older load are dropped.
     */
    private int loadGeneration;

    @Override
    protected void onStart() {
        // The lists must exist before getFreezeList clears them and before the fragment factories
        // receive them.
        energyCanFreezeResource = new ArrayList<>();
        energyUnFreezeResource = new ArrayList<>();
        bandwidthCanFeezzResource = new ArrayList<>();
        bandwidthUnFreezzResource = new ArrayList<>();
        allFreezeBandwidth = new ArrayList<>();
        allFreezeEnergy = new ArrayList<>();
        fromAccountsList = new ArrayList<>();
    }

    @Override
    public void addAccount(String walletName) {
        // Both values are read again whenever RB_ACCOUNTS fires. Until then they are what the view
        // shows.
        account = WalletUtils.getAccount(mView.getIContext(), walletName);
        accountResourceMessage = WalletUtils.getAccountRes(mView.getIContext(), walletName);
        // Raw owner address, used by the TronAPI calls and as from/to of the own entry in
        // getResourceForMe.
        address = StringTronUtil.decodeFromBase58Check(mWallet.getAddress());
        // Each account event reloads the account, redraws it and rebuilds all lists from scratch
        // through getFreezeList.
        mRxManager.on("RB_ACCOUNTS", (Action1<Object>) o -> {
            account = WalletUtils.getAccount(mView.getIContext(), walletName);
            accountResourceMessage = WalletUtils.getAccountRes(mView.getIContext(), walletName);
            mView.updateUI(account, accountResourceMessage);
            getFreezeList();
        });
    }

    /**
     * Shares the presenter's monitor with getResourceForMe, so a sort and a rebuild of the own
     * entry do not interleave.
     */
    private synchronized void sortList() {
        try {
            // Each list is sorted ascending by the expiry of its own resource kind, so expiries
            // 300, 100, 200 become 100, 200, 300. The comparators compare the longs instead of
            // subtracting them, so no narrowing to int can flip the sign.
            Collections.sort(energyUnFreezeResource, new Comparator<UnFreezeResource>() {
                @Override
                public int compare(UnFreezeResource o1, UnFreezeResource o2) {
                    // Returns an int < 0 if lhs ends less recently than rhs, 0 if they end at the same time...
                    return o1.resource.getExpireTimeForEnergy() > o2.resource.getExpireTimeForEnergy()
                            ? 1 : (o1.resource.getExpireTimeForEnergy() < o2.resource.getExpireTimeForEnergy() ? -1 : 0);
                }
            });
            Collections.sort(energyCanFreezeResource, new Comparator<UnFreezeResource>() {
                @Override
                public int compare(UnFreezeResource o1, UnFreezeResource o2) {
                    // Returns an int < 0 if lhs ends less recently than rhs, 0 if they end at the same time...
                    return o1.resource.getExpireTimeForEnergy() > o2.resource.getExpireTimeForEnergy()
                            ? 1 : (o1.resource.getExpireTimeForEnergy() < o2.resource.getExpireTimeForEnergy() ? -1 : 0);
                }
            });
            Collections.sort(bandwidthUnFreezzResource, new Comparator<UnFreezeResource>() {
                @Override
                public int compare(UnFreezeResource o1, UnFreezeResource o2) {
                    // Returns an int < 0 if lhs ends less recently than rhs, 0 if they end at the same time...
                    return o1.resource.getExpireTimeForBandwidth() > o2.resource.getExpireTimeForBandwidth()
                            ? 1 : (o1.resource.getExpireTimeForBandwidth() < o2.resource.getExpireTimeForBandwidth() ? -1 : 0);
                }
            });
            Collections.sort(bandwidthCanFeezzResource, new Comparator<UnFreezeResource>() {
                @Override
                public int compare(UnFreezeResource o1, UnFreezeResource o2) {
                    // Returns an int < 0 if lhs ends less recently than rhs, 0 if they end at the same time...
                    return o1.resource.getExpireTimeForBandwidth() > o2.resource.getExpireTimeForBandwidth()
                            ? 1 : (o1.resource.getExpireTimeForBandwidth() < o2.resource.getExpireTimeForBandwidth() ? -1 : 0);
                }
            });
        } catch (Exception e) {
            // If one sort throws, the sorts after it are skipped and those lists keep their
            // current order.
            e.printStackTrace();
        }
    }

    @Override
    Protocol.Account getAccount() {
        return account;
    }

    @Override
    public void initFragment() {
        // Ends the loading state set by addSome. It runs once per recipient and once more at the
        // end of each load.
        mView.showLoading(false);
        mView.showUnFreezeBt(!isFreezePage);
        sortList();
        // This replaces any type set earlier by updatePowerType.
        type = mView.getFromType();
        // The freeze page is index 0 and the unfreeze page is index 1, matching the popup's
        // indices.
        updateFrag(!isFreezePage ? 1 : 0);
    }

    @Override
    public void addSome() {

        mView.showLoading(true);
        // With no selected wallet, addAccount is skipped and the account fields keep their
        // previous values, which are null on a first load.
        mWallet = WalletUtils.getSelectedWallet();
        if (mWallet != null)
            addAccount(mWallet.getWalletName());
        // refresh calls addSome, so these handlers are registered again on every refresh.
        initRx();
        // Draws the current values right away. The full redraw comes when getFreezeList's
        // background job finishes.
        mView.updateUI(account, accountResourceMessage);
        mView.showUnFreezeBt(!isFreezePage);
        getFreezeList();
    }

    private void initRx() {
        mRxManager.on("NET_CHANGE", (Action1<Object>) o -> {

        });
        // The flag reaches the freeze fragment on the next freeze-page updateFrag, which runs
        // during the reload that refresh starts.
        mRxManager.on("BroadcastSuccess", (Action1<Object>) o -> {
            hasBard = true;
            refresh();
        });
        mRxManager.on("BroadcastFail", (Action1<Object>) o -> {
            hasBard = false;
            refresh();
        });

    }

    private void refresh() {
        // The three view calls with false run before the reload so the screen shows the pending
        // state.
        mView.updateBandWindth(false);
        mView.updateEnenrgy(false);
        mView.updateFreezeBt(false);

        // The lists are replaced with new objects rather than cleared. The new ones reach the
        // fragments through setData and notifyData in updateFrag.
        energyCanFreezeResource = new ArrayList<>();
        energyUnFreezeResource = new ArrayList<>();
        bandwidthCanFeezzResource = new ArrayList<>();
        bandwidthUnFreezzResource = new ArrayList<>();
        allFreezeBandwidth = new ArrayList<>();
        allFreezeEnergy = new ArrayList<>();
        fromAccountsList = new ArrayList<>();
        addSome();
    }

    @Override
    public GrpcAPI.AccountResourceMessage getAccountMessage() {
        return accountResourceMessage;
    }

    @Override
    public void getFreezeList() {
        // The lists are filled in two stages. The account's own frozen balances are added
        // synchronously by getResourceForMe. Delegations to other accounts are fetched later on a
        // pool thread and added on the main thread.
        energyCanFreezeResource.clear();
        energyUnFreezeResource.clear();
        bandwidthCanFeezzResource.clear();
        bandwidthUnFreezzResource.clear();
        allFreezeBandwidth.clear();
        allFreezeEnergy.clear();
        // Reset to empty so that, with no network or a failed index call, the pool task takes the
        // branch that only redraws.
        fromAccountsList = new ArrayList<>();
        // Runs before the task is submitted, so the own entry is in the lists before any
        // delegation is merged.
        getResourceForMe();
        // The captured value ties every merge job queued by this load to this call.
        final int generation = ++loadGeneration;
        ThreadPoolManager.newInstance().addExecuteTask(() -> {
            try {
                if (TronConfig.hasNet) {
                    fromAccountsList = TronAPI.getDelegatedResourceAccountIndex(address).getToAccountsList();
                }
            } catch (Exception e) {
                // A failed index call leaves fromAccountsList as the empty list from above, so the
                // task just redraws.
                e.printStackTrace();
            }
            try {
                // Null or empty means the account delegates to no one, so a single redraw is
                // posted.
                if (fromAccountsList != null && fromAccountsList.size() != 0) {
                    for (ByteString to : fromAccountsList) {
                        GrpcAPI.DelegatedResourceList delegatedResourceList
                                = TronAPI.getDelegatedResource(address, to.toByteArray());
                        // A recipient with no records gets no merge job but still gets a redraw
                        // below.
                        if (delegatedResourceList != null && delegatedResourceList.getDelegatedResourceList() != null
                                && delegatedResourceList.getDelegatedResourceList().size() != 0) {

                            // The lists are changed only on the main thread, the same thread that
                            // sorts and displays them.
                            AsyncJob.doOnMainThread(() -> {
                            // A newer getFreezeList has cleared the lists since this job was
                            // queued, so these records are stale.
                            if (generation != loadGeneration) {
                                return;
                            }
                            for (Protocol.DelegatedResource resource : delegatedResourceList.getDelegatedResourceList()) {
                                // One record can yield two wrappers. With bandwidth 10 and energy
                                // 20 it adds a type 1 wrapper to the bandwidth lists and a
                                // separate type 0 wrapper to the energy lists.
                                UnFreezeResource mResource = new UnFreezeResource();
                                mResource.isSelect = false;
                                mResource.resource = resource;
                                // The recipient's Base58Check address, compared against existing
                                // entries to replace an older record for the same recipient.
                                String tempTo = StringTronUtil.encode58Check(mResource.resource.getTo().toByteArray());
                                // allFreezeBandwidth takes every positive bandwidth record. Only
                                // the split lists are checked for earlier entries of the same
                                // recipient.
                                if (resource.getFrozenBalanceForBandwidth() > 0) {
                                    allFreezeBandwidth.add(mResource);
                                    //在冰冻期
                                    if (resource.getExpireTimeForBandwidth() > System.currentTimeMillis()) {
                                        mResource.type = 1;

                                        // Entries with this recipient are removed before the new
                                        // wrapper is appended, so the latest record for a
                                        // recipient takes its place.
                                        for (int i = 0; i < bandwidthUnFreezzResource.size(); i++) {
                                            String toAddress = StringTronUtil.encode58Check(bandwidthUnFreezzResource.get(i).resource.getTo().toByteArray());
                                            if (toAddress.equals(tempTo)) {
                                                bandwidthUnFreezzResource.remove(i);
                                            }
                                        }
                                        bandwidthUnFreezzResource.add(mResource);
                                        //不在冰冻期
                                    } else {
                                        mResource.type = 1;

                                        // Same replacement by recipient, in the list of bandwidth
                                        // entries whose expiry has passed.
                                        for (int i = 0; i < bandwidthCanFeezzResource.size(); i++) {
                                            String toAddress = StringTronUtil.encode58Check(bandwidthCanFeezzResource.get(i).resource.getTo().toByteArray());
                                            if (toAddress.equals(tempTo)) {
                                                bandwidthCanFeezzResource.remove(i);
                                            }
                                        }
                                        //没有就会有了  有了就会覆盖了
                                        bandwidthCanFeezzResource.add(mResource);
                                    }
                                }
                                //添加精力
                                UnFreezeResource mResource1 = new UnFreezeResource();
                                mResource1.isSelect = false;
                                mResource1.resource = resource;
                                String toAddress = StringTronUtil.encode58Check(mResource1.resource.getTo().toByteArray());
                                // The test uses <=, so an expiry equal to now counts as passed.
                                // The bandwidth branch agrees, since it treats only a strictly
                                // later expiry as still frozen.
                                if (resource.getFrozenBalanceForEnergy() > 0) {
                                    allFreezeEnergy.add(mResource1);
                                    if (resource.getExpireTimeForEnergy() <= System.currentTimeMillis()) {
                                        mResource1.type = 0;
                                        // Removes earlier entries for this recipient from the
                                        // expired-energy list before the new wrapper is added.
                                        for (int i = 0; i < energyCanFreezeResource.size(); i++) {
                                            toAddress = StringTronUtil.encode58Check(energyCanFreezeResource.get(i).resource.getTo().toByteArray());
                                            if (toAddress.equals(tempTo)) {
                                                energyCanFreezeResource.remove(i);
                                            }
                                        }
                                        energyCanFreezeResource.add(mResource1);
                                    } else {
                                        mResource1.type = 0;
                                        // The same removal, in the still-frozen energy list.
                                        for (int i = 0; i < energyUnFreezeResource.size(); i++) {
                                            toAddress = StringTronUtil.encode58Check(energyUnFreezeResource.get(i).resource.getTo().toByteArray());
                                            if (toAddress.equals(tempTo)) {
                                                energyUnFreezeResource.remove(i);
                                            }
                                        }
                                        energyUnFreezeResource.add(mResource1);
                                    }
                                }
                            }
                            });
                        }
                        // The UI is rebuilt on the main thread after each recipient. With three
                        // recipients, initFragment and updateUI run three times and the screen
                        // fills in step by step.
                        AsyncJob.doOnMainThread(() -> {
                            mView.dismissLoadingPage();
                            initFragment();
                            mView.updateUI(account, accountResourceMessage);
                        });
                    }
                } else {
                    // Uses the view's own UI-thread hop rather than AsyncJob. The effect is the
                    // same single redraw.
                    mView.runOnUIThread(() -> {
                        mView.dismissLoadingPage();
                        initFragment();
                        mView.updateUI(account, accountResourceMessage);
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Records merged before the failure stay in the lists, and the screen is rebuilt
                // once with them.
                mView.runOnUIThread(() -> {
                    mView.dismissLoadingPage();
                    initFragment();
                    mView.updateUI(account, accountResourceMessage);
                });
            }

        });

    }

    @Override
    public void updatePowerType(int type) {
        // Each fragment that already exists gets the new type at once. A fragment created later
        // receives type through its factory.
        this.type = type;
        if (freezeFragment != null) {
            freezeFragment.changePowerType(type);
        }
        if (unFreezeFragment != null) {
            unFreezeFragment.changePowerType(type);
        }

    }

    @Override
    public void showFreezeSelectDialog(boolean hasOpen) {
        // A new popup is built on every call, so its selected index always matches isFreezePage.
        initPop();
        if (hasOpen) {
            // hasOpen chooses between showUp2 and a drop-down under the selector. Both paths use a
            // 5 dp gap converted to pixels.
            mPopWindow.showUp2(mView.getFreezeSelect(), DensityUtils.dp2px(mView.getIContext(), 5));
        } else {
            mPopWindow.showAsDropDown(mView.getFreezeSelect(), 0, DensityUtils.dp2px(mView.getIContext(), 5));
        }
    }

    @Override
    boolean getFreezeOrUnFreeze() {
        return isFreezePage;
    }

    @Override
    void updateFreezeAddress(String scanAddress) {
        // Passes a scanned address to the freeze fragment only. Nothing happens if that fragment
        // has not been created.
        if (freezeFragment != null) {
            freezeFragment.updateReceiveAddress(scanAddress);
        }
    }

    private void initPop() {

        mPopWindow = new Common1PopWindow(
                mView.getIContext(),
                mView.getFreezeSelect(),
                isFreezePage ? 0 : 1,
                new OnSeletedListener() {
                    @Override
                    public void onSeleted(int index) {
                        // The view is told the chosen index before the page flag and the fragments
                        // change.
                        mView.updateCurrenPower(index);
                        isFreezePage = index == 0;
                        mPopWindow.dismiss();
                        updateFrag(index);
                    }
                },
                mView.getIContext().getResources().getString(R.string.freeze),
                mView.getIContext().getResources().getString(R.string.unfreeze),
                151
        );

    }

    /**
     * Both fragments and mFragmentManager must already be set. onCreate2 and setOnClickListener
     * provide them.
     */
    private void updateFrag(int index) {
        switch (index) {
            case 0://freeze
                // An attached fragment is only shown, and its sibling hidden. Otherwise it is
                // removed and then re-added under its tag, so findFragmentByTag can find it later.
                if (freezeFragment.isAdded()) {
                    mFragmentManager.beginTransaction().show(freezeFragment).hide(unFreezeFragment).commitAllowingStateLoss();
                } else {
                    mFragmentManager.beginTransaction().remove(freezeFragment).commitAllowingStateLoss();
                    mFragmentManager.beginTransaction().add(R.id.centent, freezeFragment, TAG_Freeze).show(freezeFragment).hide(unFreezeFragment).commitAllowingStateLoss();
                }
                // setData runs on every switch, so the freeze fragment always gets the current
                // lists even if it was only shown.
                freezeFragment.setData(allFreezeEnergy, allFreezeBandwidth, type, hasBard);
                // Clearing the flag here means a broadcast result is passed to the fragment only
                // once.
                hasBard = false;
                break;
            case 1://unfreeze

                if (unFreezeFragment.isAdded()) {
                    mFragmentManager.beginTransaction().show(unFreezeFragment).hide(freezeFragment).commitAllowingStateLoss();
                } else {
                    mFragmentManager.beginTransaction().remove(unFreezeFragment).commitAllowingStateLoss();
                    // A detached unfreeze fragment is replaced by a new instance built from the
                    // current lists and type.
                    unFreezeFragment = UnFreezeFragment.getUnFreezeFragment(energyUnFreezeResource,
                            energyCanFreezeResource, bandwidthUnFreezzResource, bandwidthCanFeezzResource, type);
                    mFragmentManager.beginTransaction().add(R.id.centent, unFreezeFragment, TAG_unfreeze).show(unFreezeFragment).hide(freezeFragment).commitAllowingStateLoss();
                }
                // notifyData runs whether the fragment was reused or newly built, so both paths
                // show the same data.
                unFreezeFragment.notifyData(mView.getIContext(), energyUnFreezeResource,
                        energyCanFreezeResource, bandwidthUnFreezzResource, bandwidthCanFeezzResource, type);
                break;
        }
    }

    /**
     * Turns the account's own freezes into one entry with from and to set to the own address. It
     * then files that entry in the lists with the same expired or still-frozen split used for
     * delegations.
     */
    private synchronized void getResourceForMe() {
        long freezed = 0;
        long energyCount = 0;
        long energyTime = 0;
        expireBandwidthTime = 0;
        // With no account, both balances stay 0 and nothing is added to the lists.
        if (account != null) {
            if (account.getFrozenList() != null) {
                for (Protocol.Account.Frozen frozen : account.getFrozenList()) {
                    // Bandwidth freezes are summed into one total. For frozen balances 100 and 50,
                    // freezed becomes 150.
                    freezed += frozen.getFrozenBalance();
                    // expireBandwidthTime is reset at the start of each call and only raised here,
                    // so it holds the latest expiry of the current account.
                    if (frozen.getExpireTime() > expireBandwidthTime) {
                        expireBandwidthTime = frozen.getExpireTime();
                    }
                }
            }
            // Protobuf getters return default messages when a field is unset, so an account with
            // no energy freeze yields a balance and expiry of 0.
            energyCount = account.getAccountResource().getFrozenBalanceForEnergy().getFrozenBalance();
            energyTime =  account.getAccountResource().getFrozenBalanceForEnergy().getExpireTime();
        }
        Protocol.DelegatedResource.Builder energyBuilder = Protocol.DelegatedResource.newBuilder();

        // From and to are set only for a non-empty address. The removal loops below match entries
        // whose recipient equals the wallet's address.
        if (address != null && address.length > 0) {
            ByteString fromAddreess = ByteString.copyFrom(address);
            energyBuilder.setFrom(fromAddreess);
            energyBuilder.setTo(fromAddreess);
        }
        energyBuilder.setFrozenBalanceForBandwidth(freezed);
        energyBuilder.setExpireTimeForBandwidth(expireBandwidthTime);
        energyBuilder.setExpireTimeForEnergy(energyTime);
        energyBuilder.setFrozenBalanceForEnergy(energyCount);
        resourceFromMe = energyBuilder.build();
        UnFreezeResource mResource = new UnFreezeResource();
        mResource.isSelect = false;
        mResource.resource = resourceFromMe;
        if (freezed > 0) {
            // Any earlier own entry is removed from all three bandwidth lists, matched by
            // recipient address, before the new one is added.
            for (int i = 0; i < bandwidthUnFreezzResource.size(); i++) {
                String toAddress = StringTronUtil.encode58Check(bandwidthUnFreezzResource.get(i).resource.getTo().toByteArray());
                if (toAddress.equals(mWallet.getAddress())) {
                    bandwidthUnFreezzResource.remove(i);
                }
            }
            for (int i = 0; i < bandwidthCanFeezzResource.size(); i++) {
                String toAddress = StringTronUtil.encode58Check(bandwidthCanFeezzResource.get(i).resource.getTo().toByteArray());
                if (toAddress.equals(mWallet.getAddress())) {
                    bandwidthCanFeezzResource.remove(i);
                }
            }
            for (int i = 0; i < allFreezeBandwidth.size(); i++) {
                String toAddress = StringTronUtil.encode58Check(allFreezeBandwidth.get(i).resource.getTo().toByteArray());
                if (toAddress.equals(mWallet.getAddress())) {
                    allFreezeBandwidth.remove(i);
                }
            }
            allFreezeBandwidth.add(mResource);


            // With expireBandwidthTime ahead of now the entry is still frozen. Otherwise,
            // including when no freeze set an expiry and it stays 0, it goes to the expired list.
            if (System.currentTimeMillis() < expireBandwidthTime) {
                mResource.type = 1;
                bandwidthUnFreezzResource.add(mResource);
            } else {
                mResource.type = 1;
                bandwidthCanFeezzResource.add(mResource);
            }
        }

        // Energy gets a separate wrapper so its type 0 does not overwrite the bandwidth wrapper's
        // type 1.
        UnFreezeResource mResource1 = new UnFreezeResource();
        mResource1.isSelect = false;
        mResource1.resource = resourceFromMe;
        if (energyCount > 0) {
            // Removes any earlier own energy entry from the three energy lists before adding the
            // new one.
            for (int i = 0; i < energyUnFreezeResource.size(); i++) {
                String toAddress = StringTronUtil.encode58Check(energyUnFreezeResource.get(i).resource.getTo().toByteArray());
                if (toAddress.equals(mWallet.getAddress())) {
                    energyUnFreezeResource.remove(i);
                }
            }
            for (int i = 0; i < energyCanFreezeResource.size(); i++) {
                String toAddress = StringTronUtil.encode58Check(energyCanFreezeResource.get(i).resource.getTo().toByteArray());
                if (toAddress.equals(mWallet.getAddress())) {
                    energyCanFreezeResource.remove(i);
                }
            }
            for (int i = 0; i < allFreezeEnergy.size(); i++) {
                String toAddress = StringTronUtil.encode58Check(allFreezeEnergy.get(i).resource.getTo().toByteArray());
                if (toAddress.equals(mWallet.getAddress())) {
                    allFreezeEnergy.remove(i);
                }
            }
            allFreezeEnergy.add(mResource1);


            // The same rule as bandwidth: an expiry ahead of now means still frozen. An energy
            // time of 0 counts as expired.
            if (System.currentTimeMillis() < energyTime) {
                mResource1.type = 0;
                energyUnFreezeResource.add(mResource1);
            } else {
                mResource1.type = 0;
                energyCanFreezeResource.add(mResource1);
            }
        }

    }

    @Override
    protected void onCreate2(Bundle savedInstanceState, FragmentManager ft) {
        // Fragments saved in the bundle are restored first. The init methods below only fill in a
        // fragment that is still null.
        getFragmentForFragmentManager(savedInstanceState, ft);

        initFreezeFragment(ft);
        initUnfreezeFragment(ft);
    }

    private void initFreezeFragment(FragmentManager ft) {
        if (freezeFragment == null) {
            // Without a saved bundle, a fragment still attached under its tag is reused before a
            // new one is created.
            Fragment fragment = ft.findFragmentByTag(TAG_Freeze);
            if (fragment != null) {
                freezeFragment = (FreezeFragment) fragment;
            } else {
                // The new fragment receives the lists as they are at this point. Later changes
                // reach it through setData.
                freezeFragment = FreezeFragment.getFreezeFragment(allFreezeEnergy, allFreezeBandwidth, type);
            }
        }
    }

    private void initUnfreezeFragment(FragmentManager ft) {
        if (unFreezeFragment == null) {
            Fragment fragment = ft.findFragmentByTag(TAG_unfreeze);
            if (fragment != null) {
                unFreezeFragment = (UnFreezeFragment) fragment;
            } else {
                unFreezeFragment = UnFreezeFragment.getUnFreezeFragment(energyUnFreezeResource,
                        energyCanFreezeResource, bandwidthUnFreezzResource, bandwidthCanFeezzResource, type);
            }
        }
    }

    private void getFragmentForFragmentManager(Bundle savedInstanceState, FragmentManager ft) {
        // Reads back the references written by onSaveInstanceState under the same tags.
        if (savedInstanceState != null) {
            freezeFragment = (FreezeFragment) ft.getFragment(savedInstanceState, TAG_Freeze);
            unFreezeFragment = (UnFreezeFragment) ft.getFragment(savedInstanceState, TAG_unfreeze);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (freezeFragment != null) {
            // Uses mFragmentManager, so setOnClickListener must have run before state is saved.
            mFragmentManager.putFragment(outState, TAG_Freeze, freezeFragment);
        }
        if (unFreezeFragment != null) {
            mFragmentManager.putFragment(outState, TAG_unfreeze, unFreezeFragment);
        }
    }

    @Override
    protected void setOnClickListener(FragmentManager fragmentTransaction) {
        // Stores the manager that updateFrag, onSaveInstanceState and the add-or-show methods use.
        this.mFragmentManager = fragmentTransaction;
        // The unfreeze fragment is handled first and the freeze fragment last. That last
        // transaction shows freeze and hides unfreeze, matching isFreezePage starting as true.
        addOrShowUnFreezeFragment();
        addOrShowFreezeFragment();
    }

    private void addOrShowFreezeFragment() {
        // If the freeze fragment is not attached yet, it is added into R.id.centent under its tag.
        // Either way unFreezeFragment must be non-null for the hide call.
        if (freezeFragment.isAdded()) {
            mFragmentManager.beginTransaction().show(freezeFragment).hide(unFreezeFragment).commitAllowingStateLoss();
        } else {
            mFragmentManager.beginTransaction().add(R.id.centent, freezeFragment, TAG_Freeze).show(freezeFragment).hide(unFreezeFragment).commitAllowingStateLoss();
        }
    }

    private void addOrShowUnFreezeFragment() {
        // The unfreeze fragment is shown and the freeze fragment hidden, so freezeFragment must
        // already be set for the hide.
        if (unFreezeFragment.isAdded()) {
            mFragmentManager.beginTransaction().show(unFreezeFragment).hide(freezeFragment).commitAllowingStateLoss();
        } else {
            mFragmentManager.beginTransaction().add(R.id.centent, unFreezeFragment, TAG_unfreeze).show(unFreezeFragment).hide(freezeFragment).commitAllowingStateLoss();
        }
    }
}
