/*
 * Connects a MyProposalsActivity to its layout: the constructor finds five required views under
 * source by resource id and stores them in the activity's fields, and unbind nulls those fields
 * and drops the target so the views are no longer held.
 */
package com.velrarex.wallet.business.tabmy.proposals.myproposals;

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

public class MyProposalsActivity_ViewBinding<T extends MyProposalsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyProposalsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // the layout must hold all five.
    target.rcOriposals = Utils.findRequiredViewAsType(source, R.id.rc_oriposals, "field 'rcOriposals'", RecyclerView.class);
    target.ivShasta = Utils.findRequiredViewAsType(source, R.id.iv_shasta, "field 'ivShasta'", ImageView.class);
    target.tvNodataContent = Utils.findRequiredViewAsType(source, R.id.tv_nodata_content, "field 'tvNodataContent'", TextView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.tvMakeProposal = Utils.findRequiredViewAsType(source, R.id.tv_make_proposal, "field 'tvMakeProposal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.rcOriposals = null;
    target.ivShasta = null;
    target.tvNodataContent = null;
    target.llNodata = null;
    target.tvMakeProposal = null;

    this.target = null;
  }
}
