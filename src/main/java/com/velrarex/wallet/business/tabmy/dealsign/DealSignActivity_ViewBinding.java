/*
 * Binds DealSignActivity's text, badge, row and container fields to views found under source. Each
 * of the four rows (wait, already, success, failure) gets a debounced click listener that forwards
 * the tapped view to target.onViewClicked, so the activity tells the rows apart by the view it
 * receives. The row views are also kept in private fields so unbind can detach those listeners
 * later. unbind nulls every bound field, removes the listeners and clears target, so it may run
 * only once; a second call throws IllegalStateException.
 */
package com.velrarex.wallet.business.tabmy.dealsign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.BadgeButton;

public class DealSignActivity_ViewBinding<T extends DealSignActivity> implements Unbinder {
  protected T target;

  /**
   * Each row view is held here only so unbind can remove its click listener.
   */
  private View signWaitView;

  private View signAlreadyView;

  private View signSuccessView;

  private View signFailureView;

  @UiThread
  public DealSignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvSignWait = Utils.findRequiredViewAsType(source, R.id.tv_sign_wait, "field 'tvSignWait'", TextView.class);
    target.redView = Utils.findRequiredViewAsType(source, R.id.redView, "field 'redView'", BadgeButton.class);
    // One local is reused for each clickable row: looked up, cast into the activity field, saved
    // for unbind, then given its listener.
    View view;
    // The description string names both the field and the method, so the error for a missing view
    // says what needed it.
    view = Utils.findRequiredView(source, R.id.sign_wait, "field 'signWait' and method 'onViewClicked'");
    // The row is cast separately because the untyped view is still needed to attach the listener.
    target.signWait = Utils.castView(view, R.id.sign_wait, "field 'signWait'", RelativeLayout.class);
    signWaitView = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier click is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four rows call the same method, and the view passed in shows which row was tapped.
        target.onViewClicked(p0);
      }
    });
    target.tvSignAlready = Utils.findRequiredViewAsType(source, R.id.tv_sign_already, "field 'tvSignAlready'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_already, "field 'signAlready' and method 'onViewClicked'");
    target.signAlready = Utils.castView(view, R.id.sign_already, "field 'signAlready'", RelativeLayout.class);
    signAlreadyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSignSuccess = Utils.findRequiredViewAsType(source, R.id.tv_sign_success, "field 'tvSignSuccess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_success, "field 'signSuccess' and method 'onViewClicked'");
    target.signSuccess = Utils.castView(view, R.id.sign_success, "field 'signSuccess'", RelativeLayout.class);
    signSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSignFailure = Utils.findRequiredViewAsType(source, R.id.tv_sign_failure, "field 'tvSignFailure'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_failure, "field 'signFailure' and method 'onViewClicked'");
    target.signFailure = Utils.castView(view, R.id.sign_failure, "field 'signFailure'", RelativeLayout.class);
    signFailureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // content and llTabCount are bound without listeners, so unbind only nulls them.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.llTabCount = Utils.findRequiredViewAsType(source, R.id.ll_tab_count, "field 'llTabCount'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSignWait = null;
    target.redView = null;
    target.signWait = null;
    target.tvSignAlready = null;
    target.signAlready = null;
    target.tvSignSuccess = null;
    target.signSuccess = null;
    target.tvSignFailure = null;
    target.signFailure = null;
    target.content = null;
    target.llTabCount = null;

    // Removing the listener stops the row view from keeping the activity reachable through the
    // anonymous listener.
    signWaitView.setOnClickListener(null);
    signWaitView = null;
    signAlreadyView.setOnClickListener(null);
    signAlreadyView = null;
    signSuccessView.setOnClickListener(null);
    signSuccessView = null;
    signFailureView.setOnClickListener(null);
    signFailureView = null;

    // Clearing target is what makes a repeat unbind fail the null check above instead of running
    // again.
    this.target = null;
  }
}
