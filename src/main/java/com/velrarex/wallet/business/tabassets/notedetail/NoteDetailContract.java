/*
 * Declares the model, view and presenter roles for a screen of a wallet's notes. The view exposes
 * the wallet name, the wallet balance and the list widget that the presenter fills.
 */
package com.velrarex.wallet.business.tabassets.notedetail;

import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;

/** The unspent notes of a shielded wallet. */
public interface NoteDetailContract {
    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        String getWalletName();

        String getWalletBalance();

        RecyclerView getRcList();
    }

    /**
     * The presenter is typed on the concrete NoteDetailModel rather than on the Model interface.
     */
    abstract class Presenter extends BasePresenter<NoteDetailModel, View> {
        public abstract void getData();

        public abstract void addSome();

        public abstract void onRefresh(String portFolio);
    }
}
