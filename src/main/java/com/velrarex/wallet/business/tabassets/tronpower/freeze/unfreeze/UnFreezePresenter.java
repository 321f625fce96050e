/*
 * Drives the screen where a user picks frozen energy or bandwidth entries and turns them into
 * unfreeze-balance transactions. Entry lists arrive through the view's bundle in addSome, or later
 * through notifyData. A flag set from the type value chooses which pair of lists, the selectable
 * entries and the other entries, the adapter shows. Item clicks toggle each entry's isSelect flag
 * and mirror it into a per-resource selection list, which also drives the action button. unfreeze
 * runs guard checks, builds one transaction per selected entry off the main thread, then shows a
 * count dialog whose confirm button opens the transaction confirmation screen.
 */
package com.velrarex.wallet.business.tabassets.tronpower.freeze.unfreeze;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.arasthel.asyncjob.AsyncJob;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.UnFreezeAdapter;
import com.velrarex.wallet.bean.UnFreezeResource;
import com.velrarex.wallet.business.tabassets.confirm.core.ConfirmTransactionNewActivity;
import com.velrarex.wallet.business.tabassets.transfer.parambuilder.utils.ParamBuildUtils;
import com.velrarex.wallet.business.tabassets.tronpower.TronPowerActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.Common6Dialog;
import com.velrarex.wallet.customview.MyLinearLayoutManager;
import com.velrarex.wallet.utils.SamsungMultisignUtils;
import com.velrarex.wallet.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.velrarex.api.GrpcAPI;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

import rx.functions.Action1;

public class UnFreezePresenter extends UnFreezeContract.Presenter {
  private List<UnFreezeResource> energyUnFreezeList;
  private List<UnFreezeResource> energyCanFreezeList;
  private List<UnFreezeResource> bandwidthUnFreezzList;
  private List<UnFreezeResource> bandwidthCanFeezzList;
  /**
   * True selects the bandwidth lists and false the energy lists; it is set from type (0 means
   * energy, any other value bandwidth) and by updateSelect.
   */
  private boolean isFreezeBandwidth = false;
  private Protocol.Account account;
  private Common6Dialog dialog;
  private List<UnFreezeResource> energyList;
  private List<UnFreezeResource> bandwidthList;
  /**
   * Entries the user has picked for energy. A non-empty list enables the button, and unfreeze
   * builds one transaction per entry. It is kept apart from bandwidthResourceList, so switching
   * modes keeps each side's picks.
   */
  private List<UnFreezeResource> energyResourceList;
  private List<UnFreezeResource> bandwidthResourceList;

  private MyLinearLayoutManager linearLayoutManager;
  private RecyclerView mRecycleview;
  private UnFreezeAdapter unFreezeAdapter;
  /**
   * Fetched once in onStart; the guards in unfreeze and the dialog's confirm button use this
   * reference.
   */
  private Wallet mWallet;
  /**
   * Base58 address of the account doing the unfreeze, replaced from the bundle or by notifyData.
   */
  private String mSelectAddress = "";
  private int type;

  @Override
  protected void onStart() {
    // Empty lists here let the click handler and updateUi run before addSome or notifyData supply
    // real data.
    energyCanFreezeList = new ArrayList<>();
    energyUnFreezeList = new ArrayList<>();
    bandwidthCanFeezzList = new ArrayList<>();
    bandwidthUnFreezzList = new ArrayList<>();
    bandwidthList = new ArrayList<>();
    energyList = new ArrayList<>();
    energyResourceList = new ArrayList<>();
    bandwidthResourceList = new ArrayList<>();
    mWallet = WalletUtils.getSelectedWallet();
  }

  @Override
  public void addAccount(final String walletName) {
    // Loads the account now, and again on every RB_ACCOUNTS event, after which the view is
    // refreshed with the new account.
    account = WalletUtils.getAccount(mView.getIContext(), walletName);
    mRxManager.on("RB_ACCOUNTS", new Action1() {
      @Override
      public void call(final Object o) {
        account = WalletUtils.getAccount(mView.getIContext(), walletName);
        mView.updateUI(account);
      }
    });
  }

  @Override
  Protocol.Account getAccount() {
    // Null until addAccount has run.
    return account;
  }

