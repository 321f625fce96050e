/*
 * Declares the MVP contract for the dapp list. View exposes the list widgets and a category
 * callback, Presenter loads categories and pages, and Model returns Observables for categories, a
 * paged list and an unpaged list.
 */
package com.velrarex.wallet.business.tabdappnative.dapplist;

import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.DappClassfyBean;
import com.velrarex.wallet.bean.DappListBean;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;

import java.util.List;

import rx.Observable;

public interface DappListContract {
    interface View extends BaseView {
        /**
         * The position, address and list widgets are read by the presenter when it wires the list.
         */
        int getPosition();

        String getAddress();

        RecyclerView getRcList();

        PtrFrameLayout getRcFrame();

        void getClassifySuccessful(List<DappClassfyBean> list);
    }

    abstract class Presenter extends BasePresenter<Model, DappListContract.View> {


        /**
         * Takes a category id, the same classify_id carried by DappClassfyBean.
         */
        public abstract void getData(int id);

        public abstract void getClassify();

        public abstract void init();

        public abstract void onRefresh(String address);


    }

    interface Model extends BaseModel {
        /**
         * page and size choose one slice of the dapps in category id.
         */
        Observable<DappListBean> getDappList(int id,int page, int size);

        Observable<DappListBean> getAllDappList();
        Observable<List<DappClassfyBean>> getDappClassify();
    }
}
