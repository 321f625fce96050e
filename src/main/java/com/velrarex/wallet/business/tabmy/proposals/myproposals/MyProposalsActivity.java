/*
 * Lists the proposals for the selected wallet's address. processData reads the address, shows the
 * loading page and asks the presenter for data. The presenter answers through showProposals, and
 * the reload button repeats the same request. Each row shows the id and state, and a tap opens the
 * detail screen with this address and the type_mine marker.
 */
package com.velrarex.wallet.business.tabmy.proposals.myproposals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.ProposalOutput;
import com.velrarex.wallet.business.tabmy.proposals.proposaldetail.ProposalsDetailActivity;

import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;

import java.util.List;

/**
 * The proposals that the selected wallet, a witness, made; a tap opens one.
 */
public class MyProposalsActivity extends BaseActivity<MyProposalsPresenter, MyProposalsModel> implements MyProposalsContract.View {
    RecyclerView rcOriposals;
    ImageView ivShasta;
    TextView tvNodataContent;
    LinearLayout llNodata;
    TextView tvMakeProposal;
    private String address;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_my_proposals, 3);
        setHeaderBar(getString(R.string.my_proposals));
    }

    @Override
    protected void processData() {
        ivShasta.setVisibility(SpAPI.THIS.isTest() ? View.VISIBLE : View.GONE);
        rcOriposals.setLayoutManager(new LinearLayoutManager(this));
        // Falls back to an empty string when no wallet is selected, so the presenter never
        // receives a null address to compare.
        address = WalletUtils.getSelectedWallet() == null ? "" : WalletUtils.getSelectedWallet().getAddress();
        showLoadingPage();
        mPresenter.getData(address);
    }

    @Override
    protected void onReLoadButtonClick() {
        super.onReLoadButtonClick();
        mPresenter.getData(address);
    }

    @Override
    public void showProposals(List<ProposalOutput.DataBean> list) {
        // There are three cases. A null list means the address is not a witness: the no-data view
        // shows proposals_not_witness and the make-proposal link is hidden. An empty list shows
        // the no-data view with proposals_none and the link visible. Otherwise the list is drawn.
        boolean empty = list == null || list.isEmpty();
        llNodata.setVisibility(empty ? View.VISIBLE : View.GONE);
        tvMakeProposal.setVisibility(list == null ? View.GONE : View.VISIBLE);
        tvNodataContent.setText(list == null ? R.string.proposals_not_witness : R.string.proposals_none);
        if (empty) {
            return;
        }
        // A new adapter is set on each call, and it reads the captured list directly for its size
        // and rows.
        rcOriposals.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView tv = new TextView(parent.getContext());
                tv.setPadding(30, 30, 30, 30);
                return new RecyclerView.ViewHolder(tv) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ProposalOutput.DataBean bean = list.get(position);
                ((TextView) holder.itemView).setText("#" + bean.id + "  " + bean.state);
                // bean is captured at bind time, so the click opens the proposal shown in that
                // row.
                holder.itemView.setOnClickListener(v -> ProposalsDetailActivity.start(mContext, bean.id, address, "type_mine"));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
    }

    @Override
    protected void onLeftButtonClick() {
        finish();
    }
}
