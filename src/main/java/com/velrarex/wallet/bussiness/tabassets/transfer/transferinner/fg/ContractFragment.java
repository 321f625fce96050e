/*
 * Base class for transfer screens that sign and send one prepared transaction. init reads the
 * serialized transaction, wallet and flags from the fragment arguments and loads the balance.
 * isShow computes the extra fee when bandwidth is short, and the isBalanceEnougth checks compare
 * the balance against amount plus fee. send signs on a background thread, then either hands the
 * result to a QR screen or passes it to broadcastTransaction, which broadcasts directly or posts
 * JSON through msSend. init must run first because every later call reads mTransactionUnsigned,
 * mWallet and trxBalance, and isShow must run before isBalanceEnougth because it sets mTRX_Cost.
 */
package com.velrarex.wallet.bussiness.tabassets.transfer.transferinner.fg;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arasthel.asyncjob.AsyncJob;
import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.QrBean;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.TransactionBean2;
import com.velrarex.wallet.bean.TransactionResult;
import com.velrarex.wallet.bussiness.tabassets.transfer.SignTransactionActivity;
import com.velrarex.wallet.bussiness.tabassets.transfer.SignedTransactionActivity;
import com.velrarex.wallet.bussiness.tabassets.transfer.TokenDetailActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.net.HttpAPI;
import com.velrarex.wallet.net.JsonFormat;
import com.velrarex.wallet.utils.AnimationUtil;
import com.velrarex.wallet.utils.BandwidthUtils;
import com.velrarex.wallet.utils.FailUtils;
import com.velrarex.wallet.utils.PasswordInputUtils;
import com.velrarex.wallet.utils.SaveHashUtils;
import com.velrarex.wallet.utils.UIUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.spongycastle.util.encoders.DecoderException;
import org.spongycastle.util.encoders.Hex;
import org.velrarex.api.GrpcAPI;
import org.velrarex.common.crypto.Hash;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.CipherException;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.net.task.AccountUpdater;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

import rx.Observable;

/**
 * Subclasses supply the amount input, the root view, the entered count and a contract setter; the
 * shared fields below are filled by init and read by the rest of this class.
 */
public abstract class ContractFragment extends BaseFragment<EmptyPresenter, EmptyModel> {

  public Protocol.Transaction mTransactionUnsigned;
  public byte[] mTransactionBytes = null;
  /**
   * Written on the signing thread in send and read afterwards inside the UI-thread callback it
   * posts.
   */
  Protocol.Transaction mTransactionSigned = null;
  public Wallet mWallet;
  public QrBean qrBean;
  public int type;
  public boolean isActives;
  public TokenBean tokenBean;
  /**
   * Set by init to the account balance divided by 1,000,000, so a stored 2,500,000 becomes 2.5.
   */
  public double trxBalance;
  /**
   * Set by isShow to the bandwidth cost divided by 100,000 when bandwidth is short, and to 0
   * otherwise; isBalanceEnougth adds it to the amount.
   */
  public double mTRX_Cost;
  /**
   * Compared against "M_TRX" and "M_TRC10" in isBalanceEnougth; it defaults to "" when the
   * argument is absent, which makes that check pass.
   */
  public String isTrx;
  public String outAddress;
  private String walletName;

  public abstract ErrorEdiTextLayout getEet();

  @Override
  public abstract View getView();

  public abstract double getcount();

  public abstract void setContract(Protocol.Transaction.Contract contract);

  /**
   * Does nothing here; subclasses that track a count can override it.
   */
  public void setCount(int count) {

  }

  /**
   * Swaps the form for the password panel with slide animations; hideCtAndShowPd does the same
   * swap without animation, and hide reverses it.
   */
  public void show(RelativeLayout rlContent, RelativeLayout rlPassword) {
    rlContent.setVisibility(View.GONE);
    rlPassword.setVisibility(View.VISIBLE);
    rlContent.setAnimation(AnimationUtil.moveToViewLeft());
    rlPassword.setAnimation(AnimationUtil.moveToViewRightLocation());
  }

  public void hideCtAndShowPd(RelativeLayout rlContent, RelativeLayout rlPassword) {
    rlContent.setVisibility(View.GONE);
    rlPassword.setVisibility(View.VISIBLE);
  }

  public void hide(RelativeLayout rlContent, RelativeLayout rlPassword) {
    rlContent.setVisibility(View.VISIBLE);
    rlPassword.setVisibility(View.GONE);
    rlContent.setAnimation(AnimationUtil.moveToViewLeftLocation());
    rlPassword.setAnimation(AnimationUtil.moveToViewRight());
  }

