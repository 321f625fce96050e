/*
 * Looks up the views of a TokenDetailActivity layout inside a source view and stores them in the
 * activity's fields. It sends clicks on the market, transfer, receive and deposit views to the
 * activity's single onViewClicked handler. The constructor does all the binding, and unbind undoes
 * it. The four clickable views are also kept here, so unbind can still detach their listeners
 * after the activity's fields are nulled.
 */
package com.velrarex.wallet.business.tabassets.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class TokenDetailActivity_ViewBinding<T extends TokenDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the same view as the activity's market field, so its listener can be removed in unbind.
   */
  private View viewMarket;

  private View viewTransfer;

  private View viewReceive;

  private View viewDeposit;

  @UiThread
  public TokenDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent from the source or the view is not a RecyclerView; the quoted
    // text names the field in that error.
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.mBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'mBottomBarLayout'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click handler, and castView then checks the type.
    view = Utils.findRequiredView(source, R.id.ll_market, "field 'mMarketLayout' and method 'onViewClicked'");
    target.mMarketLayout = Utils.castView(view, R.id.ll_market, "field 'mMarketLayout'", LinearLayout.class);
    viewMarket = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call this same method, so the activity must tell them apart by
        // the passed view's id.
        target.onViewClicked(p0);
      }
    });
    target.mMenuLine1 = Utils.findRequiredView(source, R.id.ll_menu_line1, "field 'mMenuLine1'");
    target.mMenuLine2 = Utils.findRequiredView(source, R.id.ll_menu_line2, "field 'mMenuLine2'");
    view = Utils.findRequiredView(source, R.id.ll_transfer2, "field 'mTransferView' and method 'onViewClicked'");
    // Transfer and receive are kept as plain View, so no cast is needed.
    target.mTransferView = view;
    viewTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receive2, "field 'mReceiveView' and method 'onViewClicked'");
    target.mReceiveView = view;
    viewReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_deposit, "field 'llDeposit' and method 'onViewClicked'");
    target.llDeposit = Utils.castView(view, R.id.ll_deposit, "field 'llDeposit'", LinearLayout.class);
    viewDeposit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here with a clear error instead of a null dereference further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcList = null;
    target.mBottomBarLayout = null;
    target.mMarketLayout = null;
    target.mMenuLine1 = null;
    target.mMenuLine2 = null;
    target.mTransferView = null;
    target.mReceiveView = null;
    target.mSwipeRefreshLayout = null;
    target.llDeposit = null;
    target.ivType = null;
    target.tvType = null;

    // Removing the listeners stops these views from reaching the activity, because each listener
    // calls onViewClicked on it.
    viewMarket.setOnClickListener(null);
    viewMarket = null;
    viewTransfer.setOnClickListener(null);
    viewTransfer = null;
    viewReceive.setOnClickListener(null);
    viewReceive = null;
    viewDeposit.setOnClickListener(null);
    viewDeposit = null;

    // Clearing the target last is what makes the guard above reject a later unbind.
    this.target = null;
  }
}
