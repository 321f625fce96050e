/*
 * Builds an unsigned transfer transaction for native TRX, a TRC10 token or a TRC20 contract call,
 * then opens the confirmation screen with it or shows a failure toast. send does the node calls on
 * a background thread through the view. It can set the permission id and expiration, then hands
 * the result back to the UI thread. onStart must run before send, because send's UI callback reads
 * the wallet it stores. The background step writes fromAccount and the static T.toAddress and
 * T.amount fields, and the UI callback reads fromAccount. getAssetsHomeData loads asset data
 * through the model and passes the outcome to the view.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.interfaces.OnBackground;
import com.velrarex.tron_base.frame.interfaces.OnMainThread;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.tron_base.frame.utils.StatusBarUtils;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.AssetsHomeOutput;
import com.velrarex.wallet.bean.HomeAssetsInput;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.business.tabassets.confirm.core.ConfirmTransactionNewActivity;
import com.velrarex.wallet.business.tabassets.transfer.parambuilder.utils.ParamBuildUtils;
import com.velrarex.wallet.config.T;

import java.math.BigDecimal;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.bouncycastle.util.encoders.Hex;
import org.velrarex.api.GrpcAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.net.input.TriggerContractRequest;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.PermissionException;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

public class TransferInnerPresenter extends TransferInnerContract.Presenter {

  /**
   * Written by the background task in send and read in its UI callback to check owner permission;
   * stays null if the account query throws before it is assigned.
   */
  Protocol.Account fromAccount = null;
  /**
   * Set in onStart; send's UI callback reads its address, so a send before onStart would fail
   * there.
   */
  private Wallet mwallet;

  @Override
  protected void onStart() {
    mwallet = WalletUtils.getSelectedWallet();

  }


  @Override
  void doSome() {
    StatusBarUtils.setLightStatusBar((BaseActivity) mView.getIContext(), false);
  }

  @Override
  void addFakeData(CopyOnWriteArrayList<TokenBean> tokenBeanList) {
    TokenBean tokenBean1 = new TokenBean();
    tokenBean1.setType(1);
    tokenBean1.setId("1000010");
    tokenBean1.setShortName("my");
    tokenBean1.setName("my");
    tokenBean1.setPrecision(6);
    tokenBean1.setBalance(1000000d);
    TokenBean tokenBean2 = new TokenBean();
    tokenBean2.setContractAddress("TUdeZYRyDt4xri3dWcM1kFohukVfj6sZnt");
    tokenBean2.setShortName("DICE");
    tokenBean2.setName("DICE");
    tokenBean2.setType(2);
    tokenBean2.setPrecision(6);
    tokenBean2.setBalance(1000000d);
    TokenBean tokenBean3 = new TokenBean();
    tokenBean3.setContractAddress("TPB2TRBec2yTg7MbZTo5XWTsEpD2oGSJoz");
    tokenBean3.setShortName("ACE");
    tokenBean3.setName("ACE");
    tokenBean3.setType(2);
    tokenBean3.setPrecision(6);
    tokenBean3.setBalance(1000000d);
    tokenBeanList.add(tokenBean1);
    tokenBeanList.add(tokenBean2);
    tokenBeanList.add(tokenBean3);
  }


  public void send(final String isTrx, final String fromAddress, final double ct,
      final TokenBean tokenBean, final double decimalPow, final String toAddress,
      final boolean isActivesThree, final boolean isActivesTwo, final int id,
      final EditText etTime,
      final Button send) {
    // The button is disabled at once to stop repeat taps; the UI callback always re-enables it,
    // whatever the outcome.
    send.setEnabled(false);
    send.setText(R.string.sending);
    mView.runOnThreeThread(new OnBackground() {
      @Override
      public void doOnBackground() {
        double count = ct;
        Protocol.Transaction transaction1 = null;
        try {
          // Queried first so the UI callback can test the owner permission of the sending account.
          fromAccount = TronAPI
              .queryAccount(StringTronUtil.decodeFromBase58Check(fromAddress), false);
          if ("M_TRX".equals(isTrx)) {
            Contract.TransferContract contract = TronAPI
                .createTransferContract(mView.getToraw(),
                    StringTronUtil.decodeFromBase58Check(fromAddress), mul(count, 1000000));
            transaction1 = TronAPI
                .createTransaction4Transfer(contract);
            T.toAddress = toAddress;
            T.amount = count;
          } else if ("M_TRC10".equals(isTrx)) {
            // With precision 0 the amount is truncated, so 5.9 becomes 5; otherwise mul scales it,
            // so 2.5 with decimalPow 1,000,000 becomes 2,500,000.
            long countNew = (long) count;
            if (tokenBean.getPrecision() != 0) {
              countNew = mul(count, decimalPow);
            }
            GrpcAPI.TransactionExtention tex = TronAPI
                .createTransferAssetTransaction(mView.getToraw(),
                    ("" + tokenBean.getId()).getBytes(),
                    StringTronUtil.decodeFromBase58Check(fromAddress), countNew);
            // Without a result the transaction stays null, so the UI path shows the failure toast
            // as well.
            if (tex.hasResult()) {
              transaction1 = tex.getTransaction();
            } else {
              mView.ToastSuc(R.string.create_transaction_fail);
            }
            T.toAddress = toAddress;
            T.amount = count;
          } else if ("M_TRC20".equals(isTrx)) {
            GrpcAPI.TransactionExtention transaction3 = null;
            // The amount is scaled by 10^precision and rounded half up to a whole number, for
            // example 1.25 at precision 6 gives 1250000. params carries "toAddress,amount" for
            // transfer(address,uint256).
            double pow = Math.pow(10, tokenBean.getPrecision());
            BigDecimal bigD = new BigDecimal(count * pow);
            String params = toAddress + "," + bigD.setScale(0, BigDecimal.ROUND_HALF_UP);
            String key = tokenBean.getContractAddress();
            TriggerContractRequest triggerContractRequest = new TriggerContractRequest();
            triggerContractRequest.setMethodStr("transfer(address,uint256)");
            triggerContractRequest.setArgsStr(params);
            triggerContractRequest.setFeeLimit(TronAPI.getFeeLimit());
            triggerContractRequest.setContractAddrStr(key);
            triggerContractRequest.setHex(false);
            // No TRC10 token value is attached to the contract call.
            triggerContractRequest.setTokenCallValue(0);
            triggerContractRequest
                .setOwer(StringTronUtil.decodeFromBase58Check(fromAddress));
            transaction3 = TronAPI.triggerContract2(triggerContractRequest);
            if (transaction3.hasResult()) {
              transaction1 = transaction3.getTransaction();
              T.toAddress = toAddress;
              T.amount = count;
            } else {
              mView.ToastSuc(R.string.create_transaction_fail);
            }
          }
        } catch (Exception e) {
          // Any exception leaves transaction1 null, which ends in the failure toast on the UI
          // thread.
          e.printStackTrace();
        }
        final Protocol.Transaction transaction = transaction1;
        Protocol.Transaction t = transaction;
        if (transaction != null && !transaction.toString().equals("")) {
          // For multi-signature sends the chosen permission id is written into the first contract
          // of the raw data, so the transaction must hold at least one contract.
          if (isActivesThree || isActivesTwo) {
            Protocol.Transaction.Builder transactionBuilder = transaction.toBuilder();
            Protocol.Transaction.raw.Builder rawBuilder = transaction.getRawData().toBuilder();
            Protocol.Transaction.Contract.Builder contractBuilder = transaction.getRawData()
                .getContract(0).toBuilder();
            contractBuilder.setPermissionId(id);
            rawBuilder.setContract(0, contractBuilder.build());
            // Only when isActivesTwo is false. Expiration = now + minutes typed, e.g. 60 -> now +
            // 3,600,000 ms. etTime must hold an integer; otherwise the build ends in the failure toast.
            if (!isActivesTwo) {
              // expiration entered in minutes
              try {
                long rawKey =
                    System.currentTimeMillis() + Integer.parseInt(etTime.getText().toString().trim())
                        * 60 * 1000;
                rawBuilder.setExpiration(rawKey);
              } catch (NumberFormatException e) {
                e.printStackTrace();
                t = null;
              }
            } else if (WalletUtils.getSelectedWallet().isWatchOnly()) {
              long rawKey = System.currentTimeMillis() + 180000L;
              rawBuilder.setExpiration(rawKey);
            }
            transactionBuilder.setRawData(rawBuilder.build());
            // A failed minutes parse leaves t null, so the rebuilt data is dropped and the failure
            // toast follows.
            if (t != null) {
              t = transactionBuilder.build();
            }
          } else if (WalletUtils.getSelectedWallet().isWatchOnly()) {
            // A plain send from a watch-only wallet has its expiration pushed to three minutes
            // ahead. Any other transaction keeps the expiration the node returned.
            t = setTime(3, transaction);
          }
        }
        final Protocol.Transaction finalTransaction = t;
        mView.runOnUIThread(new OnMainThread() {
          @Override
          public void doInUIThread() {
            send.setEnabled(true);
            send.setText(R.string.send);
            if (finalTransaction != null && !finalTransaction.toString().equals("")) {
              try {
                // hasPer tells the param builder whether the selected wallet's address is in the
                // sending account's owner permission. A PermissionException is only printed: no
                // screen opens and no toast is shown.
                boolean hasPer = WalletUtils
                    .checkHaveOwnerPers(mwallet.getAddress(), fromAccount.getOwnerPermission());
                ConfirmTransactionNewActivity.startActivity(mView.getIContext(),
                    ParamBuildUtils.getTransferTransactionParamBuilder(isTrx,
                        fromAddress, tokenBean, hasPer, finalTransaction, false, null));
              } catch (PermissionException e) {
                e.printStackTrace();
              }
            } else {
              try {
                mView.ToastSuc(R.string.create_transaction_fail);
              } catch (Exception e) {

              }
            }
          }
        });
      }
    });
  }


  /**
   * Replaces only the expiration and keeps the rest of the raw data. time is in minutes, so 3
   * gives now + 180,000 ms.
   */
  private Protocol.Transaction setTime(int time, Protocol.Transaction transaction) {
    Protocol.Transaction.Builder transactionBuilder = transaction.toBuilder();
    Protocol.Transaction.raw.Builder rawBuilder = transaction.getRawData().toBuilder();
    long rawKey = System.currentTimeMillis() +
        time * 60 * 1000;
    rawBuilder.setExpiration(rawKey);
    transactionBuilder.setRawData(rawBuilder.build());
    return transactionBuilder.build();
  }


  @Override
  void getAssetsHomeData(String address) {
    // Does nothing, and shows no loading, unless the address is non-empty and passes base58check
    // decoding.
    if (!TextUtils.isEmpty(address)
        && StringTronUtil.decode58Check(address) != null) {
      mView.showLoading(mView.getIContext().getString(R.string.loading));
      HomeAssetsInput info = new HomeAssetsInput();
      // The decoded address bytes are sent hex-encoded inside the JSON body.
      info.address = Hex.toHexString(StringTronUtil.decode58Check(address));
      String json = new Gson().toJson(info);
      RequestBody body = RequestBody
          .create(MediaType.parse("application/json; charset=utf-8"), json);
      // The subscription is added to mRxManager. The response goes to doSuccess and a failure to
      // doFailure.
      mRxManager.add(mModel.getAssetsHomeData(body).subscribe(new ISubscriber(new ICallback<AssetsHomeOutput>() {
        @Override
        public void onResponse(String code, AssetsHomeOutput result) {
          mView.doSuccess(result);
        }

        @Override
        public void onFailure(String code, String msg) {
          mView.doFailure();
        }
      }, "transfer")));
    }
  }


  /**
   * Each factor goes through Double.toString, so the product uses the printed decimal: mul(0.1,
   * 1000000) gives exactly 100000. longValue then drops any fraction, so 1.0000005 × 1,000,000 =
   * 1000000.5 becomes 1000000.
   */
  public long mul(double d1, double d2) {
    BigDecimal bd1 = new BigDecimal(Double.toString(d1));
    BigDecimal bd2 = new BigDecimal(Double.toString(d2));
    return bd1.multiply(bd2).longValue();
  }

}
