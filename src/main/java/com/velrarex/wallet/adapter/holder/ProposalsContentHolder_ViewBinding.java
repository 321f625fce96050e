/*
 * Looks up four views in source by id and stores them in a ProposalsContentHolder. unbind nulls
 * those fields and the target, and throws if it is called again after that.
 */
package com.velrarex.wallet.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class ProposalsContentHolder_ViewBinding<T extends ProposalsContentHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProposalsContentHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view is of another type.
    target.rcOriposals = Utils.findRequiredViewAsType(source, R.id.rc_oriposals, "field 'rcOriposals'", RecyclerView.class);
    target.ivShasta = Utils.findRequiredViewAsType(source, R.id.iv_shasta, "field 'ivShasta'", ImageView.class);
    target.tvNodataContent = Utils.findRequiredViewAsType(source, R.id.tv_nodata_content, "field 'tvNodataContent'", TextView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcOriposals = null;
    target.ivShasta = null;
    target.tvNodataContent = null;
    target.llNodata = null;

    // Nulling target marks the binding as cleared, which is what the guard above checks.
    this.target = null;
  }
}
