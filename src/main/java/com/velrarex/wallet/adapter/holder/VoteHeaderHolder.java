/*
 * Shows the voting totals and the claimable reward as preformatted strings, and handles header
 * taps. bind stores the reward text so a later claim tap passes that same string to the listener.
 * A tap on the voting-power area opens the power screen directly.
 */
package com.velrarex.wallet.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.VoteItemAdapter;
import com.velrarex.wallet.business.tabassets.tronpower.TronPowerActivity;

/**
 * Vote list header: remaining voting power, my and all votes, and the reward to claim.
 */
public class VoteHeaderHolder extends BaseHolder {
    TextView remainingTp;
    TextView surplusAvailable;
    LinearLayout llGetvote;
    LinearLayout llTp;
    TextView myVote;
    TextView totalVote;
    LinearLayout llVoteCount;
    TextView trxReward;
    TextView tvRewards;
    ImageView ivRewards;

    private VoteItemAdapter.OnWitnessClickListener listener;
    /**
     * Stays "0" until the first bind, so a claim tap before binding passes "0".
     */
    private String reward = "0";

    public VoteHeaderHolder(View itemView, VoteItemAdapter.OnWitnessClickListener listener) {
        super(itemView);
        this.listener = listener;
    }

    public void bind(String surplus, String mine, String all, String reward) {
        this.reward = reward;
        remainingTp.setText(surplus);
        myVote.setText(mine);
        totalVote.setText(all);
        trxReward.setText(reward);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_getvote:
                TronPowerActivity.start(view.getContext());
                break;
            case R.id.ll_getReward:
                // With a null listener, the claim tap is ignored.
                if (listener != null) {
                    listener.getReward(reward);
                }
                break;
            default:
                break;
        }
    }
}
