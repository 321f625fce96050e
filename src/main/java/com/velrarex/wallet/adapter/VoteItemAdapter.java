/*
 * Drives a RecyclerView with three view types. Position 0 is a header holder, position 1 a search
 * holder, and each later position p a witness row for entry p - 2 of the filtered or the full
 * witness list, chosen by showFilter. The header and search holders are kept in fields, so counts
 * and the countdown text can be pushed into them without a rebind. Typing in a witness row edits
 * the shared vote map through updateVote, which recounts myVotes, moves the difference into
 * surplus and posts the map.
 */
package com.velrarex.wallet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.holder.VoteHeaderHolder;
import com.velrarex.wallet.adapter.holder.VoteSearchHolder;
import com.velrarex.wallet.bean.WitnessOutput;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Vote list: a header (power, votes, reward), the search row, then one row per witness with an
 * input for my votes. Each change posts the vote map as "UPDATEVOTE".
 */
public class VoteItemAdapter extends RecyclerView.Adapter<BaseHolder> {
    private static final int HEADER = 0, SEARCH = 1, ITEM = 2;

    private Context mContext;
    private List<WitnessOutput.DataBean> mDataList;
    private List<WitnessOutput.DataBean> mFilteredList;
    private boolean showFilter;
    private HashMap<String, String> mVotes;
    /**
     * myVotes plus surplus is the voting power; updateVote keeps that sum fixed while moving votes
     * between the two.
     */
    private long allVotes, myVotes, surplus;
    private OnWitnessClickListener listener;
    private String filter;
    private int type;
    private String reward;
    private String countTime = "";
    private boolean searchFrom;
    private NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
    private RxManager rxManager = new RxManager();
    private VoteHeaderHolder headerHolder;
    private VoteSearchHolder searchHolder;

    public VoteItemAdapter(Context context, List<WitnessOutput.DataBean> dataList,
                           List<WitnessOutput.DataBean> filteredList, boolean showFilter,
                           HashMap<String, String> votes, long allVotes, long myVotes, long surplus,
                           OnWitnessClickListener listener, String filter, int type, String reward) {
        mContext = context;
        mDataList = dataList;
        mFilteredList = filteredList;
        this.showFilter = showFilter;
        mVotes = votes;
        this.allVotes = allVotes;
        this.myVotes = myVotes;
        this.surplus = surplus;
        this.listener = listener;
        this.filter = filter;
        this.type = type;
        this.reward = reward;
    }

    public void setSearchFrom(boolean searchFrom) {
        this.searchFrom = searchFrom;
    }

    public void notifySearch(String filter, boolean showFilter, HashMap<String, String> votes,
                             List<WitnessOutput.DataBean> dataList, List<WitnessOutput.DataBean> filteredList, int type) {
        this.filter = filter;
        this.showFilter = showFilter;
        mVotes = votes;
        mDataList = dataList;
        mFilteredList = filteredList;
        this.type = type;
        notifyDataSetChanged();
    }

    public void notifyVoteRrword(String reward) {
        this.reward = reward;
        // Position 0 is the header, so only the header row is rebound.
        notifyItemChanged(0);
    }

    public void notifyCountTime(String time) {
        countTime = time;
        // The text goes straight into the kept search holder without a rebind. countTime is also
        // stored, so a later bind of that holder shows it.
        if (searchHolder != null) {
            searchHolder.setCountTime(time);
        }
    }

    public void notifyData(HashMap<String, String> votes) {
        mVotes = votes;
        notifyDataSetChanged();
    }

    public void setCount(long allVotes, long myVotes, long surplus) {
        this.allVotes = allVotes;
        this.myVotes = myVotes;
        this.surplus = surplus;
        notifyItemChanged(0);
    }

    private List<WitnessOutput.DataBean> shown() {
        // getItemCount and the witness rows both read from this choice, so the two never disagree.
        return showFilter ? mFilteredList : mDataList;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEADER : position == 1 ? SEARCH : ITEM;
    }

