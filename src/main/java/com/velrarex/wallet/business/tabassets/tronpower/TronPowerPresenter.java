/*
 * Drives the freeze and unfreeze screen for one address: it loads the account and its resource
 * message off the main thread, then builds lists of frozen bandwidth and energy, both the
 * account's own and what it delegated to other receivers. A load runs addAccount, then
 * getFreezeList on the UI thread, a pooled fetch of delegations, and finally initFragment, which
 * sorts the lists and shows one of two fragments. Lists, account, address and fragments are shared
 * fields; the fetch of delegations fills local copies and the fields are swapped only on the UI
 * thread. onCreate2 and setOnClickListener must run before a load finishes, because updateFrag
 * uses both fragments and mFragmentManager.
 */
package com.velrarex.wallet.business.tabassets.tronpower;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.arasthel.asyncjob.AsyncJob;
import com.google.protobuf.ByteString;
import com.velrarex.tron_base.frame.utils.ThreadPoolManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.UnFreezeResource;
import com.velrarex.wallet.business.tabassets.tronpower.freeze.freeze.FreezeFragment;
import com.velrarex.wallet.business.tabassets.tronpower.freeze.unfreeze.UnFreezeFragment;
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

/**
 * tron power presenter
 */

public class TronPowerPresenter extends TronPowerContract.Presenter {

  private static final String TAG_Freeze = "TAG_Freeze";
  private static final String TAG_unfreeze = "TAG_unfreeze";
  private static final String TAG = "TronPower2Presenter";
  /**
   * True while the freeze page is chosen; selector index 0 maps to true, and showUnFreezeBt always
   * receives its negation.
   */
  private boolean isFreezePage = true;

  private FreezeFragment freezeFragment;
  private UnFreezeFragment unFreezeFragment;
  /**
   * Decoded bytes of selectAddress, written only on the UI thread in addAccount; getResourceForMe
   * and the delegation query read it, so it must be set before getFreezeList runs.
   */
  private byte[] address;
  private Protocol.Account account;

  /**
   * Power type handed to both fragments; initFragment reads it from the view and updatePowerType
   * overwrites it.
   */
  private int type = 0;
  private FragmentManager fragmentManager;
  private FragmentTransaction fragmentTransaction;

  /**
   * Split by kind and by expiry: the Can lists hold entries whose expire time is at or before now,
   * the UnFreeze lists those still locked.
   */
  private ArrayList<UnFreezeResource> energyUnFreezeResource;
  private ArrayList<UnFreezeResource> energyCanFreezeResource;
  private ArrayList<UnFreezeResource> bandwidthUnFreezzResource;
  private ArrayList<UnFreezeResource> bandwidthCanFeezzResource;

  /**
   * Every frozen entry of one kind, locked or not; these go to the freeze fragment.
   */
  private List<UnFreezeResource> allFreezeBandwidth;
  private List<UnFreezeResource> allFreezeEnergy;

  private FragmentManager mFragmentManager;

  private List<ByteString> fromAccountsList;
  private long expireBandwidthTime;
  private GrpcAPI.AccountResourceMessage accountResourceMessage;
  private Common1PopWindow mPopWindow;
  /**
   * One-shot flag set by a broadcast result or an address change, passed to the freeze fragment's
   * setData and cleared right after.
   */
  private boolean hasBard = false;
  private Protocol.DelegatedResource resourceFromMe;
  private Wallet mWallet;
  /**
   * Base58Check address whose data is shown; empty until a wallet is selected or an activity
   * result supplies one.
   */
  private String selectAddress = "";

  @Override
  protected void onStart() {
    // getFreezeList calls clear on these lists, so they must be non-null before the first load.
    energyCanFreezeResource = new ArrayList<>();
    energyUnFreezeResource = new ArrayList<>();
    bandwidthCanFeezzResource = new ArrayList<>();
    bandwidthUnFreezzResource = new ArrayList<>();
    allFreezeBandwidth = new ArrayList<>();
    allFreezeEnergy = new ArrayList<>();
    fromAccountsList = new ArrayList<>();
  }

