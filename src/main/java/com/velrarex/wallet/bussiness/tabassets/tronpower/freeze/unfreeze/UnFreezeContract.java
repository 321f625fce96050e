/*
 * Declares the contract between the unfreeze screen and its presenter. The View exposes the
 * arguments bundle, the RecyclerView and the bandwidth/energy selection, and it receives account,
 * button-state and no-resource updates. The Presenter is bound to an EmptyModel, loads an account,
 * receives resource lists and performs the unfreeze.
 */
package com.velrarex.wallet.bussiness.tabassets.tronpower.freeze.unfreeze;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.wallet.bean.UnFreezeResource;

import java.util.List;

import org.velrarex.protos.Protocol;

public interface  UnFreezeContract {

  interface View extends BaseView {

    public void updateUI(Protocol.Account mAccount);

    void updateBtStatus(boolean canClick);

    Bundle getBundle();

    RecyclerView getRv();

    boolean isBandWidthSelect();

    void noResource(boolean noResource);

  }

  abstract class Presenter  extends BasePresenter<EmptyModel, View> {
    abstract void addAccount(String toString);
    /**
     * The fragment passes fromtype through unchanged; it also stores the value under the key
     * fromtype in its arguments.
     */
    abstract void notifyData(Context context, List<UnFreezeResource> energyUnFreezeList,
                    List<UnFreezeResource> energyCanFreezeList,
                    List<UnFreezeResource> bandwidthUnFreezzList,
                    List<UnFreezeResource> bandwidthCanFeezzList, int fromtype);

    abstract void addSome();

      abstract Protocol.Account getAccount();
      abstract void unfreeze();

    abstract void updateSelect(boolean mCheckIsBandWidth);
  }


}