  /**
   * Each failure path shows a toast and calls exit, so the later fields stay unset when parsing,
   * the contract check or the wallet lookup fails.
   */
  public void init() {
    isTrx = getArguments().getString("isTRX", "");
    type = getArguments().getInt("type", 0);
    isActives = getArguments().getBoolean("isActives", false);
    qrBean = getArguments().getParcelable("qrbean");
    walletName = getArguments().getString("wallet_name");
    // A missing outAddress becomes "", so msSend can compare it without a null result.
    outAddress = getArguments().getString("outAddress") == null ? "" : getArguments().getString("outAddress");
    if (qrBean == null) {
      qrBean = new QrBean();
    }
    tokenBean = getArguments().getParcelable("TRC");
    // A missing byte array makes parseFrom throw NullPointerException, which is caught with the
    // parse errors and reported the same way.
    try {
      mTransactionBytes = getArguments().getByteArray("transaction_data_extra");
      mTransactionUnsigned = Protocol.Transaction.parseFrom(mTransactionBytes);
    } catch (InvalidProtocolBufferException | DecoderException | NullPointerException e) {
      ToastError(R.string.could_not_parse_transaction);
      exit();
      return;
    }
    // A transaction that parses but holds no contract is rejected before any wallet is loaded.
    if (mTransactionUnsigned.getRawData().getContractCount() == 0) {

      ToastError(R.string.no_valid_contract_check_input);
      exit();
    } else {
      // A wallet named in the arguments takes precedence over the currently selected one.
      if (walletName == null) {
        mWallet = WalletUtils.getSelectedWallet();
      } else {
        mWallet = WalletUtils.getWallet(walletName);
      }
      if (mWallet == null) {
        ToastError(R.string.no_wallet_selected);
        exit();
        return;
      } else {
        trxBalance = WalletUtils.getAccount(mContext, mWallet.getWalletName()).getBalance() / 1000000.0;
      }

    }
  }

  /**
   * When bandwidth is short, the raw cost is divided by 100,000 (268 gives 0.00268) and shown in
   * the no-bandwidth text and both fee labels; tvFeeAmount is hidden even though its text is set.
   * Otherwise the fee is 0 and only the raw bandwidth count is shown, followed by the bandwidth
   * label.
   */
  public void isShow(LinearLayout llMiddle, TextView tvFeeAmount, TextView tvNoBandwidth,
      TextView tvFeeAmountBw) {
    NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
    // US locale forces a period as the decimal mark; at most six fraction digits, so 0.00268
    // prints as "0.00268".
    nf.setMaximumFractionDigits(6);
    if (!BandwidthUtils
        .isEnoughBandwidth(getIContext(), BandwidthUtils.getBandwidthCost(mTransactionUnsigned))) {
      mTRX_Cost = BandwidthUtils.getBandwidthCost(mTransactionUnsigned) / 100000.0;
      llMiddle.setVisibility(View.VISIBLE);
      tvFeeAmount.setVisibility(View.GONE);
      String noBw = getResources().getString(R.string.no_band_width);
      String format = String.format(noBw, BandwidthUtils.getBandwidthCost(mTransactionUnsigned) + "", mTRX_Cost + "");
      tvNoBandwidth.setText(format);
      tvFeeAmount.setText("+" + nf.format(mTRX_Cost) + "TRX");
      tvFeeAmountBw.setText("-" + nf.format(mTRX_Cost) + "TRX");
    } else {
      mTRX_Cost = 0;
      llMiddle.setVisibility(View.GONE);
      tvFeeAmount.setVisibility(View.GONE);
      tvFeeAmountBw.setText(nf.format(BandwidthUtils
          .getBandwidthCost(mTransactionUnsigned)) + " " + getString(R.string.bandwidth));
    }
  }

  /**
   * Same fee computation as the overload above, but it only fills the no-bandwidth text and has no
   * fee labels.
   */
  public void isShow(LinearLayout llMiddle, TextView tvNoBandwidth,
      TextView tvFeeAmountBw) {
    NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
    nf.setMaximumFractionDigits(6);
    if (!BandwidthUtils
        .isEnoughBandwidth(getIContext(), BandwidthUtils.getBandwidthCost(mTransactionUnsigned))) {
      mTRX_Cost = BandwidthUtils.getBandwidthCost(mTransactionUnsigned) / 100000.0;
      llMiddle.setVisibility(View.VISIBLE);
      tvNoBandwidth.setText(String.format(getString(R.string.no_band_width),
          BandwidthUtils.getBandwidthCost(mTransactionUnsigned) + "", mTRX_Cost + ""));
    } else {
      mTRX_Cost = 0;
      llMiddle.setVisibility(View.GONE);
    }
  }

