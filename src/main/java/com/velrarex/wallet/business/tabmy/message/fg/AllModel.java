package com.velrarex.wallet.business.tabmy.message.fg;

import com.velrarex.wallet.bean.MessageBean;

import rx.Observable;

/**
 * AllPresent builds its list itself and never calls getMessageList.
 */
public class AllModel implements AllContract.Model{
    @Override
    public Observable<MessageBean> getMessageList(String address, int startIndex, int pageSize, int type, String addressType) {
        return null;
    }
}
