/*
 * Shows a token transfer contract for confirmation, then opens a password panel for local signing
 * or, for watch-only wallets, a separate signing screen that receives the transaction hex.
 * setContract must run before updateUI, because updateUI does nothing until the contract is parsed
 * and the button is bound. updateUI also fills amount, which btTo checks against the balance and
 * getcount returns. processData wires the confirm button and picks the path: with isActives set,
 * the details page is skipped; otherwise it is shown first. The transaction bytes, qrBean,
 * tokenBean and wallet are inherited ContractFragment state, and onViewClicked hands the typed
 * password to send.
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
import java.util.Map;

import org.spongycastle.util.encoders.Hex;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.SpAPI;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.WalletManager;

public class TransferAssetContractFragment extends ContractFragment {

  @BindView(R.id.from)
  TextView from;
  @BindView(R.id.to)
  TextView to;
  @BindView(R.id.count)
  TextView count;

  @BindView(R.id.tv_trx_amount)
  TextView tvTrxAmount;
  @BindView(R.id.bt_go)
  Button btGo;
  Unbinder unbinder;
  @BindView(R.id.iv_close_one)
  LinearLayout ivCloseOne;
  @BindView(R.id.rl_content)
  RelativeLayout rlContent;
  @BindView(R.id.et_new_password)
  EditText etNewPassword;
  @BindView(R.id.bt_send)
  Button btSend;
  @BindView(R.id.rl_password)
  RelativeLayout rlPassword;
  @BindView(R.id.tv_amount)
  TextView tvAmount;
  @BindView(R.id.tv_address)
  TextView tvAddress;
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
  @BindView(R.id.eet_content)
  public ErrorEdiTextLayout eetContent;
  private Contract.TransferAssetContract mContract;
  private double amount;
  private double pow;
  private ArrayList<String> list = new ArrayList<>();

  @Override
  protected void processData() {
    // The confirm listener is set in code rather than through @OnClick, so btTo only runs through
    // NoDoubleClickListener2's onNoDoubleClick.
    btGo.setOnClickListener(new NoDoubleClickListener2() {
      @Override
      protected void onNoDoubleClick(View v) {
        btTo();
      }
    });
    init();
    // On this path updateUI is not called, so the detail labels and amount stay unset. A
    // watch-only wallet cannot sign here, so the hex of mTransactionBytes is packed into qrBean
    // and the signing screen opens while this root is hidden.
    if (isActives) {
      if (mWallet.isWatchOnly()) {
        list.clear();
        list.add(Hex.toHexString(mTransactionBytes));
        qrBean.setType(type);
        qrBean.setHexList(list);
        qrBean.setAddress(mWallet.getAddress());
        rlRoot.setVisibility(View.GONE);
        SignTransactionActivity
            .start((BaseActivity) getIContext(), mTransactionBytes, qrBean, tokenBean);
      } else {
        // Signing wallets go straight to the password panel with the fee rows hidden. The
        // bandwidth line shows the cost BandwidthUtils computes from mTransactionUnsigned,
        // followed by the localized unit.
        hideCtAndShowPd(rlContent, rlPassword);
        rlSxf.setVisibility(View.GONE);
        rlDk.setVisibility(View.GONE);
        String bd = getString(R.string.bandwidth);
        tvBwAmount.setText(BandwidthUtils.getBandwidthCost(mTransactionUnsigned) + " " + bd);
      }
    } else {
      // Without isActives the details page comes first and is filled by updateUI; the password
      // panel only opens later from btTo.
      rlSxf.setVisibility(View.GONE);
      rlDk.setVisibility(View.GONE);
      isShow(llMiddle, tvFeeAmount, tvNoBandwidth, tvFeeAmountBw);
      updateUI();
    }
    // Adds one more watcher each time processData runs.
    hideError();
  }

  private void btTo() {
    // amount is the scaled token amount set by updateUI. When the balance check returns false,
    // nothing further happens.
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

  public static TransferAssetContractFragment newInstance() {
    TransferAssetContractFragment fragment = new TransferAssetContractFragment();
    return fragment;
  }

  @Override
  public void setContract(Protocol.Transaction.Contract contract) {
    // If the bytes do not parse as a TransferAssetContract, the error is only printed and
    // mContract keeps its previous value. On a fresh fragment that is null, so updateUI returns
    // early.
    try {
      this.mContract = TransactionUtils
          .unpackContract(contract, Contract.TransferAssetContract.class);
    } catch (InvalidProtocolBufferException e) {
      e.printStackTrace();
    }
  }

  @Override
  public double getcount() {
    return amount;
  }

  /**
   * Overrides Fragment.getView to return the bound confirm button instead of the root. It is
   * therefore null until views are bound, which updateUI uses as its readiness check.
   */
  @Override
  public View getView() {
    return btGo;
  }

  public void updateUI() {

    if (mContract == null || getView() == null) {
      return;
    }

    // Maps the token's id string to a display name; the name is only used for the symbol when
    // tokenBean is null.
    Map<String, String> assetsList = SpAPI.THIS.getAssetsList();
    // Locale.US fixes the separators whatever the device locale, with at most six fraction digits,
    // e.g. 1234.5 formats as "1,234.5".
    NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
    numberFormat.setMaximumFractionDigits(6);
    amount = mContract.getAmount();
    String name = new String(mContract.getAssetName().toByteArray());
    String coinName = assetsList.get(name);
    // The raw amount is in the token's smallest unit: precision 6 gives pow 1,000,000, so raw
    // 2,500,000 becomes 2.5. With no tokenBean or precision 0, the raw value is shown unscaled.
    if (tokenBean != null && tokenBean.getPrecision() != 0) {
      pow = Math.pow(10.0, tokenBean.getPrecision());
      amount = amount / pow;
    }
    count.setText(numberFormat.format(amount));
    // Owner and recipient are shown as Base58Check strings built from their raw address bytes.
    from.setText(WalletManager.encode58Check(mContract.getOwnerAddress().toByteArray()));
    to.setText(WalletManager.encode58Check(mContract.getToAddress().toByteArray()));
    // In cold mode the transaction hex is put into qrBean and the password panel opens directly.
    if (SpAPI.THIS.isCold()) {
      list.clear();
      list.add(Hex.toHexString(mTransactionBytes));
      qrBean.setType(qrBean.getType());
      qrBean.setAddress(mWallet.getAddress());
      qrBean.setHexList(list);
      hideCtAndShowPd(rlContent, rlPassword);
    } else {
      // The symbol is shortName, falling back to name when shortName is empty. With no tokenBean
      // it is the asset list's name for the token, or else the token's own id.
      String symbol = tokenBean == null ? (coinName != null ? coinName : name)
          : tokenBean.shortName.equals("") ? tokenBean.name : tokenBean.shortName;
      tvRealMoney.setText(numberFormat.format(amount) + "\t" + symbol);
      tvAmount.setText(numberFormat.format(amount) + "\t" + symbol);
    }

    // Set on both branches, so in cold mode the recipient is shown even though tvRealMoney and
    // tvAmount are not filled.
    tvAddress.setText(StringTronUtil.encode58Check(mContract.getToAddress().toByteArray()));
  }

  @OnClick({R.id.bt_send, R.id.iv_close_two, R.id.iv_close_one})
  public void onViewClicked(View view) {
    String passWord;
    switch (view.getId()) {
      case R.id.bt_send:
        passWord = etNewPassword.getText().toString().trim();
        // Sets the global TronConfig.currentPwdType before calling send; being static, the value
        // outlives this fragment.
        TronConfig.currentPwdType = 7;
        send((BaseActivity) getIContext(), passWord, qrBean, btSend, type);
        break;
      case R.id.iv_close_two:
        // In cold mode, or with isActives set, the password panel opened without a details step,
        // so closing it ends the activity. Otherwise hide swaps back to the details.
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
    // Any edit to the password text clears the error shown on eetContent.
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
