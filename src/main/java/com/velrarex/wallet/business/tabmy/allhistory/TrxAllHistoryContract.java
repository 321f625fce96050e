/*
 * Defines the model, view and presenter of one transfer history tab. The model pages the TRX
 * transfers of an address, optionally filtered by to or from. The view supplies its tab type, its
 * list and its pull-to-refresh frame.
 */
package com.velrarex.wallet.business.tabmy.allhistory;

import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.AllTransferOutput;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;

import rx.Observable;

public interface TrxAllHistoryContract {
    interface Model extends BaseModel {
        Observable<AllTransferOutput> getAllTRXTransfer(String address, String to, String from, int start, int limit);
    }

    /** getType: 0 all, 1 received, 2 sent. */
    interface View extends BaseView {
        int getType();

        RecyclerView getRcList();

        PtrFrameLayout getRcFrame();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void addSome();

        public abstract void getData();
    }
}