  public void send(BaseActivity activity, String password, QrBean qrBean, View view, int type) {

    if (mWallet != null) {
      // watch model
      if (mWallet.isWatchOnly()) {
        Intent intent = new Intent(getIContext(), SignTransactionActivity.class);
        intent.putExtra("transaction_data_extra", mTransactionBytes);
        intent.putExtra("qr_code_data", qrBean);
        activity.startActivityForResult(intent, 2019);
        return;
      }

      // With type 5 the caller has already shown loading, so it is dismissed here; other types
      // have not shown it yet.
      if (StringTronUtil.isEmpty(password)) {
        ((BaseActivity) getIContext()).ToastError(R.string.et_null);
        if (type == 5) {
          activity.dismissLoading();
        }
        return;
      }

      // When canPwdInput refuses further attempts for this wallet and password type, loading is
      // dismissed and the field error is posted to the field's own queue so it runs on the UI
      // thread.
      if (!PasswordInputUtils.canPwdInput(mContext, mWallet.getWalletName(), TronConfig.currentPwdType)) {
        try {
          activity.toast(activity.getString(R.string.password_input_error));
          activity.dismissLoading();
          getEet().post(new Runnable() {
            @Override
            public void run() {
              getEet().showError2();
            }
          });
          return;
        } catch (Exception e) {
          e.printStackTrace();
          return;
        }
      }
      if (StringTronUtil.isEmpty(password)) {
        PasswordInputUtils.updatePwdInput(activity, mWallet.getWalletName(), TronConfig.currentPwdType);
        getEet().post(new Runnable() {
          @Override
          public void run() {
            getEet().showError2();
          }
        });
        return;
      }

      // Type 5 skips showLoading here, matching the dismiss on the empty-password path.
      if (type != 5) {
        activity.showLoading(StringTronUtil.getResString(R.string.sending));
      }
      String walletName = mWallet.getWalletName();
      // Disabling the button blocks a second submission while signing; the error paths and the
      // broadcast callbacks enable it again.
      view.setEnabled(false);
      // Decrypting the key with the password and signing run off the UI thread; a wrong password
      // surfaces as CipherException.
      runOnThreeThread(() -> {
        try {
          // The timestamp is set before signing, so the signature and the transaction ID cover the
          // new timestamp.
          mTransactionSigned = TransactionUtils
              .sign(TransactionUtils.setTimestamp(mTransactionUnsigned),
                  WalletUtils.getWallet(walletName, password).getECKey());
          // A successful decrypt resets the failed-password tracking for this wallet and password
          // type.
          PasswordInputUtils.updateSuccessPwd(activity, mWallet.getWalletName(), TronConfig.currentPwdType);
          runOnUIThread(() -> {
            UIUtils.hideSoftKeyBoard((BaseActivity) getIContext());
            // cold model
            if (SpAPI.THIS.isCold()) {
              List<String> hexs = qrBean.getHexList();
              hexs.clear();
              hexs.add(Hex.toHexString(mTransactionSigned.toByteArray()));
              Intent intent = new Intent(getIContext(), SignedTransactionActivity.class);
              intent.putExtra("transaction_data_extra", mTransactionSigned.toByteArray());
              intent.putExtra("qr_code_data", qrBean);
              activity.go(intent);
              activity.exit();
              activity.dismissLoading();
            } else {
              broadcastTransaction(view, activity, mTransactionSigned, type, tokenBean);
            }
          });

        } catch (CipherException e) {
          // A decrypt failure counts as a failed password attempt, marks the field and re-enables
          // the button; the IOException branch below does the same.
          PasswordInputUtils.updatePwdInput(activity, mWallet.getWalletName(), TronConfig.currentPwdType);
          e.printStackTrace();
          getEet().post(new Runnable() {
            @Override
            public void run() {
              getEet().showError2();
            }
          });
          runOnUIThread(() -> {
            activity.dismissLoading();
            view.setEnabled(true);
          });
        } catch (IOException e) {
          PasswordInputUtils.updatePwdInput(activity, mWallet.getWalletName(), TronConfig.currentPwdType);
          e.printStackTrace();
          getEet().post(new Runnable() {
            @Override
            public void run() {
              getEet().showError2();
            }
          });
          runOnUIThread(() -> {
            activity.dismissLoading();
            view.setEnabled(true);
          });
        }
      });
    }
  }

