/*
 * Declares the data-layer contract for reading and updating a user's creation block number, each
 * call returning an rx Observable.
 */
package com.velrarex.wallet.business.shieldwallet;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.wallet.bean.UpdateUserCreateBNumOutput;
import com.velrarex.wallet.bean.UserCreateBNumOutput;

import okhttp3.RequestBody;

import rx.Observable;

public interface UserCreateBlockNumContract {
    interface Model extends BaseModel {
        Observable<UserCreateBNumOutput> getUserCreateBlockNum(String value);

        /**
         * Takes a prebuilt OkHttp request body, so callers handle serialization.
         */
        Observable<UpdateUserCreateBNumOutput> updateUserCreateBNum(RequestBody body);
    }
}
