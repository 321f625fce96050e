/*
 * Ties the guide list screen together: the fragment view supplies its tab index and list widgets,
 * the model fetches one page as an Observable, and the presenter wires refresh and paging before
 * requesting data.
 */
package com.velrarex.wallet.business.tabmy.userguide;

import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.UserGuideOutput;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;

import rx.Observable;

public interface UserGuideContract {
    interface View extends BaseView {
        String getIndex();

        RecyclerView getRcList();

        PtrFrameLayout getRcFrame();
    }

    interface Model extends BaseModel {
        /**
         * All three arguments travel as strings, page numbers included.
         */
        Observable<UserGuideOutput> getGuide(String sort, String currentPage, String pageShow);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        abstract void getGuide();

        abstract void addSome();
    }
}
