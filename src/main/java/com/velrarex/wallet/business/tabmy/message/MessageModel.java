/*
 * Marks every message of one wallet address as read through the backend, composed with
 * RxSchedulers.io_main like the other models here.
 */
package com.velrarex.wallet.business.tabmy.message;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.Result;
import com.velrarex.wallet.net.HttpAPI;

import rx.Observable;

public class MessageModel implements MessageContract.Model {
    @Override
    public Observable<Result> setAllRead(String address) {
        return IRequest.getAPI(HttpAPI.class).setMessagesRead(address).compose(RxSchedulers.io_main());
    }
}
