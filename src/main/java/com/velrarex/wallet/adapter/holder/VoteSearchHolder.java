/*
 * Hosts the vote list's search row and relays its events (text edits, reset, vote and the
 * all/voted choice) to the listener given at construction. bind writes the filter back into the
 * field while a flag mutes the text watcher, so text set in code is not echoed as a user edit. The
 * chooser popup opens with its current choice read back from the label text.
 */
package com.velrarex.wallet.adapter.holder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.VoteItemAdapter;
import com.velrarex.wallet.interfaces.OnSeletedListener;
import com.velrarex.wallet.utils.Common1PopWindow;

/**
 * The list's own search row: search text, all/voted chooser, countdown, reset and vote.
 */
public class VoteSearchHolder extends BaseHolder {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_vote_select)
    LinearLayout llVoteSelect;
    @BindView(R.id.tv_vote_role)
    TextView tvVoteRole;
    @BindView(R.id.count_down_time)
    TextView countDownTime;
    @BindView(R.id.reset)
    TextView reset;
    @BindView(R.id.tv_vote)
    TextView tvVote;

    /**
     * True only while bind sets the text, so afterTextChanged skips those changes.
     */
    private boolean binding;
    private Common1PopWindow popWindow;

    public VoteSearchHolder(View itemView, VoteItemAdapter.OnWitnessClickListener listener) {
        super(itemView);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!binding) {
                    // The listener is called without a null check here and in the click handlers,
                    // so one must be given.
                    listener.onEditTextChange(s.toString());
                }
            }
        });
        reset.setOnClickListener(v -> listener.resetClick());
        tvVote.setOnClickListener(v -> listener.voteClick());
        llVoteSelect.setOnClickListener(v -> {
            // The current choice comes from the label: text equal to the i_voted string gives 1,
            // anything else 0. This matches bind's mapping of 0 to all candidates.
            int current = tvVoteRole.getText().toString().equals(v.getContext().getString(R.string.i_voted)) ? 1 : 0;
            // The popup field is assigned before the callback can run, so the callback can dismiss
            // it.
            popWindow = new Common1PopWindow(v.getContext(), llVoteSelect, current, new OnSeletedListener() {
                @Override
                public void onSeleted(int index) {
                    popWindow.dismiss();
                    listener.onSeleted(index);
                }
            }, v.getContext().getString(R.string.all_candidates), v.getContext().getString(R.string.i_voted), 169);
            popWindow.showAsDropDown(llVoteSelect);
        });
    }

    public void bind(String filter, int type, String countTime) {
        binding = true;
        // Text is set only when it differs, which keeps the user's cursor while typing; otherwise
        // the cursor moves to the end. filter must be non-null.
        if (!etSearch.getText().toString().equals(filter)) {
            etSearch.setText(filter);
            etSearch.setSelection(filter.length());
        }
        binding = false;
        // Type 0 shows all candidates and any other value shows voted.
        tvVoteRole.setText(type == 0 ? R.string.all_candidates : R.string.i_voted);
        countDownTime.setText(countTime);
    }

    public void setCountTime(String time) {
        countDownTime.setText(time);
    }
}