  /**
   * isActives sends through msSend instead of broadcasting. Otherwise the broadcast runs in the
   * background, and a null Return counts as not sent.
   */
  public void broadcastTransaction(View view, BaseActivity activity,
      Protocol.Transaction mTransactionSigned, int type, TokenBean token) {
    if (isActives) {
      msSend(view, activity, mTransactionSigned, type, token);
    } else {
      runOnThreeThread(() -> {
        GrpcAPI.Return aReturn = TronAPI.broadcastTransaction2(mTransactionSigned);
        boolean sent = (aReturn == null ? false : aReturn.getResult());
        runOnUIThread(() -> {
          activity.dismissLoading();
          view.setEnabled(true);
          // Requested after every broadcast, whether it was sent or not.
          AccountUpdater.singleShot(0);

          if (sent) {
            new RxManager().post("BroadcastSuccess", token);
            showToast(activity);
            // Stores the transaction ID, then ",time:" and the short date-time of the signed
            // timestamp; any exception is only printed, so the success path continues.
            try {
              SaveHashUtils
                  .saveHashInfo(activity, getTxID(mTransactionSigned) + ",time:" + DateFormat
                      .getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                      .format(new Date(mTransactionSigned.getRawData().getTimestamp())));
            } catch (Exception e) {
              e.printStackTrace();
            }
            // Only type 1 opens the token detail page and posts TRANSFER_INNER; every type then
            // finishes the activity.
            switch (type) {
              case 1:
                TokenDetailActivity.start(activity, token);
                new RxManager().post("TRANSFER_INNER", "");
                break;
              default:
                break;
            }
            activity.finish();
          } else {
            // On failure the Return, which may be null, is passed to FailUtils together with the
            // transaction and the wallet address before the fail toast.
            FailUtils.sendFail(aReturn, mTransactionSigned, mWallet.getAddress());
            IToast.getIToast().setImage(R.mipmap.broadcast_fail).show(activity.getString(R.string.broadcast_fail));
            new RxManager().post("BroadcastFail", "");
            activity.finish();
          }
        });
      });
    }

  }

  public void showToast(BaseActivity activity) {
    IToast.getIToast().setImage(R.mipmap.broadcast_success)
        .show(activity.getString(R.string.broadcast_success));
  }

  /**
   * With several transactions, only the one marked isLast dismisses loading and finishes on
   * success. Any failed send finishes the activity right away. The outcome is known only after
   * the broadcast, so it is shown there and not returned.
   */
  public void broadcastTransactionUf(View view, BaseActivity activity, boolean isLast,
      Protocol.Transaction mTransactionSigned, double amount) {
    // The button is enabled again at the end of every outcome, including a successful send that is
    // not the last.
    view.setEnabled(false);
    AsyncJob.doInBackground(() -> {
      boolean sent = TronAPI.broadcastTransaction(mTransactionSigned);
      AsyncJob.doOnMainThread(() -> {
        if (isLast) {
          activity.dismissLoading();
        }
        AccountUpdater.singleShot(0);
        // A successful send that is not last shows nothing and leaves loading and the activity as
        // they are.
        if (sent && isLast) {
          new RxManager().post("BroadcastSuccess", amount);
          this.showToast(activity);
          activity.finish();
        } else if (!sent) {
          IToast.getIToast().setImage(R.mipmap.broadcast_fail)
              .show(activity.getString(R.string.broadcast_fail));
          activity.finish();
        }
        view.setEnabled(true);
      });
    });
  }

  /**
   * For M_TRX with short bandwidth, the balance must cover mTRX_Cost plus the amount: a balance of
   * 1.0, a cost of 0.00268 and an amount of 1.0 gives 1.0 < 1.00268, so it fails. For M_TRC10 only
   * the fee is checked. Offline or any other isTrx returns true. On failure the button is disabled
   * and relabelled; success does not restore it.
   */
  public boolean isBalanceEnougth(double blance, Button btGo) {
    if ("M_TRX".equals(isTrx) && TronConfig.hasNet) { // trx
      if (!BandwidthUtils.isEnoughBandwidth(getIContext(),
          BandwidthUtils.getBandwidthCost(mTransactionUnsigned))) {
        if (trxBalance < mTRX_Cost + blance) { // balance not enougth
          btGo.setEnabled(false);
          btGo.setText(getString(R.string.error_price));
          return false;
        }
      }

    } else if ("M_TRC10".equals(isTrx) && TronConfig.hasNet) { // trc
      if (trxBalance < mTRX_Cost) { // balance not enougth
        btGo.setEnabled(false);
        btGo.setText(getString(R.string.error_price));
        return false;
      }
    }
    return true;
  }

