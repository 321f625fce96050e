package com.velrarex.wallet.bussiness.tabassets.tronpower.freeze.freeze;

import com.arasthel.asyncjob.AsyncJob;

import org.velrarex.api.GrpcAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;

public class FreezePresenter extends FreezeContract.Presenter {

  private Protocol.Account account;

  @Override
  protected void onStart() {

  }

  @Override
  public void addAccount(String mAccount) {
    // The account is loaded once right away and again on every "RB_ACCOUNTS" event, so the view
    // has data before any broadcast arrives.
    account = WalletUtils.getAccount(mView.getIContext(), mAccount);
    mView.updateUI(account);
    mRxManager.on("RB_ACCOUNTS", o ->
    {
      account = WalletUtils.getAccount(mView.getIContext(), mAccount);
      mView.updateUI(account);
    });
  }

  @Override
  Protocol.Account getAccount() {
    return account;
  }
  @Override
  public void getData() {
    // Network calls block, so they run off the main thread; refreshAccount is therefore invoked
    // from a background thread.
    AsyncJob.doInBackground(() -> {
      try {
        String databaseAddress = "TRSYPxVutb2nxhsDXmGX9JSKS1bWgypcNp";

        byte[] addresscheck = StringTronUtil.decodeFromBase58Check(databaseAddress);

        TronAPI.queryAccount(addresscheck, false);
        GrpcAPI.AccountResourceMessage accountNetMessage = TronAPI.getAccountRes(addresscheck);
        mView.refreshAccount(accountNetMessage);

      } catch (Exception e) {

      }

    });

  }
}
