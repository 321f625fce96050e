/*
 * Shows the confirmation step for a freeze or unfreeze transaction and hands the user on to the
 * next step of the host activity. setParam must run before processData, because updateUI reads the
 * stored param and fills nothing when it is null. updateUI parses only the first transaction's
 * bytes and branches on the type of its first contract, filling amount, duration, receiver and
 * resource views. Both branches finish in enoughBandWidth, which shows the cost either as
 * bandwidth or, when bandwidth is short, as a TRX figure. The go button, guarded by
 * NoDoubleClickListener2, calls send, which picks step 3 or 2 by owner permission.
 */
package com.velrarex.wallet.business.tabassets.confirm.fg;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.confirm.core.ConfirmTransactionNewActivity;
import com.velrarex.wallet.business.tabassets.transfer.parambuilder.bean.FreezeUnFreezeParam;
import com.velrarex.wallet.utils.BandwidthUtils;
import com.velrarex.wallet.utils.NoDoubleClickListener2;

import io.sentry.Sentry;

import java.text.NumberFormat;
import java.util.Locale;

import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;

/**
 * Confirmation page for a freeze or an unfreeze. Amount, duration, receiver and bandwidth cost are
 * all read from the first transaction bytes held by the param.
 */
public class ConfirmFreezeFragment extends BaseFragment<EmptyPresenter, EmptyModel> {

  @BindView(R.id.tv_amount)
  TextView tvAmount;
  @BindView(R.id.tv_fee_amount)
  TextView tvFeeAmount;
  @BindView(R.id.rl_amount)
  RelativeLayout rlAmount;
  @BindView(R.id.tv_resource_type)
  TextView tvResourceType;
  @BindView(R.id.receive_new_address)
  TextView receiveNewAddress;
  @BindView(R.id.tv_real_amount)
  TextView tvRealAmount;
  @BindView(R.id.tv_fee_amount_bw)
  TextView tvFeeAmountBw;
  @BindView(R.id.rl_middle_three)
  RelativeLayout rlMiddleThree;
  @BindView(R.id.tv_no_bandwidth)
  TextView tvNoBandwidth;
  @BindView(R.id.bt_go)
  Button btGo;
  @BindView(R.id.count)
  TextView count;
  @BindView(R.id.time)
  TextView time;
  @BindView(R.id.receive_address2)
  TextView receiveAddress2;
  @BindView(R.id.ll_middle)
  LinearLayout llMiddle;
  /**
   * Frozen amount in TRX; written only on the freeze path of updateUI.
   */
  private double blance;
  /**
   * Supplied through setParam; while null, updateUI returns at once.
   */
  private FreezeUnFreezeParam baseParam;

  @Override
  protected void processData() {
    btGo.setOnClickListener(new NoDoubleClickListener2() {
      @Override
      protected void onNoDoubleClick(View v) {
        send();
      }
    });
    // Runs after the click handler is set, so the button is wired even if updateUI returns early
    // or hits a parse error.
    updateUI();
  }

  private void send() {
    runOnUIThread(() -> {
      btGo.setEnabled(true);
      dismissLoadingDialog();
      // The cast assumes the host is a ConfirmTransactionNewActivity; any other host throws
      // ClassCastException inside the UI-thread task.
      ConfirmTransactionNewActivity jumpActivity = (ConfirmTransactionNewActivity) getActivity();
      // With owner permission the flow jumps to step 3; otherwise it goes to step 2.
      if(baseParam.hasOwnerPermission()){
        jumpActivity.JumpkTo(3);
      }else {
        jumpActivity.JumpkTo(2);
      }
    });

  }

  @Override
  protected int setLayout() {
    setType(0);
    return R.layout.fg_freezecontract;
  }

