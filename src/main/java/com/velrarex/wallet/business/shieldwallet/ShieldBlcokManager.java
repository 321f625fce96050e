/*
 * Keeps a shielded wallet's note store in step with the chain and turns the stored notes into
 * transaction records. scanBlock reads the wallet's last synced block from preferences and pulls
 * notes in windows of up to 1000 blocks on a pool thread, using the wallet's ivk and ovk. After
 * each window it saves the new position. Once the scan reaches the head block, it runs
 * checkHaveSpend to mark spent notes and then updateTransactionInfo to build transfer records. The
 * volatile isRunning flag and the scanGeneration counter are shared by these steps and by two bus
 * listeners, and they let a newer scan or stop() end an older loop. The static helpers keep each
 * setting in the SP_SYNC_BLOCK preference file, under keys prefixed by IRequest.ENVIRONMENT and
 * usually by the wallet address.
 */
package com.velrarex.wallet.business.shieldwallet;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.arasthel.asyncjob.AsyncJob;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.tron_base.frame.utils.LogUtils;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.tron_base.frame.utils.SpUtils;
import com.velrarex.tron_base.frame.utils.ThreadPoolManager;
import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.TransferOutput;
import com.velrarex.wallet.bean.UpdateUserCreateBNumOutput;
import com.velrarex.wallet.bean.UserCreateBNumOutput;
import com.velrarex.wallet.db.Controller.ShieldTokenNoteTxController;
import com.velrarex.wallet.db.Controller.TranscationController;
import com.velrarex.wallet.db.bean.ShieldTokenNoteTxBean;
import com.velrarex.wallet.db.bean.ShieldTokenOutNoteTxBean;
import com.velrarex.wallet.db.bean.TranscationBean;
import com.velrarex.wallet.utils.ChainUtil;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.SerializationUtils;
import org.bouncycastle.util.encoders.Hex;
import org.velrarex.api.GrpcAPI;
import org.velrarex.common.crypto.Hash;
import org.velrarex.common.utils.ByteArray;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.IGrpcClient;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.net.rb.RbUtil;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.ShieldWallet;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

import rx.Observer;
import rx.Subscriber;

/**
 * Process-wide scanner, reached through newInstance(). Its mutable fields are shared between the
 * caller's thread, pool threads and main-thread callbacks.
 */
public class ShieldBlcokManager {

  /**
   * Label written as the from or to side of a record when the counterpart is another shielded
   * address rather than a transparent one.
   */
  public static final String SHIELDED_ADDRESS = "Shielded Address ";
  /**
   * Block number used as the fallback for every block-number preference. A per-address sync
   * position equal to it tells scanBlock to look up the wallet's creation block before scanning.
   */
  public static final Long DEFAULT_BLCOKNUM = 2750000L;
  public static final long DEFAULT_TRANSACTION_UPDATE_TIMESTAMP = 1582809502000L;
  public static final Long DEFAULT_BLCOKNUM_TIMESTAMP = 1580872506000L;
  /**
   * Suffixes and file name for preference keys. Each key is built as ENVIRONMENT + "_" + address +
   * suffix, so values from different environments and wallets never overlap.
   */
  public static final String SP_LAST_BLOCK_NUMBER = "sp_sync_last_sync_block";
  public static final String SP_LAST_TRANSACTION_UPDATE_TIME = "sp_last_transaction_update_time";
  public static final String SP_Need_UPDATE_USER_CREATE_BLOCK = "_isNeedUpdate";
  public static final String SP_UPDATE_USER_CREATE_BLOCK = "_UpdateCreate";
  public static final String SP_SNYC_LATEST_BLOCK = "sync_latest";
  public static final String SP_IS_SHOW_TMP_DATA = "_sp_is_tmp_data";
  public static final String SP_TMP_DATA_TIMEOUT = "_tmp_data_timeout";
  public static final String SP_TMP_DATA = "_tmp_data_totalbalance";
  public static final String SP_SYNC_BLOCK = "sp_sync_block";
  /**
   * Created eagerly when the class loads, so the constructor's check of the selected wallet runs
   * only once, against whatever wallet is selected at that moment.
   */
  private static ShieldBlcokManager sShieldBlcokManager = new ShieldBlcokManager();
  private RxManager mRxManager;
  ShieldWallet currentWallet;
  private int tokenId = 1000016;
  private Protocol.Block nowBlock;
  private long have_account_fee;
  private long none_account_fee;
  private long sixPrecision = 1000000;
  private int sixIntPrecision = 6;
  private long five = 100000;
  /**
   * Head block number from the most recent successful fetch. Zero means unknown, and
   * getNowBlockNumber() then falls back to the persisted value.
   */
  private volatile long nowBlockNumber;
  /**
   * True while a scan or spend check is active. Clearing it makes the scan loop and checkHaveSpend
   * stop at their next check.
   */
  volatile boolean isRunning = false;
  private boolean isGetCurBlockRunning = false;
  /**
   * Counts completed scans that reached the head block. It is set to 0 when the selected wallet
   * changes.
   */
  private int checkIndex = -1;
  /**
   * Counts failed scanAndMarkNoteByIvk calls across retries. The count is reset when it passes 3,
   * and by stop().
   */
  private volatile int scanErrorCount = 0;
  /**
   * Each scanBlock call takes a new value. A running loop whose captured value no longer matches
   * exits, and only the newest scan clears isRunning and currentWallet at the end.
   */
  private volatile int scanGeneration = 0;
  /**
   * Last progress string "address:start:head" for each address. It is replayed to the UI when a
   * new scan for that address begins, so the progress display is not left blank.
   */
  private ConcurrentHashMap<String, String> pendingBlockNums = new ConcurrentHashMap<>();
  /**
   * Time of the last progress post. sendSyncBlockToUI uses it to post at most about once per
   * second.
   */
  private long lastBlockTimeStamp = 0;

