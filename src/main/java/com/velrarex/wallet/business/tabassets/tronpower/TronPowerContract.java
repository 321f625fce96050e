/*
 * Defines the presenter–view contract for the power screen: an empty Model, the View callbacks a
 * presenter uses to read from and update the screen, and the abstract Presenter operations it must
 * supply. Presenter extends BasePresenter parameterized with this contract's Model and View.
 */
package com.velrarex.wallet.business.tabassets.tronpower;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;

import org.velrarex.api.GrpcAPI;
import org.velrarex.protos.Protocol;

public interface TronPowerContract {

    interface Model extends BaseModel {

    }

    interface View extends BaseView {

        int getContentId();

        FragmentManager getMyFragmentManager();

        /**
         * Takes the same account and resource-message pair that the Presenter exposes through
         * getAccount and getAccountMessage.
         */
        void updateUI(Protocol.Account account, GrpcAPI.AccountResourceMessage resourceMessage);

        void showLoading(boolean show);

        void updateCurrenPower(int type);

        void updateEnenrgy(boolean isShow);

        void updateBandWindth(boolean isShow);

        int getFromType();

        LinearLayout getFreezeSelect();

        void updateFreezeBt(boolean status);

        void updateBtStatus(boolean status);

        /**
         * This method and the two before it take only a boolean flag, so callers switch a button
         * state on or off without passing other data.
         */
        void showUnFreezeBt(boolean status);
    }

    /**
     * Methods declared here without an access modifier are package-private, so only a subclass in
     * this same package can implement them.
     */
    abstract class Presenter extends BasePresenter<Model, View> {

        /**
         * Receives a FragmentManager alongside the saved state, as setOnClickListener does.
         */
        protected abstract void onCreate2(Bundle savedInstanceState, FragmentManager manager);

        protected abstract void onSaveInstanceState(Bundle savedInstanceState);

        protected abstract void setOnClickListener(FragmentManager manager);

        abstract void showFreezeSelectDialog(boolean isFreeze);
        abstract void updatePowerType(int type);
        abstract void addSome();

        /**
         * Gets account message.
         *
         * @return the account message
         */
        abstract GrpcAPI.AccountResourceMessage getAccountMessage();

        /**
         * Gets account.
         *
         * @return the account
         */
        abstract Protocol.Account getAccount();

        abstract void getFreezeList();

        abstract boolean getFreezeOrUnFreeze();

        /**
         * Init fragment.
         */
        abstract void initFragment();

        abstract void addAccount();

        abstract void updateFreezeAddress(String address);

        /**
         * Has the same parameters as an Activity's onActivityResult, so the screen can pass its
         * result straight through.
         */
        protected abstract void onActivityResult(int requestCode, int resultCode, android.content.Intent data);

        protected abstract String getCurrentAddress();
    }
}
