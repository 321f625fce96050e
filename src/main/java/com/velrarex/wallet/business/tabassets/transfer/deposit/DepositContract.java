/*
 * Defines the model, view and presenter roles for a single fee lookup. The model yields the fee
 * response as an Observable, the presenter triggers the lookup, and the view receives the fee as a
 * long.
 */
package com.velrarex.wallet.business.tabassets.transfer.deposit;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.DappToMainFeeResponse;

import rx.Observable;

public interface DepositContract {

    interface Model extends BaseModel {
        Observable<DappToMainFeeResponse> getDappToMainFee();
    }

    interface View extends BaseView {
        /**
         * Receives the fee as a plain number, whether it came from the network or from a stored
         * fallback.
         */
        void setDappToMainFee(long price);
    }

    abstract class Presenter extends BasePresenter<DepositContract.Model, DepositContract.View> {
        abstract void getDappToMainFee();
    }
}
