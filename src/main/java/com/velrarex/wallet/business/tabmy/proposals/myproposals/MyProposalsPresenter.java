/*
 * Chains two requests. getData fetches the witness list, and it requests the address's proposals
 * only when the address equals one of the witness addresses. Both subscriptions are added to
 * mRxManager. A non-witness gets showProposals(null) after the loading page is dismissed. A failed
 * call, or a proposals answer with no data, shows the error page.
 */
package com.velrarex.wallet.business.tabmy.proposals.myproposals;

import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.bean.ProposalOutput;
import com.velrarex.wallet.bean.WitnessOutput;

/**
 * Only a witness makes proposals: the witness list decides, then its proposals are listed.
 */
public class MyProposalsPresenter extends MyProposalsContract.Presenter {
    @Override
    protected void onStart() {
    }

    @Override
    public void getData(String address) {
        mRxManager.add(mModel.getWitnessList().subscribe(new ISubscriber<>(new ICallback<WitnessOutput>() {
            @Override
            public void onResponse(String tag, WitnessOutput result) {
                boolean witness = false;
                if (result != null && result.getData() != null) {
                    for (WitnessOutput.DataBean bean : result.getData()) {
                        // Compares exact strings; |= stays true once any entry matches, and a null
                        // or empty list leaves witness false.
                        witness |= address.equals(bean.getAddress());
                    }
                }
                if (!witness) {
                    mView.dismissLoadingPage();
                    mView.showProposals(null);
                    return;
                }
                mRxManager.add(mModel.getProposals(address).subscribe(new ISubscriber<>(new ICallback<ProposalOutput>() {
                    @Override
                    public void onResponse(String tag, ProposalOutput output) {
                        mView.dismissLoadingPage();
                        // A null data field is treated as an error. An empty list is passed on,
                        // and the view shows it as no proposals.
                        if (output == null || output.data == null) {
                            mView.showErrorPage();
                        } else {
                            mView.showProposals(output.data);
                        }
                    }

                    @Override
                    public void onFailure(String tag, String msg) {
                        mView.showErrorPage();
                    }
                })));
            }

            @Override
            public void onFailure(String tag, String msg) {
                mView.showErrorPage();
            }
        })));
    }
}