  /**
   * Step one of a load; every refresh path ends here with selectAddress already set.
   */
  @Override
  public void addAccount() {
    // get account
    ThreadPoolManager.newInstance().addExecuteTask(() -> {
      // A network failure is only printed, so account and accountResourceMessage keep their
      // previous values, possibly null, and the UI step still runs.
      try {
        byte[] address = StringTronUtil.decodeFromBase58Check(selectAddress);
        account = TronAPI.queryAccount(address, false);
        accountResourceMessage = TronAPI.getAccountRes(address);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // The address field is decoded before getFreezeList because getResourceForMe and the pooled
      // delegation query both read it.
      mView.runOnUIThread(() -> {
        try {
          address = StringTronUtil.decodeFromBase58Check(selectAddress);
          mView.updateUI(account, accountResourceMessage);
          mView.showUnFreezeBt(!isFreezePage);
          getFreezeList();
        } catch (Exception e) {
          e.printStackTrace();
        }
      });
    });
  }

  /**
   * Orders each list by ascending expire time of its own kind, so the soonest unlock comes first;
   * times 300, 100, 200 become 100, 200, 300, and since Collections.sort is stable, equal times
   * keep fetch order. Exceptions are printed and the lists stay as they were.
   */
  private synchronized void sortList() {
    try {
      Collections.sort(energyUnFreezeResource, new Comparator<UnFreezeResource>() {
        @Override
        public int compare(UnFreezeResource o1, UnFreezeResource o2) {
          if (o1.resource.getExpireTimeForEnergy() > o2.resource.getExpireTimeForEnergy()) {
            return 1;
          }
          if (o1.resource.getExpireTimeForEnergy() < o2.resource.getExpireTimeForEnergy()) {
            return -1;
          }
          return 0;
        }
      });
      Collections.sort(energyCanFreezeResource, new Comparator<UnFreezeResource>() {
        @Override
        public int compare(UnFreezeResource o1, UnFreezeResource o2) {
          if (o1.resource.getExpireTimeForEnergy() > o2.resource.getExpireTimeForEnergy()) {
            return 1;
          }
          if (o1.resource.getExpireTimeForEnergy() < o2.resource.getExpireTimeForEnergy()) {
            return -1;
          }
          return 0;
        }
      });
      Collections.sort(bandwidthUnFreezzResource, new Comparator<UnFreezeResource>() {
        @Override
        public int compare(UnFreezeResource o1, UnFreezeResource o2) {
          if (o1.resource.getExpireTimeForBandwidth() > o2.resource.getExpireTimeForBandwidth()) {
            return 1;
          }
          if (o1.resource.getExpireTimeForBandwidth() < o2.resource.getExpireTimeForBandwidth()) {
            return -1;
          }
          return 0;
        }
      });
      Collections.sort(bandwidthCanFeezzResource, new Comparator<UnFreezeResource>() {
        @Override
        public int compare(UnFreezeResource o1, UnFreezeResource o2) {
          if (o1.resource.getExpireTimeForBandwidth() > o2.resource.getExpireTimeForBandwidth()) {
            return 1;
          }
          if (o1.resource.getExpireTimeForBandwidth() < o2.resource.getExpireTimeForBandwidth()) {
            return -1;
          }
          return 0;
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  Protocol.Account getAccount() {
    return account;
  }

  /**
   * Runs at the UI-thread end of getFreezeList once the fields hold the new lists; sorts them,
   * then shows page 1 when on the unfreeze page and page 0 otherwise.
   */
  @Override
  public void initFragment() {
    mView.showLoading(false);
    mView.showUnFreezeBt(!isFreezePage);
    sortList();
    type = mView.getFromType();
    updateFrag(!isFreezePage ? 1 : 0);
  }

  /**
   * Takes the selected wallet's address when a wallet exists, subscribes to broadcast events and
   * starts a load.
   */
  @Override
  public void addSome() {
    mView.showLoading(true);
    mWallet = WalletUtils.getSelectedWallet();
    if (mWallet != null) {
      selectAddress = mWallet.address;
    }
    initRx();
    addAccount();
  }

  private void initRx() {
    // Network changes are subscribed with no action.
    mRxManager.on("NET_CHANGE", msg -> {

    });
    // Both broadcast outcomes reload everything; only the flag differs, so success passes true to
    // the freeze fragment on its next setData.
    mRxManager.on("BroadcastSuccess", msg -> {
      hasBard = true;
      refresh();
    });
    mRxManager.on("BroadcastFail", msg -> {
      hasBard = false;
      refresh();
    });
  }

  /**
   * Resets the view's indicators and replaces every list before reloading; selectAddress is kept,
   * only mWallet is re-read.
   */
  private void refresh() {
    mView.updateBandWindth(false);
    mView.updateEnenrgy(false);
    mView.updateFreezeBt(false);
    energyCanFreezeResource = new ArrayList<>();
    energyUnFreezeResource = new ArrayList<>();
    bandwidthCanFeezzResource = new ArrayList<>();
    bandwidthUnFreezzResource = new ArrayList<>();
    allFreezeBandwidth = new ArrayList<>();
    allFreezeEnergy = new ArrayList<>();
    fromAccountsList = new ArrayList<>();
    mView.showLoading(true);
    mWallet = WalletUtils.getSelectedWallet();
    addAccount();
  }

  @Override
  public GrpcAPI.AccountResourceMessage getAccountMessage() {
    return accountResourceMessage;
  }

  @Override
  public void getFreezeList() {
    // The own-account entry from getResourceForMe is added before the copies are taken, so the
    // copies start with it and delegated entries are appended after.
    energyCanFreezeResource.clear();
    energyUnFreezeResource.clear();
    bandwidthCanFeezzResource.clear();
    bandwidthUnFreezzResource.clear();
    allFreezeBandwidth.clear();
    allFreezeEnergy.clear();
    fromAccountsList = new ArrayList<>();
    getResourceForMe();
    // The background task fills its own copies; the fields are replaced on the UI thread.
    final ArrayList<UnFreezeResource> energyCanFreezeResource =
        new ArrayList<>(this.energyCanFreezeResource);
    final ArrayList<UnFreezeResource> energyUnFreezeResource =
        new ArrayList<>(this.energyUnFreezeResource);
    final ArrayList<UnFreezeResource> bandwidthCanFeezzResource =
        new ArrayList<>(this.bandwidthCanFeezzResource);
    final ArrayList<UnFreezeResource> bandwidthUnFreezzResource =
        new ArrayList<>(this.bandwidthUnFreezzResource);
    final List<UnFreezeResource> allFreezeBandwidth = new ArrayList<>(this.allFreezeBandwidth);
    final List<UnFreezeResource> allFreezeEnergy = new ArrayList<>(this.allFreezeEnergy);
    ThreadPoolManager.newInstance().addExecuteTask(() -> {
      List<ByteString> fromAccountsList = new ArrayList<>();
      try {
        // Without network the receiver list stays empty and the UI still refreshes, showing only
        // the account's own entries.
        if (TronConfig.hasNet) {
          // Receivers this address delegated to; each one is then queried for its delegation
          // records from this address.
          fromAccountsList = TronAPI.getDelegatedResourceAccountIndex(address).getToAccountsList();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        if (fromAccountsList != null && fromAccountsList.size() != 0) {
          for (ByteString to : fromAccountsList) {
            GrpcAPI.DelegatedResourceList delegatedResourceList = TronAPI
                .getDelegatedResource(address,
                    to.toByteArray());
            if (delegatedResourceList != null
                && delegatedResourceList.getDelegatedResourceList() != null
                && delegatedResourceList.getDelegatedResourceList().size() != 0) {
              for (Protocol.DelegatedResource resource : delegatedResourceList
                  .getDelegatedResourceList()) {
                // A record with both balances yields two separate entries, one per kind, so type
                // and selection stay apart; bandwidth entries get type 1.
                UnFreezeResource mResource = new UnFreezeResource();
                mResource.isSelect = false;
                mResource.resource = resource;
                String tempTo = StringTronUtil.encode58Check(mResource.resource.getTo()
                    .toByteArray());
                if (resource.getFrozenBalanceForBandwidth() > 0) {
                  allFreezeBandwidth.add(mResource);
                  // Expire time at or before now goes to the Can list: expire 1000 with now 2000
                  // lands in bandwidthCanFeezzResource, expire 3000 in bandwidthUnFreezzResource.
                  if (resource.getExpireTimeForBandwidth() <= System.currentTimeMillis()) {
                    mResource.type = 1;
                    // Earlier entries for the same receiver are dropped, the post-decrement
                    // keeping the index on the shifted element, so each list keeps only the latest
                    // record per receiver; allFreezeBandwidth is not deduplicated.
                    for (int i = 0; i < bandwidthCanFeezzResource.size(); i++) {
                      String toAddress = StringTronUtil
                          .encode58Check(bandwidthCanFeezzResource.get(i).resource.getTo()
                              .toByteArray());
                      if (toAddress.equals(tempTo)) {
                        bandwidthCanFeezzResource.remove(i--);
                      }
                    }
                    bandwidthCanFeezzResource.add(mResource);
                  } else {
                    mResource.type = 1;
                    for (int i = 0; i < bandwidthUnFreezzResource.size(); i++) {
                      String toAddress = StringTronUtil
                          .encode58Check(bandwidthUnFreezzResource.get(i).resource.getTo()
                              .toByteArray());
                      if (toAddress.equals(tempTo)) {
                        bandwidthUnFreezzResource.remove(i--);
                      }
                    }
                    bandwidthUnFreezzResource.add(mResource);
                  }
                }
                UnFreezeResource mResource1 = new UnFreezeResource();
                mResource1.isSelect = false;
                mResource1.resource = resource;
                String tempTo1 = StringTronUtil
                    .encode58Check(mResource1.resource.getTo().toByteArray());
                // Energy entries get type 0 and follow the same expiry split and per-receiver
                // removal as bandwidth.
                if (resource.getFrozenBalanceForEnergy() > 0) {
                  allFreezeEnergy.add(mResource1);
                  if (resource.getExpireTimeForEnergy() <= System.currentTimeMillis()) {
                    mResource1.type = 0;
                    for (int i = 0; i < energyCanFreezeResource.size(); i++) {
                      String toAddress = StringTronUtil
                          .encode58Check(energyCanFreezeResource.get(i).resource.getTo()
                              .toByteArray());
                      if (toAddress.equals(tempTo)) {
                        energyCanFreezeResource.remove(i--);
                      }
                    }
                    energyCanFreezeResource.add(mResource1);
                  } else {
                    mResource1.type = 0;
                    for (int i = 0; i < energyUnFreezeResource.size(); i++) {
                      String toAddress = StringTronUtil
                          .encode58Check(energyUnFreezeResource.get(i).resource.getTo()
                              .toByteArray());
                      if (toAddress.equals(tempTo)) {
                        energyUnFreezeResource.remove(i--);
                      }
                    }
                    energyUnFreezeResource.add(mResource1);
                  }
                }
              }
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // The UI is refreshed once, after every receiver was read, also when all lists are empty.
      mView.runOnUIThread(() -> {
        mView.dismissLoadingPage();
        // Swapping the fields here keeps UI-thread readers off lists being filled in the pool;
        // initFragment must follow to sort and display them.
        this.energyCanFreezeResource = energyCanFreezeResource;
        this.energyUnFreezeResource = energyUnFreezeResource;
        this.bandwidthCanFeezzResource = bandwidthCanFeezzResource;
        this.bandwidthUnFreezzResource = bandwidthUnFreezzResource;
        this.allFreezeBandwidth = allFreezeBandwidth;
        this.allFreezeEnergy = allFreezeEnergy;
        initFragment();
        mView.updateUI(account, accountResourceMessage);
      });
    });
  }

  /**
   * Stored for fragments created later and pushed to any fragment that already exists.
   */
  @Override
  public void updatePowerType(int type) {
    this.type = type;
    if (freezeFragment != null) {
      freezeFragment.changePowerType(type);
    }
    if (unFreezeFragment != null) {
      unFreezeFragment.changePowerType(type);
    }
  }

  /**
   * The popup is rebuilt on each call so its preselected row follows isFreezePage; hasOpen picks
   * showUp2 with a 5 dp offset, otherwise a drop-down 5 dp below the anchor.
   */
  @Override
  public void showFreezeSelectDialog(boolean hasOpen) {
    initPop();
    if (hasOpen) {
      mPopWindow.showUp2(mView.getFreezeSelect(),
          DensityUtils.dp2px(mView.getIContext(), 5));
    } else {
      mPopWindow.showAsDropDown(mView.getFreezeSelect(),
          0, DensityUtils.dp2px(mView.getIContext(), 5));
    }
  }

  @Override
  boolean getFreezeOrUnFreeze() {
    return isFreezePage;
  }

  @Override
  void updateFreezeAddress(String scanAddress) {
    if (freezeFragment != null) {
      freezeFragment.updateReceiveAddress(scanAddress);
    }
  }

  private void initPop() {
    mPopWindow = new Common1PopWindow(mView.getIContext(), mView.getFreezeSelect(),
        isFreezePage ? 0 : 1, new OnSeletedListener() {
      @Override
      public void onSeleted(int index) {
        // Index 0 selects the freeze page and 1 the unfreeze page, the same mapping updateFrag
        // uses.
        mView.updateCurrenPower(index);
        isFreezePage = index == 0;
        mPopWindow.dismiss();
        updateFrag(index);
      }
    }, mView.getIContext().getResources().getString(R.string.freeze),
        mView.getIContext().getResources().getString(R.string.unfreeze),
        151);
  }

  /**
   * Needs both fragments non-null and mFragmentManager set. When the target fragment is not
   * attached, a remove transaction is committed before the add under its tag; other indexes do
   * nothing.
   */
  private void updateFrag(int index) {
    switch (index) {
      case 0:
        if (freezeFragment.isAdded()) {
          mFragmentManager.beginTransaction()
              .show(freezeFragment)
              .hide(unFreezeFragment)
              .commitAllowingStateLoss();
        } else {
          mFragmentManager.beginTransaction()
              .remove(freezeFragment)
              .commitAllowingStateLoss();
          mFragmentManager.beginTransaction()
              .add(R.id.centent,
                  freezeFragment, TAG_Freeze)
              .show(freezeFragment)
              .hide(unFreezeFragment)
              .commitAllowingStateLoss();
        }
        // The freeze fragment gets the all-entries lists and the one-shot flag, which is reset so
        // later page switches pass false.
        freezeFragment.setData(allFreezeEnergy, allFreezeBandwidth, type, hasBard, selectAddress);
        hasBard = false;
        break;
      case 1:
        if (unFreezeFragment.isAdded()) {
          mFragmentManager.beginTransaction()
              .show(unFreezeFragment)
              .hide(freezeFragment)
              .commitAllowingStateLoss();
        } else {
          mFragmentManager.beginTransaction()
              .remove(unFreezeFragment)
              .commitAllowingStateLoss();
          // A detached unfreeze fragment is replaced by a new instance built from the current
          // lists.
          unFreezeFragment = UnFreezeFragment.getUnFreezeFragment(energyUnFreezeResource,
              energyCanFreezeResource, bandwidthUnFreezzResource, bandwidthCanFeezzResource, type,
              selectAddress);
          mFragmentManager.beginTransaction()
              .add(R.id.centent,
                  unFreezeFragment, TAG_unfreeze)
              .show(unFreezeFragment)
              .hide(freezeFragment)
              .commitAllowingStateLoss();
        }
        // Data is pushed on every call, whether the fragment was just added or only shown.
        unFreezeFragment.notifyData(mView.getIContext(), energyUnFreezeResource,
            energyCanFreezeResource, bandwidthUnFreezzResource, bandwidthCanFeezzResource,
            type, selectAddress);
        break;
      default:
        break;
    }
  }

  /**
   * Builds one record for the account itself. Bandwidth sums every frozen balance and takes the
   * latest expire time: 5 until 100 plus 3 until 200 gives 8 until 200. Energy comes from the
   * account resource's single frozen balance. With a null account all values stay 0 and no entry
   * is added.
   */
  private synchronized void getResourceForMe() {
    long freezed = 0L;
    long energyCount = 0L;
    long energyTime = 0L;
    expireBandwidthTime = 0L;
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
      energyTime = account.getAccountResource().getFrozenBalanceForEnergy().getExpireTime();
    }
    Protocol.DelegatedResource.Builder energyBuilder = Protocol.DelegatedResource.newBuilder();
    // A null or empty address leaves from and to unset; otherwise both are the account's own
    // address.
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
    // Entries whose receiver matches the selected wallet's address are first removed from all
    // three bandwidth lists, so the own record takes their place.
    if (freezed > 0) {
      for (int i = 0; i < bandwidthUnFreezzResource.size(); i++) {
        String toAddress = StringTronUtil
            .encode58Check(bandwidthUnFreezzResource.get(i).resource.getTo().toByteArray());
        if (mWallet != null && toAddress
            .equals(mWallet.getAddress())) {
          bandwidthUnFreezzResource.remove(i--);
        }
      }
      for (int i = 0; i < bandwidthCanFeezzResource.size(); i++) {
        String toAddress = StringTronUtil
            .encode58Check(bandwidthCanFeezzResource.get(i).resource.getTo().toByteArray());
        if (mWallet != null && toAddress
            .equals(mWallet.getAddress())) {
          bandwidthCanFeezzResource.remove(i--);
        }
      }
      for (int i = 0; i < allFreezeBandwidth.size(); i++) {
        String toAddress = StringTronUtil
            .encode58Check(allFreezeBandwidth.get(i).resource.getTo().toByteArray());
        if (mWallet != null && toAddress
            .equals(mWallet.getAddress())) {
          allFreezeBandwidth.remove(i--);
        }
      }
      allFreezeBandwidth.add(mResource);
      // Only strictly before expiry is the entry locked; at the expire time it goes to the Can
      // list, agreeing with the at-or-before test in getFreezeList.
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
    // Energy repeats the bandwidth steps with type 0 and the energy expire time.
    if (energyCount > 0) {
      for (int i = 0; i < energyUnFreezeResource.size(); i++) {
        String toAddress = StringTronUtil
            .encode58Check(energyUnFreezeResource.get(i).resource.getTo().toByteArray());
        if (mWallet != null && toAddress
            .equals(mWallet.getAddress())) {
          energyUnFreezeResource.remove(i--);
        }
      }
      for (int i = 0; i < energyCanFreezeResource.size(); i++) {
        String toAddress = StringTronUtil
            .encode58Check(energyCanFreezeResource.get(i).resource.getTo().toByteArray());
        if (mWallet != null && toAddress
            .equals(mWallet.getAddress())) {
          energyCanFreezeResource.remove(i--);
        }
      }
      for (int i = 0; i < allFreezeEnergy.size(); i++) {
        String toAddress = StringTronUtil
            .encode58Check(allFreezeEnergy.get(i).resource.getTo().toByteArray());
        if (mWallet != null && toAddress
            .equals(mWallet.getAddress())) {
          allFreezeEnergy.remove(i--);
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

  /**
   * Restores fragments from saved state, falls back to the selected wallet's address when none is
   * set, then supplies any still-missing fragment.
   */
  @Override
  protected void onCreate2(Bundle savedInstanceState, FragmentManager ft) {
    getFragmentForFragmentManager(savedInstanceState, ft);
    if (StringTronUtil.isEmpty(selectAddress)) {
      if (mWallet == null) {
        mWallet = WalletUtils.getSelectedWallet();
      }
      if (mWallet != null) {
        selectAddress = mWallet.getAddress();
      }
    }
    initFreezeFragment(ft);
    initUnfreezeFragment(ft);
  }

  private void initFreezeFragment(FragmentManager ft) {
    // A fragment already registered under the tag is reused; otherwise a new one is made from the
    // current field lists.
    if (freezeFragment == null) {
      Fragment fragment = ft.findFragmentByTag(TAG_Freeze);
      if (fragment != null) {
        freezeFragment = (FreezeFragment) fragment;
      } else {
        freezeFragment = FreezeFragment
            .getFreezeFragment(allFreezeEnergy, allFreezeBandwidth, type, selectAddress);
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
            energyCanFreezeResource, bandwidthUnFreezzResource, bandwidthCanFeezzResource, type,
            selectAddress);
      }
    }
  }

  private void getFragmentForFragmentManager(Bundle savedInstanceState, FragmentManager ft) {
    // Only a saved state carries fragment references; without one the fields keep their values.
    if (savedInstanceState != null) {
      freezeFragment = (FreezeFragment) ft.getFragment(savedInstanceState, TAG_Freeze);
      unFreezeFragment = (UnFreezeFragment) ft.getFragment(savedInstanceState, TAG_unfreeze);
    }
  }

  /**
   * Uses mFragmentManager from setOnClickListener; the tags match those read back in
   * getFragmentForFragmentManager.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    if (freezeFragment != null) {
      mFragmentManager.putFragment(outState, TAG_Freeze, freezeFragment);
    }
    if (unFreezeFragment != null) {
      mFragmentManager.putFragment(outState, TAG_unfreeze, unFreezeFragment);
    }
  }

  /**
   * Stores the manager used by every later transaction. The freeze fragment is handled last, so
   * its show and hide leave the freeze page visible, matching the default of isFreezePage.
   */
  @Override
  protected void setOnClickListener(FragmentManager fragmentTransaction) {
    mFragmentManager = fragmentTransaction;
    addOrShowUnFreezeFragment();
    addOrShowFreezeFragment();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // a cancelled result may come without data
    if (data == null) {
      return;
    }
    // A non-empty new address replaces selectAddress and runs the same reset as refresh, with the
    // flag set for the next setData; an empty or missing one changes nothing.
    String newAddress = data.getStringExtra("change_address_new");
    if (!StringTronUtil.isEmpty(newAddress)) {
      selectAddress = newAddress;
      mView.updateBandWindth(false);
      mView.updateEnenrgy(false);
      mView.updateFreezeBt(false);
      energyCanFreezeResource = new ArrayList<>();
      energyUnFreezeResource = new ArrayList<>();
      bandwidthCanFeezzResource = new ArrayList<>();
      bandwidthUnFreezzResource = new ArrayList<>();
      allFreezeBandwidth = new ArrayList<>();
      allFreezeEnergy = new ArrayList<>();
      fromAccountsList = new ArrayList<>();
      mView.showLoading(true);
      mWallet = WalletUtils.getSelectedWallet();
      hasBard = true;
      addAccount();
    }
  }

  @Override
  protected String getCurrentAddress() {
    return selectAddress;
  }

  /**
   * Shows the freeze fragment and hides the other, first adding it to the content container under
   * its tag when it is not attached.
   */
  private void addOrShowFreezeFragment() {
    if (freezeFragment.isAdded()) {
      mFragmentManager.beginTransaction()
          .show(freezeFragment)
          .hide(unFreezeFragment)
          .commitAllowingStateLoss();
    } else {
      mFragmentManager.beginTransaction()
          .add(R.id.centent,
              freezeFragment, TAG_Freeze)
          .show(freezeFragment)
          .hide(unFreezeFragment)
          .commitAllowingStateLoss();
    }
  }

  private void addOrShowUnFreezeFragment() {
    if (unFreezeFragment.isAdded()) {
      mFragmentManager.beginTransaction()
          .show(unFreezeFragment)
          .hide(freezeFragment)
          .commitAllowingStateLoss();
    } else {
      mFragmentManager.beginTransaction()
          .add(R.id.centent,
              unFreezeFragment, TAG_unfreeze)
          .show(unFreezeFragment)
          .hide(freezeFragment)
          .commitAllowingStateLoss();
    }
  }
}