  public void updateUI() {
    // Nothing is shown without a param and its transaction bean, and no error toast appears
    // either.
    if (baseParam == null || baseParam.getTransactionBean() == null) {
      return;
    }

    // Any parse or unpack failure (e.g. contract 0 is neither a FreezeBalanceContract nor an
    // UnfreezeBalanceContract) is logged, sent to Sentry and toasted. Fields set before the failure
    // keep their new text.
    try {
      // Only element 0 of the byte list is parsed. An empty list throws here and lands in the
      // catch below.
      Protocol.Transaction transaction = Protocol.Transaction
          .parseFrom(baseParam.getTransactionBean().getBytes().get(0));
      if (transaction.getRawData().getContract(0).getType()
          == Protocol.Transaction.Contract.ContractType.UnfreezeBalanceContract) {
        // An unfreeze names the resource and, for a delegated one, its receiver; the owner's own
        // otherwise.
        Contract.UnfreezeBalanceContract unfreeze = TransactionUtils
            .unpackContract(transaction.getRawData().getContract(0), Contract.UnfreezeBalanceContract.class);
        // An empty receiver means the owner's own resources, so the transaction owner's address is
        // shown instead.
        String receiver = unfreeze.getReceiverAddress().isEmpty() ? TransactionUtils.getOwner(transaction)
            : StringTronUtil.encode58Check(unfreeze.getReceiverAddress().toByteArray());
        tvAmount.setText(R.string.unfreeze);
        receiveAddress2.setText(receiver);
        receiveNewAddress.setText(receiver);
        tvResourceType.setText(unfreeze.getResource() == Contract.ResourceCode.ENERGY ? R.string.energy
            : R.string.bandwidth);
        // Returns so the freeze-only parsing below is never run on an unfreeze contract.
        enoughBandWidth(llMiddle, tvFeeAmount, tvNoBandwidth, tvFeeAmountBw, transaction);
        return;
      }
      Contract.FreezeBalanceContract mContract = TransactionUtils
          .unpackContract(transaction.getRawData().getContract(0), Contract.FreezeBalanceContract.class);
      // A US number instance groups thousands and keeps at most three fraction digits, e.g.
      // 1,234,567,000 sun gives 1234.567 TRX, shown as "1,234.567".
      NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
      // frozen balance is in sun; 1 TRX = 1,000,000 sun
      blance = ((double) mContract.getFrozenBalance()) / 1E06;
      count.setText(StringTronUtil.getResString(R.string.count) + nf.format(blance));
      time.setText(StringTronUtil.getResString(R.string.time) + nf.format(mContract.getFrozenDuration()));
      // With no receiver, this falls back to the contract's owner address. receiveNewAddress below
      // uses the owner taken from the transaction instead.
      receiveAddress2.setText(mContract.getReceiverAddress().toByteArray() == null
          || mContract.getReceiverAddress().toByteArray().length == 0 ?
          StringTronUtil.encode58Check(mContract.getOwnerAddress().toByteArray())
          : StringTronUtil.encode58Check(mContract.getReceiverAddress().toByteArray()));
      tvAmount.setText(nf.format(blance) + "TRX");

      tvRealAmount.setText(nf.format(blance) + "TRX");
      String owner = TransactionUtils.getOwner(transaction);
      receiveNewAddress.setText(mContract.getReceiverAddress().toByteArray() == null
          || mContract.getReceiverAddress().toByteArray().length == 0 ?
          owner : StringTronUtil.encode58Check(mContract.getReceiverAddress().toByteArray()));
      // The label comes from the param's freeze type, not the contract's resource field: 0 shows
      // energy, and any other value shows bandwidth.
      tvResourceType.setText(baseParam.getDoFreezeType() == 0 ? getString(R.string.energy)
          : getString(R.string.bandwidth));
      enoughBandWidth(llMiddle, tvFeeAmount, tvNoBandwidth, tvFeeAmountBw, transaction);
    } catch (Exception e) {
      e.printStackTrace();
      Sentry.capture(e);
      ToastError(StringTronUtil.getResString(R.string.parsererror));
    }
  }

  @OnClick(R.id.iv_close_one)
  public void onViewClicked(View view) {
    // Only the close icon is bound to this handler, so no other id reaches the switch.
    switch (view.getId()) {
      case R.id.iv_close_one:
        exit();
        break;
    }
  }

  /**
   * Decides through BandwidthUtils whether the account covers the transaction's bandwidth cost,
   * then either shows the shortfall panel with a TRX price or just the bandwidth figure.
   */
  public void enoughBandWidth(LinearLayout ll_middle, TextView tv_fee_amount, TextView tv_no_bandwidth,
      TextView tv_fee_amount_bw, Protocol.Transaction transaction) {

    NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
    // Six fraction digits keep small TRX costs visible, e.g. a cost of 267 gives 0.00267, shown as
    // "-0.00267TRX".
    nf.setMaximumFractionDigits(6);
    boolean isEnoughBandWidth = BandwidthUtils
        .isEnoughBandwidth(getIContext(),
            BandwidthUtils.getBandwidthCost(transaction));
    if (!isEnoughBandWidth) {
      double mTRX_Cost =
          (double) BandwidthUtils.getBandwidthCost(transaction) / 100000;
      ll_middle.setVisibility(View.VISIBLE);
      // tv_fee_amount is hidden in both branches, so tv_fee_amount_bw and the panel text carry the
      // visible figures.
      tv_fee_amount.setVisibility(View.GONE);
      String string = getResources().getString(R.string.no_band_width);
      String mTrxCost = "" + BandwidthUtils.getBandwidthCost(transaction);
      // Plain string concatenation, not nf, so this value appears with Java's default double text.
      String mTrxCostTrx = "" + mTRX_Cost;
      // The no_band_width string takes two arguments: the raw bandwidth cost, then its TRX
      // equivalent.
      String string1 = String.format(string, mTrxCost, mTrxCostTrx);
      tv_no_bandwidth.setText(string1);
      tv_fee_amount.setText("+" + nf.format(mTRX_Cost) + "TRX");
      tv_fee_amount_bw.setText("-" + nf.format(mTRX_Cost) + "TRX");
    } else {
      // With enough bandwidth the panel is hidden and the cost is shown in bandwidth units, e.g.
      // 267 gives "267 " plus the bandwidth label.
      ll_middle.setVisibility(View.GONE);
      tv_fee_amount.setVisibility(View.GONE);
      tv_fee_amount_bw.setText(nf.format(BandwidthUtils.getBandwidthCost(transaction)) + " " +
          getString(R.string.bandwidth));
    }

  }


  /**
   * Must be called before the view is built, since processData calls updateUI once with this
   * value.
   */
  public void setParam(FreezeUnFreezeParam baseParam) {
    this.baseParam = baseParam;
  }


}
