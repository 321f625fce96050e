/*
 * Builds the two market requests from the shared HTTP API and applies the same scheduler
 * composition to both before returning them to the presenter.
 */
package com.velrarex.wallet.business.tabmarket.home;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.TRC10MarketListBean;
import com.velrarex.wallet.bean.TRC20MarketListBean;
import com.velrarex.wallet.net.HttpAPI;

import java.util.List;

import rx.Observable;

public class TRCModel implements TRCContract.Model {
    @Override
    public Observable<TRC20MarketListBean> getTRC20(String bodyobject) {
        // The bodyobject argument is not passed on; the TRC20 list request takes no parameters.
        return IRequest.getAPI(HttpAPI.class).getTRC20MarketList().compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<List<TRC10MarketListBean>> getTRC10MarketList(String body) {
        return IRequest.getAPI(HttpAPI.class).getTRC10MarketList(body).compose(RxSchedulers.io_main());
    }
}
