/*
 * Defines the contract for the native DApp home tab. The model returns rx Observables for the home
 * page, the hot list and history uploads. The view exposes the wallet address, the list and the
 * pull-to-refresh container, and receives the load outcome. The presenter drives loading between
 * the two.
 */
package com.velrarex.wallet.business.tabdappnative;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.DappHomeBean;
import com.velrarex.wallet.bean.DappHotBean;
import com.velrarex.wallet.bean.UploadHistoryResponse;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;

import rx.Observable;

public interface DappHomeContract {
  interface Model extends BaseModel {
    Observable<DappHomeBean> getDappHome();

    Observable<UploadHistoryResponse> uploadDappHistory(UploadHistoryResponse bean);

    Observable<DappHotBean> getDappHotList();
  }

  interface View extends BaseView {
    String getAddress();

    RecyclerView getRcList();

    PtrHTFrameLayout getFrameLayout();

    /**
     * The presenter reports a finished fetch here. DappHomeFragment uses it to hide the loader and
     * record that data has arrived.
     */
    void loadSuccessful();

    void loadFailed();
  }

  /**
   * getHotBean has package access, so only callers in this package, such as DappHomeFragment, can
   * read the hot list through the contract.
   */
  abstract class Presenter extends BasePresenter<Model, View> {

    public abstract void init(FragmentManager manager);


    /**
     * 刷新
     */
    public abstract void onRefresh(String url);

    /**
     * 首次进页面的时候，更新数据
     */
    public abstract void getData();


    /**
     * get hot dapp list
     */

    abstract DappHotBean getHotBean();

  }
}
