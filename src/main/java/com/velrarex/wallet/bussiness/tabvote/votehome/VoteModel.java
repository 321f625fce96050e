/*
 * Fetches the witness list from the HTTP API and applies the shared io_main scheduler transform
 * before handing the Observable to the presenter.
 */
package com.velrarex.wallet.bussiness.tabvote.votehome;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.WitnessOutput;
import com.velrarex.wallet.net.HttpAPI;

import rx.Observable;

public class VoteModel implements VoteContract.Model {

    @Override
    public Observable<WitnessOutput> getWitnessList() {
        return IRequest.getAPI(HttpAPI.class).getWitnessList().compose(RxSchedulers.io_main());
    }

}
