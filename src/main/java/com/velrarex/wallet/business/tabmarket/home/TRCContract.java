/*
 * Declares the three roles of the TRC market screen: the presenter fetches TRC20 or TRC10 data and
 * keeps the lists, the view exposes its widgets and the two lists, and the model returns Rx
 * observables for both requests. A fragment implements View, and its presenter holds a Model,
 * through BasePresenter's generic parameters.
 */
package com.velrarex.wallet.business.tabmarket.home;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.TRC10MarketListBean;
import com.velrarex.wallet.bean.TRC20MarketListBean;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;

import java.util.List;

import rx.Observable;

public interface TRCContract {
    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getTRC20();

        abstract void dosome();

        abstract void cancle();

        abstract List<TRC20MarketListBean.DataBean.RowsBean> getList20();

        abstract List<TRC10MarketListBean> getList10();

        abstract void getTRC10List();
    }

    /**
     * This nested View hides android.view.View in the package, which is why implementers use the
     * full android.view.View name for visibility constants.
     */
    interface View extends BaseView {
        RecyclerView getRcList();

        PtrHTFrameLayout getfPtrLayout();

        void noDataOrNoNet(int type);

        RelativeLayout getRlEmptyView();

        RelativeLayout getRlNonetView();

        int getType();

        TextView getTvName();

        List<TRC20MarketListBean.DataBean.RowsBean> getTrc20List();

        List<TRC10MarketListBean> getTrc10List();

    }

    interface Model extends BaseModel {
        /**
         * Implementations may ignore the argument; TRCModel does.
         */
        Observable<TRC20MarketListBean> getTRC20(String bodyobject);

        Observable<List<TRC10MarketListBean>> getTRC10MarketList(String body);
    }

}
