/*
 * Fetches the USDT earnings of a hex address through the HttpAPI service that IRequest builds,
 * with RxSchedulers.io_main composed on before the caller subscribes.
 */
package com.velrarex.wallet.business.tabassets.usdtearn;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.UsdtEarnOutput;
import com.velrarex.wallet.net.HttpAPI;

import rx.Observable;

public class UsdtEarnModel implements UsdtEarnContract.Model {
    @Override
    public Observable<UsdtEarnOutput> getUsdtEarning(String hexAddress) {
        return IRequest.getAPI(HttpAPI.class).getUsdtEarning(hexAddress).compose(RxSchedulers.io_main());
    }
}
