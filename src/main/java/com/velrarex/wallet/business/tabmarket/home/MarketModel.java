/*
 * Fetches the TRC20 market list through the HttpAPI service that IRequest builds, with
 * RxSchedulers.io_main composed on before the caller subscribes.
 */
package com.velrarex.wallet.business.tabmarket.home;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.TRC20MarketListBean;
import com.velrarex.wallet.net.HttpAPI;

import rx.Observable;

public class MarketModel implements MarketContract.Model {
    @Override
    public Observable<TRC20MarketListBean> getTRC20(String bodyobject) {
        return IRequest.getAPI(HttpAPI.class).getTRC20MarketList().compose(RxSchedulers.io_main());
    }
}
