/*
 * Declares the three roles of the USDT earnings screen. The model returns the earnings of a hex
 * address as an Observable. The view exposes its RecyclerView, the Intent it was started with and
 * a header toggle. The presenter joins the two through BasePresenter's Model and View type
 * parameters.
 */
package com.velrarex.wallet.business.tabassets.usdtearn;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.UsdtEarnOutput;

import rx.Observable;

/**
 * USDT earnings of the selected address: a card, a title and the payout records.
 */
public interface UsdtEarnContract {
    interface Model extends BaseModel {
        Observable<UsdtEarnOutput> getUsdtEarning(String hexAddress);
    }

    interface View extends BaseView {
        RecyclerView getRv();

        Intent getIIntent();

        void showHeader(boolean b);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        protected abstract void addSome();

        protected abstract void getData();
    }
}
