/*
 * Supplies the search screen's TRC20 market list by calling HttpAPI's market-list endpoint and
 * composing the shared io_main transformer onto the returned Observable.
 */
package com.velrarex.wallet.business.tabmarket.search;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.TRC20MarketListBean;
import com.velrarex.wallet.net.HttpAPI;

import rx.Observable;

public class SearchModel implements SearchContract.Model {
    @Override
    public Observable<TRC20MarketListBean> getTRC20() {
        return IRequest.getAPI(HttpAPI.class).getTRC20MarketList()
                .compose(RxSchedulers.<TRC20MarketListBean>io_main());
    }
}
