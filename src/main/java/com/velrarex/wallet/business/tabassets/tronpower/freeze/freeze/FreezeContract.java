/*
 * Defines the presenter–view contract for the freeze screen: an empty Model, the View calls a
 * presenter uses to set button and error states and to read the screen's bundle and address, and
 * three abstract Presenter operations. Presenter extends BasePresenter parameterized with this
 * contract's Model and View.
 */
package com.velrarex.wallet.business.tabassets.tronpower.freeze.freeze;

import android.os.Bundle;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;

import java.math.BigDecimal;

import org.velrarex.api.GrpcAPI;
import org.velrarex.protos.Protocol;

public interface FreezeContract {

    interface Model extends BaseModel {
    }

    interface View extends BaseView {

        void updateBtStatus(boolean isClick);

        /**
         * Each error setter has an overload that also takes an int resource id for the message
         * text; this one passes only the flag.
         */
        void setErrorStatus(boolean isError);

        void setErrorStatus(boolean isError, int textResId);

        void setErrorCountStatus(boolean b);

        void setErrorCountStatus(boolean b, int resId);

        void changePowerType(int type);

        Bundle getBundle();

        void updateUI(Protocol.Account account, GrpcAPI.AccountResourceMessage resourceMessage);

        String getAddress();

        void refreshAccount(GrpcAPI.AccountResourceMessage data);

        /**
         * Both expect methods take and return BigDecimal, which keeps amounts exact rather than
         * rounding them as double would.
         */
        BigDecimal expectGetBandWidth(BigDecimal bigDecimaHalf);

        BigDecimal expectGetEnergy(BigDecimal bigDecimaHalf);
    }

    /**
     * Its methods are package-private abstract, so only a subclass in this package can implement
     * them.
     */
    abstract class Presenter extends BasePresenter<Model, View> {

        /**
         * Add account.
         *
         * @param address the address
         */
        abstract void addAccount(String address);

        /**
         * Get data.
         */
        abstract void getData();

        /**
         * Gets account.
         *
         * @return the account
         */
        abstract Protocol.Account getAccount();
    }
}
