package com.velrarex.wallet.business.tabassets.tronpower.freeze.freeze;

import com.arasthel.asyncjob.AsyncJob;

import org.velrarex.api.GrpcAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;

public class FreezePresenter extends FreezeContract.Presenter {

  private Protocol.Account account;
  private String address;

  @Override
  protected void onStart() {

  }

  @Override
  public void addAccount(String mAccount) {
    // The account is loaded once right away and again on every "RB_ACCOUNTS" event. The address
    // may be another account's (multisig), so it is read from the node, not the wallet's cache.
    address = mAccount;
    load(mAccount);
    mRxManager.on("RB_ACCOUNTS", o -> load(mAccount));
  }

  private void load(String mAccount) {
    AsyncJob.doInBackground(() -> {
      Protocol.Account result = null;
      GrpcAPI.AccountResourceMessage res = null;
      try {
        byte[] bytes = StringTronUtil.decodeFromBase58Check(mAccount);
        result = TronAPI.queryAccount(bytes, false);
        res = TronAPI.getAccountRes(bytes);
      } catch (Exception e) {
        e.printStackTrace();
      }
      Protocol.Account finalResult = result;
      GrpcAPI.AccountResourceMessage finalRes = res;
      AsyncJob.doOnMainThread(() -> {
        account = finalResult;
        mView.updateUI(account, finalRes);
      });
    });
  }

  @Override
  Protocol.Account getAccount() {
    return account;
  }
  @Override
  public void getData() {
    // Network calls block, so they run off the main thread. The node answers the network totals
    // with any account's resources; the current address is used.
    AsyncJob.doInBackground(() -> {
      try {
        byte[] addresscheck = StringTronUtil.decodeFromBase58Check(address);
        GrpcAPI.AccountResourceMessage accountNetMessage = TronAPI.getAccountRes(addresscheck);
        AsyncJob.doOnMainThread(() -> mView.refreshAccount(accountNetMessage));

      } catch (Exception e) {

      }

    });

  }
}
