/*
 * Connects the my-proposals screen: the model supplies the witness list and an address's proposals
 * as Observables, the presenter's getData drives both requests, and the view receives the outcome
 * through showProposals.
 */
package com.velrarex.wallet.business.tabmy.proposals.myproposals;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.ProposalOutput;
import com.velrarex.wallet.bean.WitnessOutput;

import java.util.List;

import rx.Observable;

public interface MyProposalsContract {
    interface Model extends BaseModel {
        Observable<WitnessOutput> getWitnessList();

        Observable<ProposalOutput> getProposals(String address);
    }

    interface View extends BaseView {
        /** null: the address is no witness. */
        void showProposals(List<ProposalOutput.DataBean> list);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getData(String address);
    }
}
