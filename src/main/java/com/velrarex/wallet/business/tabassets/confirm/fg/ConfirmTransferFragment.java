/*
 * Shows the first confirm step of a send, built from the unsigned transaction in the TransferParam
 * that setParam supplies. The receiver and unit come from the transaction's first contract, and
 * the amount comes from T.amount. updateUI parses the transaction and fills the address and amount
 * rows. A worker thread then asks the node whether the receiver's account exists and passes the
 * answer to showFee on the UI thread. The Go button moves the hosting
 * ConfirmTransactionNewActivity to its next step, which depends on whether the param has owner
 * permission.
 */
package com.velrarex.wallet.business.tabassets.confirm.fg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.confirm.core.ConfirmTransactionNewActivity;
import com.velrarex.wallet.business.tabassets.transfer.parambuilder.bean.TransferParam;
import com.velrarex.wallet.config.T;
import com.velrarex.wallet.utils.BandwidthUtils;
import com.velrarex.wallet.utils.NoDoubleClickListener2;

import io.sentry.Sentry;

import java.text.NumberFormat;
import java.util.Locale;

import org.velrarex.api.GrpcAPI;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.ConnectErrorException;
import org.velrarex.walletserver.StringTronUtil;

/**
 * Step 1 of a send: receiver, sender, amount and the fee of the unsigned transfer.
 */
public class ConfirmTransferFragment extends BaseFragment<EmptyPresenter, EmptyModel> {

  TextView tvAddress;
  LinearLayout llMiddle;
  LinearLayout llEnergy;
  Button btGo;
  TextView tvRealMoney;
  TextView tvFeeAmountBw;
  TextView tvNoBandwidth;
  TextView tvNoEnergy;
  TextView tvFromAddress;
  RelativeLayout rlFromAddress;
  RelativeLayout rlAddress;
  TextView tvFee;
  ViewGroup serviceChargeLayout;
  /**
   * Set through setParam before processData runs; while it is null, updateUI shows nothing.
   */
  private TransferParam baseParam;

  @Override
  protected int setLayout() {
    setType(0);
    return R.layout.fg_confirm_transfer;
  }

  @Override
  protected void processData() {
    btGo.setOnClickListener(new NoDoubleClickListener2() {
      @Override
      protected void onNoDoubleClick(View v) {
        // The cast ties this fragment to ConfirmTransactionNewActivity; a param with owner
        // permission jumps to step 3, any other to step 2.
        ConfirmTransactionNewActivity activity = (ConfirmTransactionNewActivity) getActivity();
        activity.JumpkTo(baseParam.hasOwnerPermission() ? 3 : 2);
      }
    });
    updateUI();
  }

  public void updateUI() {
    // No param or no transaction leaves the rows as laid out; updateUI is public, so it can run
    // again once setParam has supplied one.
    if (baseParam == null || baseParam.getTransactionBean() == null) {
      return;
    }
    try {
      NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
      nf.setMaximumFractionDigits(6);
      // Only the first transaction in the bean and its first contract are read; a bean with no
      // bytes or a transaction without contracts throws and ends in the parse-error toast below.
      Protocol.Transaction transaction = Protocol.Transaction
          .parseFrom(baseParam.getTransactionBean().getBytes().get(0));
      Protocol.Transaction.Contract contract = transaction.getRawData().getContract(0);
      // These defaults cover a contract that names no receiver here, such as a
      // TriggerSmartContract: the receiver the send screen stored, and the token's short name, or
      // TRX when there is no token.
      String to = T.toAddress;
      String unit = baseParam.getTokenBean() == null ? "TRX" : baseParam.getTokenBean().shortName;
      if (contract.getType() == Protocol.Transaction.Contract.ContractType.TransferContract) {
        // A TRX transfer takes its receiver from the contract's raw address, shown in Base58Check,
        // and always shows TRX as the unit.
        to = StringTronUtil.encode58Check(TransactionUtils
            .unpackContract(contract, Contract.TransferContract.class).getToAddress().toByteArray());
        unit = "TRX";
      } else if (contract.getType() == Protocol.Transaction.Contract.ContractType.TransferAssetContract) {
        to = StringTronUtil.encode58Check(TransactionUtils
            .unpackContract(contract, Contract.TransferAssetContract.class).getToAddress().toByteArray());
      }
      tvAddress.setText(to);
      tvFromAddress.setText(baseParam.getFromAddress());
      // The amount is the one the send screen stored, not one read from the contract; with six
      // fraction digits, 1234.5678901 shows as 1,234.56789.
      tvRealMoney.setText(nf.format(T.amount) + " " + unit);
      // Stays hidden until showFee finds a TRC20 call.
      llEnergy.setVisibility(View.GONE);
      if (contract.getType() == Protocol.Transaction.Contract.ContractType.ShieldedTransferContract) {
        // a shielded transfer uses no bandwidth: its fee is the TRZ that the send left out of the notes
        llMiddle.setVisibility(View.GONE);
        tvFeeAmountBw.setText("");
        tvFee.setText(nf.format(T.shieldFee) + " TRZ");
        return;
      }
      // Bandwidth this transaction needs, in bytes; it feeds both the enough-bandwidth check and
      // the TRX fallback.
      long cost = BandwidthUtils.getBandwidthCost(transaction);
      // Only plain TRX and TRC10 transfers can create the receiver's account, so only they are
      // checked against the node.
      boolean transfer = contract.getType() == Protocol.Transaction.Contract.ContractType.TransferContract
          || contract.getType() == Protocol.Transaction.Contract.ContractType.TransferAssetContract;
      boolean trc20 = contract.getType() == Protocol.Transaction.Contract.ContractType.TriggerSmartContract;
      // An effectively final copy for the lambda, since to is reassigned above.
      String receiver = to;
      // The node query runs off the UI thread, so the fee rows stay unfilled until it returns.
      runOnThreeThread(() -> {
        // a TRX or TRC10 transfer to an address without an account creates it
        boolean creates = false;
        try {
          // A protobuf message with no fields set prints as empty text, so an empty result means
          // the node has no account at that address.
          creates = transfer && TronAPI.queryAccount(StringTronUtil.decodeFromBase58Check(receiver), false)
              .toString().length() == 0;
        } catch (ConnectErrorException e) {
          // On a connection error, creates stays false and the fee is shown as for an existing
          // account.
          e.printStackTrace();
        }
        boolean finalCreates = creates;
        runOnUIThread(() -> showFee(cost, finalCreates, trc20));
      });
    } catch (Exception e) {
      e.printStackTrace();
      Sentry.capture(e);
      ToastError(StringTronUtil.getResString(R.string.parsererror));
    }
  }

