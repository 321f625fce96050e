/*
 * Groups the view, presenter and model contracts for the wallet management screen. The View hands
 * its card stack and recycler views to the presenter so the presenter can attach adapters, and it
 * receives wallet, balance, asset total and wait-sign count updates. The Presenter is typed on
 * this Model and View through BasePresenter. The Model returns balance data from a network request
 * or from local storage.
 */
package com.velrarex.wallet.business.tabmy.walletmanage.manager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.bean.AccountBlanceOutput;
import com.velrarex.wallet.customview.cardstackview.CardStackView;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.velrarex.walletserver.Wallet;

import rx.Observable;

public interface WalletManagerContract {
  interface View extends BaseView {
    CardStackView getRcListRetract();

    RecyclerView getIndicator();

    RecyclerView getRcListOpen();

    void updateWaitSignCount(int waitCount);

    void updateWallet(Wallet wallet, AccountBlanceOutput.DataBean.BalanceListBean balanceBean);

    void updataAssets(double v);

    void showList(boolean isOpen);

  }

  /**
   * These abstract methods are package-private, so a concrete presenter must sit in this same
   * package to implement them.
   */
  abstract class Presenter extends BasePresenter<Model, View> {

    abstract void getData();

    abstract void addSome();

    abstract void addAdapter();

    abstract int getCardCurrenPos();

    abstract Wallet cardCurrentWallet();

    abstract int getScrollPos();

    abstract ArrayList<Wallet> getWallets();

    abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    abstract RxManager rx();

    abstract void refreshNotNetSign(String sendPwd);
  }

  interface Model extends BaseModel {

    Observable<AccountBlanceOutput> getAccountInfosList(RequestBody requestBody);

    /**
     * Returns balances keyed by String, built from a list of String-to-Integer maps that the
     * caller supplies.
     */
    Map<String, AccountBlanceOutput.DataBean.BalanceListBean> getLocalData(ArrayList<Map<String, Integer>> args);

    double getTotalTRX();

  }
}
