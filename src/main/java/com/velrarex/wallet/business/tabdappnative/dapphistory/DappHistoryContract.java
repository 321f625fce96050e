package com.velrarex.wallet.business.tabdappnative.dapphistory;

import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.DappHistoryBean;
import com.velrarex.wallet.bean.DeletHistoryResponse;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;

import java.util.List;

import rx.Observable;

/**
 * Declares the MVP contract for the DApp history screen. The model fetches history pages and
 * deletes entries by id. The view exposes the list, the pull-to-refresh frame and the header and
 * bottom controls. The presenter holds the actions the activity triggers.
 */
public interface DappHistoryContract {
    interface Model extends BaseModel {
        /**
         * page is 1-based; the presenter starts at 1 and always asks for 20 items.
         */
        Observable<DappHistoryBean> getDappHistory(String address, int page, int pageSize);

        Observable<DeletHistoryResponse> deletDappHistory(String address, List<String> deletList);
    }

    interface View extends BaseView {

        RecyclerView getRcList();

        PtrFrameLayout getRcFrame();

        /**
         * idx is the number of currently selected rows, which is shown on the delete button.
         */
        void upDateDeleteView(int idx);

        void reFreshBottom(boolean isVisible);

        void showRightView(boolean isShow);
    }


    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Must run before getData, because it creates the adapter and the load-more helper that
         * the responses use.
         */
        abstract void init();

        abstract void getData(String address);

        abstract void deleteData();

        abstract void changeShowState(boolean editState);

        abstract void selectItem(int adapterPos);

        abstract void selectAllItem(boolean selectState);
    }
}
