/*
 * Collects the frozen bandwidth and energy of the selected wallet and hands them to two pages of a
 * view pager; this covers both the wallet's own stake and stakes it has delegated to other
 * addresses. addSome loads the wallet and its cached account, then getFreezeList clears every
 * list, adds the wallet's own entry through getResourceForMe, and fetches each delegated resource
 * from the network in the background. Each resource with a positive frozen balance becomes an
 * UnFreezeResource and goes into the allFreeze list for its kind. It also goes into a Can list
 * when its expire time has passed, or an UnFreeze/UnFreezz list when it has not. initViewPager
 * sorts those lists by expire time and rebuilds both fragments, while the RB_ACCOUNTS event redoes
 * the own entry and pushes the lists into the existing fragments.
 */
package com.velrarex.wallet.bussiness.tabassets.tronpower;

import com.arasthel.asyncjob.AsyncJob;
import com.google.protobuf.ByteString;
import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.wallet.adapter.FreezeFragmentAdapter;
import com.velrarex.wallet.bean.UnFreezeResource;
import com.velrarex.wallet.bussiness.tabassets.tronpower.freeze.freeze.FreezeFragment;
import com.velrarex.wallet.bussiness.tabassets.tronpower.freeze.unfreeze.UnFreezeFragment;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.CustomViewPager;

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

public class TronPower2Presenter extends TronPower2Contract.Presenter {


    /**
     * Cached account of the selected wallet, reloaded on each RB_ACCOUNTS event; null until
     * addAccount runs.
     */
    private Protocol.Account account;

    private GrpcAPI.AccountResourceMessage accountResourceMessage;

    /**
     * Energy entries split by expiry: the Can list holds those whose expire time has passed, the
     * UnFreeze list those still locked; sortList orders both by getExpireTimeForEnergy.
     */
    private List<UnFreezeResource> energyCanFreezeResource;
    private List<UnFreezeResource> energyUnFreezeResource;

    /**
     * Every entry with a positive energy balance, whatever its expiry; given to the freeze page.
     */
    private List<UnFreezeResource> allFreezeEnergy;

    /**
     * Every entry with a positive bandwidth balance, whatever its expiry; given to the freeze
     * page.
     */
    private List<UnFreezeResource> allFreezeBandwidth;

    /**
     * Bandwidth counterparts of the energy split lists, ordered by getExpireTimeForBandwidth.
     */
    private List<UnFreezeResource> bandwidthCanFeezzResource;
    private List<UnFreezeResource> bandwidthUnFreezzResource;

    private List<BaseFragment> fragments;

    private UnFreezeFragment unFreezeFragment;

    private FreezeFragment freezeFragment;

    /**
     * Raw bytes of the wallet's Base58Check address; used as the from address for delegation
     * queries and for the own entry.
     */
    private byte[] address;

    /**
     * Synthetic entry for the wallet's own stake, with from and to both set to this wallet.
     */
    private Protocol.DelegatedResource resourceFromMe;

    private Wallet mWallet;

    /**
     * Addresses that received delegations from this wallet, taken from getToAccountsList of the
     * index query.
     */
    private List<ByteString> fromAccountsList;

    /**
     * Latest expire time among the account's frozen bandwidth entries; reset to 0 by every
     * getResourceForMe call.
     */
    private long expireBandwidthTime = 0;
    /**
     * Counts getFreezeList calls; a main-thread job from an older call sees a different value and
     * drops its entry, so a reload never mixes with a stale one.
     */
    private int loadGeneration;

    /**
     * Creates the lists once; getFreezeList later clears these same lists in place, except
     * fromAccountsList, which it replaces.
     */
    @Override
    protected void onStart() {
        fragments = new ArrayList<>();


        energyCanFreezeResource = new ArrayList<>();
        energyUnFreezeResource = new ArrayList<>();
        bandwidthCanFeezzResource = new ArrayList<>();
        bandwidthUnFreezzResource = new ArrayList<>();


        allFreezeBandwidth = new ArrayList<>();
        allFreezeEnergy = new ArrayList<>();
        fromAccountsList = new ArrayList<>();


    }

