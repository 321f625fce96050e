package com.velrarex.wallet.business.tabmarket.home;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.TRC20MarketListBean;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;

import java.util.List;

import rx.Observable;

/**
 * Contract of the market tab's TRC20 list, sortable by price and by change.
 */
public interface MarketContract {
    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getTRC20();

        abstract void dosome();

        abstract void cancle();

        abstract List<TRC20MarketListBean.DataBean.RowsBean> getList20();

        /** true sorts ascending. */
        abstract void sortPrice(boolean price);

        abstract void sortChange(boolean change);
    }

    interface View extends BaseView {
        /** A MarketFragmentTwo.PAGETYPE ordinal, or -1 while unsorted. */
        int getSelectType();

        /** true while the price column sorts descending. */
        boolean getPrice();

        boolean getChange();

        PtrHTFrameLayout getfPtrLayout();

        RecyclerView getRcList();

        /** NO_NET = 0, NO_DATA = 1, NORMAL = 2, as in TRCFragment. */
        void noDataOrNoNet(int type);

        TextView getTvName();
    }

    interface Model extends BaseModel {
        Observable<TRC20MarketListBean> getTRC20(String bodyobject);
    }
}
