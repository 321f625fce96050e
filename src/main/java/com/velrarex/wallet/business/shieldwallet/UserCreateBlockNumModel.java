/*
 * Implements that contract by forwarding each call to the HttpAPI interface obtained from IRequest
 * and then composing the RxSchedulers io_main transformer onto the returned Observable.
 */
package com.velrarex.wallet.business.shieldwallet;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.UpdateUserCreateBNumOutput;
import com.velrarex.wallet.bean.UserCreateBNumOutput;
import com.velrarex.wallet.net.HttpAPI;

import okhttp3.RequestBody;

import rx.Observable;

public class UserCreateBlockNumModel implements UserCreateBlockNumContract.Model {
    @Override
    public Observable<UserCreateBNumOutput> getUserCreateBlockNum(String keyHash) {
        // The key hash is passed through unchanged, with no validation here, so null or empty
        // values are forwarded as given.
        return IRequest.getAPI(HttpAPI.class).getUserCreateBlockNum(keyHash)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<UpdateUserCreateBNumOutput> updateUserCreateBNum(RequestBody input) {
        // Uses the same scheduling as the read path and forwards the caller's body as built.
        return IRequest.getAPI(HttpAPI.class).updateUserCreateBNum(input)
                .compose(RxSchedulers.io_main());
    }
}