    /**
     * Loads the cached account and resource message for walletName and decodes mWallet's address,
     * so mWallet must already be set, as addSome ensures. On each RB_ACCOUNTS event it reloads
     * both, rebuilds the own entry, re-sorts, and pushes the current lists into whichever
     * fragments exist.
     */
    @Override
    public void addAccount(String walletName) {
        account = WalletUtils.getAccount(mView.getIContext(), walletName);
        accountResourceMessage = WalletUtils.getAccountRes(mView.getIContext(), walletName);
        address = StringTronUtil.decodeFromBase58Check(mWallet.getAddress());

        mRxManager.on("RB_ACCOUNTS", o -> {
            account = WalletUtils.getAccount(mView.getIContext(), walletName);
            accountResourceMessage = WalletUtils.getAccountRes(mView.getIContext(), walletName);

            mView.updateUI(account, accountResourceMessage);
            // Only the own entry is refreshed here; delegated entries stay as the last
            // getFreezeList left them.
            getResourceForMe();
            sortList();
            if (unFreezeFragment != null) {
                unFreezeFragment.notifyData(energyUnFreezeResource,
                        energyCanFreezeResource,
                        bandwidthUnFreezzResource,
                        bandwidthCanFeezzResource,
                        mView.getFromType());
            }

            if (freezeFragment != null) {
                freezeFragment.setData(allFreezeEnergy,allFreezeBandwidth);
            }

        });


    }

    /**
     * Orders the four split lists by ascending expire time; equal times compare as 0, and
     * Collections.sort is stable, so tied entries keep their insertion order.
     */
    private void sortList() {

        Collections.sort(energyUnFreezeResource, new Comparator<UnFreezeResource>() {
            @Override
            public int compare(UnFreezeResource o1, UnFreezeResource o2) {
                // With expire times 500 and 200, compare returns 1, so the 200 entry sorts first.
                return o1.resource.getExpireTimeForEnergy() > o2.resource.getExpireTimeForEnergy() ? 1 : (o1.resource.getExpireTimeForEnergy() < o2.resource.getExpireTimeForEnergy() ? -1 : 0);
            }
        });
        Collections.sort(energyCanFreezeResource, new Comparator<UnFreezeResource>() {
            @Override
            public int compare(UnFreezeResource o1, UnFreezeResource o2) {
                return o1.resource.getExpireTimeForEnergy() > o2.resource.getExpireTimeForEnergy() ? 1 : (o1.resource.getExpireTimeForEnergy() < o2.resource.getExpireTimeForEnergy() ? -1 : 0);

            }
        });
        Collections.sort(bandwidthUnFreezzResource, new Comparator<UnFreezeResource>() {
            @Override
            public int compare(UnFreezeResource o1, UnFreezeResource o2) {
                return o1.resource.getExpireTimeForBandwidth() > o2.resource.getExpireTimeForBandwidth() ? 1 : (o1.resource.getExpireTimeForBandwidth() < o2.resource.getExpireTimeForBandwidth() ? -1 : 0);
            }
        });
        Collections.sort(bandwidthCanFeezzResource, new Comparator<UnFreezeResource>() {
            @Override
            public int compare(UnFreezeResource o1, UnFreezeResource o2) {
                return o1.resource.getExpireTimeForBandwidth() > o2.resource.getExpireTimeForBandwidth() ? 1 : (o1.resource.getExpireTimeForBandwidth() < o2.resource.getExpireTimeForBandwidth() ? -1 : 0);

            }
        });
    }

    @Override
    Protocol.Account getAccount() {
        return account;
    }

    /**
     * Builds fresh freeze and unfreeze fragments from the current lists and attaches them to the
     * view pager and tab layout, freeze page first. It runs at the end of each load, so each call
     * replaces the previous fragments and adapter.
     */
    @Override
    public void initViewPager() {
        fragments.clear();
        mView.showUnFreezeBt(false);

        // Sorting first means both fragments receive lists already ordered by expire time.
        sortList();
        int type = mView.getFromType();
        freezeFragment = FreezeFragment.getFreezeFragment(allFreezeEnergy
                , allFreezeBandwidth
                , type);
        unFreezeFragment = UnFreezeFragment.getUnFreezeFragment(energyUnFreezeResource,
                energyCanFreezeResource,
                bandwidthUnFreezzResource,
                bandwidthCanFeezzResource,
                type);

        fragments.add(freezeFragment);
        fragments.add(unFreezeFragment);

        FreezeFragmentAdapter adatper = new FreezeFragmentAdapter(mView.getMyFragmentManager(), fragments);
        CustomViewPager viewPager = mView.getViewPager();
        viewPager.setAdapter(adatper);
        viewPager.setOffscreenPageLimit(1);

        mView.getTabLayout().setupWithViewPager(viewPager);

    }

