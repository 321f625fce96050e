/*
 * Defines the search screen's MVP contract. The presenter is driven by addSome for setup and
 * doSearch20 for each query. The model supplies the full TRC20 market list as an Observable. The
 * view exposes the widgets, the row lists and the confirmation-dialog controls the presenter works
 * with.
 */
package com.velrarex.wallet.business.tabmarket.search;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.TRC10MarketListBean;
import com.velrarex.wallet.bean.TRC20MarketListBean;
import com.velrarex.wallet.customview.CustomDialog;

import java.util.List;

import rx.Observable;

public interface SearchContract {
    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void doSearch20();

        abstract void addSome();
    }

    interface Model extends BaseModel {
        /**
         * Takes no query, so any narrowing to the search text happens outside the model.
         */
        Observable<TRC20MarketListBean> getTRC20();


    }

    interface View extends BaseView {
        RecyclerView getRlContent();

        EditText getEtSearch();

        TextView getNodata();

        LinearLayout getLLContent();

        /**
         * SearchActivity backs this with the rows from its launching intent. getList10 returns
         * null there.
         */
        List<TRC20MarketListBean.DataBean.RowsBean> getList20();

        List<TRC10MarketListBean> getList10();

        RelativeLayout getNoNet();

        CustomDialog getDialog();

        TextView getOk();

        TextView getCancle();

        CheckBox getCk();
    }

}
