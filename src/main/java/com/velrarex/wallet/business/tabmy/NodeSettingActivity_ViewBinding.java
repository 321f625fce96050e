/*
 * Wires NodeSettingActivity's annotated fields and click handler to its layout. Six views are
 * looked up by id and stored on the activity. The two reset buttons and the root view get
 * debounced listeners that all call onViewClicked with the tapped view. unbind reverses this and
 * may run only once.
 */
package com.velrarex.wallet.business.tabmy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class NodeSettingActivity_ViewBinding<T extends NodeSettingActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are held so unbind can detach their listeners.
   */
  private View view2131296440;

  private View view2131296441;

  private View view2131297408;

  @UiThread
  public NodeSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the layout lacks the id or the view has another type, so a
    // layout change that drops one of these views fails here.
    target.etFullip = Utils.findRequiredViewAsType(source, R.id.et_fullip, "field 'etFullip'", EditText.class);
    target.etFullport = Utils.findRequiredViewAsType(source, R.id.et_fullport, "field 'etFullport'", EditText.class);
    target.etSolip = Utils.findRequiredViewAsType(source, R.id.et_solip, "field 'etSolip'", EditText.class);
    target.etSolport = Utils.findRequiredViewAsType(source, R.id.et_solport, "field 'etSolport'", EditText.class);
    target.etChainId = Utils.findRequiredViewAsType(source, R.id.et_chainid, "field 'etChainId'", EditText.class);
    target.llChainid = Utils.findRequiredViewAsType(source, R.id.ll_chainid, "field 'llChainid'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.connet_fullnormal, "method 'onViewClicked'");
    view2131296440 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // first, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.connet_solnormal, "method 'onViewClicked'");
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "method 'onViewClicked'");
    view2131297408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, because the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etFullip = null;
    target.etFullport = null;
    target.etSolip = null;
    target.etSolport = null;
    target.etChainId = null;
    target.llChainid = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // binding or the activity.
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131297408.setOnClickListener(null);
    view2131297408 = null;

    this.target = null;
  }
}
