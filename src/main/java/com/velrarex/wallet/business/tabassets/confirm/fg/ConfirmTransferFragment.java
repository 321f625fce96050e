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

import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;

/**
 * Step 1 of a send: receiver, sender, amount and the bandwidth fee of the unsigned transfer.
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
        ConfirmTransactionNewActivity activity = (ConfirmTransactionNewActivity) getActivity();
        activity.JumpkTo(baseParam.hasOwnerPermission() ? 3 : 2);
      }
    });
    updateUI();
  }

  public void updateUI() {
    if (baseParam == null || baseParam.getTransactionBean() == null) {
      return;
    }
    try {
      NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
      nf.setMaximumFractionDigits(6);
      Protocol.Transaction transaction = Protocol.Transaction
          .parseFrom(baseParam.getTransactionBean().getBytes().get(0));
      Protocol.Transaction.Contract contract = transaction.getRawData().getContract(0);
      String to = T.toAddress;
      String unit = baseParam.getTokenBean() == null ? "TRX" : baseParam.getTokenBean().shortName;
      if (contract.getType() == Protocol.Transaction.Contract.ContractType.TransferContract) {
        to = StringTronUtil.encode58Check(TransactionUtils
            .unpackContract(contract, Contract.TransferContract.class).getToAddress().toByteArray());
        unit = "TRX";
      } else if (contract.getType() == Protocol.Transaction.Contract.ContractType.TransferAssetContract) {
        to = StringTronUtil.encode58Check(TransactionUtils
            .unpackContract(contract, Contract.TransferAssetContract.class).getToAddress().toByteArray());
      }
      tvAddress.setText(to);
      tvFromAddress.setText(baseParam.getFromAddress());
      tvRealMoney.setText(nf.format(T.amount) + " " + unit);
      llEnergy.setVisibility(View.GONE);
      long cost = BandwidthUtils.getBandwidthCost(transaction);
      if (BandwidthUtils.isEnoughBandwidth(getIContext(), cost)) {
        llMiddle.setVisibility(View.GONE);
        tvFeeAmountBw.setText(nf.format(cost) + " " + getString(R.string.bandwidth));
        tvFee.setText("0 TRX");
      } else {
        // a bandwidth shortfall is paid in TRX: cost / 100000
        double trxCost = cost / 100000.0;
        llMiddle.setVisibility(View.VISIBLE);
        tvNoBandwidth.setText(String.format(getString(R.string.no_band_width), "" + cost, "" + trxCost));
        tvFeeAmountBw.setText("-" + nf.format(trxCost) + "TRX");
        tvFee.setText(nf.format(trxCost) + " TRX");
      }
    } catch (Exception e) {
      e.printStackTrace();
      Sentry.capture(e);
      ToastError(StringTronUtil.getResString(R.string.parsererror));
    }
  }

  public void onViewClicked(View view) {
    if (view.getId() == R.id.iv_close_one) {
      exit();
    }
  }

  public void setParam(TransferParam baseParam) {
    this.baseParam = baseParam;
  }
}
