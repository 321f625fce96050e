/*
 * Declares the contract between the unfreeze screen's view and its presenter. The View exposes its
 * arguments bundle, its RecyclerView and whether bandwidth is selected, and accepts calls that set
 * the action button state and toggle the empty placeholder. The abstract Presenter runs on an
 * EmptyModel and takes fresh resource lists, the selection, added accounts and the unfreeze
 * action.
 */
package com.velrarex.wallet.business.tabassets.tronpower.freeze.unfreeze;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.wallet.bean.UnFreezeResource;

import java.util.List;

import org.velrarex.protos.Protocol;

public interface UnFreezeContract {
    interface View extends BaseView {
        void updateUI(Protocol.Account mAccount);

        void updateBtStatus(boolean status);

        Bundle getBundle();

        RecyclerView getRv();

        boolean isBandWidthSelect();

        /**
         * In UnFreezeFragment, true shows the list and hides the placeholder, and false does the
         * reverse.
         */
        void noResource(boolean isResource);
    }

    abstract class Presenter extends BasePresenter<EmptyModel, View> {
        /**
         * The energy and bandwidth lists in both states, the source type and the address match the
         * argument keys that UnFreezeFragment.getUnFreezeFragment stores.
         */
        abstract void notifyData(Context context,
                                 List<UnFreezeResource> energy_unfreeze,
                                 List<UnFreezeResource> energy_canfreeze,
                                 List<UnFreezeResource> bandwidth_unfreeze,
                                 List<UnFreezeResource> bandwidth_canfreeze,
                                 int fromType, String address);

        abstract Protocol.Account getAccount();

        abstract void unfreeze();

        abstract void addAccount(String account);

        abstract void updateSelect(boolean isbandwidthSelect);

        abstract void addSome();
    }
}
