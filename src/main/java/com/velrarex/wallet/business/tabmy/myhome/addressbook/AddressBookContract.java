/*
 * Declares the address-book screen's view and presenter pair: the view exposes its list widget and
 * launching intent, and the presenter, which has no model of its own, handles adding and loading
 * addresses.
 */
package com.velrarex.wallet.business.tabmy.myhome.addressbook;

import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.tron_base.frame.base.EmptyModel;

public interface AddressBookContract {
    interface View extends BaseView {
        RecyclerView getRcList();

        android.content.Intent getIIntent();
    }

    abstract class Presenter extends BasePresenter<EmptyModel, View> {
        public abstract void clickAddAddress();

        public abstract void addSome();

        public abstract void getData();
    }
}
