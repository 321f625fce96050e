/*
 * Declares the model, view and presenter roles for the wallet message list: the model fetches
 * messages by page, the view exposes the refresh frame, the list and the wallet name, and the
 * presenter sets up and loads pages.
 */
package com.velrarex.wallet.business.tabmy.message.fg;

import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.MessageBean;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;

import rx.Observable;

public interface AllContract {
    interface Model extends BaseModel {
        /**
         * Emits one page's messages item by item; AllPresent gathers them back into a list with
         * toList.
         */
        Observable<MessageBean> getMessageList(String address, int startIndex, int pageSize, int
                type, String addressType);

    }

    interface View extends BaseView {
        PtrFrameLayout getRcFrame();

        RecyclerView getRcList();

        int getState();

        String getAddress();

        String getWalletName();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void addSome(int state);

        public abstract void getData(int state);
    }
}
