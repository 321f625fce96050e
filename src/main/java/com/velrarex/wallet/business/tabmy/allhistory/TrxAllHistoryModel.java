/*
 * Fetches a page of an address's TRX transfers, filtered by to and from, through HttpAPI and
 * returns an Observable that does the work on the IO scheduler and delivers on main.
 */
package com.velrarex.wallet.business.tabmy.allhistory;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.AllTransferOutput;
import com.velrarex.wallet.net.HttpAPI;

import rx.Observable;

public class TrxAllHistoryModel implements TrxAllHistoryContract.Model {
    @Override
    public Observable<AllTransferOutput> getAllTRXTransfer(String address, String to, String from, int start, int limit) {
        return IRequest.getAPI(HttpAPI.class).getAllTRXTransfer(address, to, from, start, limit).compose(RxSchedulers.io_main());
    }
}