  /**
   * Unlike isBalanceEnougth, this checks the amount alone first, then recomputes the fee from the
   * bandwidth cost instead of reading mTRX_Cost, so it does not depend on isShow having run.
   */
  public boolean isBalanceEnougthMs(double blance, Button btGo) {
    if (TronConfig.hasNet) { // trx
      if (trxBalance < blance) {
        btGo.setEnabled(false);
        btGo.setText(getString(R.string.error_price));
        return false;
      }
      if (!BandwidthUtils.isEnoughBandwidth(getIContext(),
          BandwidthUtils.getBandwidthCost(mTransactionUnsigned))) {
        if (trxBalance <
            BandwidthUtils.getBandwidthCost(mTransactionUnsigned) / 100000.0 + blance) {
          btGo.setEnabled(false);
          btGo.setText(getString(R.string.error_price));
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Same two checks as isBalanceEnougthMs but without touching any button.
   */
  public boolean isBalanceEnougthMsWtach(double blance) {
    if (TronConfig.hasNet) {
      if (trxBalance < blance) { //无法支持转账
        return false;
      }
      if (!BandwidthUtils
          .isEnoughBandwidth(getIContext(), BandwidthUtils.getBandwidthCost(mTransactionUnsigned))) {
        if (trxBalance < BandwidthUtils.getBandwidthCost(mTransactionUnsigned) / 100000.0 + blance) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * The ID is the hex of SHA-256 over the raw data bytes only, so the signatures do not affect it;
   * the result is 64 hex characters.
   */
  private String getTxID(Protocol.Transaction mTransactionSigned) {
    return Hex.toHexString(Hash.sha256(mTransactionSigned.getRawData().toByteArray()));
  }

  /**
   * The signed transaction is printed to JSON, parsed into the bean with Gson, wrapped with the
   * wallet address and a net type, and posted as a UTF-8 JSON body.
   */
  public void msSend(View view, BaseActivity activity, Protocol.Transaction mTransactionSigned,
      int type, TokenBean token) {
    view.setEnabled(false);
    TransactionBean2 transactionBean2 = new TransactionBean2();
    transactionBean2.setAddress(mWallet.getAddress());
    String transactionJson = JsonFormat.printToString(mTransactionSigned);
    TransactionBean2.TransactionBean transactionBean = new Gson().fromJson(transactionJson, TransactionBean2.TransactionBean.class);
    transactionBean2.setTransaction(transactionBean);
    // The net type string follows the app's test-network flag.
    if (SpAPI.THIS.isTest()) {
      transactionBean2.setNetType("shasta");
    } else {
      transactionBean2.setNetType("main_net");
    }
    String requestJson = new Gson().toJson(transactionBean2);
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);
    new RxManager().add(transaction(body).subscribe(new ISubscriber(new ICallback<TransactionResult>() {
      @Override
      public void onResponse(String resId, TransactionResult msg) {
        activity.dismissLoading();
        view.setEnabled(true);
        // Code 0 means success. Type 6 finishes immediately, and type 7 branches on the recipient
        // before finishing.
        if (msg.getCode() == 0) {
          IToast.getIToast().setImage(R.mipmap.broadcast_success).show(activity.getString(R.string.sign_success2));
          if (type == 6) {
            activity.finish();
          } else {
            switch (type) {
              case 7:
                // When outAddress equals this wallet's address, the token detail page opens and
                // both events are posted; otherwise only TRANSFER_INNER is posted, with "1".
                if (outAddress != null && mWallet.getAddress().equals(outAddress)) {
                  TokenDetailActivity.start(activity, token);
                  new RxManager().post("TRANSFER_INNER", "");
                  new RxManager().post("BroadcastSuccess", tokenBean);
                } else {
                  new RxManager().post("TRANSFER_INNER", "1");
                }
                break;
              default:
                break;
            }
            activity.finish();
          }
        } else {
          // A nonzero code shows the sign-fail toast but keeps the activity open so the user can
          // retry.
          IToast.getIToast().setImage(R.mipmap.broadcast_fail).show(activity.getString(R.string.sign_fail));
        }
      }

      @Override
      public void onFailure(String resId, String code) {
        activity.dismissLoading();
        IToast.getIToast().setImage(R.mipmap.broadcast_fail).show(activity.getString(R.string.sign_fail));
        view.setEnabled(true);
        activity.finish();
      }
    }, "getReleaseData")));

  }

  public enum PAGETYPE {
    TYPE_MY, TYPE_OTHER
  }

  /**
   * Returns the HTTP request observable composed with RxSchedulers.io_main(); msSend subscribes to
   * it and adds the subscription to a new RxManager.
   */
  public Observable<TransactionResult> transaction(RequestBody info) {
    return IRequest.getAPI(HttpAPI.class).transaction(info).compose(RxSchedulers.io_main());
  }

}