  @Override
  void addSome() {
    Bundle bundle = mView.getBundle();
    if (bundle != null) {
      // These replace the empty lists from onStart. The adapter and the click handler hold these
      // same list objects, so isSelect changes made by clicks are seen by both.
      energyUnFreezeList = (List<UnFreezeResource>) bundle.getSerializable("energy_unfreeze");
      energyCanFreezeList = (List<UnFreezeResource>) bundle.getSerializable("energy_canfreeze");
      bandwidthUnFreezzList = (List<UnFreezeResource>) bundle.getSerializable("bandwidth_unfreeze");
      bandwidthCanFeezzList = (List<UnFreezeResource>) bundle.getSerializable("bandwidth_canfreeze");
      type = bundle.getInt("fromtype");
      mSelectAddress = bundle.getString("selectAddress");
      if (type == 0) {
        isFreezeBandwidth = false;
      } else {
        isFreezeBandwidth = true;
      }
    }
    // Starts disabled. updateUi below then sets it from the active selection list, which is still
    // empty right after onStart.
    mView.updateBtStatus(false);
    mRecycleview = mView.getRv();
    linearLayoutManager = new MyLinearLayoutManager(mView.getIContext(), LinearLayoutManager.VERTICAL, false);
    if (isFreezeBandwidth) {
      unFreezeAdapter = new UnFreezeAdapter(mView.getIContext(), bandwidthCanFeezzList,bandwidthUnFreezzList);
      updateUi(bandwidthCanFeezzList,bandwidthUnFreezzList);
    } else {
      unFreezeAdapter = new UnFreezeAdapter(mView.getIContext(), energyCanFreezeList,energyUnFreezeList);
      updateUi(energyCanFreezeList,energyUnFreezeList);
    }
    unFreezeAdapter.setListener(listener);
    mRecycleview.setLayoutManager(linearLayoutManager);
    mRecycleview.setAdapter(unFreezeAdapter);
  }

  /**
   * A click with a position out of range, or on a null or empty list, changes no entry but still
   * recomputes the button state.
   */
  private UnFreezeAdapter.OnItemClickListener listener = new UnFreezeAdapter.OnItemClickListener(){
    @Override
    public void onItemClick(int position) {
      if(isFreezeBandwidth){
        if(bandwidthCanFeezzList != null && bandwidthCanFeezzList.size() > 0 && position < bandwidthCanFeezzList.size()){
          if(bandwidthCanFeezzList.get(position).isSelect){
            bandwidthCanFeezzList.get(position).isSelect = false;
            UnFreezeResource temp = bandwidthCanFeezzList.get(position);
            for(int i=0;i<bandwidthResourceList.size();i++){
            UnFreezeResource resource = bandwidthResourceList.get(i);
            // Two entries count as the same when the receiver, both expire times and both frozen
            // balances all match; a matching entry is removed from the selection list.
            if(temp.resource.getTo().equals(resource.resource.getTo())&&temp.resource.getExpireTimeForEnergy() == resource.resource.getExpireTimeForEnergy()&&temp.resource.getExpireTimeForBandwidth() == resource.resource.getExpireTimeForBandwidth()&&temp.resource.getFrozenBalanceForEnergy() == resource.resource.getFrozenBalanceForEnergy()&& temp.resource.getFrozenBalanceForBandwidth() == resource.resource.getFrozenBalanceForBandwidth()) {
              bandwidthResourceList.remove(i);
            }
          }
          }else{
            // Example: clicking an entry once sets isSelect and appends it, so the selection list
            // goes from 0 to 1 and the button turns on. Clicking it again clears the flag and
            // removes the match, so the list is back to 0 and the button is off.
            bandwidthCanFeezzList.get(position).isSelect = true;
            bandwidthResourceList.add(bandwidthCanFeezzList.get(position));
          }
          if(unFreezeAdapter != null){
            unFreezeAdapter.notifyDataSetChanged();
          }
        }
      }else{
        if(energyCanFreezeList != null && energyCanFreezeList.size() > 0 && position < energyCanFreezeList.size()){
          if(energyCanFreezeList.get(position).isSelect){
            energyCanFreezeList.get(position).isSelect = false;
            UnFreezeResource temp = energyCanFreezeList.get(position);
            for(int i=0;i<energyResourceList.size();i++){
              UnFreezeResource resource = energyResourceList.get(i);
              if(temp.resource.getTo().equals(resource.resource.getTo())&&temp.resource.getExpireTimeForEnergy() == resource.resource.getExpireTimeForEnergy()&&temp.resource.getExpireTimeForBandwidth() == resource.resource.getExpireTimeForBandwidth()&&temp.resource.getFrozenBalanceForEnergy() == resource.resource.getFrozenBalanceForEnergy()&& temp.resource.getFrozenBalanceForBandwidth() == resource.resource.getFrozenBalanceForBandwidth()) {
                energyResourceList.remove(resource);
              }
            }
          }else{
            energyCanFreezeList.get(position).isSelect = true;
            energyResourceList.add(energyCanFreezeList.get(position));
          }
          if(unFreezeAdapter != null){
            unFreezeAdapter.notifyDataSetChanged();
          }
        }
      }
      // The button follows only the selection list of the active resource.
      if (!isFreezeBandwidth) {
        if (energyResourceList != null && energyResourceList.size() > 0) {
          mView.updateBtStatus(true);
        } else {
          mView.updateBtStatus(false);
        }
      } else {
        if (bandwidthResourceList != null && bandwidthResourceList.size() > 0) {
          mView.updateBtStatus(true);
        } else {
          mView.updateBtStatus(false);
        }
      }
    }
  } ;

