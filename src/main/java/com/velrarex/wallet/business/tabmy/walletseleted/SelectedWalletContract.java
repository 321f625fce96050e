/*
 * Declares the MVP contract for one wallet page. The presenter has setup, load, fetch and redraw
 * steps that the fragment drives. The view hands over its refresh frame, list and empty-state
 * panel. The model fetches DappOutput records for a request body.
 */
package com.velrarex.wallet.business.tabmy.walletseleted;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.DappOutput;
import com.velrarex.wallet.customview.ptr.iptr.HomePtrClassicFrameLayout;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface SelectedWalletContract {


    /**
     * The fragment calls addSome once in processData. On each onResume it calls addData and then
     * getData. notifyData only redraws.
     */
    abstract class Presenter extends BasePresenter<Model, View> {

        abstract void addSome();                                //添加若干控件、适配器、监听、Ptr
        abstract void addData(int index);                               //添加请求参数
        abstract void getData();                            //获取数据
        abstract void notifyData();
    }

    interface View extends BaseView {

        HomePtrClassicFrameLayout getParentView();

        RecyclerView getRcList();
        RelativeLayout getRlCreat();
    }

    interface Model extends BaseModel {
        /**
         * The presenter sends a JSON array of wallet address strings as this body.
         */
        Observable<List<DappOutput>> getAccountInfos(RequestBody info);
    }
}
