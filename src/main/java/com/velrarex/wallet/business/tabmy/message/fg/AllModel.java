package com.velrarex.wallet.business.tabmy.message.fg;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.MessageBean;
import com.velrarex.wallet.net.HttpAPI;

import java.util.List;

import rx.Observable;

/**
 * One page of the address's messages from the backend, one item at a time.
 */
public class AllModel implements AllContract.Model{
    @Override
    public Observable<MessageBean> getMessageList(String address, int startIndex, int pageSize, int type, String addressType) {
        return IRequest.getAPI(HttpAPI.class).getMessageList(address, startIndex, pageSize, type, addressType)
                .flatMap(Observable::from).compose(RxSchedulers.io_main());
    }
}