  /**
   * Switches the active resource when the user changes tabs. With no adapter yet, it builds one on
   * the new pair; otherwise it refreshes the empty-state view and hands the new pair to the
   * existing adapter. The button state then follows the new side's selection list, which keeps its
   * earlier picks.
   */
  @Override
  void updateSelect(boolean select) {
    isFreezeBandwidth = select;
    if(unFreezeAdapter == null){
      if(!isFreezeBandwidth){
        unFreezeAdapter = new UnFreezeAdapter(mView.getIContext(), energyCanFreezeList,energyUnFreezeList);
      }else{
        unFreezeAdapter = new UnFreezeAdapter(mView.getIContext(), bandwidthCanFeezzList, bandwidthUnFreezzList);
      }
      unFreezeAdapter.setListener(listener);
      mRecycleview.setAdapter(unFreezeAdapter);
    }else{
      if(isFreezeBandwidth){
        updateUi(bandwidthCanFeezzList,bandwidthUnFreezzList);
        unFreezeAdapter.notify(bandwidthCanFeezzList,bandwidthUnFreezzList);
      }else{
        updateUi(energyCanFreezeList,energyUnFreezeList);
        unFreezeAdapter.notify(energyCanFreezeList,energyUnFreezeList);
      }
    }
    if (!isFreezeBandwidth) {
      if (energyResourceList != null && energyResourceList.size() > 0) {
        mView.updateBtStatus(true);
      } else {
        mView.updateBtStatus(false);
      }
    } else {
      if (bandwidthResourceList != null && bandwidthResourceList.size() > 0) {
        mView.updateBtStatus(true);
      } else {
        mView.updateBtStatus(false);
      }
    }
  }