  /**
   * The fee as the chain takes it: bandwidth from stake, else the free bandwidth, else 10 sun a
   * byte; creating the receiver's account takes 0.1 TRX unless staked bandwidth covers the bytes; a
   * TRC20 transfer burns TRX for the energy beyond the account's own.
   */
  private void showFee(long cost, boolean creates, boolean trc20) {
    // The lookup can finish after the fragment is detached, and getString and the views must not
    // be touched then.
    if (!isAdded()) {
      return;
    }
    NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
    nf.setMaximumFractionDigits(6);
    GrpcAPI.AccountResourceMessage res = WalletUtils.getAccountRes(getIContext(),
        WalletUtils.getSelectedWallet().getWalletName());
    double trxCost = 0;
    // Account creation is judged on staked bandwidth alone: with a net limit of 5000, 4800 used
    // and a cost of 268, only 200 is left, so the fee applies. Other sends are decided by
    // BandwidthUtils.isEnoughBandwidth.
    if (creates ? res.getNetLimit() - res.getNetUsed() >= cost : BandwidthUtils.isEnoughBandwidth(res, cost)) {
      llMiddle.setVisibility(View.GONE);
      tvFeeAmountBw.setText(nf.format(cost) + " " + getString(R.string.bandwidth));
    } else {
      // a bandwidth shortfall is paid in TRX: cost / 100000
      trxCost = creates ? 0.1 : cost / 100000.0;
      llMiddle.setVisibility(View.VISIBLE);
      // The numbers go in raw rather than through nf, so 268 and 0.00268 appear exactly as
      // computed.
      tvNoBandwidth.setText(creates ? getString(R.string.transfer_note)
          : String.format(getString(R.string.no_band_width), "" + cost, "" + trxCost));
      tvFeeAmountBw.setText("-" + nf.format(trxCost) + "TRX");
    }
    if (trc20) {
      long need = BandwidthUtils.TRC20_TRANSFER_ENERGY;
      // Energy left is clamped to 0..need, so an account past its limit owns none and one with
      // plenty pays nothing. Say need were 30000 with 10000 left: 20000 energy is bought at
      // SUN_PER_ENERGY sun each, and dividing by 1e6 turns that into TRX.
      long own = Math.min(need, Math.max(0, res.getEnergyLimit() - res.getEnergyUsed()));
      double energyCost = (need - own) * BandwidthUtils.SUN_PER_ENERGY / 1e6;
      llEnergy.setVisibility(View.VISIBLE);
      tvNoEnergy.setText(getString(R.string.energy_cost, nf.format(need), nf.format(own), nf.format(energyCost)));
      trxCost += energyCost;
    }
    // The total adds the bandwidth and energy burns; a plain transfer whose bandwidth is covered
    // shows 0 TRX.
    tvFee.setText(nf.format(trxCost) + " TRX");
  }

  /**
   * Only the close icon acts, through exit; other views are ignored.
   */
  public void onViewClicked(View view) {
    if (view.getId() == R.id.iv_close_one) {
      exit();
    }
  }

  public void setParam(TransferParam baseParam) {
    this.baseParam = baseParam;
  }
}
