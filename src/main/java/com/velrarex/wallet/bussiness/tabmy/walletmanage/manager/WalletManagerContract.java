/*
 * Defines the wallet management screen as a model, view and presenter. The model returns an
 * Observable of DappOutput lists for a request body, the view shows a wallet, an asset amount and
 * a count of transactions waiting for signatures, and it exposes its open and retracted list
 * widgets. The presenter, typed to this model and view, declares the data, adapter, card position
 * and activity-result steps.
 */
package com.velrarex.wallet.bussiness.tabmy.walletmanage.manager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.bean.DappOutput;
import com.velrarex.wallet.customview.cardstackview.CardStackView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.velrarex.walletserver.Wallet;

import rx.Observable;

public interface WalletManagerContract {
	interface Model extends BaseModel {
		Observable<List<DappOutput>> getAccountInfos(RequestBody tokenAddrs);
	}

	interface View extends BaseView {
		void updateWallet(Wallet wallet, DappOutput nodeResult);

		/**
		 * The amount arrives as a long, so any scaling is left to the implementation.
		 */
		void updataAssets(long blance);

		void updateWaitSignCount(int waitSignCount);

		RecyclerView getRcListOpen();

		CardStackView getRcListRetract();

		RecyclerView getIndicator();

		/**
		 * true shows the open list, false the retracted card stack.
		 */
		void showList(boolean open);

	}

	abstract class Presenter extends BasePresenter<Model, View> {

		abstract RxManager rx();

		abstract void getData();

		abstract void notifyData();

		abstract ArrayList<Wallet> getWallets();

		abstract void addAdapter();

		abstract void addSome();

		abstract void refreshNotNetSign(String privateKey);

		abstract int getCardCurrenPos();

		abstract Wallet cardCurrentWallet();

		abstract int getScrollPos();

		/**
		 * Mirrors the activity callback, so the activity must forward its results here.
		 */
		abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	}
}
