/*
 * Binds one multi-signature transaction to its card and to the signer list that unfolds under it.
 * bind copies the bean's fields, and the tab state decides which parts appear. The countdown runs
 * on tabs 0 and 1, the sign button shows on 0, the failure mark on 3, the hash on 2, and the
 * broadcast time on 2 and 3 when it is set. Weights feed a progress bar capped at the threshold
 * and a still-needed count that never goes below zero. onViewClicked handles taps on the progress
 * area and the sign button, using the last bound bean.
 */
package com.velrarex.wallet.adapter.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.DealSignOutput;
import com.velrarex.wallet.customview.countdownview.CountdownView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import butterknife.ButterKnife;

/**
 * One multi-signature transaction: kind, amount, owner, initiator, receiver, the time left to
 * sign, the weights so far against the threshold (the signers unfold under it) and a sign button
 * on the waiting tab.
 */
public class DealSignHolder extends RecyclerView.ViewHolder {
    TextView tvTransType;
    TextView tvTransContent;
    TextView transactionFrom;
    TextView initiator;
    TextView receivables;
    TextView transactionTo;
    Button transactionActon;
    LinearLayout llType;
    TextView resourceType;
    TextView timeRemain;
    CountdownView cvCountdownView;
    TextView tv1;
    TextView currentSignCount;
    TextView allSignCount;
    TextView needSignCount;
    ImageView icProgress;
    RelativeLayout rlProgressState;
    ProgressBar progressBar;
    RecyclerView rvSignAddress;
    Button btSign;
    View signFailure;
    LinearLayout llTranSuccessTime;
    TextView transactionTime;
    LinearLayout ll_transactionHash;
    TextView transactionHash;
    LinearLayout llCountdown;
    LinearLayout llReceive;
    LinearLayout rootView;
    LinearLayout llNote;
    TextView tvNote;
    TextView tvNoteMore;

    public interface OnSignListener {
        void onSign(DealSignOutput.DataBeanX.DataBean bean);
    }

    /**
     * Can be null, in which case sign taps do nothing.
     */
    private final OnSignListener listener;
    /**
     * The last bound bean, handed to the listener on a sign tap; it is null before the first bind.
     */
    private DealSignOutput.DataBeanX.DataBean bean;

    public DealSignHolder(View itemView, OnSignListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
        rvSignAddress.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    }

    /** state: the tab, 0 waiting for me, 1 signed by me, 2 succeeded, 3 failed. */
    public void bind(DealSignOutput.DataBeanX.DataBean bean, int state) {
        this.bean = bean;
        tvTransType.setText(bean.contractType);
        // Amounts are divided by 1,000,000 in double arithmetic. For example, 2500000 shows as 2.5
        // TRX.
        tvTransContent.setText(bean.amount / 1_000_000.0 + " TRX");
        transactionFrom.setText(bean.ownerAddress);
        initiator.setText(bean.originatorAddress);
        llReceive.setVisibility(TextUtils.isEmpty(bean.toAddress) ? View.GONE : View.VISIBLE);
        transactionTo.setText(bean.toAddress);
        llType.setVisibility(View.GONE);
        // Tabs 0 and 1 are still open for signing.
        boolean pending = state < 2;
        llCountdown.setVisibility(pending ? View.VISIBLE : View.GONE);
        if (pending) {
            // Remaining milliseconds until expiry; a past expiry clamps to 0 instead of going
            // negative.
            cvCountdownView.start(Math.max(0, bean.expireTime - System.currentTimeMillis()));
        } else {
            // Stopping the countdown keeps a recycled card from a pending tab from ticking on a
            // finished one.
            cvCountdownView.stop();
        }
        currentSignCount.setText(String.valueOf(bean.currentWeight));
        allSignCount.setText(String.valueOf(bean.threshold));
        // For example, a threshold of 3 with weight 1 needs 2; a weight above the threshold needs
        // 0.
        needSignCount.setText(String.valueOf(Math.max(0, bean.threshold - bean.currentWeight)));
        progressBar.setMax((int) bean.threshold);
        // Progress is capped at the threshold, so a weight of 5 against a threshold of 3 shows a
        // full bar.
        progressBar.setProgress((int) Math.min(bean.currentWeight, bean.threshold));
        // A fresh signer adapter is made on each bind, and the list starts folded so a recycled
        // card never opens already expanded.
        rvSignAddress.setAdapter(new SignerAdapter(bean));
        rvSignAddress.setVisibility(View.GONE);
        btSign.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        signFailure.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        llTranSuccessTime.setVisibility(state >= 2 && bean.broadcastTime > 0 ? View.VISIBLE : View.GONE);
        // The text is formatted even while hidden. Locale.US fixes the digits and pattern
        // regardless of the device locale.
        transactionTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(bean.broadcastTime)));
        ll_transactionHash.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        transactionHash.setText(bean.hash);
        llNote.setVisibility(TextUtils.isEmpty(bean.memo) ? View.GONE : View.VISIBLE);
        tvNote.setText(bean.memo);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_progress_state) {
            // Each tap flips the signer list between shown and hidden.
            rvSignAddress.setVisibility(rvSignAddress.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (view.getId() == R.id.bt_sign && listener != null && bean != null) {
            listener.onSign(bean);
        }
    }

    /** The permission's keys, each with its weight and whether it has signed. */
    static class SignerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final DealSignOutput.DataBeanX.DataBean bean;

        SignerAdapter(DealSignOutput.DataBeanX.DataBean bean) {
            this.bean = bean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a plain TextView built in code. The anonymous subclass is needed because
            // ViewHolder is abstract.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // An isSign of 1 picks the signed text and any other value picks the unsigned text.
            // The address and weight are format arguments.
            DealSignOutput.DataBeanX.DataBean.SignBean s = bean.signatureProgress.get(position);
            ((TextView) holder.itemView).setText(holder.itemView.getContext().getString(
                    s.isSign == 1 ? R.string.ms_signed_row : R.string.ms_unsigned_row, s.address, s.weight));
        }

        @Override
        public int getItemCount() {
            // A null progress list shows no signers.
            return bean.signatureProgress == null ? 0 : bean.signatureProgress.size();
        }
    }
}
