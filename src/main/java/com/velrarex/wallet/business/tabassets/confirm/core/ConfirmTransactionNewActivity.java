/*
 * Parses the transactions carried in the launching intent's extras. It then shows a detail
 * fragment for the transaction's kind, or jumps straight to step 2 or 3, and finally signs and
 * sends. Signing uses the password on a worker thread, the Samsung keystore, or
 * SignTransactionActivity for a watch-only wallet; that wallet's signed result comes back in
 * onActivityResult. Signed transactions go out one at a time: to the backend's multisign queue
 * (msSend) when the param lacks owner permission, otherwise to the node (broadcast). After each
 * success the method calls itself with the next index. In cold mode the signed result is handed to
 * SignedTransactionActivity instead of being sent. ConfirmMultisignFragment reads and replaces the
 * list through getTransactions and setTransactions before step 3.
 */
package com.velrarex.wallet.business.tabassets.confirm.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.LogUtils;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.ChainBean;
import com.velrarex.wallet.bean.QrBean;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.TransactionBean2;
import com.velrarex.wallet.bean.TransactionResult;
import com.velrarex.wallet.net.HttpAPI;
import com.velrarex.wallet.net.JsonFormat;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.business.tabassets.confirm.fg.ConfirmFreezeFragment;
import com.velrarex.wallet.business.tabassets.confirm.fg.ConfirmTransferFragment;
import com.velrarex.wallet.business.tabassets.confirm.fg.ConfirmWithDrawBlanceFragment;
import com.velrarex.wallet.business.tabassets.transfer.SignTransactionActivity;
import com.velrarex.wallet.business.tabassets.transfer.SignedTransactionActivity;
import com.velrarex.wallet.business.tabassets.transfer.parambuilder.BaseConfirmTransParamBuilder;
import com.velrarex.wallet.business.tabassets.transfer.parambuilder.bean.BaseParam;
import com.velrarex.wallet.business.tabassets.transfer.parambuilder.bean.FreezeUnFreezeParam;
import com.velrarex.wallet.business.tabassets.transfer.parambuilder.bean.TransferParam;
import com.velrarex.wallet.business.tabassets.transfer.parambuilder.bean.WithDrawBlacneParam;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.config.T;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.samsung.SamsungSDKWrapper;
import com.velrarex.wallet.utils.FailUtils;
import com.velrarex.wallet.utils.NoDoubleClickListener2;
import com.velrarex.wallet.utils.PasswordInputUtils;
import com.velrarex.wallet.utils.SaveHashUtils;
import com.velrarex.wallet.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.spongycastle.util.encoders.Hex;
import org.velrarex.api.GrpcAPI;
import org.velrarex.common.utils.ByteArray;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.net.task.AccountUpdater;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

/**
 * Confirms a transaction in steps: 1 the details (a fragment per kind), 2 the permission and
 * expiry when the wallet lacks owner permission (ConfirmMultisignFragment), 3 the password, then
 * signs and broadcasts. A watch-only wallet signs by QR (SignTransactionActivity), cold mode shows
 * the signed QR (SignedTransactionActivity).
 */
