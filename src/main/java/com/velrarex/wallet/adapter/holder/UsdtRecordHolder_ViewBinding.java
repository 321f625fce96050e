/*
 * Assigns UsdtRecordHolder's two view fields from views found by id under the given source view,
 * and nulls them again in unbind. The constructor does all the lookups at once.
 */
package com.velrarex.wallet.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class UsdtRecordHolder_ViewBinding<T extends UsdtRecordHolder> implements Unbinder {
  protected T target;
  
  @UiThread
  public UsdtRecordHolder_ViewBinding(T target, View source) {
    this.target = target;
    
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata,"field 'rlNodata'",RelativeLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The end of the first unbind clears target, so any second call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    
    target.rvRecord = null;
    target.rlNodata = null;
    this.target = null;
  }
}
