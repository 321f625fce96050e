/*
 * Fetches one proposal by id and shows it as text. start passes an id, an address and a type as
 * extras, and processData reads only the id. It requests proposals with a null first argument,
 * then builds lines for the id, proposer and state, each changed parameter as key = value, and the
 * approval count. The request is held in this screen's own RxManager, which onDestroy clears, and
 * reload reruns processData.
 */
package com.velrarex.wallet.business.tabmy.proposals.proposaldetail;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.ProposalOutput;
import com.velrarex.wallet.net.HttpAPI;

import java.util.Map;

/**
 * One proposal: proposer, the parameters it changes, its approvals and state.
 */
public class ProposalsDetailActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    private static final String ID = "ID";
    private static final String ADDRESS = "ADDRESS";
    private static final String TYPE = "TYPE";
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    /**
     * Holds this screen's subscriptions; each reload adds a new one, and all of them are released
     * in onDestroy.
     */
    private RxManager rxManager = new RxManager();

    public static void start(Context context, long proposalId, String address, String type) {
        context.startActivity(new Intent(context, ProposalsDetailActivity.class)
                .putExtra(ID, proposalId).putExtra(ADDRESS, address).putExtra(TYPE, type));
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_proposal_detail, 3);
        setHeaderBar(getString(R.string.proposal_detail));
    }

    @Override
    protected void processData() {
        showLoadingPage();
        // A missing ID extra becomes 0.
        rxManager.add(IRequest.getAPI(HttpAPI.class).getProposals(null, getIntent().getLongExtra(ID, 0))
                .compose(RxSchedulers.io_main()).subscribe(new ISubscriber<>(new ICallback<ProposalOutput>() {
                    @Override
                    public void onResponse(String tag, ProposalOutput output) {
                        // A null response and an empty list both show the no-data page rather than
                        // the error page.
                        if (output == null || output.data == null || output.data.isEmpty()) {
                            showNoDatasPage();
                            return;
                        }
                        dismissLoadingPage();
                        // Only the first returned entry is shown.
                        ProposalOutput.DataBean bean = output.data.get(0);
                        // For id 7, the text starts with "#7", then the proposer and then the
                        // state, each on its own line; a parameter with key k and value 100 adds
                        // the line "k = 100".
                        StringBuilder sb = new StringBuilder("#" + bean.id + "\n" + bean.proposer + "\n" + bean.state + "\n");
                        if (bean.parameters != null) {
                            for (Map.Entry<String, Long> e : bean.parameters.entrySet()) {
                                sb.append(e.getKey()).append(" = ").append(e.getValue()).append('\n');
                            }
                        }
                        // Null approvals count as 0.
                        sb.append(getString(R.string.proposal_approvals)).append(bean.approvals == null ? 0 : bean.approvals.size());
                        tvDetail.setText(sb.toString());
                    }

                    @Override
                    public void onFailure(String tag, String msg) {
                        showErrorPage();
                    }
                })));
    }

    @Override
    protected void onReLoadButtonClick() {
        super.onReLoadButtonClick();
        processData();
    }

    @Override
    protected void onLeftButtonClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        rxManager.clear();
        super.onDestroy();
    }
}
