/*
 * Binds the view fields of a SignTransactionNewActivity to views looked up by ID in a source view
 * tree, and routes clicks on the scan button to the activity's onViewClicked. The constructor
 * fills every field; unbind later nulls them all, removes the click listener and drops the target,
 * so a second unbind call throws.
 */
package com.velrarex.wallet.business.tabassets.confirm.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.NoScrollOnOffViewPager;

public class SignTransactionNewActivity_ViewBinding<T extends SignTransactionNewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field so unbind can still detach the listener after that field is
   * nulled.
   */
  private View toScanView;

  @UiThread
  public SignTransactionNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the ID is missing, and the
    // description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.toscan, "field 'toScan' and method 'onViewClicked'");
    target.toScan = Utils.castView(view, R.id.toscan, "field 'toScan'", Button.class);
    toScanView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap calls onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rcTop = Utils.findRequiredViewAsType(source, R.id.rc_top, "field 'rcTop'", RecyclerView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollOnOffViewPager.class);
    target.rcBottom = Utils.findRequiredViewAsType(source, R.id.rc_bottom, "field 'rcBottom'", RecyclerView.class);
    target.tv350_1 = Utils.findRequiredViewAsType(source, R.id.tv_350_1, "field 'tv350_1'", TextView.class);
    target.tv350_2 = Utils.findRequiredViewAsType(source, R.id.tv_350_2, "field 'tv350_2'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toScan = null;
    target.tvTitle = null;
    target.rcTop = null;
    target.viewpager = null;
    target.rcBottom = null;
    target.tv350_1 = null;
    target.tv350_2 = null;
    target.rlTop = null;

    toScanView.setOnClickListener(null);
    toScanView = null;

    // Cleared last, so any later unbind call hits the guard above.
    this.target = null;
  }
}
