/*
 * Sends the given request body through the HttpAPI addDappRecord call obtained from IRequest, and
 * returns its Observable after composing it with RxSchedulers.io_main().
 */
package com.velrarex.wallet.bussiness.tabapp.dappconfirm;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.net.HttpAPI;

import okhttp3.RequestBody;

import rx.Observable;

public class DappConfirmModel implements DappConfirmContract.Model {
	@Override
	public Observable<Object> addDappRecord(RequestBody info) {
		return IRequest.getAPI(HttpAPI.class).addDappRecord(info).compose(RxSchedulers.io_main());
	}
}