    /**
     * Picks the selected wallet, loads its account if there is one, paints the UI from the cached
     * data, then starts the freeze-list load. With no selected wallet, account and
     * accountResourceMessage stay null and updateUI receives nulls.
     */
    @Override
    public void addSome() {
        mWallet = WalletUtils.getSelectedWallet();
        if (mWallet != null) {
            addAccount(mWallet.getWalletName());
        }
        initRx();

        mView.updateUI(account, accountResourceMessage);
        getFreezeList();
    }

    /**
     * The NET_CHANGE handler is empty, so network changes trigger nothing here.
     */
    private void initRx() {


        mRxManager.on("NET_CHANGE", o -> {

        });
    }

    @Override
    public GrpcAPI.AccountResourceMessage getAccountMessage() {
        return accountResourceMessage;
    }


    /**
     * Rebuilds every list from scratch: clears them, adds the own entry synchronously, then
     * fetches delegated resources on a background thread and files them on the main thread. Every
     * path, failures included, ends on the main thread with dismissLoadingPage, initViewPager and
     * updateUI.
     */
    @Override
    public void getFreezeList() {

        energyCanFreezeResource.clear();
        energyUnFreezeResource.clear();

        bandwidthCanFeezzResource.clear();
        bandwidthUnFreezzResource.clear();

        allFreezeBandwidth.clear();
        allFreezeEnergy.clear();

        fromAccountsList = new ArrayList<>();


        // The own entry goes in before the background fetch, so it is present even without a
        // network.
        getResourceForMe();

        // Captured before the job starts, so every main-thread task from this load compares
        // against the same value.
        final int generation = ++loadGeneration;
        AsyncJob.doInBackground(() -> {
            try {
                // Without a network the index query is skipped, fromAccountsList stays the empty
                // list created above, and the load ends in the else branch.
                if (TronConfig.hasNet) {
                    fromAccountsList = TronAPI.getDelegatedResourceAccountIndex(address).getToAccountsList();
                }
            } catch (Exception e) {
                // A failed index query is only logged; the load goes on with whatever
                // fromAccountsList holds.
                e.printStackTrace();
            }
            try {
                if (fromAccountsList != null && fromAccountsList.size() != 0) {

                    // One getDelegatedResource request per to-account, run one after another on
                    // the background thread.
                    for (ByteString to : fromAccountsList) {

                        GrpcAPI.DelegatedResourceList delegatedResourceList = TronAPI.getDelegatedResource
                                (address, to.toByteArray());
                        if (delegatedResourceList != null) {

                            if (delegatedResourceList.getDelegatedResourceList() == null
                                    || delegatedResourceList.getDelegatedResourceList().size() == 0) {
                                // An empty result adds nothing for that address.
                                continue;

                            }
                            for (Protocol.DelegatedResource resource : delegatedResourceList.getDelegatedResourceList()) {
                                // The additions are posted to the main thread, the same thread
                                // initViewPager runs on here.
                                AsyncJob.doOnMainThread(() -> {
                                // A newer getFreezeList has cleared the lists since this job was
                                // posted; adding now would mix old entries into the new load.
                                if (generation != loadGeneration) {
                                    return;
                                }
                                // One resource can carry both bandwidth and energy, so each kind
                                // gets its own wrapper: type 1 for bandwidth, type 0 for energy.
                                UnFreezeResource mResource = new UnFreezeResource();
                                mResource.isSelect = false;
                                mResource.resource = resource;
                                if (resource.getFrozenBalanceForBandwidth() > 0) {
                                    allFreezeBandwidth.add(mResource);
                                    // An expire time at or before now counts as expired: with now
                                    // at 1000, an expire time of 1000 goes to
                                    // bandwidthCanFeezzResource and 1001 to
                                    // bandwidthUnFreezzResource.
                                    if (resource.getExpireTimeForBandwidth() <= System.currentTimeMillis()) {
                                        mResource.type = 1;
                                        bandwidthCanFeezzResource.add(mResource);
                                    } else {
                                        mResource.type = 1;
                                        bandwidthUnFreezzResource.add(mResource);

                                    }
                                }
                                UnFreezeResource mResource1 = new UnFreezeResource();
                                mResource1.isSelect = false;
                                mResource1.resource = resource;
                                if (resource.getFrozenBalanceForEnergy() > 0) {
                                    allFreezeEnergy.add(mResource1);
                                    if (resource.getExpireTimeForEnergy() <= System.currentTimeMillis()) {
                                        mResource1.type = 0;
                                        energyCanFreezeResource.add(mResource1);
                                    } else {
                                        mResource1.type = 0;
                                        energyUnFreezeResource.add(mResource1);

                                    }
                                }
                                });

                                // Refreshes the pages after each resource is posted, so the view
                                // fills in as results arrive.
                                AsyncJob.doOnMainThread(() -> {
                                    mView.dismissLoadingPage();
                                    initViewPager();
                                    mView.updateUI(account, accountResourceMessage);
                                });
                            }
                        }

                    }
                    // Final refresh once every to-account has been queried.
                    AsyncJob.doOnMainThread(() -> {
                        mView.dismissLoadingPage();
                        initViewPager();
                        mView.updateUI(account, accountResourceMessage);
                    });
                }else {
                    AsyncJob.doOnMainThread(() -> {
                        mView.dismissLoadingPage();
                        initViewPager();
                        mView.updateUI(account, accountResourceMessage);
                    });
                }

            } catch (Exception e) {
                // Any failure in the delegation fetch still dismisses the loading page and shows
                // whatever was collected.
                e.printStackTrace();
                AsyncJob.doOnMainThread(() -> {
                    mView.dismissLoadingPage();
                    initViewPager();
                    mView.updateUI(account, accountResourceMessage);
                });
            }

        });
    }