  /**
   * Bus listeners are registered only when the wallet selected at construction time is a
   * ShieldWallet. Otherwise mRxManager stays null and clear() skips it.
   */
  private ShieldBlcokManager() {
    Wallet selectedWallet = WalletUtils.getSelectedWallet();
    if (selectedWallet instanceof ShieldWallet) {
      mRxManager = new RxManager();
      // On a wallet switch, clears isRunning so any scan in progress stops at its next check,
      // posts the new wallet's saved progress, and starts a fresh scan for it.
      mRxManager.on("SelectedWallet", o -> {
        LogUtils.i("ShieldedAPIScan", "onEvent SELECTEDWALLET：reset isRunning");
        isRunning = false;
        Wallet wallet = WalletUtils.getSelectedWallet();
        if (!SpAPI.THIS.isCold() && wallet != null && wallet.isShieldedWallet()
                && (wallet instanceof ShieldWallet)) {
          long blockNum = getLastestSyncBlockNumber(wallet.getAddress());
          RbUtil.THIS.sendSyncBlock(wallet.getAddress() + ":" + blockNum + ":" + nowBlockNumber);
          checkIndex = 0;
          scanBlock((ShieldWallet) wallet);
        }
      });
      // After a broadcast, waits one second on a pool thread and then rechecks which stored notes
      // are spent. isRunning is set to true around the call, because checkHaveSpend returns at the
      // first note when isRunning is false.
      mRxManager.on("BroadcastSuccess", o -> {
        LogUtils.i("ShieldedAPIScan", "onEvent BroadcastSuccess：reset isRunning");
        isRunning = false;
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
          @Override
          public void run() {
            try {
              Thread.sleep(1000);
            } catch (InterruptedException e) {
              Sentry.capture(e);
              e.printStackTrace();
            }
            Wallet wallet = WalletUtils.getSelectedWallet();
            if (wallet != null && wallet.isShieldedWallet() && (wallet instanceof ShieldWallet)) {
              currentWallet = (ShieldWallet) wallet;

              isRunning = true;
              if (!SpAPI.THIS.isCold()) {
                checkHaveSpend(currentWallet);
              }
              isRunning = false;
            }
          }
        });

      });
    }

  }

  /**
   * 获取全局单例
   */
  public static ShieldBlcokManager newInstance() {
    // Always the same eagerly built instance.
    return sShieldBlcokManager;
  }

  /**
   * Reports the wallet's creation block to the server, keyed by a hash of the address. When
   * isNeedUpdate is true, it first fixes that number and saves it as the wallet's sync start.
   */
  public static void updateUserCreateBlockNumber(Wallet wallet, boolean isNeedUpdate) {
    if (wallet != null && wallet.isShieldedWallet()) {
      UserBlockNumUpdateObj userBlockNumUpdateObj = new UserBlockNumUpdateObj();
      userBlockNumUpdateObj.setAccess("33572");
      long number;
      if (isNeedUpdate) {
        number = ShieldBlcokManager.newInstance().getNowBlockNumber();
        // A head number at or below the default means no real head is known. In that case the
        // current block is fetched, and if that also fails the number is estimated from the time
        // elapsed.
        if (number <= DEFAULT_BLCOKNUM) {
          Protocol.Block nowBlock = TronAPI.getNowBlock();
          if (nowBlock != null) {
            number = nowBlock.getBlockHeader().getRawData().getNumber();
          } else {

            // Adds ten blocks for every full 30 seconds since DEFAULT_BLCOKNUM_TIMESTAMP. For
            // example, 300000 ms elapsed gives i = 10, so number = DEFAULT_BLCOKNUM + 100.
            int i = (int) ((System.currentTimeMillis() - DEFAULT_BLCOKNUM_TIMESTAMP) / 30000L);
            number = DEFAULT_BLCOKNUM + i * 10;

          }
        }
        // The new wallet starts syncing from this block, so blocks before it are never scanned for
        // this address.
        setLastestSyncBlockNumber(wallet.getAddress(), number);
      } else {
        // When no new number is needed, the creation block saved earlier is sent again. It
        // defaults to DEFAULT_BLCOKNUM if none was saved.
        number = getWalletCreateBlockNumber(wallet.getAddress());
      }
      // userhash is the first 15 hex characters of SHA-256 applied twice to the address bytes.
      // scanBlock builds the same value to read the number back.
      String hexStart = ByteArray.toHexString(Hash.sha256(Hash.sha256(wallet.getAddress().getBytes())))
              .substring(0, 15);
      userBlockNumUpdateObj.setNumber("" + number);
      userBlockNumUpdateObj.setUserhash(hexStart);

      Log.w("Slash",
              String.format("创建匿名钱包 地址=%s", wallet.getAddress()));
      String json = new Gson().toJson(userBlockNumUpdateObj);
      RequestBody requestBody = RequestBody.create(
              MediaType.parse("application/json; charset=utf-8"), json);
      long finalNumber = number;
      new UserCreateBlockNumModel().updateUserCreateBNum(requestBody)
              .subscribe(new Observer<UpdateUserCreateBNumOutput>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {

                  // On failure the number is kept locally as the wallet's creation block, and the
                  // need-update flag stays as it was.
                  setWalletCreateBlockNumber(wallet.getAddress(), finalNumber);
                }

                @Override
                public void onNext(UpdateUserCreateBNumOutput updateUserCreateBNumOutput) {
                  if (updateUserCreateBNumOutput != null && updateUserCreateBNumOutput.getCode()
                          == 0) {
                    // Only a response with code 0 clears the flag. Any other code stores the
                    // number locally, as onError does.
                    ShieldBlcokManager.setIsNeedUpdateBlockNumber(wallet.getAddress(), false);
                  } else {
                    setWalletCreateBlockNumber(wallet.getAddress(), finalNumber);
                  }
                }
              });
    }
  }

  /**
   * Refreshes, in the background, the head block, the two shielded fees and the token precision.
   * The flag skips a call while a refresh is still in progress.
   */
  public void getCurrentBlock() {
    if (isGetCurBlockRunning) {
      return;
    }
    isGetCurBlockRunning = true;
    ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
      @Override
      public void run() {
        if (!SpAPI.THIS.isCold()) {
          // Not on the expected chain: a notice is shown while the stored count is at most 3, and
          // each showing raises the count by one. No data is fetched in this case.
          if (!ChainUtil.isNileChain()) {
            String ip = IGrpcClient.THIS.getCurrentFullnode();
            if (!StringTronUtil.isEmpty(ip)) {
              int notNileChainNoticeTimes = SpAPI.THIS.getNotNileChainNoticeTimes();
              if (notNileChainNoticeTimes <= 3) {
                IToast.getIToast().show(AppContextUtil.getContext()
                        .getString(R.string.not_nile_chain_3));
                SpAPI.THIS.setNotNileChainNoticeTimes(notNileChainNoticeTimes + 1);
              }

            }
          } else {
            String currentChainName = SpAPI.THIS.getCurrentChainName();
            if (currentChainName.equals("MainChain")) {
              nowBlock = TronAPI.getNowBlock();
              if (nowBlock != null) {
                nowBlockNumber = nowBlock.getBlockHeader().getRawData().getNumber();
                // A head of zero keeps the persisted number, so nowBlockNumber does not fall back
                // to 0.
                if (nowBlockNumber != 0) {
                  saveLastChainBlockNumber(nowBlockNumber);
                } else {
                  nowBlockNumber = getNowBlockNumber();
                }

              }
              // Reads the two fee parameters by key. The loop stops once feeNums exceeds 1, which
              // is after both keys have matched.
              Protocol.ChainParameters chainParameters = TronAPI.getChainParameters();
              if (chainParameters != null) {
                List<Protocol.ChainParameters.ChainParameter> chainParameterList =
                        chainParameters.getChainParameterList();
                if (chainParameterList != null && chainParameterList.size() != 0) {
                  int feeNums = 0;
                  for (Protocol.ChainParameters.ChainParameter item : chainParameterList) {
                    if ("getShieldedTransactionFee".equals(item.getKey())) {
                      have_account_fee = item.getValue();
                      LogUtils.i("ShieldedAPIScan", "have_account_fee：" + item.getValue());
                      feeNums++;
                    } else if ("getShieldedTransactionCreateAccountFee".equals(item.getKey())) {
                      none_account_fee = item.getValue();
                      LogUtils.i("ShieldedAPIScan", "none_account_fee：" + item.getValue());
                      feeNums++;
                    }
                    if (feeNums > 1) {
                      break;
                    }
                  }
                  // When exactly one key matched, none_account_fee is set to have_account_fee.
                  if (feeNums == 1) {
                    none_account_fee = have_account_fee;
                  }
                }

              }
              // Precision of the token with id tokenId. A precision of 6 gives sixPrecision = 10^6
              // = 1000000 and sixIntPrecision = 6, which are the defaults used until this
              // succeeds.
              Contract.AssetIssueContract assetIssueContract = TronAPI.getAssetIssueById(tokenId);
              if (assetIssueContract != null && assetIssueContract.toString().length() != 0) {
                sixPrecision = (long) Math.pow(10, assetIssueContract.getPrecision());
                sixIntPrecision = assetIssueContract.getPrecision();
                LogUtils.i("ShieldedAPIScan", "sixPrecision：" + assetIssueContract.getPrecision());
              }
            }
          }
        }
        isGetCurBlockRunning = false;
      }
    });
  }

  /**
   * Resets the error count and clears isRunning. A running scan or spend check ends at its next
   * isRunning check.
   */
  public void stop() {
    scanErrorCount = 0;
    isRunning = false;
  }

  public boolean isRunning() {
    return isRunning;
  }

  /**
   * Starts a background scan for the wallet unless one is already running or the app is in cold
   * mode. On the wrong chain it only shows the notice and does not set isRunning.
   */
  public void scanBlock(final ShieldWallet shieldWallet) {
    LogUtils.i("ShieldedAPIScan", "scanBlock :");
    if (isRunning || SpAPI.THIS.isCold()) {
      return;
    }
    if (!ChainUtil.isNileChain()) {
      String ip = IGrpcClient.THIS.getCurrentFullnode();
      if (!StringTronUtil.isEmpty(ip)) {
        int notNileChainNoticeTimes = SpAPI.THIS.getNotNileChainNoticeTimes();
        if (notNileChainNoticeTimes <= 3) {
          IToast.getIToast().show(AppContextUtil.getContext()
                  .getString(R.string.not_nile_chain_3));
          SpAPI.THIS.setNotNileChainNoticeTimes(notNileChainNoticeTimes + 1);
        }
      }

    } else {
      isRunning = true;
      currentWallet = shieldWallet;
      // Claims a new generation before the task is queued, so any loop from an earlier call exits
      // at its next pass.
      final int generation = ++scanGeneration;
      String pendingResult = pendingBlockNums.get(currentWallet.getAddress());
      if (pendingResult != null) {
        RbUtil.THIS.sendSyncBlock(pendingResult);
      }
      ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
        @Override
        public void run() {
          // For a null or cold wallet the task does nothing, and isRunning stays true until an
          // event listener, stop() or clear() resets it.
          if (shieldWallet != null && !shieldWallet.isColdWallet()) {
            LogUtils.i("ShieldedAPIScan",
                    "shieldWalletAddress addExecuteTask :  " + shieldWallet.getAddress());
            int utxoNum = 0;

            // Resume point saved by the previous window. It equals DEFAULT_BLCOKNUM for a new
            // wallet or one reset by deleteShieldWallet.
            long start = getCurrentSyncBlockNumberByAddress(shieldWallet.getAddress());
            // With no real start, the creation block is requested from the server first and the
            // scan begins only after onCompleted calls scanBlock again.
            if (start == DEFAULT_BLCOKNUM) {
              String hexStart = ByteArray.toHexString(Hash.sha256(Hash.sha256(shieldWallet.getAddress().getBytes())))
                      .substring(0, 15);
              new UserCreateBlockNumModel().getUserCreateBlockNum(hexStart).subscribe(
                      new Subscriber<UserCreateBNumOutput>() {
                        long userBlockNum = 0L;

                        // Rescans with the stored start now set. onError does not rescan, so after
                        // an error the next scan starts only on a later scanBlock call.
                        @Override
                        public void onCompleted() {
                          isRunning = false;
                          scanBlock(shieldWallet);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                          throwable.printStackTrace();
                          // Falls back to DEFAULT_BLCOKNUM + 1000, so the next read no longer
                          // equals the default and the lookup is not repeated.
                          setLastestSyncBlockNumber(shieldWallet.getAddress(),
                                  DEFAULT_BLCOKNUM + 1000L);

                        }

                        @Override
                        public void onNext(UserCreateBNumOutput output) {
                          if(output != null){
                            userBlockNum = Long.parseLong((output).getData().getNumber());
                            // A server number at or below the default is not trusted, and the same
                            // DEFAULT_BLCOKNUM + 1000 fallback is used.
                            if (userBlockNum > DEFAULT_BLCOKNUM) {
                              setLastestSyncBlockNumber(shieldWallet.getAddress(), userBlockNum);
                            } else {
                              setLastestSyncBlockNumber(shieldWallet.getAddress(),
                                  DEFAULT_BLCOKNUM + 1000L);
                            }
                          }
                        }
                      });
              // Cleared right after subscribing, so the rescan from onCompleted passes scanBlock's
              // isRunning check.
              isRunning = false;
              return;
            }
            long end = start;
            String currentChainName = SpAPI.THIS.getCurrentChainName();
            // Scanning happens only when the stored chain name is "MainChain". For any other name
            // the task clears isRunning and returns.
            if (currentChainName.equals("MainChain")) {
              LogUtils.i("ShieldedAPIScan", "get MainChain");
              nowBlock = TronAPI.getNowBlock();
              if (nowBlock != null) {
                long tmpBlockNumber = nowBlock.getBlockHeader().getRawData().getNumber();
                if (tmpBlockNumber != 0) {
                  saveLastChainBlockNumber(tmpBlockNumber);
                  nowBlockNumber = tmpBlockNumber;
                } else {
                  nowBlockNumber = getLastBlockNumber();
                }

              }
              // A head of zero, with nothing persisted to fall back on, clears state and
              // reconnects to a node instead of scanning.
              if (nowBlockNumber != 0) {
                LogUtils.i("ShieldedAPIScan", "get nowBlockNumber   " + nowBlockNumber);
                LogUtils.i("ShieldedAPIScan", "start   while   :" + start + "  end :" + end);
                // Each pass covers one window. The loop ends when the head is reached, when
                // isRunning is cleared, or when a newer scan has started.
                while (end < nowBlockNumber && isRunning && generation == scanGeneration) {
                  // Window end is at most 1000 blocks past start. For start = 10000 and head =
                  // 12500, the windows are 10000–11000, 11000–12000 and then 12000–12500.
                  if (nowBlockNumber - start > 1000) {
                    end = start + 1000;
                  } else {
                    end = nowBlockNumber;
                  }
                  // Checked again on every pass, so a chain switch during a long scan ends it.
                  if (!ChainUtil.isNileChain()) {
                    isRunning = false;
                    return;
                  }
                  // The account view is refreshed once the remaining gap is between 5000 and 6000
                  // blocks, before the scan finishes.
                  if (nowBlockNumber - start < 6000 && nowBlockNumber - start > 5000) {
                    AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                      @Override
                      public void doInUIThread() {
                        RbUtil.THIS.sendUpdateShieldAccounts();
                      }
                    });

                  }
                  LogUtils.i("ShieldedAPIScan", "while  start :" + start + "  end :" + end);
                  long finalStart = start;
                  sendSyncBlockToUI(shieldWallet.getAddress(), finalStart, nowBlockNumber);
                  // Stored before the node call so a later scanBlock for this address can replay
                  // the same progress.
                  pendingBlockNums.put(shieldWallet.getAddress(),
                          shieldWallet.getAddress() + ":" + finalStart + ":" + nowBlockNumber);
                  GrpcAPI.DecryptNotesMarked decryptNotes = null;
                  // A short last window is widened back to 1000 blocks. With start = 12000 and end
                  // = 12500, start becomes 11500, so the range scanned is 11500–12500.
                  if (end - start < 1000) {
                    start = end - 1000;
                  }
                  // Failures are not saved. The same range is retried through continue until the
                  // error count passes 3; then the scan stops and a node reconnect is started.
                  try{
                    decryptNotes = TronAPI.scanAndMarkNoteByIvk(start, end, shieldWallet.getIvk(),
                        shieldWallet.getAk(), shieldWallet.getNk());
                    LogUtils.w("ShieldedAPIScan", "scanNote Ok start: " + start + " end: " + end);
                  }catch (Exception e){
                    Sentry.capture(e);
                    e.printStackTrace();
                    LogUtils.e("ShieldedAPIScan", "scanNote occur while  start :" + start + "  end :" + end);
                    scanErrorCount ++;
                    if(scanErrorCount >3){
                      scanErrorCount = 0;
                      isRunning = false;
                      TronAPI.connectNode();
                      return;
                    }
                    continue;
                  }
                  LogUtils.i("ShieldedAPIScan", "get decryptNotes end");
                  // An empty result and an empty note list both still fall through to the save at
                  // the end of the pass, so the window counts as done.
                  if (decryptNotes != null && !StringTronUtil.isEmpty(decryptNotes.toString())) {
                    List<GrpcAPI.DecryptNotesMarked.NoteTx> decryptNotesNoteTxsList;
                    decryptNotesNoteTxsList = decryptNotes.getNoteTxsList();

                    if (decryptNotesNoteTxsList != null && !decryptNotesNoteTxsList.isEmpty()) {

                      for (GrpcAPI.DecryptNotesMarked.NoteTx noteTx : decryptNotesNoteTxsList) {
                        utxoNum++;
                        // Only notes paid to this wallet's own address are stored. They go through
                        // insertOrReplace, so rescanning a range does not add duplicates.
                        if (noteTx.getNote().getPaymentAddress()
                                .equals(shieldWallet.getAddress())) {

                          ShieldTokenNoteTxController
                                  .getInstance(AppContextUtil.getContext()).insertOrReplace(
                                  new ShieldTokenNoteTxBean(shieldWallet.getAddress(), noteTx));

                          LogUtils.i("ShieldedAPIScan",
                                  "utxoNum:" + utxoNum + "\t\t\t\tnote Value " + noteTx.getNote()
                                          .getValue());
                        } else {
                          LogUtils.i("ShieldedAPIScan", "getPaymentAddress  not equal :");

                        }
                        // Near the head (less than 5000 blocks behind), each note found posts an
                        // account refresh straight away.
                        if (nowBlockNumber - start < 5000) {
                          AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                            @Override
                            public void doInUIThread() {
                              RbUtil.THIS.sendUpdateShieldAccounts();
                            }
                          });

                        }
                      }
                      // Outgoing notes, decrypted with the ovk, are fetched for the same window.
                      // This happens only when the ivk scan returned at least one note.
                      GrpcAPI.DecryptNotes decryptNotes1 = TronAPI.scanNoteByOvk(start, end, shieldWallet.getOvk());
                      if(decryptNotes1 != null && decryptNotes1.getNoteTxsList()!= null){
                        for (GrpcAPI.DecryptNotes.NoteTx noteTx : decryptNotes1.getNoteTxsList()) {

                          ShieldTokenNoteTxController
                              .getInstance(AppContextUtil.getContext()).insertOrReplace(
                              new ShieldTokenOutNoteTxBean(shieldWallet.getAddress(), noteTx));

                          LogUtils.i("ShieldedAPIScan",
                              "decryptOutNotes utxoNum:" + utxoNum + "\t\t\t\tnote Value " + noteTx.getNote()
                                  .getValue());
                        }
                      }


                    } else {
                      LogUtils.i("ShieldedAPIScan", "noteTxsList  empty");
                    }
                  } else {
                    LogUtils.i("ShieldedAPIScan", "decryptNotes  empty");
                  }
                  // Saving end as the new position after each window means a scan that stops
                  // resumes after the last finished window.
                  start = end;
                  setLastestSyncBlockNumber(shieldWallet.getAddress(), start);

                }
                // Post-processing runs only when the loop ended at the head, not when it was
                // stopped or replaced. The isRunning checks between steps let stop() skip the
                // later steps.
                if (start >= nowBlockNumber) {
                  LogUtils.i("ShieldedAPIScan", "scanOnThread 完成截止   " + start);
                  LogUtils.i("ShieldedAPIScan", "start sendShieldAccounts onMainThread");
                  long finalStart1 = start;
                  AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                    @Override
                    public void doInUIThread() {
                      LogUtils.i("ShieldedAPIScan", "start to sendShieldAccounts");
                      RbUtil.THIS.sendUpdateShieldAccounts();
                    }
                  });
                  sendSyncBlockToUI(shieldWallet.getAddress(), finalStart1, nowBlockNumber);
                  LogUtils.i("ShieldedAPIScan", "start to Check if note is used");
                  if (!isRunning) {
                    return;
                  }
                  checkHaveSpend(shieldWallet);
                  checkIndex++;
                  LogUtils.i("ShieldedAPIScan", "checkIndex " + checkIndex);
                  if (!isRunning) {
                    return;
                  }
                  updateTransactionInfo(shieldWallet);
                }
                // Only the latest generation clears shared state, so a superseded scan cannot
                // clear the flag of the scan that replaced it.
                if (generation == scanGeneration) {
                  currentWallet = null;
                  isRunning = false;
                }
              } else {
                isRunning = false;
                currentWallet = null;
                TronAPI.connectNode();
              }
            } else {
              isRunning = false;
            }
          }
        }
      });
    }
  }

  /**
   * Posts "address:start:head" to the UI on the main thread, but only if more than 1000 ms have
   * passed since the last post. Calls within that time are dropped.
   */
  private void sendSyncBlockToUI(String address, long finalStart, long nowBlockNumber) {
    if (Math.abs(System.currentTimeMillis() - lastBlockTimeStamp) > 1000) {
      lastBlockTimeStamp = System.currentTimeMillis();
      AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
        @Override
        public void doInUIThread() {
          RbUtil.THIS.sendSyncBlock(
                  address + ":" + finalStart + ":" + nowBlockNumber);
        }
      });
    }
  }

  /**
   * Its write lock lets only one updateTransactionInfo run at a time, including calls made from
   * separate scan threads.
   */
  ReadWriteLock writeLock = new ReentrantReadWriteLock();

  /**
   * For each stored incoming note of the wallet, keeps the matching local transfer record or
   * rebuilds one from the node's transaction and info, then saves it and records the update time.
   */
  public void updateTransactionInfo(ShieldWallet shieldWalletX) {
    // Works on a serialized copy of the wallet, so changes to the caller's object during the long
    // loop do not affect it.
    ShieldWallet shieldWallet = SerializationUtils.clone(shieldWalletX);
    writeLock.writeLock().lock();
    try {
    LogUtils.i("ShieldedAPIScan", "start updateTransactionInfo");
    List<ShieldTokenNoteTxBean> blockList = ShieldTokenNoteTxController
            .getInstance(AppContextUtil.getContext())
            .searchAllByAddress(shieldWallet.getAddress());

    for (int i = 0; i < blockList.size(); i++) {
      ShieldTokenNoteTxBean bean = blockList.get(i);
      LogUtils.i("ShieldedAPIScan",
              "shieldWalletAddress  updateTransactionInfo :  " + shieldWallet.getAddress());

      if (bean != null) {
        TransferOutput.DataBean dataBean = null;
        TranscationBean transcationBean = TranscationController.getInstance(
                AppContextUtil.getContext()).getTranscationByHash(bean.getTxid());
        dataBean = TranscationBean.transferToDataBean(transcationBean);
        // A local record is reused only if it has distinct non-empty from and to values and one of
        // them is this wallet.
        if (dataBean == null || TextUtils.isEmpty(dataBean.getTo())
                || TextUtils.isEmpty(dataBean.getFrom())
                || dataBean.getFrom().equals(dataBean.getTo())) {
          dataBean = null;
        } else if (!dataBean.getFrom().equals(shieldWallet.getAddress())
                && !dataBean.getTo().equals(shieldWallet.getAddress())) {
          dataBean = null;
        }
        // Until a rebuild has saved a later update time, every note is rebuilt from the chain even
        // if a local record exists.
        if (getLastTransactionUpdateTime(
                shieldWallet.getAddress()) <= DEFAULT_TRANSACTION_UPDATE_TIMESTAMP) {
          dataBean = null;
        }
        if (dataBean != null) {
          LogUtils.i("ShieldedAPIScan", "dataBean continue");
        } else {
          dataBean = new TransferOutput.DataBean();
          // Stored txids are Base64, while node lookups take hex. The same decoded bytes are used
          // for both the transaction and its info.
          Protocol.Transaction mTransaction = TronAPI.getTransactionById(Hex
                  .toHexString(Base64.decode(bean.getTxid(), Base64.DEFAULT)));
          try {
            if (mTransaction == null) {
              LogUtils.e("getTransaction By Id error   " + "txid: " + bean.getTxid());
              continue;
            }
            // Only the first contract is read, and it is unpacked as a ShieldedTransferContract.
            Protocol.Transaction.Contract contract = mTransaction.getRawData().getContract(0);
            Contract.ShieldedTransferContract ctx = TransactionUtils
                    .unpackContract(contract,
                            Contract.ShieldedTransferContract.class);
            Protocol.TransactionInfo mTransactionInfo = TronAPI
                    .getTransactionInfoById(Hex.toHexString(
                            Base64.decode(bean.getTxid(), Base64.DEFAULT)));
            if (mTransactionInfo != null) {
              dataBean.setBlock((int) mTransactionInfo.getBlockNumber());
              // A transparent input means shielded funds came in. The amount is fromAmount minus
              // 10 × precision when that equals the note value; for example, 15000000 − 10 ×
              // 1000000 = 5000000. Otherwise the note value is used.
              if (ctx.getFromAmount() > 0) {
                if (ctx.getFromAmount() - 10 * ShieldBlcokManager
                        .newInstance().getPrecision() == bean.getValue()) {
                  dataBean.amount = (ctx.getFromAmount() - 10 * ShieldBlcokManager
                          .newInstance().getPrecision()) + "";
                } else {
                  dataBean.amount = "" + bean.getValue();
                }
                dataBean.setDirection(0);
                // An empty transparent sender means another shielded address sent the funds. In
                // that case the label goes in from.
                if (!ctx.getTransparentFromAddress().isEmpty()) {
                  String fromAddress = StringTronUtil
                          .encode58Check(ctx.getTransparentFromAddress().toByteArray());
                  dataBean.from = fromAddress;
                  dataBean.to = shieldWallet.getAddress();
                  LogUtils.i("ShieldedAPITranscations",
                          "ShieldedAPITranscations fromAddress " + fromAddress);
                } else {
                  dataBean.from = SHIELDED_ADDRESS;
                  dataBean.to = shieldWallet.getAddress();
                }
              } else {

                // A transparent output means funds went out from this wallet, and the record is
                // saved with direction 1.
                if (ctx.getToAmount() > 0) {
                  dataBean.amount = ctx.getToAmount() + "";
                  dataBean.setDirection(1);
                  if (!ctx.getTransparentToAddress().isEmpty()) {
                    String toAddress = StringTronUtil
                            .encode58Check(ctx.getTransparentToAddress().toByteArray());
                    dataBean.from = shieldWallet.getAddress();
                    dataBean.to = toAddress;
                    LogUtils
                            .i("ShieldedAPITranscations",
                                    "ShieldedAPITranscations toAddress " + toAddress);
                  } else {
                    dataBean.to = SHIELDED_ADDRESS;
                    dataBean.from = shieldWallet.getAddress();
                  }
                } else {
                  LogUtils.e("ShieldedAPITranscations", "ShieldedAPITranscations no address ");
                  // Shielded to shielded: a stored outgoing note with the same txid marks the
                  // transfer as sent. If none is stored, the chain is rescanned.
                  ShieldTokenOutNoteTxBean shieldTokenOutNoteTxBean = ShieldTokenNoteTxController
                          .getInstance(AppContextUtil.getContext())
                          .searchOutNoteByTxidAndAddress(shieldWallet.getAddress(),
                                  bean.getTxid());
                  if (shieldTokenOutNoteTxBean != null) {
                    LogUtils.e("ShieldedAPITranscations",
                            "ShieldedAPITranscations shieldTokenOutNoteTxBean " + shieldTokenOutNoteTxBean
                                    .getValue());
                    dataBean.amount = shieldTokenOutNoteTxBean.getValue() + "";
                    dataBean.from = shieldWallet.getAddress();
                    dataBean.to = SHIELDED_ADDRESS;
                  } else {
                    if (mTransactionInfo != null) {
                      // Three consecutive 1000-block ovk scans cover curBlock−1000 to
                      // curBlock+2000. For block 50000 the ranges are 49000–50000, 50000–51000 and
                      // 51000–52000.
                      long curBlock = mTransactionInfo.getBlockNumber();
                      long start = curBlock - 1000;
                      long end = curBlock;
                      boolean isOutput = false;
                      GrpcAPI.DecryptNotes decryptNotes1 = TronAPI
                              .scanNoteByOvk(start, end, shieldWallet.getOvk());
                      start = start + 1000;
                      end = end + 1000;
                      GrpcAPI.DecryptNotes decryptNotes2 = TronAPI
                              .scanNoteByOvk(start, end, shieldWallet.getOvk());
                      start = start + 1000;
                      end = end + 1000;
                      GrpcAPI.DecryptNotes decryptNotes3 = TronAPI
                              .scanNoteByOvk(start, end, shieldWallet.getOvk());
                      List<GrpcAPI.DecryptNotes.NoteTx> noteTxsList = new ArrayList<>();
                      if (decryptNotes1 != null) {
                        noteTxsList.addAll(decryptNotes1.getNoteTxsList());
                      }
                      if (decryptNotes2 != null) {
                        noteTxsList.addAll(decryptNotes2.getNoteTxsList());
                      }
                      if (decryptNotes3 != null) {
                        noteTxsList.addAll(decryptNotes3.getNoteTxsList());
                      }
                      LogUtils.i("ShieldedAPIScan", "noteTxsList ");
                      if (noteTxsList != null && !noteTxsList.isEmpty()) {
                        LogUtils.i("ShieldedAPIScan", "noteTxsList " + noteTxsList.size());
                        for (GrpcAPI.DecryptNotes.NoteTx noteTx : noteTxsList) {
                          LogUtils.e("ShieldedAPITranscations",
                                  "bean.getTxid()  " + bean.getTxid() + " noteTx.getTxid() " + Base64.encodeToString(noteTx.getTxid().toByteArray(), 0));
                          // A note matches when its txid, Base64-encoded in the same way, equals
                          // the stored txid. Only output index 0 turns the record into an outgoing
                          // transfer.
                          if (Base64.encodeToString(noteTx.getTxid().toByteArray(), 0)
                                  .equals(bean.getTxid())) {
                            if (noteTx.getIndex() == 0) {
                              isOutput = true;
                              dataBean.amount = noteTx.getNote().getValue() + "";
                              dataBean.from = shieldWallet.getAddress();
                              dataBean.to = SHIELDED_ADDRESS;
                            }
                          }
                        }
                      }
                      // If no outgoing note matched, the transfer is treated as received, with the
                      // stored note's value.
                      if (!isOutput) {
                        dataBean.to = shieldWallet.getAddress();
                        dataBean.amount = bean.getValue() + "";
                        dataBean.from = SHIELDED_ADDRESS;
                      }

                    } else {
                      dataBean.to = shieldWallet.getAddress();
                      dataBean.amount = bean.getValue() + "";
                      dataBean.from = SHIELDED_ADDRESS;
                    }

                  }
                }

              }

              // These fields are filled for every rebuilt record, whichever direction branch was
              // taken.
              dataBean.block_timestamp = mTransactionInfo.getBlockTimeStamp();
              dataBean.hash = bean.getTxid();
              dataBean.transactionHash = Hex
                      .toHexString(mTransactionInfo.getId().toByteArray());
              dataBean.contract_address = new String(
                      mTransactionInfo.getContractAddress().toByteArray());
              // decimals uses the precision last loaded by getCurrentBlock, or 6 if it has not
              // loaded yet.
              dataBean.decimals = ShieldBlcokManager.newInstance().getSixIntPrecision();
              dataBean.status = 0;
              dataBean.timestamp = mTransaction.getRawData().getTimestamp();
              dataBean.setToken_name("TRZ");
              dataBean.setSymbol("TRZ");
              TranscationBean item = TranscationBean.transferToTranscationBean(dataBean);

              TranscationController.getInstance(AppContextUtil.getContext())
                      .insertOrReplace(item);
              LogUtils.i("ShieldedAPIScan",
                      "insertOrReplace " + item.toString());
              // Saving the current time lets later calls reuse local records instead of rebuilding
              // them.
              saveLastTransactionUpdateTime(shieldWallet.getAddress(), System.currentTimeMillis());

            } else {
              LogUtils.e("mTransactionInfo By Id error   " + "txid: " + bean.getTxid());
              continue;
            }

          } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.toString());
            Sentry.capture(e);
          }
        }
      }
    }
    } finally {
      writeLock.writeLock().unlock();
    }
  }

  /**
   * 检查是否use
   **/
  public void checkHaveSpend(ShieldWallet shieldWalletx) {
    // Asks the node whether each stored note of the wallet has been spent, using the wallet's ak
    // and nk, and saves the answer on the note row.
    ShieldWallet shieldWallet = SerializationUtils.clone(shieldWalletx);
    LogUtils.i("ShieldedAPIScan", "start checkHaveSpend");
    if (shieldWallet != null) {
      List<ShieldTokenNoteTxBean> blockList = ShieldTokenNoteTxController
              .getInstance(AppContextUtil.getContext())
              .searchAllByAddress(shieldWallet.getAddress());
      // Rebuilds the protobuf note from the stored Base64 memo and rcm, the address and the value,
      // and passes it with the txid bytes and output index.
      for (ShieldTokenNoteTxBean bean : blockList) {
        GrpcAPI.Note.Builder build = GrpcAPI.Note.newBuilder();
        build.setMemo(
                ByteString.copyFrom(Base64.decode(bean.getMemo(), Base64.DEFAULT)));
        build.setRcm(
                ByteString.copyFrom(Base64.decode(bean.getRcm(), Base64.DEFAULT)));
        build.setPaymentAddress(bean.getPayment_address());
        build.setValue(bean.getValue());
        byte[] bytes = Base64.decode(bean.getTxid(), Base64.DEFAULT);
        int index = bean.getIndex();
        LogUtils.i("ShieldedAPIScan",
                "shieldWalletAddress checkHaveSpend :  " + shieldWallet.getAddress());
        // A cleared isRunning, or a missing ak or nk, ends the whole check at the current note,
        // not only that note.
        if (isRunning && shieldWallet != null && shieldWallet.getAk() != null
                && shieldWallet.getNk() != null) {
          GrpcAPI.SpendResult spendResult = TronAPI
                  .noteIsSpend(shieldWallet.getAk(), shieldWallet.getNk(),
                          build.build(), bytes, index);
          LogUtils.i("ShieldedAPIScan",
                  "check if spend   " + com.facebook.common.util.Hex.encodeHex(bytes, false));
          // A spent note also posts an account refresh to the main thread, so balances drop
          // without waiting for the scan to finish.
          if (spendResult != null && spendResult.getResult()) {
            LogUtils.i("ShieldedAPIScan", "check if spend   True");
            bean.setIs_spend(true);
            AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
              @Override
              public void doInUIThread() {
                RbUtil.THIS.sendUpdateShieldAccounts();
              }
            });
            ShieldTokenNoteTxController.getInstance(AppContextUtil.getContext())
                    .update(bean);
          } else if (spendResult != null && !spendResult.getResult()) {
            // An explicit false is also saved, so a note wrongly marked spent earlier is set back
            // to unspent.
            bean.setIs_spend(false);
            ShieldTokenNoteTxController.getInstance(AppContextUtil.getContext())
                    .update(bean);
          } else {
            // A null result leaves the stored flag as it is.
            LogUtils.i("ShieldedAPIScan", "check if spend   " + "false");
          }
        } else {
          return;
        }
      }
    }
  }

  /**
   * The wallet being scanned. It is null once the latest scan ends or the head number could not be
   * found.
   */
  public ShieldWallet getCurrentWallet() {
    return currentWallet;
  }

  /**
   * get precision
   */
  public long getPrecision() {
    // Scale factor 10^precision of the shielded token; 1000000 until getCurrentBlock loads the
    // real precision.
    return sixPrecision;
  }

  public int getSixIntPrecision() {
    return sixIntPrecision;
  }

  public int getTokenId() {
    return tokenId;
  }

  public long getHave_account_fee() {
    return have_account_fee;
  }

  public void setHave_account_fee(long have_account_fee) {
    this.have_account_fee = have_account_fee;
  }

  public long getNone_account_fee() {
    return none_account_fee;
  }

  public void setNone_account_fee(long none_account_fee) {
    this.none_account_fee = none_account_fee;
  }

  /**
   * Stops scans and unsubscribes the bus listeners. The listeners are not registered again,
   * because the constructor runs only once.
   */
  public void clear() {
    isRunning = false;
    if (mRxManager != null) {
      mRxManager.clear();
    }
  }

  /**
   * Uses the in-memory head when known, otherwise the last head saved in preferences, which
   * defaults to DEFAULT_BLCOKNUM.
   */
  public long getNowBlockNumber() {
    if (nowBlockNumber == 0) {
      return getLastBlockNumber();
    }
    return nowBlockNumber;
  }

  public long getLastBlockNumber() {
    return (long) SpUtils.getParam(SP_SYNC_BLOCK, AppContextUtil.getContext(),
            IRequest.ENVIRONMENT.toString() + "_" + SP_LAST_BLOCK_NUMBER, DEFAULT_BLCOKNUM);

  }

  /**
   * Saves the head per environment, not per address, so all wallets share one value.
   */
  public void saveLastChainBlockNumber(long lastBlockNumber) {

    SpUtils.setParam(SP_SYNC_BLOCK, AppContextUtil.getContext(),
            IRequest.ENVIRONMENT.toString() + "_" + SP_LAST_BLOCK_NUMBER, lastBlockNumber);
  }

  /**
   * Saves a wallet's scan position. It uses the same key that getLastestSyncBlockNumber and
   * getCurrentSyncBlockNumberByAddress read.
   */
  public static void setLastestSyncBlockNumber(String address, long lastBlockNumber) {

    SpUtils.setParam(SP_SYNC_BLOCK, AppContextUtil.getContext(),
            IRequest.ENVIRONMENT.toString() + "_" + address + SP_SNYC_LATEST_BLOCK,
            lastBlockNumber);
  }

  /**
   * Reads a wallet's scan position, which is DEFAULT_BLCOKNUM when nothing has been saved.
   */
  public long getLastestSyncBlockNumber(String address) {
    return (long) SpUtils.getParam(SP_SYNC_BLOCK, AppContextUtil.getContext(),
            IRequest.ENVIRONMENT.toString() + "_" + address + SP_SNYC_LATEST_BLOCK, DEFAULT_BLCOKNUM);
  }

  /**
   * Reads the same key as getLastestSyncBlockNumber, with the same default.
   */
  public long getCurrentSyncBlockNumberByAddress(String address) {
    return (long) SpUtils.getParam(SP_SYNC_BLOCK, AppContextUtil.getContext(),
            IRequest.ENVIRONMENT.toString() + "_" + address + SP_SNYC_LATEST_BLOCK, DEFAULT_BLCOKNUM);
  }

  /**
   * Time of the wallet's last rebuilt transaction record. Values at or below the default make
   * updateTransactionInfo rebuild every record.
   */
  public static long getLastTransactionUpdateTime(String address) {
    return (long) SpUtils.getParam(SP_SYNC_BLOCK, AppContextUtil.getContext(),
            IRequest.ENVIRONMENT.toString() + "_" + address + "_" + SP_LAST_TRANSACTION_UPDATE_TIME, DEFAULT_TRANSACTION_UPDATE_TIMESTAMP);
  }

  public static void saveLastTransactionUpdateTime(String address, long updateTimeStamp) {
    SpUtils.setParam(SP_SYNC_BLOCK, AppContextUtil.getContext(),
            IRequest.ENVIRONMENT.toString() + "_" + address + "_" + SP_LAST_TRANSACTION_UPDATE_TIME,
            updateTimeStamp);
  }

  /**
   * Per-wallet flag for whether the creation block still has to be reported. It defaults to false.
   */
  public static void setIsNeedUpdateBlockNumber(String address, boolean isNeedUpdate) {
    SpUtils.setParam(SP_SYNC_BLOCK, AppContextUtil.getContext(),
            IRequest.ENVIRONMENT.toString() + "_" + address + SP_Need_UPDATE_USER_CREATE_BLOCK,
            isNeedUpdate);
  }

  static public boolean isNeedUpdateCreateBlockNumber(String address) {
    return (boolean) SpUtils.getParam(SP_SYNC_BLOCK, AppContextUtil.getContext(),
            IRequest.ENVIRONMENT.toString() + "_" + address + SP_Need_UPDATE_USER_CREATE_BLOCK,
            false);
  }

  /**
   * Creation block kept locally when the server report fails or is rejected. It is re-sent when
   * updateUserCreateBlockNumber is called with isNeedUpdate false.
   */
  public static void setWalletCreateBlockNumber(String address, long blockNumber) {
    SpUtils.setParam(SP_SYNC_BLOCK, AppContextUtil.getContext(),
            IRequest.ENVIRONMENT.toString() + "_" + address + SP_UPDATE_USER_CREATE_BLOCK, blockNumber);
  }

  public static long getWalletCreateBlockNumber(String address) {
    return (long) SpUtils.getParam(SP_SYNC_BLOCK, AppContextUtil.getContext(),
            IRequest.ENVIRONMENT.toString() + "_" + address + SP_UPDATE_USER_CREATE_BLOCK, DEFAULT_BLCOKNUM);
  }

  /**
   * Per-wallet flag, timeout timestamp and stored total balance. These default to false, 0 and 0
   * when unset.
   */
  public static boolean isTMPDATA(String address) {
    return (boolean) SpUtils.getParam(SP_SYNC_BLOCK, AppContextUtil.getContext(),
            IRequest.ENVIRONMENT.toString() + "_" + address + SP_IS_SHOW_TMP_DATA, false);
  }

  public static void setIsTMPDATA(String address, boolean isTmpData) {
    SpUtils.setParam(SP_SYNC_BLOCK, AppContextUtil.getContext(),
            IRequest.ENVIRONMENT.toString() + "_" + address + SP_IS_SHOW_TMP_DATA, isTmpData);
  }

  public static long getTmpDataTimeOutTimeStamp(String address) {
    return (long) SpUtils.getParam(SP_SYNC_BLOCK, AppContextUtil.getContext(),
            IRequest.ENVIRONMENT.toString() + "_" + address + SP_TMP_DATA_TIMEOUT, 0L);
  }

  public static void setTmpDataTimeOutTimeStamp(String address, long timestamp) {
    SpUtils.setParam(SP_SYNC_BLOCK, AppContextUtil.getContext(),
            IRequest.ENVIRONMENT.toString() + "_" + address + SP_TMP_DATA_TIMEOUT, timestamp);
  }

  public static long getTmpData(String address) {
    return (long) SpUtils.getParam(SP_SYNC_BLOCK, AppContextUtil.getContext(),
            IRequest.ENVIRONMENT.toString() + "_" + address + SP_TMP_DATA, 0L);
  }

  public static void setTmpData(String address, long totalBalance) {
    SpUtils.setParam(SP_SYNC_BLOCK, AppContextUtil.getContext(),
            IRequest.ENVIRONMENT.toString() + "_" + address + SP_TMP_DATA, totalBalance);
  }

  /**
   * Resets the scan position and update time to their defaults. If the address is scanned again,
   * it repeats the creation-block lookup and rebuilds every transaction record.
   */
  public static void deleteShieldWallet(String address) {
    setLastestSyncBlockNumber(address, DEFAULT_BLCOKNUM);
    saveLastTransactionUpdateTime(address, DEFAULT_TRANSACTION_UPDATE_TIMESTAMP);
  }
}
