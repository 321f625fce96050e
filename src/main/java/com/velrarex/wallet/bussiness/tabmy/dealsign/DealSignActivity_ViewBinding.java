/*
 * Looks up a DealSignActivity's views under a layout root and stores them on the activity's
 * fields. It also gives each of the four sign rows (wait, already, success, failure) a click
 * listener that forwards to the activity's onViewClicked. The four row views are also kept in this
 * object's own fields so unbind can remove those listeners later. unbind clears every target
 * field, detaches the listeners and drops the target, so it can run only once per binding.
 */
package com.velrarex.wallet.bussiness.tabmy.dealsign;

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
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach this row's click listener, and the same holds for the next
   * three fields.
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
    View view;
    // Each clickable row is first fetched as a plain View, so it can receive a listener, and then
    // cast for the field. The description string names both the field and the method, for use in
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.sign_wait, "field 'signWait' and method 'onViewClicked'");
    target.signWait = Utils.castView(view, R.id.sign_wait, "field 'signWait'", RelativeLayout.class);
    signWaitView = view;
    // All four rows call the same onViewClicked, so that method must tell the rows apart by the
    // view it receives. DebouncingOnClickListener drops a click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // content and llTabCount are looked up without listeners, so unbind only nulls them.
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

    // Listeners are removed through the views saved in this object, because the matching target
    // fields were already nulled above.
    signWaitView.setOnClickListener(null);
    signWaitView = null;
    signAlreadyView.setOnClickListener(null);
    signAlreadyView = null;
    signSuccessView.setOnClickListener(null);
    signSuccessView = null;
    signFailureView.setOnClickListener(null);
    signFailureView = null;

    this.target = null;
  }
}
