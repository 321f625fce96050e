package org.velrarex.net.task;

import com.velrarex.tron_base.frame.utils.RxBus;
import com.velrarex.tron_base.frame.utils.ThreadPoolManager;

import org.velrarex.api.GrpcAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

/** Reloads the selected wallet's account and resources from the node, keeps them and posts RB_ACCOUNTS. */
public class AccountUpdater {

  public static final String RB_ACCOUNTS = "RB_ACCOUNTS";

  public static void singleShot(long delayMillis) {
    ThreadPoolManager.newInstance().addExecuteTask(() -> {
      try {
        if (delayMillis > 0) {
          Thread.sleep(delayMillis);
        }
        Wallet wallet = WalletUtils.getSelectedWallet();
        if (wallet == null) {
          return;
        }
        RxBus.getInstance().post(RB_ACCOUNTS, update(wallet));
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
  }

  /** Reloads the wallet's account and resources from the node and keeps them, on the calling thread. */
  public static Protocol.Account update(Wallet wallet) throws Exception {
    byte[] address = StringTronUtil.decodeFromBase58Check(wallet.getAddress());
    Protocol.Account account = TronAPI.queryAccount(address, false);
    GrpcAPI.AccountResourceMessage res = TronAPI.getAccountRes(address);
    WalletUtils.saveAccount(wallet.getWalletName(), account, res);
    return account;
  }
}
