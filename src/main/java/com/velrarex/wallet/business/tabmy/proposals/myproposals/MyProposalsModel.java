/*
 * Supplies witness and proposal data as Observables from HttpAPI requests, with both calls
 * composed through the same RxSchedulers.io_main transformer.
 */
package com.velrarex.wallet.business.tabmy.proposals.myproposals;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.ProposalOutput;
import com.velrarex.wallet.bean.WitnessOutput;
import com.velrarex.wallet.net.HttpAPI;

import rx.Observable;

public class MyProposalsModel implements MyProposalsContract.Model {
    @Override
    public Observable<WitnessOutput> getWitnessList() {
        return IRequest.getAPI(HttpAPI.class)
                .getWitnessList()
                .compose(RxSchedulers.io_main());
    }



    @Override
    public Observable<ProposalOutput> getProposals(String address) {
        // Only the address is passed on; the second request argument is always null here.
        return IRequest.getAPI(HttpAPI.class)
                .getProposals(address, null)
                .compose(RxSchedulers.io_main());
    }
}