    /**
     * Builds the own entry from the account's stake. Bandwidth is the sum of all frozen balances
     * with the latest of their expire times, so balances 3 and 5 expiring at 100 and 300 give 8
     * expiring at 300. Energy is the account's frozen energy balance and expire time. The entry is
     * filed only for a kind whose balance is positive.
     */
    private void getResourceForMe() {
        long energyCount = 0, freezed = 0, energyTime = 0;;
        expireBandwidthTime = 0;
        // With no account every total stays 0, so neither branch below adds an entry.
        if (account != null) {

            if (account.getFrozenList() != null) {
                for (Protocol.Account.Frozen frozen : account.getFrozenList()) {
                    freezed += frozen.getFrozenBalance();
                    if (frozen.getExpireTime() > expireBandwidthTime) {
                        expireBandwidthTime = frozen.getExpireTime();

                    }
                }
            }
            energyCount = account.getAccountResource().getFrozenBalanceForEnergy().getFrozenBalance();
            energyTime =  account.getAccountResource().getFrozenBalanceForEnergy().getExpireTime();

        }

        Protocol.DelegatedResource.Builder energyBuilder = Protocol.DelegatedResource.newBuilder();
        // Without a decoded address, from and to stay unset.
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
        // Entries whose to address equals the wallet's address are removed first, so a repeated
        // call does not list the own entry twice.
        if (freezed > 0) {

            for (int i = 0; i < bandwidthUnFreezzResource.size(); i++) {

                // Compares in Base58Check form by re-encoding each to address, so mWallet must be
                // non-null whenever a balance is positive.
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
            // now < expire files the entry as locked, so an expire time equal to now counts as
            // expired, the same boundary getFreezeList uses.
            if (System.currentTimeMillis() < expireBandwidthTime) {
                mResource.type = 1;
                bandwidthUnFreezzResource.add(mResource);
            } else {
                mResource.type = 1;
                bandwidthCanFeezzResource.add(mResource);
            }

        }
        UnFreezeResource mResource1 = new UnFreezeResource();
        mResource1.isSelect = false;
        mResource1.resource = resourceFromMe;
        // Same replacement and filing for energy, using the account's energy expire time and type
        // 0.
        if (energyCount > 0) {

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
            if (System.currentTimeMillis() < energyTime) {
                mResource1.type = 0;
                energyUnFreezeResource.add(mResource1);
            } else {
                mResource1.type = 0;
                energyCanFreezeResource.add(mResource1);
            }

        }
    }



}
