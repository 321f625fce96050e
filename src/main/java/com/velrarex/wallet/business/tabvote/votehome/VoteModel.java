/*
 * Supplies the vote screen's network data. Each method gets the HttpAPI client from IRequest,
 * calls the witness-list or reward endpoint, and applies the shared RxSchedulers.io_main
 * transformer to set threading.
 */
package com.velrarex.wallet.business.tabvote.votehome;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.RewardOutput;
import com.velrarex.wallet.bean.WitnessOutput;
import com.velrarex.wallet.net.HttpAPI;

import rx.Observable;

public class VoteModel implements VoteContract.Model{
    @Override
    public Observable<WitnessOutput> getWitnessList() {
        return IRequest.getAPI(HttpAPI.class).getWitnessList().compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<RewardOutput> canReward(String address) {
        return IRequest.getAPI(HttpAPI.class).canReward(address).compose(RxSchedulers.io_main());
    }
}