  @Override
  public void unfreeze() {
    // The first two guards apply only off the main chain. Each one stops with a toast before any
    // loading page is shown.
    if(mWallet != null && mWallet.isSamsungWallet()&&!SpAPI.THIS.getCurrentChain().isMainChain){
      mView.toast(mView.getIContext().getString(R.string.no_samsung_to_shield));
      return;
    }

    if (mWallet!=null&& mWallet.isWatchOnly() &&  !SpAPI.THIS.getCurrentChain().isMainChain) {
      mView.toast(mView.getIContext().getString(R.string.no_support));
      return;
    }
    if(mWallet != null){
      // Needs the view context to be a TronPowerActivity. The selected address is checked against
      // its account's owner permission, and a positive result aborts with the same message as the
      // first guard.
      boolean isSp = SamsungMultisignUtils.isSamsungMultiOwner(mSelectAddress,((TronPowerActivity)mView.getIContext()).getAccount().getOwnerPermission());
      if(isSp){
        mView.toast(mView.getIContext().getString(R.string.no_samsung_to_shield));
        return;
      }
    }
    TronConfig.currentPwdType = 6;
    // The loading page is dismissed in the main-thread job below, whatever the outcome.
    mView.showLoadingPage("");
    AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
      @Override
      public void doOnBackground() {
        List<Protocol.Transaction> transactionList = new ArrayList<>();
        try{
          GrpcAPI.TransactionExtention transaction;
          if(isFreezeBandwidth){
            for(int i=0;i<bandwidthResourceList.size();i++){
              String toAdd = StringTronUtil.encode58Check(bandwidthResourceList.get(i).resource.getTo().toByteArray());
              // An entry whose receiver is the selected address itself uses the call without a
              // receiver; any other receiver is passed as raw bytes.
              if(mSelectAddress.equals(toAdd)){ //to地址与from地址相同
                transaction    = TronAPI.createUnfreezeBalanceTransaction(StringTronUtil.decodeFromBase58Check(mSelectAddress),isFreezeBandwidth?Contract.ResourceCode.BANDWIDTH: Contract.ResourceCode.ENERGY);
              }else{
                transaction    = TronAPI.createUnfreezeBalanceTransaction(StringTronUtil.decodeFromBase58Check(mSelectAddress), bandwidthResourceList.get(i).resource.getTo().toByteArray(),isFreezeBandwidth?Contract.ResourceCode.BANDWIDTH: Contract.ResourceCode.ENERGY);
              }
              // Bandwidth entries whose call returns null or no result are skipped. With three
              // selected and the second failing, two transactions remain and the dialog reports 2.
              if (transaction != null && transaction.hasResult()) {
                transactionList.add(transaction.getTransaction());
              }
            }
          }else{
            for(int i=0;i<energyResourceList.size();i++){
              String to = StringTronUtil.encode58Check(energyResourceList.get(i).resource.getTo().toByteArray());
              if(mSelectAddress.equals(to)){
                transaction    = TronAPI.createUnfreezeBalanceTransaction(StringTronUtil.decodeFromBase58Check(mSelectAddress),isFreezeBandwidth?Contract.ResourceCode.BANDWIDTH: Contract.ResourceCode.ENERGY);
              }else{
                transaction    = TronAPI.createUnfreezeBalanceTransaction(StringTronUtil.decodeFromBase58Check(mSelectAddress), energyResourceList.get(i).resource.getTo().toByteArray(),isFreezeBandwidth?Contract.ResourceCode.BANDWIDTH: Contract.ResourceCode.ENERGY);
              }
              // On the energy side, one failed call empties the list and stops the loop. With
              // three selected and the second failing, nothing is offered and the fail toast
              // shows.
              if (transaction == null || !transaction.hasResult()) {
                transactionList.clear();
                break;
              } else {
                transactionList.add(transaction.getTransaction());
              }
            }
          }

        }catch(Exception e){
          if (!isFreezeBandwidth) {
            transactionList.clear();
          }
        }
        // Results go back to the main thread because the dialog and toast touch views. An
        // exception above leaves whatever was already collected in the list, except on the
        // energy side, where it clears the list.
        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
          @Override
          public void doInUIThread() {
            mView.dismissLoadingPage();
            if (transactionList != null && transactionList.size() > 0) {
              // The count is passed as text for the success message; the last argument is 1 for
              // bandwidth and 0 for energy.
              showDialog(transactionList, transactionList.size() + "",isFreezeBandwidth?1:0);
            } else {
              mView.dismissLoading();
              ToastUtil.getInstance().showToast(mView.getIContext(), R.string.unfreeze_fail);
            }
          }
        });
      }
    });
  }


  /**
   * Replaces all four lists and the address, for use after the data is reloaded. A missing adapter
   * is built on the energy pair. The selection lists are then rebuilt from each entry's isSelect
   * flag, so earlier picks survive the reload. Finally the mode is reset from type before the
   * adapter receives the active pair.
   */
  @Override
  void notifyData(Context context, List<UnFreezeResource> energyUnFreezeList,
      List<UnFreezeResource> energyCanFreezeList, List<UnFreezeResource> bandwidthUnFreezzList,
      List<UnFreezeResource> bandwidthCanFeezzList, int type, String selectAddress) {
    this.energyUnFreezeList = energyUnFreezeList;
    this.energyCanFreezeList = energyCanFreezeList;
    this.bandwidthUnFreezzList = bandwidthUnFreezzList;
    this.bandwidthCanFeezzList = bandwidthCanFeezzList;
    this.mSelectAddress = selectAddress;
    this.type = type;
    if(unFreezeAdapter == null){

      unFreezeAdapter = new UnFreezeAdapter(mView.getIContext(), energyCanFreezeList,energyUnFreezeList);
      unFreezeAdapter.setListener(listener);
      mRecycleview.setAdapter(unFreezeAdapter);
    }

    // Fresh lists drop any selected entries that belonged to the old data.
    energyResourceList = new ArrayList<>();
    bandwidthResourceList = new ArrayList<>();

    if(energyCanFreezeList != null){
      for(UnFreezeResource bean :energyCanFreezeList){
        if(bean.isSelect){
          energyResourceList.add(bean);
        }
      }
    }

    if(bandwidthCanFeezzList != null){
      for(UnFreezeResource bean: bandwidthCanFeezzList){
        if(bean.isSelect){
          bandwidthResourceList.add(bean);
        }
      }
    }

    // Same mapping as in addSome: 0 means energy, any other value means bandwidth.
    if(type == 0){
      isFreezeBandwidth = false;
    }else{
      isFreezeBandwidth = true;
    }

    if(isFreezeBandwidth){
        updateUi(bandwidthCanFeezzList,bandwidthUnFreezzList);
        unFreezeAdapter.notify(bandwidthCanFeezzList,bandwidthUnFreezzList);
      }else{
        updateUi(energyCanFreezeList,energyUnFreezeList);
        unFreezeAdapter.notify(energyCanFreezeList,energyUnFreezeList);
      }
    }

  /**
   * noResource gets false only when both lists are null or empty, and true otherwise. The button
   * state comes from the active selection list, not from the two arguments.
   */
  private void updateUi(List<UnFreezeResource>  list,List<UnFreezeResource>  list2) {
    if ((list==null || list.size() == 0)&&(list2==null || list2.size() == 0)) {
      mView.noResource(false);
    } else {
      mView.noResource(true);
    }

    try {
      if (!isFreezeBandwidth) {
        if (energyResourceList != null && energyResourceList.size() > 0) {
          mView.updateBtStatus(true);
        } else {
          mView.updateBtStatus(false);
        }
      } else {
        if (bandwidthResourceList != null && bandwidthResourceList.size() > 0) {
          mView.updateBtStatus(true);
        } else {
          mView.updateBtStatus(false);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Builds a confirm/cancel dialog whose message is the success text formatted with s. Confirm
   * works out whether the wallet holds owner permission, opens the confirmation screen with the
   * built transactions and the type value, then closes the dialog.
   */
  private void showDialog(List<Protocol.Transaction> transactionList, String s, int type) {
    String content = mView.getIContext().getResources().getString(R.string.unfreeze_success);
    String result = String.format(content, s);
    dialog = new Common6Dialog(mView.getIContext()).setTitle(R.string.tips)
        .setContent(result)
        .setBtListener(R.string.confirm_no_mistake, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            boolean isSamsung = false;
            // create type 7 marks a Samsung wallet
            if(mWallet.getCreateType()==7){
              isSamsung = true;
            }
            // Stays true when the create type is 7, since the owner-permission check runs only for
            // other wallets. Any exception in that check, such as a context that is not a
            // TronPowerActivity, also leaves it true.
            boolean hasOperationPer = true;
            if(!isSamsung){
              try{
                TronPowerActivity activity  = ( TronPowerActivity)mView.getIContext();
                hasOperationPer = WalletUtils.checkHaveOwnerPers(mWallet.getAddress(),activity.getAccount().getOwnerPermission());
              }catch (Exception ex){
                hasOperationPer = true;
                ex.printStackTrace();
              }
            }
            ConfirmTransactionNewActivity.startActivity(mView.getIContext(), ParamBuildUtils.getUnFreezeTransactionParamBuilder(type, hasOperationPer, transactionList),isSamsung);
            dialog.dismiss();
          }
        })
        .setCancleBt(R.string.cancle, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
          }
        });
    try {
      // The dialog is not shown while the activity is finishing, and errors from showing it are
      // only logged.
      if (!((Activity) mView.getIContext()).isFinishing()) {
        dialog.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Closes a dialog still on screen when the presenter is destroyed; dialog stays null if
    // showDialog never ran.
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
