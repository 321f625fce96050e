/*
 * Declares the model-view-presenter contract for a token transfer-history screen. The model
 * returns paged transfer lists as Rx observables. The view exposes its list, its pull-to-refresh
 * frame and the Intent it was started with. The presenter is an abstract base tied to both through
 * BasePresenter, and concrete presenters supply its operations.
 */
package com.velrarex.wallet.business.tabassets.transfer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.TransferOutput;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;

import rx.Observable;

public interface TokenDetailContract {
  interface Model extends BaseModel {
    Observable<TransferOutput> getTRXTransfer(String address, String to, String from,
      String asset_name, String token_id, int start, int limit, String sort);

    /**
     * Unlike getTRXTransfer, this query takes no to, from, asset or sort filters, only the
     * address, the start/limit window and a contract address.
     */
    Observable<TransferOutput> getTRXTransfer20(String address, int start,int limit,String contract_address);
  }

  interface View extends BaseView {
    RecyclerView getRcList();
    PtrHTFrameLayout getRcFrame();
    Intent getIIntent();
    void scan();
  }

  abstract class Presenter extends BasePresenter<Model, View> {
    abstract long getTokenId();
     abstract void addSome();
     abstract void getTRXTransfer();
    abstract void netWorkChange();
     /**
      * Mirrors the activity callback so the view can pass scan results on to the presenter.
      */
     abstract void onActivityResult(int requestCode, int resultCode, Intent data);
  }
}
