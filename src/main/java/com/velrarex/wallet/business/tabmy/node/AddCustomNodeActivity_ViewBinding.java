/*
 * Binds the add-custom-node screen's views. The constructor looks up each required view in source
 * and stores it in the matching field of the target activity. It also attaches debounced click
 * listeners to the next and delete buttons, which both forward to target.onViewClicked. unbind
 * reverses this by nulling the fields and removing both listeners. It can run only once per
 * binding.
 */
package com.velrarex.wallet.business.tabmy.node;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;

public class AddCustomNodeActivity_ViewBinding<T extends AddCustomNodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener it set on this button.
   */
  private View view2131296386;

  private View view2131296377;

  @UiThread
  public AddCustomNodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.rlNodeSelect = Utils.findRequiredViewAsType(source, R.id.rl_node_type_select, "field 'rlNodeSelect'", RelativeLayout.class);
    target.tvSelectedName = Utils.findRequiredViewAsType(source, R.id.tv_selected_name, "field 'tvSelectedName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.node_type_list, "field 'recyclerView'", RecyclerView.class);
    target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mArrowIv'", ImageView.class);
    target.etNodeIP = Utils.findRequiredViewAsType(source, R.id.et_node_ip, "field 'etNodeIP'", EditText.class);
    target.eetNodeIp = Utils.findRequiredViewAsType(source, R.id.eet_node_ip, "field 'eetNodeIp'", ErrorEdiTextLayout.class);
    target.etNodePort = Utils.findRequiredViewAsType(source, R.id.et_node_port, "field 'etNodePort'", EditText.class);
    target.eetNodePort = Utils.findRequiredViewAsType(source, R.id.eet_node_port, "field 'eetNodePort'", ErrorEdiTextLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.bt_next, "field 'btnNext'", Button.class);
    view2131296386 = view;
    // The debouncing listener filters rapid repeat taps, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.bt_delete, "field 'btnDelete'", Button.class);
    view2131296377 = view;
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
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlNodeSelect = null;
    target.tvSelectedName = null;
    target.recyclerView = null;
    target.mArrowIv = null;
    target.etNodeIP = null;
    target.eetNodeIp = null;
    target.etNodePort = null;
    target.eetNodePort = null;
    target.btnNext = null;
    target.btnDelete = null;

    // Removing the listeners drops the anonymous classes' references to target, so the view no
    // longer holds the activity.
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;

    this.target = null;
  }
}