    @Override
    public int getItemCount() {
        // The two fixed rows are always present, so an empty or null list still shows the header
        // and search rows.
        return 2 + (shown() == null ? 0 : shown().size());
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEADER) {
            // The created holder is remembered so updateVote and notifyCountTime can reach it
            // directly. If the view is recreated, the field points at the newest holder.
            return headerHolder = new VoteHeaderHolder(inflater.inflate(R.layout.item_vote_header, parent, false), listener);
        }
        if (viewType == SEARCH) {
            return searchHolder = new VoteSearchHolder(inflater.inflate(R.layout.item_vote_search, parent, false), listener);
        }
        return new WitnessHolder(inflater.inflate(R.layout.item_vote_witness, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        // Dispatch is by holder class; a witness row at position p reads entry p - 2 of shown().
        if (holder instanceof VoteHeaderHolder) {
            ((VoteHeaderHolder) holder).bind(numberFormat.format(surplus), numberFormat.format(myVotes),
                    numberFormat.format(allVotes), reward);
        } else if (holder instanceof VoteSearchHolder) {
            ((VoteSearchHolder) holder).bind(filter == null ? "" : filter, type, countTime);
        } else {
            ((WitnessHolder) holder).bind(shown().get(position - 2));
        }
    }

    /** Stores or drops a witness's votes, posts the map and updates the header's counts. */
    private void updateVote(String address, String count) {
        // Captured before the map changes so the total power stays fixed. For example, with
        // myVotes 30 and surplus 70 the total is 100, and typing 50 for the only voted witness
        // gives myVotes 50 and surplus 50.
        long balance = myVotes + surplus;
        // Empty text or exactly "0" removes the witness. Text that does not parse as a long,
        // including numbers beyond its range, also removes the entry.
        if (TextUtils.isEmpty(count) || "0".equals(count)) {
            mVotes.remove(address);
        } else {
            try {
                // Parsed only to check the text; the map keeps the text as typed, so "007" is
                // stored as is.
                Long.parseLong(count);
                mVotes.put(address, count);
            } catch (NumberFormatException e) {
                mVotes.remove(address);
            }
        }
        // myVotes is recounted from the whole map rather than adjusted, so replacing a witness's
        // earlier value needs no knowledge of that value.
        myVotes = 0;
        for (String v : mVotes.values()) {
            try {
                myVotes += Long.parseLong(v);
            } catch (NumberFormatException ignored) {
            }
        }
        surplus = balance - myVotes;
        // The header holder is updated directly, so no adapter notification is sent while the user
        // is typing.
        if (headerHolder != null) {
            headerHolder.bind(numberFormat.format(surplus), numberFormat.format(myVotes), numberFormat.format(allVotes), reward);
        }
        // The same map object is posted each time, so receivers holding it also see later edits.
        rxManager.post("UPDATEVOTE", mVotes);
    }

    class WitnessHolder extends BaseHolder {
        TextView tvName;
        TextView tvUrl;
        TextView tvVotes;
        EditText etVote;
        String address;
        /**
         * True while bind sets the text, so the TextWatcher ignores that setText and recycling
         * does not rewrite the vote map.
         */
        boolean binding;

        WitnessHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvUrl = view.findViewById(R.id.tv_url);
            tvVotes = view.findViewById(R.id.tv_votes);
            etVote = view.findViewById(R.id.et_vote);
            // Added once per holder; binding only changes address, so the watcher always reports
            // for the witness currently shown.
            etVote.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!binding && address != null) {
                        updateVote(address, s.toString().trim());
                    }
                }
            });
        }

        void bind(WitnessOutput.DataBean witness) {
            binding = true;
            address = witness.getAddress();
            tvName.setText(TextUtils.isEmpty(witness.getName()) ? witness.getUrl() : witness.getName());
            tvUrl.setText(witness.getAddress());
            tvVotes.setText(numberFormat.format(witness.getVoteCount()));
            String mine = mVotes == null ? null : mVotes.get(address);
            // A missing entry or a null map shows an empty input.
            etVote.setText(mine == null ? "" : mine);
            binding = false;
        }
    }

    public interface OnWitnessClickListener {
        void onSeleted(int isAllWitness);

        void voteClick();

        void resetClick();

        void onEditTextChange(String input);

        void getReward(String reward);
    }
}