public class ConfirmTransactionNewActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

  /**
   * These views are looked up by id in processData, not bound by annotation.
   */
  RelativeLayout rlPassword;
  ErrorEdiTextLayout eetPassword;
  EditText etPassword;
  Button btSend;

  private BaseParam param;
  /**
   * Chooses the detail fragment and decides whether TransferParam is read later for signing and
   * broadcasting.
   */
  private int paramType;
  private boolean isSamsung;
  private Wallet mWallet;
  /**
   * Holds the unsigned transactions in intent order. Step 2 may replace the whole list.
   */
  private List<Protocol.Transaction> transactions = new ArrayList<>();

  public static void startActivity(Context context, BaseConfirmTransParamBuilder builder) {
    startActivity(context, builder, false);
  }

  public static void startActivity(Context context, BaseConfirmTransParamBuilder builder,
      boolean isSamsung) {
    Intent intent = new Intent(context, ConfirmTransactionNewActivity.class);
    // The builder fills the intent's extras, which processData reads back.
    builder.build(intent);
    intent.putExtra("isSamsung", isSamsung);
    context.startActivity(intent);
  }

  @Override
  protected void setLayout() {
    setView(R.layout.ac_confirm_transaction_new, 6);
    setHeaderBar(getString(R.string.confirmtransaction));
  }

  @Override
  protected void processData() {
    rlPassword = findViewById(R.id.rl_password);
    eetPassword = findViewById(R.id.eet_password);
    etPassword = findViewById(R.id.et_password);
    btSend = findViewById(R.id.bt_send);
    Bundle extras = getIntent().getExtras();
    mWallet = WalletUtils.getSelectedWallet();
    // Nothing can be signed without extras or a selected wallet.
    if (extras == null || mWallet == null) {
      ToastError(R.string.could_not_parse_transaction);
      finish();
      return;
    }
    // Bundle.getInt returns 0 when the key is absent.
    paramType = extras.getInt(BaseConfirmTransParamBuilder.PARAM_TYPE);
    isSamsung = extras.getBoolean("isSamsung");
    try {
      // Any failure building the param or parsing a transaction ends the screen.
      param = new BaseParam(extras);
      for (byte[] b : param.getTransactionBean().getBytes()) {
        transactions.add(Protocol.Transaction.parseFrom(b));
      }
    } catch (Exception e) {
      ToastError(R.string.could_not_parse_transaction);
      finish();
      return;
    }
    btSend.setOnClickListener(new NoDoubleClickListener2() {
      @Override
      protected void onNoDoubleClick(View v) {
        sign(StringTronUtil.getText(etPassword));
      }
    });
    Fragment fragment = null;
    switch (paramType) {
      case BaseConfirmTransParamBuilder.TYPE_TRANSFER:
        ConfirmTransferFragment transfer = new ConfirmTransferFragment();
        transfer.setParam(new TransferParam(extras));
        fragment = transfer;
        break;
      case BaseConfirmTransParamBuilder.TYPE_FREEZE:
      case BaseConfirmTransParamBuilder.TYPE_UNFREEZE:
        ConfirmFreezeFragment freeze = new ConfirmFreezeFragment();
        freeze.setParam(new FreezeUnFreezeParam(extras));
        fragment = freeze;
        break;
      case BaseConfirmTransParamBuilder.TYPE_WITHDRAW:
        ConfirmWithDrawBlanceFragment withdraw = new ConfirmWithDrawBlanceFragment();
        withdraw.setParam(new WithDrawBlacneParam(extras));
        fragment = withdraw;
        break;
      default:
        // Kinds without a detail fragment skip step 1. They go to step 3 with owner permission and
        // to step 2 without it.
        JumpkTo(param.hasOwnerPermission() ? 3 : 2);
        return;
    }
    showFragment(fragment);
  }

  private void showFragment(Fragment fragment) {
    // The password row is hidden while any fragment fills the content area.
    rlPassword.setVisibility(View.GONE);
    // commitAllowingStateLoss lets the swap go through even after the activity's state has been
    // saved.
    getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment)
        .commitAllowingStateLoss();
  }

  public BaseParam getParam() {
    return param;
  }

  public List<Protocol.Transaction> getTransactions() {
    return transactions;
  }

  /** Step 2 sets the permission and expiry of each transaction before step 3. */
  public void setTransactions(List<Protocol.Transaction> list) {
    // The reference is replaced outright; every later step reads this field.
    transactions = list;
  }

  /**
   * 2: choose the permission (no owner permission); 3: sign with the password, or by QR for a
   * watch-only wallet.
   */
  public void JumpkTo(int step) {
    if (step == 2) {
      showFragment(new ConfirmMultisignFragment());
    } else if (step == 3) {
      // The Samsung check comes first, so a Samsung launch never reaches the watch-only or
      // password branches.
      if (isSamsung) {
        signSamsung();
        return;
      }
      if (mWallet.isWatchOnly()) {
        // Only the first transaction's raw bytes are passed, while the QR bean carries every
        // transaction. A token bean is passed only for transfers.
        SignTransactionActivity.start(this, transactions.get(0).toByteArray(), getQrBean(transactions),
            paramType == BaseConfirmTransParamBuilder.TYPE_TRANSFER ? new TransferParam(getIntent().getExtras()).getTokenBean() : null);
        return;
      }
      // The fragment is removed so the password row takes its place.
      Fragment f = getSupportFragmentManager().findFragmentById(R.id.fl_content);
      if (f != null) {
        getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
      }
      rlPassword.setVisibility(View.VISIBLE);
      etPassword.requestFocus();
    }
  }

  private QrBean getQrBean(List<Protocol.Transaction> list) {
    QrBean qrBean = new QrBean();
    List<String> hex = new ArrayList<>();
    for (Protocol.Transaction t : list) {
      // Each transaction is hex-encoded in list order, so the hex list lines up with the
      // transaction list.
      hex.add(Hex.toHexString(t.toByteArray()));
    }
    qrBean.setHexList(hex);
    qrBean.setAddress(mWallet.getAddress());
    qrBean.setType(paramType);
    return qrBean;
  }

  private void sign(String password) {
    // Password type 7 is set globally before any check. The attempt-counting helpers below read
    // it.
    TronConfig.currentPwdType = 7;
    String walletName = mWallet.getWalletName();
    if (StringTronUtil.isEmpty(password)) {
      ToastError(R.string.et_null);
      return;
    }
    // When canPwdInput refuses further attempts, an error is shown and nothing is signed.
    if (!PasswordInputUtils.canPwdInput(this, walletName, TronConfig.currentPwdType)) {
      toast(getString(R.string.password_input_error));
      eetPassword.showError2();
      return;
    }
    // The button is disabled while signing. The error path and the send outcomes re-enable it.
    btSend.setEnabled(false);
    showLoading(StringTronUtil.getResString(R.string.sending));
    // The chain is read on the UI thread before the worker starts.
    ChainBean chain = SpAPI.THIS.getCurrentChain();
    runOnThreeThread(() -> {
      List<Protocol.Transaction> signed = new ArrayList<>();
      try {
        // If loading the wallet or signing throws, the attempt is recorded as failed and the
        // password field shows an error.
        Wallet wallet = WalletUtils.getWallet(walletName, password);
        for (Protocol.Transaction t : transactions) {
          // Each transaction gets a timestamp and is then signed. When no chain is set, no chain
          // id is passed and the main-chain flag is true.
          signed.add(TransactionUtils.sign(TransactionUtils.setTimestamp(t), wallet.getECKey(),
              chain == null ? null : ByteArray.fromHexString(chain.chainId),
              chain == null || chain.isMainChain));
        }
        PasswordInputUtils.updateSuccessPwd(this, walletName, TronConfig.currentPwdType);
      } catch (Exception e) {
        PasswordInputUtils.updatePwdInput(this, walletName, TronConfig.currentPwdType);
        runOnUIThread(() -> {
          dismissLoading();
          btSend.setEnabled(true);
          eetPassword.showError2();
        });
        return;
      }
      runOnUIThread(() -> {
        UIUtils.hideSoftKeyBoard(this);
        // In cold mode only the first signed transaction goes into the byte extra, while the QR
        // bean holds all of them; nothing is sent from here.
        if (SpAPI.THIS.isCold()) {
          dismissLoading();
          Intent intent = new Intent(this, SignedTransactionActivity.class);
          intent.putExtra("transaction_data_extra", signed.get(0).toByteArray());
          intent.putExtra("qr_code_data", getQrBean(signed));
          go(intent);
          exit();
        } else if (!param.hasOwnerPermission()) {
          msSend(signed, 0);
        } else {
          broadcast(signed, 0);
        }
      });
    });
  }

  /** A Samsung wallet signs in the device's keystore, which must still hold the seed it was imported with. */
  private void signSamsung() {
    // An empty seed hash shows the unavailable dialog with case 1. A hash different from the
    // stored one shows it with case 2.
    String seedHash = SamsungSDKWrapper.checkSeedHashEmpty(this, false);
    if (StringTronUtil.isEmpty(seedHash)) {
      FailUtils.showSamsungKeystoreUnAvailableDialog(this, 1);
      return;
    }
    if (!seedHash.equals(SpAPI.THIS.getSamsung_SEED_HASH())) {
      FailUtils.showSamsungKeystoreUnAvailableDialog(this, 2);
      return;
    }
    List<Protocol.Transaction> signed = new ArrayList<>();
    for (Protocol.Transaction t : transactions) {
      // Signatures arrive through the callback and are appended to signed.
      SamsungSDKWrapper.startSign(this, mWallet.getAddress(), TransactionUtils.setTimestamp(t).toByteArray(),
          new SamsungSDKWrapper.SignCallBack() {
            @Override
            public void onSignSuccess(byte[] signedTransactionData) {
              try {
                signed.add(Protocol.Transaction.parseFrom(signedTransactionData));
              } catch (Exception e) {
                // A parse failure goes to onFailure, which only logs, so the count check below
                // fails.
                onFailure(e.getMessage());
              }
            }

            @Override
            public void onFailure(String s) {
              LogUtils.e(s);
            }
          });
    }
    // The count is checked right after the loop, so it includes only the signatures delivered by
    // then. For example, two transactions with one callback show sign_fail.
    if (signed.size() < transactions.size()) {
      toast(getString(R.string.sign_fail));
      return;
    }
    showLoading(StringTronUtil.getResString(R.string.sending));
    broadcast(signed, 0);
  }

  /** Signed by a key of an active permission: to the backend's queue for the other signatures, one after another. */
  private void msSend(List<Protocol.Transaction> signed, int index) {
    Protocol.Transaction transaction = signed.get(index);
    TransactionBean2 bean = new TransactionBean2();
    bean.setAddress(mWallet.getAddress());
    // The network name comes from the test flag.
    bean.setNetType(SpAPI.THIS.isTest() ? "shasta" : "main_net");
    // The transaction is printed as JSON and read back into the request bean's transaction type.
    bean.setTransaction(new Gson().fromJson(JsonFormat.printToString(transaction), TransactionBean2.TransactionBean.class));
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
    IRequest.getAPI(HttpAPI.class).transaction(body).compose(RxSchedulers.io_main())
        .subscribe(new ISubscriber<>(new ICallback<TransactionResult>() {
          @Override
          public void onResponse(String tag, TransactionResult result) {
            // Sending continues only while the code is 0 and transactions remain. The last success
            // or any failure falls through to the result handling.
            if (result != null && result.getCode() == 0 && index + 1 < signed.size()) {
              msSend(signed, index + 1);
              return;
            }
            dismissLoading();
            btSend.setEnabled(true);
            if (result != null && result.getCode() == 0) {
              IToast.getIToast().setImage(R.mipmap.broadcast_success).show(getString(R.string.sign_success2));
              finish();
            } else {
              IToast.getIToast().setImage(R.mipmap.broadcast_fail).show(getString(R.string.sign_fail));
            }
          }

          @Override
          public void onFailure(String tag, String msg) {
            dismissLoading();
            btSend.setEnabled(true);
            IToast.getIToast().setImage(R.mipmap.broadcast_fail).show(getString(R.string.sign_fail));
          }
        }));
  }

  /** Broadcasts the signed transactions one after another; a failure stops the rest. */
  public void broadcast(List<Protocol.Transaction> signed, int index) {
    runOnThreeThread(() -> {
      // Runs on a worker thread. A null return counts as a failure.
      GrpcAPI.Return ret = TronAPI.broadcastTransaction2(signed.get(index));
      boolean ok = ret != null && ret.getResult();
      runOnUIThread(() -> {
        // Called after every transaction, whether it succeeded or failed.
        AccountUpdater.singleShot(0);
        if (ok && index + 1 < signed.size()) {
          broadcast(signed, index + 1);
          return;
        }
        dismissLoading();
        btSend.setEnabled(true);
        if (ok) {
          TokenBean token = null;
          if (paramType == BaseConfirmTransParamBuilder.TYPE_TRANSFER) {
            // the send screen closes; the token's detail shows what is left
            token = new TransferParam(getIntent().getExtras()).getTokenBean();
            // The balance is reduced by T.amount in the token bean that is posted below.
            if (token != null) token.balance -= T.amount;
            new RxManager().post("TRANSFER_INNER", "");
          }
          new RxManager().post("BroadcastSuccess", token == null ? "" : token);
          IToast.getIToast().setImage(R.mipmap.broadcast_success).show(getString(R.string.broadcast_success));
          // At this point index is the last transaction, so only its hash is saved.
          SaveHashUtils.saveHashInfo(this, Hex.toHexString(TransactionUtils.getHash(signed.get(index))));
          finish();
        } else {
          new RxManager().post("BroadcastFail", "");
          // The failing transaction is reported together with the return value and the wallet
          // address.
          FailUtils.sendFail(ret, signed.get(index), mWallet.getAddress());
          // The dialog is skipped when the activity is already finishing.
          if (!isFinishing()) {
            FailUtils.showFailDialog(this, ret);
          }
        }
      });
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only results for request 2019 that carry data are handled.
    if (requestCode != 2019 || data == null) {
      return;
    }
    // A "cancle" extra closes the screen without sending.
    if (data.getBooleanExtra("cancle", false)) {
      finish();
      return;
    }
    try {
      // The hex list from the returned QR bean is decoded back into signed transactions. Any
      // decode error shows a parse error and leaves the screen open.
      QrBean qrBean = new Gson().fromJson(data.getStringExtra("qr_code_data"), QrBean.class);
      List<Protocol.Transaction> signed = new ArrayList<>();
      for (String hex : qrBean.getHexList()) {
        signed.add(Protocol.Transaction.parseFrom(Hex.decode(hex)));
      }
      showLoading(StringTronUtil.getResString(R.string.sending));
      broadcast(signed, 0);
    } catch (Exception e) {
      LogUtils.e(e.toString());
      ToastError(R.string.parsererror);
    }
  }
}
