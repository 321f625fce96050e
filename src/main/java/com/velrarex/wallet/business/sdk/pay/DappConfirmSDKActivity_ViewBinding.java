/*
 * Binds DappConfirmSDKActivity's views with ButterKnife. The constructor looks up each required
 * view by id in source, casts it where needed and stores it in the target's fields. It wires seven
 * clickable views to the single target.onViewClicked, which must tell them apart by view id. Those
 * views are also kept here so that unbind can detach their listeners. unbind nulls every target
 * field, removes the listeners and clears target, so it may run only once per binding; a second
 * call throws.
 */
package com.velrarex.wallet.business.sdk.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.wallet.R;

public class DappConfirmSDKActivity_ViewBinding<T extends DappConfirmSDKActivity> implements Unbinder {
  /**
   * Becomes null after unbind and serves as the already-cleared marker.
   */
  protected T target;

  /**
   * Kept only so unbind can remove click listeners; outerView has no matching field on the target.
   */
  private View safeBtView;
  private View quickBtView;
  private View whiteBtView;
  private View cancleView;
  private View goView;
  private View okView;
  private View outerView;

  @UiThread
  public DappConfirmSDKActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the description when the id is missing from
    // the layout, so every bound id must exist in the inflated view.
    view = Utils.findRequiredView(source, R.id.safe_bt, "field 'safeBt' and method 'onViewClicked'");
    // castView fails if the found view is not a Button.
    target.safeBt = Utils.castView(view, R.id.safe_bt, "field 'safeBt'", Button.class);
    safeBtView = view;
    // ButterKnife's debouncing listener ignores a rapid second click, so a double tap does not
    // call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.safeText1 = Utils.findRequiredViewAsType(source, R.id.safe_text1, "field 'safeText1'", TextView.class);
    target.safeText2 = Utils.findRequiredViewAsType(source, R.id.safe_text2, "field 'safeText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.quick_bt, "field 'quickBt' and method 'onViewClicked'");
    target.quickBt = Utils.castView(view, R.id.quick_bt, "field 'quickBt'", Button.class);
    quickBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.quickText1 = Utils.findRequiredViewAsType(source, R.id.quick_text1, "field 'quickText1'", TextView.class);
    target.quickText2 = Utils.findRequiredViewAsType(source, R.id.quick_text2, "field 'quickText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.white_bt, "field 'whiteBt' and method 'onViewClicked'");
    target.whiteBt = Utils.castView(view, R.id.white_bt, "field 'whiteBt'", Button.class);
    whiteBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.whiteText1 = Utils.findRequiredViewAsType(source, R.id.white_text1, "field 'whiteText1'", TextView.class);
    target.whiteText2 = Utils.findRequiredViewAsType(source, R.id.white_text2, "field 'whiteText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'onViewClicked'");
    target.cancle = Utils.castView(view, R.id.cancle, "field 'cancle'", Button.class);
    cancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_go, "field 'go' and method 'onViewClicked'");
    target.go = Utils.castView(view, R.id.bt_go, "field 'go'", Button.class);
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, so no type check applies to this id.
    target.llSelected = Utils.findRequiredView(source, R.id.ll_selected, "field 'llSelected'");
    target.tvBlance = Utils.findRequiredViewAsType(source, R.id.tv_blance, "field 'tvBlance'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTotalblance = Utils.findRequiredViewAsType(source, R.id.tv_totalblance, "field 'tvTotalblance'", TextView.class);
    target.imageRight = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'imageRight'", SimpleDraweeView.class);
    target.tvToaddress = Utils.findRequiredViewAsType(source, R.id.tv_toaddress, "field 'tvToaddress'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The tv_pay id is bound to the field named ok and must be a Button in the layout.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'ok' and method 'onViewClicked'");
    target.ok = Utils.castView(view, R.id.tv_pay, "field 'ok'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", RelativeLayout.class);
    target.mCostTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_cost_title, "field 'mCostTitleTv'", TextView.class);
    // view_outer gets only a click handler and is not stored on the target.
    view = Utils.findRequiredView(source, R.id.view_outer, "method 'onViewClicked'");
    outerView = view;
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
    // Guards against a second unbind, which would otherwise hit null view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding the views after unbinding.
    target.safeBt = null;
    target.safeText1 = null;
    target.safeText2 = null;
    target.quickBt = null;
    target.quickText1 = null;
    target.quickText2 = null;
    target.whiteBt = null;
    target.whiteText1 = null;
    target.whiteText2 = null;
    target.cancle = null;
    target.go = null;
    target.llSelected = null;
    target.tvBlance = null;
    target.tvName = null;
    target.tvTotalblance = null;
    target.imageRight = null;
    target.tvToaddress = null;
    target.tvUrl = null;
    target.tvCost = null;
    target.etPassword = null;
    target.ok = null;
    target.rootview = null;
    target.mCostTitleTv = null;

    // Listeners are removed through the stored views, which also covers outerView, a view the
    // target does not hold.
    safeBtView.setOnClickListener(null);
    safeBtView = null;
    quickBtView.setOnClickListener(null);
    quickBtView = null;
    whiteBtView.setOnClickListener(null);
    whiteBtView = null;
    cancleView.setOnClickListener(null);
    cancleView = null;
    goView.setOnClickListener(null);
    goView = null;
    okView.setOnClickListener(null);
    okView = null;
    outerView.setOnClickListener(null);
    outerView = null;

    // Marks the binding as cleared for the guard above.
    this.target = null;
  }
}
