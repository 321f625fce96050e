/*
 * Binds ImportObserveShieldActivity's annotated fields to views in its layout and routes clicks on
 * the back area and the Next button to its onClick. Every lookup is required, so a layout missing
 * any of these ids fails at bind time. unbind reverses the work and may run only once.
 */
package com.velrarex.wallet.business.importwallet.shield;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class ImportObserveShieldActivity_ViewBinding<T extends ImportObserveShieldActivity> implements Unbinder {
  protected T target;

  /**
   * view2131296976 and view2131296392 keep the two clickable views so unbind can detach their
   * listeners after the target's fields are cleared.
   */
  private View view2131296976;

  private View view2131296392;

  @UiThread
  public ImportObserveShieldActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the exception thrown when the id is
    // missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.ll_common_left, "field 'commonLeft' and method 'onClick'");
    target.commonLeft = Utils.castView(view, R.id.ll_common_left, "field 'commonLeft'", ViewGroup.class);
    view2131296976 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itemNsk = Utils.findRequiredViewAsType(source, R.id.item_nsk, "field 'itemNsk'", ShieldObserverItemView.class);
    target.itemAk = Utils.findRequiredViewAsType(source, R.id.item_ak, "field 'itemAk'", ShieldObserverItemView.class);
    target.itemOvk = Utils.findRequiredViewAsType(source, R.id.item_ovk, "field 'itemOvk'", ShieldObserverItemView.class);
    target.itemAddress = Utils.findRequiredViewAsType(source, R.id.item_addr, "field 'itemAddress'", ShieldObserverItemView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.errNsk = Utils.findRequiredView(source, R.id.err_nsk, "field 'errNsk'");
    target.errAk = Utils.findRequiredView(source, R.id.err_ak, "field 'errAk'");
    target.errOvk = Utils.findRequiredView(source, R.id.err_ovk, "field 'errOvk'");
    target.errAddr = Utils.findRequiredView(source, R.id.err_addr, "field 'errAddr'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonLeft = null;
    target.itemNsk = null;
    target.itemAk = null;
    target.itemOvk = null;
    target.itemAddress = null;
    target.btnNext = null;
    target.errNsk = null;
    target.errAk = null;
    target.errOvk = null;
    target.errAddr = null;

    // Listeners are detached so these views no longer call back into the finished activity.
    view2131296976.setOnClickListener(null);
    view2131296976 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;

    this.target = null;
  }
}
