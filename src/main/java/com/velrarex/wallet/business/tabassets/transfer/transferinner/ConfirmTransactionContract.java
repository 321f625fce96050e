/*
 * Ties the confirm screen's view and presenter together. The view exposes its intent, password,
 * button and texts, and hosts the fragment chosen for a contract. The presenter picks that
 * fragment, reports bandwidth and energy, and handles the result of the external signing step. The
 * model holds nothing.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner;

import android.content.Intent;
import android.widget.Button;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.business.tabassets.transfer.transferinner.fg.ContractFragment;

import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.Wallet;

/**
 * The older confirm screen: resources of the transaction and the contract fragment that signs it.
 */
public interface ConfirmTransactionContract {

    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        Intent getIIntent();

        /**
         * The presenter passes a null fragment when the contract type has no matching screen.
         */
        void beginTransaction(ContractFragment fragment, Protocol.Transaction.Contract pbContarct);

        String getpassword();

        Button getButton();

        void setInnerText(int res);

        void setInnerText(String res);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void addTopView();

        abstract long getCurrentBandwidth();

        abstract long getBandwidthCost();

        abstract boolean isEnoughBandwidth();

        abstract long getNewBandwidth();

        abstract Wallet getWallet();

        abstract long getEnergy();

        abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
