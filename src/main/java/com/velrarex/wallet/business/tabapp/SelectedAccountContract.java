/*
 * Declares the MVP pieces for the account chooser. The model posts a request body and returns
 * DappOutput rows. The view exposes the list and two button states. The presenter loads the
 * accounts and returns the chosen wallet.
 */
package com.velrarex.wallet.business.tabapp;

import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.DappOutput;

import java.util.List;

import okhttp3.RequestBody;

import org.velrarex.walletserver.Wallet;

import rx.Observable;

public interface SelectedAccountContract {
    interface Model extends BaseModel {
        Observable<List<DappOutput>> getAccountInfos(RequestBody accountInfos);
    }

    interface View extends BaseView {
        RecyclerView getRcList();
        void changeButton();
        void changeButtonVisitor();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getAccountInfos();
        abstract Wallet selected();
    }
}
