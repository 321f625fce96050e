/*
 * Declares the Model, View and Presenter roles for the second power screen, with Presenter typed
 * on the nested Model and View. The nested Model adds nothing to BaseModel. View exposes screen
 * updates plus the fragment manager, tab layout, view pager and a from-type value, all of which a
 * presenter can read.
 */
package com.velrarex.wallet.bussiness.tabassets.tronpower;

import android.support.v4.app.FragmentManager;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.customview.CustomViewPager;
import com.velrarex.wallet.customview.xtablayout.XTabLayout;

import org.velrarex.api.GrpcAPI;
import org.velrarex.protos.Protocol;

public interface TronPower2Contract {
    interface Model extends BaseModel{


    };

    interface View extends BaseView{

        void updateFreezeBt(boolean freezeBt);
        void updateUI(Protocol.Account account, GrpcAPI.AccountResourceMessage resourceMessage);
        void updateBtStatus(boolean visible);
        void showUnFreezeBt(boolean visible);

        void updateEnenrgy(boolean show);

        void updateBandWindth(boolean show);

        FragmentManager getMyFragmentManager();

        XTabLayout getTabLayout();

        CustomViewPager getViewPager();

        int getFromType();
    };

    /**
     * The abstract methods carry no access modifier, so they are package-private and any
     * implementation must live in this package.
     */
    abstract class Presenter extends BasePresenter<Model, View>{

        abstract  void getFreezeList();
        abstract void addSome();
        abstract void addAccount(String blankAddress);
        abstract Protocol.Account getAccount();

        abstract GrpcAPI.AccountResourceMessage getAccountMessage() ;

        abstract void initViewPager();
    };
}
