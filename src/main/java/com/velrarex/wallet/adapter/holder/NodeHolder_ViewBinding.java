/*
 * Connects a NodeHolder to its item layout. The constructor looks up ten views in source by id,
 * stores them in the holder's fields, and wires the select and edit icons to the holder's
 * onViewClicked. Both clickable views are also kept here so unbind can detach their listeners.
 * unbind nulls every field it set and can run only once; a second call throws.
 */
package com.velrarex.wallet.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class NodeHolder_ViewBinding<T extends NodeHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View ivNodeSelectView;

  private View ivNodeEditView;

  @UiThread
  public NodeHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from source or the view is not of the stated
    // class, so the layout must contain all of them.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.nodeIP = Utils.findRequiredViewAsType(source, R.id.node_ip, "field 'nodeIP'", TextView.class);
    target.customNode = Utils.findRequiredViewAsType(source, R.id.custom_node, "field 'customNode'", TextView.class);
    // Fetched as a plain View first so the same reference can be stored for listener removal and
    // then cast into the typed field.
    View view = Utils.findRequiredView(source, R.id.iv_node_selected, "field 'ivNodeSelect' and method 'onViewClicked'");
    target.ivNodeSelect = Utils.castView(view, R.id.iv_node_selected, "field 'ivNodeSelect'", ImageView.class);
    ivNodeSelectView = view;
    // The debouncing listener suppresses rapid repeat taps. The handler gets the tapped view, so
    // onViewClicked can tell select from edit by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nodePortDesc = Utils.findRequiredViewAsType(source, R.id.tv_node_port_desc, "field 'nodePortDesc'", TextView.class);
    target.nodePort = Utils.findRequiredViewAsType(source, R.id.tv_node_port, "field 'nodePort'", TextView.class);
    target.latencyDesc = Utils.findRequiredViewAsType(source, R.id.custom_latency_desc, "field 'latencyDesc'", TextView.class);
    target.latency = Utils.findRequiredViewAsType(source, R.id.custom_latency, "field 'latency'", TextView.class);
    target.timeOut = Utils.findRequiredViewAsType(source, R.id.tv_node_timeout, "field 'timeOut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_node_edit, "field 'nodeEdit' and method 'onViewClicked'");
    target.nodeEdit = Utils.castView(view, R.id.iv_node_edit, "field 'nodeEdit'", ImageView.class);
    ivNodeEditView = view;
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
    // Guards against a second unbind, after which target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.constraintLayout = null;
    target.nodeIP = null;
    target.customNode = null;
    target.ivNodeSelect = null;
    target.nodePortDesc = null;
    target.nodePort = null;
    target.latencyDesc = null;
    target.latency = null;
    target.timeOut = null;
    target.nodeEdit = null;

    // The listeners capture target, so clearing them lets the holder be released even while the
    // views live on.
    ivNodeSelectView.setOnClickListener(null);
    ivNodeSelectView = null;

    ivNodeEditView.setOnClickListener(null);
    ivNodeEditView = null;

    this.target = null;
  }
}
