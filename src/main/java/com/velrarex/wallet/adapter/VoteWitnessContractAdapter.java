/*
 * Adapts the vote entries of a vote-witness contract to rows of the fee item layout, with one row
 * for each vote. Each bind turns the vote's raw address bytes into Base58Check text and looks that
 * text up in the optional name map. It falls back to the address when no non-empty name is found,
 * and shows the count as a plain decimal. The list and map are kept by reference, so later changes
 * to them appear only when the adapter is notified.
 */
package com.velrarex.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarex.wallet.R;

import org.velrarex.protos.Contract;
import org.velrarex.walletserver.StringTronUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The votes of a vote transaction: the witness (its name from the map, else its address) and the
 * votes given.
 */
public class VoteWitnessContractAdapter extends RecyclerView.Adapter<VoteWitnessContractAdapter.Holder> {
    private final Context mContext;
    private final List<Contract.VoteWitnessContract.Vote> votes;
    private final HashMap<String, String> names;

    public VoteWitnessContractAdapter(Context context, List<Contract.VoteWitnessContract.Vote> votes, HashMap<String, String> names) {
        this.mContext = context;
        this.votes = votes;
        this.names = names;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The fee row layout is reused here: its title view holds the witness and its amount view
        // holds the vote count.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_fee, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Contract.VoteWitnessContract.Vote vote = votes.get(position);
        String address = StringTronUtil.encode58Check(vote.getVoteAddress().toByteArray());
        // Map keys must be Base58Check strings, because the lookup uses the encoded address. A
        // null map skips the lookup, so every row shows its address.
        String name = names == null ? null : names.get(address);
        holder.witness.setText(name == null || name.isEmpty() ? address : name);
        holder.count.setText(String.valueOf(vote.getVoteCount()));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never reads from a null list.
        return votes == null ? 0 : votes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView witness, count;

        Holder(View itemView) {
            super(itemView);
            witness = itemView.findViewById(R.id.tv_fee_title);
            count = itemView.findViewById(R.id.tv_fee_amount);
        }
    }
}
