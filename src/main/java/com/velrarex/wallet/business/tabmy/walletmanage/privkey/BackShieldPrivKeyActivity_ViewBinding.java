/*
 * Butter Knife binding for BackShieldPrivKeyActivity. The constructor finds each bound id in the
 * source view, casts it and stores it in the activity's field. It attaches debouncing listeners
 * that route the three @OnClick ids to target.onClick. unbind undoes this: it nulls every bound
 * field, detaches those listeners, and throws if called again. Every id must exist in the layout
 * with the declared type, since each lookup is required.
 */
package com.velrarex.wallet.business.tabmy.walletmanage.privkey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.BackupItemView;

public class BackShieldPrivKeyActivity_ViewBinding<T extends BackShieldPrivKeyActivity> implements Unbinder {

  /**
   * Non-null from construction until unbind; unbind treats null as "already cleared".
   */
  protected T target;
  /**
   * These three views are kept only so unbind can remove the listeners set on them.
   */
  private View commonLeftView;
  private View btnDoneView;
  private View tvMoreView;

  @UiThread
  public BackShieldPrivKeyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_common_left, "field 'commonLeft' and method 'onClick'");
      target.commonLeft = Utils.castView(view, R.id.ll_common_left, "field 'commonLeft'", ViewGroup.class);
      commonLeftView = view;
      // Debouncing drops a click that arrives while an earlier one is still being handled, so a
      // fast double tap calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick(v);
          }
      });

    // findRequiredViewAsType throws if the view is missing or is not a BackupItemView.
    target.itemSk = Utils.findRequiredViewAsType(source, R.id.back_sk, "field 'itemSk'", BackupItemView.class);
    target.itemAsk = Utils.findRequiredViewAsType(source, R.id.back_ask, "field 'itemAsk'", BackupItemView.class);
    target.itemNsk = Utils.findRequiredViewAsType(source, R.id.back_nsk, "field 'itemNsk'", BackupItemView.class);
    target.itemAk = Utils.findRequiredViewAsType(source, R.id.back_ak, "field 'itemAk'", BackupItemView.class);
    target.itemNk = Utils.findRequiredViewAsType(source, R.id.back_nk, "field 'itemNk'", BackupItemView.class);
    target.itemOvk = Utils.findRequiredViewAsType(source, R.id.back_ovk, "field 'itemOvk'", BackupItemView.class);
    target.itemIvk = Utils.findRequiredViewAsType(source, R.id.back_ivk, "field 'itemIvk'", BackupItemView.class);
    target.itemAddress = Utils.findRequiredViewAsType(source, R.id.back_addr, "field 'itemAddress'", BackupItemView.class);
      view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onClick'");
      target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
      btnDoneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick(v);
          }
      });
      view = Utils.findRequiredView(source, R.id.tv_view_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_view_more, "field 'tvMore'", TextView.class);
      tvMoreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick(v);
          }
      });
    target.otherKeys = Utils.findRequiredViewAsType(source, R.id.ll_other_keys, "field 'otherKeys'", LinearLayout.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonLeft = null;
    target.itemSk = null;
    target.itemAsk = null;
    target.itemNsk = null;
    target.itemAk = null;
    target.itemNk = null;
    target.itemOvk = null;
    target.itemIvk = null;
    target.itemAddress = null;
    target.btnDone = null;
    target.tvMore = null;
    target.otherKeys = null;
    target.mainContent = null;

      // Detaching the listeners stops them from calling into the activity after unbinding.
      commonLeftView.setOnClickListener(null);
      commonLeftView = null;
      btnDoneView.setOnClickListener(null);
      btnDoneView = null;
      tvMoreView.setOnClickListener(null);
      tvMoreView = null;

    this.target = null;
  }
}
