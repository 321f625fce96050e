/*
 * Shows a confirmation screen for a balance withdrawal. Once setParam supplies a
 * WithDrawBlacneParam, updateUI parses the first serialized transaction it carries and fills the
 * address and amount fields. It then lets enoughBandWidth decide whether the bandwidth cost is
 * covered or must be shown as a TRX fee. The confirm button hands control back to the hosting
 * ConfirmTransactionNewActivity, which jumps to step 3 or 2 depending on owner permission. The
 * close icon finishes the host.
 */
package com.velrarex.wallet.business.tabassets.confirm.fg;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.interfaces.OnMainThread;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.confirm.core.ConfirmTransactionNewActivity;
import com.velrarex.wallet.business.tabassets.transfer.parambuilder.bean.WithDrawBlacneParam;
import com.velrarex.wallet.utils.BandwidthUtils;
import com.velrarex.wallet.utils.NoDoubleClickListener2;

import io.sentry.Sentry;

import java.text.NumberFormat;
import java.util.Locale;

import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;

public class ConfirmWithDrawBlanceFragment extends BaseFragment<EmptyPresenter, EmptyModel> {
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_fee_amount)
    TextView tvFeeAmount;
    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    @BindView(R.id.bt_go)
    Button btGo;
    @BindView(R.id.tv_real_money)
    TextView tvRealMoney;
    @BindView(R.id.tv_fee_amount_bw)
    TextView tvFeeAmountBw;
    @BindView(R.id.tv_no_bandwidth)
    TextView tvNoBandwidth;

    /**
     * Set only by setParam; while it is null, updateUI leaves the views as they are.
     */
    private WithDrawBlacneParam baseParam;

    /**
     * Takes no arguments, so the param must be supplied afterwards through setParam.
     */
    public static ConfirmWithDrawBlanceFragment newInstance() {
        ConfirmWithDrawBlanceFragment fragment = new ConfirmWithDrawBlanceFragment();

        return fragment;
    }

    @Override
    protected void processData() {

        btGo.setOnClickListener(new NoDoubleClickListener2() {
            @Override
            protected void onNoDoubleClick(View v) {
                send();
            }
        });

        // Runs once here; if setParam has not been called yet, nothing is filled in.
        updateUI();
    }

    private void send() {
        // Posts the work to the UI thread, which re-enables the button and dismisses any loading
        // dialog before navigating.
        runOnUIThread(new OnMainThread() {
            @Override
            public void doInUIThread() {
                btGo.setEnabled(true);
                dismissLoadingDialog();
                // The cast assumes the host is a ConfirmTransactionNewActivity; any other host
                // throws ClassCastException.
                ConfirmTransactionNewActivity activity = (ConfirmTransactionNewActivity) getActivity();
                // Owner permission selects step 3, otherwise step 2.
                if (baseParam.hasOwnerPermission()) {
                     activity.JumpkTo(3);
                } else {
                    activity.JumpkTo(2);
                }
            }
        });
    }


    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.ac_withdraw_balance;
    }

    public void updateUI() {
        // Both the param and its transaction bean must exist; otherwise the method returns without
        // touching any view.
        if (baseParam!=null&&baseParam.getTransactionBean()!=null){
            try {
                // US locale with at most six decimals formats 1234.5 as "1,234.5", whatever the
                // device locale.
                NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
                numberFormat.setMaximumFractionDigits(6);

                // Only the first byte array is parsed. A parse error or an empty list throws into
                // the catch below, which prints the stack trace, reports to Sentry and shows a
                // toast instead of crashing.
                Protocol.Transaction transaction = Protocol.Transaction.parseFrom(baseParam.getTransactionBean().getBytes().get(0));
                // The same formatted amount goes into both tvRealMoney and tvAmount, with a tab
                // before the unit.
                tvRealMoney.setText(numberFormat.format(baseParam.getAmount())+"\tTRX");
                tvAddress.setText(baseParam.getToAddress());
                tvAmount.setText(numberFormat.format(baseParam.getAmount())+"\tTRX");
                enoughBandWidth(llMiddle,tvFeeAmount,tvNoBandwidth,tvFeeAmountBw,transaction);
            } catch (Exception e) {
                e.printStackTrace();
                Sentry.capture(e);
                ToastError(StringTronUtil.getResString(R.string.parsererror));
            }
        }
    }


    @OnClick(R.id.iv_close_one)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close_one:
                (mContext).finish();
                break;
            default:
                break;
        }
    }


    /**
     * The views are passed in rather than read from fields. relativeLayout is the LinearLayout row
     * shown only when bandwidth is short, and textView receives the shortage message.
     */
    public void enoughBandWidth(LinearLayout relativeLayout, TextView tvFeeAmount, TextView textView, TextView tvFeeAmountBw, Protocol.Transaction transaction) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(6);
        boolean result = BandwidthUtils.isEnoughBandwidth(getIContext(), BandwidthUtils.getBandwidthCost(transaction));

        if (!result) {
            // The cost is divided by 100000.0: a cost of 267 gives 0.00267, shown as "+0.00267TRX"
            // and "-0.00267TRX".
            double mTRX_Cost = BandwidthUtils.getBandwidthCost(transaction) / 100000.0;
            relativeLayout.setVisibility(View.VISIBLE);
            tvFeeAmount.setVisibility(View.GONE);
            String noBw = getResources().getString(R.string.no_band_width);
            // The template receives the raw cost and the TRX amount as plain string
            // concatenations, so the amount here skips numberFormat.
            String formatBw = String.format(noBw, "" + BandwidthUtils.getBandwidthCost(transaction), "" + mTRX_Cost);

            textView.setText(formatBw);
            // tvFeeAmount gets text here even though it was just hidden.
            tvFeeAmount.setText("+" + numberFormat.format(mTRX_Cost)
                    + "TRX");
            tvFeeAmountBw.setText("-" + numberFormat.format(mTRX_Cost)
                    + "TRX");


        } else {
            // With enough bandwidth, the shortage row and TRX fee stay hidden and only the raw
            // cost is shown. A cost of 1500, for example, becomes "1,500 " followed by the
            // bandwidth label.
            relativeLayout.setVisibility(View.GONE);
            tvFeeAmount.setVisibility(View.GONE);
            tvFeeAmountBw.setText(numberFormat.format(BandwidthUtils.getBandwidthCost(transaction))+" "+getString(R.string.bandwidth));

        }
    }

    /**
     * Only stores the param; calling updateUI afterwards refreshes the views with it.
     */
    public void setParam(WithDrawBlacneParam blacneParam) {
        this.baseParam = blacneParam;
    }
}
