/*
 * Binds the version-switching screen's views: it finds each required view in a source view and
 * assigns it to the target activity's fields. It also sends clicks on four row layouts to the
 * activity's single onViewClicked handler. The constructor has to run before the activity reads
 * those fields. unbind reverses the work by clearing the activity's fields, detaching each
 * listener and dropping the stored row views.
 */
package com.velrarex.wallet.business.tabmy.myhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class SwitchVersionActivity_ViewBinding<T extends SwitchVersionActivity> implements Unbinder {
  protected T target;

  /**
   * Each stored row view is kept only so unbind can later remove its click listener.
   */
  private View view2131297349;

  private View view2131297358;

  private View view2131297385;

  private View view2131297336;

  /**
   * Each required lookup throws, naming the field, if the id is missing or the view has the wrong
   * type, so a layout lacking any of these ids cannot bind.
   */
  @UiThread
  public SwitchVersionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.selectOnline = Utils.findRequiredViewAsType(source, R.id.select_online, "field 'selectOnline'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_online, "field 'rlOnline' and method 'onViewClicked'");
    target.rlOnline = Utils.castView(view, R.id.rl_online, "field 'rlOnline'", RelativeLayout.class);
    view2131297349 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four rows share one handler, which receives the clicked view so it can tell rows
        // apart.
        target.onViewClicked(p0);
      }
    });
    target.selectPre = Utils.findRequiredViewAsType(source, R.id.select_pre, "field 'selectPre'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_pre, "field 'rlPre' and method 'onViewClicked'");
    target.rlPre = Utils.castView(view, R.id.rl_pre, "field 'rlPre'", RelativeLayout.class);
    view2131297358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectTest = Utils.findRequiredViewAsType(source, R.id.select_test, "field 'selectTest'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_test, "field 'rlTest' and method 'onViewClicked'");
    target.rlTest = Utils.castView(view, R.id.rl_test, "field 'rlTest'", RelativeLayout.class);
    view2131297385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nile, "field 'rlNile' and method 'onViewClicked'");
    target.rlNile = Utils.castView(view, R.id.rl_nile, "field 'rlNile'", RelativeLayout.class);
    view2131297336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This lookup comes after its row's, unlike the other three, but each lookup is independent,
    // so the order has no effect.
    target.selectNile = Utils.findRequiredViewAsType(source, R.id.select_nile, "field 'selectNile'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectOnline = null;
    target.rlOnline = null;
    target.selectPre = null;
    target.rlPre = null;
    target.selectTest = null;
    target.rlTest = null;
    target.rlNile = null;
    target.selectNile = null;

    // Removing listeners keeps the views from holding references back to the activity.
    view2131297349.setOnClickListener(null);
    view2131297349 = null;
    view2131297358.setOnClickListener(null);
    view2131297358 = null;
    view2131297385.setOnClickListener(null);
    view2131297385 = null;
    view2131297336.setOnClickListener(null);
    view2131297336 = null;

    this.target = null;
  }
}
