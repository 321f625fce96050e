/*
 * Shows a plain TRX transfer contract for confirmation, then opens a password panel for local
 * signing or, for watch-only wallets, the signing screen with the transaction hex in qrBean.
 * setContract parses the contract and must precede updateUI, which fills the labels and the amount
 * field. processData wires the confirm button and chooses between the details page and the
 * password panel. btTo checks amount against the balance before moving on. Amounts are converted
 * from the raw value by a fixed factor of one million, and a missing network is handled like cold
 * mode.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner.fg;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.protobuf.InvalidProtocolBufferException;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.transfer.SignTransactionActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.utils.BandwidthUtils;
import com.velrarex.wallet.utils.NoDoubleClickListener2;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.spongycastle.util.encoders.Hex;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.SpAPI;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;

public class TransferContractFragment extends ContractFragment {

  @BindView(R.id.from)
  TextView from;
  @BindView(R.id.to)
  TextView to;
  @BindView(R.id.count)
  TextView count;

  @BindView(R.id.tv_trx_amount)
  TextView tvTrxAmount;

  Unbinder unbinder;
  @BindView(R.id.iv_close_one)
  LinearLayout ivCloseOne;

  @BindView(R.id.et_new_password)
  EditText etNewPassword;

  @BindView(R.id.iv_close_two)
  LinearLayout ivCloseTwo;
  @BindView(R.id.rl_top_two)
  RelativeLayout rlTopTwo;
  @BindView(R.id.tv_middle)
  TextView tvMiddle;
  @BindView(R.id.tv_fee_amount)
  TextView tvFeeAmount;
  @BindView(R.id.rl_middle_two)
  RelativeLayout rlMiddleTwo;
  @BindView(R.id.v_middle)
  View vMiddle;
  @BindView(R.id.rl_middle_three)
  RelativeLayout rlMiddleThree;
  @BindView(R.id.tv_no_bandwidth)
  TextView tvNoBandwidth;
  @BindView(R.id.tv_fee_amount_bw)
  TextView tvFeeAmountBw;
  @BindView(R.id.ll_middle)
  LinearLayout llMiddle;
  @BindView(R.id.v_middle_two)
  View vMiddleTwo;
  @BindView(R.id.tv_bw_amount)
  TextView tvBwAmount;
  @BindView(R.id.rl_dk)
  RelativeLayout rlDk;
  @BindView(R.id.rl_sxf)
  RelativeLayout rlSxf;
  @BindView(R.id.v_line)
  View vLine;
  @BindView(R.id.rl_amount)
  RelativeLayout rlAmount;
  @BindView(R.id.tv_real_money)
  TextView tvRealMoney;
  @BindView(R.id.rl_top)
  RelativeLayout rlTop;
  @BindView(R.id.rl_root)
  RelativeLayout rlRoot;
  @BindView(R.id.tv_amount)
  TextView tvAmount;
  @BindView(R.id.tv_address)
  TextView tvAddress;
  @BindView(R.id.eet_content)
  ErrorEdiTextLayout eetContent;
  private Contract.TransferContract mContract;
  private double amount;
  private ArrayList<String> list = new ArrayList<>();
  @BindView(R.id.rl_content)
  RelativeLayout rlContent;
  @BindView(R.id.rl_password)
  RelativeLayout rlPassword;
  @BindView(R.id.bt_send)
  Button btSend;
  @BindView(R.id.bt_go)
  Button btGo;

  public static TransferContractFragment newInstance() {
    TransferContractFragment fragment = new TransferContractFragment();
    return fragment;
  }

  @Override
  protected void processData() {
    // The confirm button's listener is set in code through NoDoubleClickListener2 rather than
    // @OnClick.
    btGo.setOnClickListener(new NoDoubleClickListener2() {
      @Override
      protected void onNoDoubleClick(View v) {
        btTo();
      }
    });
    init();
    // With isActives set the details step is skipped and updateUI is not called. Watch-only
    // wallets send the transaction hex via qrBean to the signing screen and hide this root; others
    // get the password panel with the BandwidthUtils cost.
    if (isActives) {
      if (mWallet.isWatchOnly()) {
        list.clear();
        list.add(Hex.toHexString(mTransactionBytes));
        qrBean.setType(type);
        qrBean.setAddress(mWallet.getAddress());
        qrBean.setHexList(list);
        rlRoot.setVisibility(View.GONE);
        SignTransactionActivity
            .start((BaseActivity) getIContext(), mTransactionBytes, qrBean, tokenBean);
      } else {
        hideCtAndShowPd(rlContent, rlPassword);

        rlSxf.setVisibility(View.GONE);
        rlDk.setVisibility(View.GONE);
        String bd = getString(R.string.bandwidth);
        tvBwAmount.setText(BandwidthUtils.getBandwidthCost(mTransactionUnsigned) + " " + bd);
      }
    } else {
      // Without isActives the details page is filled by updateUI, and the password panel waits for
      // btTo.
      rlSxf.setVisibility(View.GONE);
      rlDk.setVisibility(View.GONE);
      isShow(llMiddle, tvFeeAmount, tvNoBandwidth, tvFeeAmountBw);
      updateUI();
    }
    // Adds one more watcher per processData call.
    hideError();
  }


  private void btTo() {
    // amount is in TRX, as set by updateUI; if the check fails, btTo does nothing further.
    boolean balanceEnougth = isBalanceEnougth(amount, btGo);
    if (balanceEnougth) {
      if (mWallet.isWatchOnly()) {
        list.clear();
        list.add(Hex.toHexString(mTransactionBytes));
        qrBean.setType(type);
        qrBean.setAddress(mWallet.getAddress());
        qrBean.setHexList(list);
        SignTransactionActivity
            .start((BaseActivity) getIContext(), mTransactionBytes, qrBean, tokenBean);
      } else {
        show(rlContent, rlPassword);
      }
    }
  }

  @Override
  protected int setLayout() {
    // setType(0) runs as a side effect whenever the layout id is requested.
    setType(0);
    return R.layout.fg_transfercontract;
  }

  @Override
  public void setContract(Protocol.Transaction.Contract contract) {
    // A parse failure is only printed; mContract then stays null on a fresh fragment and updateUI
    // returns early.
    try {
      this.mContract = TransactionUtils
          .unpackContract(contract, Contract.TransferContract.class);
    } catch (InvalidProtocolBufferException e) {
      e.printStackTrace();
    }
  }

  @Override
  public double getcount() {
    return amount;
  }

  @Override
  public View getView() {
    return btGo;
  }

  public void updateUI() {
    if (mContract == null || getView() == null) {
      return;
    }

    NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
    numberFormat.setMaximumFractionDigits(6);
    // The raw amount counts millionths of a TRX, so 1,500,000 becomes 1.5 and displays as "1.5"
    // with the US format capped at six fraction digits. Casting before dividing avoids long
    // division, which would drop the .5.
    amount = (double) mContract.getAmount() / 1000000;
    // The detail rows get a localized label prefix, while tvRealMoney and tvAmount hold the bare
    // amount followed by TRX.
    count.setText(
        StringTronUtil.getResString(R.string.count) + numberFormat.format(amount) + "\tTRX");
    to.setText(StringTronUtil.getResString(R.string.to) + StringTronUtil
        .encode58Check(mContract.getToAddress().toByteArray()));
    from.setText(StringTronUtil.getResString(R.string.from) + StringTronUtil
        .encode58Check(mContract.getOwnerAddress().toByteArray()));
    tvRealMoney.setText(numberFormat.format(amount) + "\tTRX");
    tvAmount.setText(numberFormat.format(amount) + "\tTRX");
    tvAddress
        .setText(StringTronUtil.encode58Check(mContract.getToAddress().toByteArray()));
    // With no network or in cold mode, the transaction hex goes into qrBean and the password panel
    // opens at once. The labels above are already filled by then.
    if (!TronConfig.hasNet || SpAPI.THIS.isCold()) {
      list.clear();
      list.add(Hex.toHexString(mTransactionBytes));
      qrBean.setType(qrBean.getType());
      qrBean.setHexList(list);
      qrBean.setAddress(mWallet.getAddress());
      hideCtAndShowPd(rlContent, rlPassword);
    }
  }

  // Serialized size of the first contract in the unsigned transaction, 0 if unavailable
  public long getBandwidthCost() {
    long size = 0L;
    try {
      // These checks guard the getContract(0) call. Any exception, including one from a null
      // mTransactionUnsigned, is swallowed and the default 0 is returned.
      if (mTransactionUnsigned.getRawData() != null
          && mTransactionUnsigned.getRawData().getContractCount() != 0
          && mTransactionUnsigned.getRawData().getContract(0) != null) {
        size = mTransactionUnsigned.getRawData().getContract(0).getSerializedSize();
      }
    } catch (Exception e) {
    }
    return size;
  }

  @OnClick({R.id.bt_send, R.id.iv_close_two, R.id.iv_close_one})
  public void onViewClicked(View view) {
    String passWord;
    switch (view.getId()) {
      case R.id.bt_send:
        passWord = etNewPassword.getText().toString().trim();

        // Sets the global TronConfig.currentPwdType before send; being static, the value outlives
        // this fragment.
        TronConfig.currentPwdType = 7;
        send((BaseActivity) getIContext(), passWord, qrBean, btSend, type);
        break;
      case R.id.iv_close_two:
        // Cold mode or isActives finishes the activity; otherwise hide swaps the password panel
        // back to the details.
        if (SpAPI.THIS.isCold() || isActives) {
          mContext.finish();
        } else {
          hide(rlContent, rlPassword);
        }
        break;
      case R.id.iv_close_one:
        mContext.finish();
        break;
      default:
        break;
    }
  }

  @Override
  public ErrorEdiTextLayout getEet() {
    return eetContent;
  }

  public void hideError() {
    // Any change to the password text clears the error shown on eetContent.
    etNewPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        eetContent.hideError();
      }
    });
  }
}
