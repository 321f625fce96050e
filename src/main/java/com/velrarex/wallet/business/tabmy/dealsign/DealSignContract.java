/*
 * Declares the view, model and presenter roles of the multi-signature screen. The presenter
 * fetches one tab's list and signs a chosen entry through the model, then reports back through the
 * view's two callbacks.
 */
package com.velrarex.wallet.business.tabmy.dealsign;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.DealSignOutput;
import com.velrarex.wallet.bean.TransactionResult;

import okhttp3.RequestBody;
import rx.Observable;

public interface DealSignContract {

    interface View extends BaseView {
        /**
         * state echoes the tab that was asked for, so the view knows which list to fill; data is
         * null when the load fails or returns nothing.
         */
        void showList(int state, DealSignOutput.DataBeanX data);

        void signResult(boolean success, String message);
    }

    interface Model extends BaseModel {
        Observable<DealSignOutput> getDealSignList(String address, int state, int start, int limit);

        Observable<TransactionResult> transaction(RequestBody body);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getData(String address, int state);

        abstract void sign(String walletName, String password, DealSignOutput.DataBeanX.DataBean bean);
    }
}
