/*
 * Binds DappHomeFragment's view fields to views in the inflated layout by id, and sends clicks on
 * four of them to onViewClicked. The constructor fills the fields with ButterKnife's Utils
 * lookups, which throw when a required id is missing or has the wrong type. unbind clears every
 * field and click listener it set, and may be called only once.
 */
package com.velrarex.wallet.business.tabdappnative;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;

public class DappHomeFragment_ViewBinding<T extends DappHomeFragment> implements Unbinder {
  protected T target;

  /**
   * These hold the four views that received click listeners, so unbind can detach those listeners
   * afterwards.
   */
  private View view2131296864;
  private View view2131297291;
  private View view2131296741;
  private View view2131297846;

  @UiThread
  public DappHomeFragment_ViewBinding(final T target, View source) {
    // Kept until unbind. A null target marks the binding as already cleared.
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    // One local is reused for each clickable view: it is looked up, cast into the field, stored
    // for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    view2131296864 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first one has been
    // handled, so a double tap cannot start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dapp_top, "field 'rlDappTop' and method 'onViewClicked'");
    target.rlDappTop = Utils.castView(view, R.id.rl_dapp_top, "field 'rlDappTop'", RelativeLayout.class);
    view2131297291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview, "field 'imageview' and method 'onViewClicked'");
    target.imageview = Utils.castView(view, R.id.imageview, "field 'imageview'", ImageView.class);
    view2131296741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", LinearLayout.class);
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
    target.netError = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'netError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reload, "field 'tvReload' and method 'onViewClicked'");
    target.tvReload = Utils.castView(view, R.id.tv_reload, "field 'tvReload'", TextView.class);
    view2131297846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mNoNetView is declared as a plain View, so it is looked up without a cast.
    target.mNoNetView = Utils.findRequiredView(source, R.id.ll_error, "field 'mNoNetView'");
    target.btLoadding = Utils.findRequiredViewAsType(source, R.id.bt_loadding, "field 'btLoadding'", ImageView.class);
    target.rlReload = Utils.findRequiredViewAsType(source, R.id.rl_reload, "field 'rlReload'", RelativeLayout.class);
    target.loadingview = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingview'", ImageView.class);
    target.ivLoaderror = Utils.findRequiredViewAsType(source, R.id.iv_loaderror, "field 'ivLoaderror'", ImageView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.llDialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'llDialog'", LinearLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.rcFrame = Utils.findRequiredViewAsType(source, R.id.rc_frame, "field 'rcFrame'", PtrHTFrameLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mEmptyView'", RelativeLayout.class);
    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'llNoNet'", LinearLayout.class);
    target.tvEmptyName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvEmptyName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Clearing the fields stops the fragment from holding views of a layout that has been torn
    // down.
    target.tvTitle = null;
    target.ivOne = null;
    target.ivScan = null;
    target.rlDappTop = null;
    target.imageview = null;
    target.rlTop = null;
    target.rcView = null;
    target.netError = null;
    target.tvReload = null;
    target.mNoNetView = null;
    target.btLoadding = null;
    target.rlReload = null;
    target.loadingview = null;
    target.ivLoaderror = null;
    target.tvLoading = null;
    target.llDialog = null;
    target.rlLoading = null;
    target.rcFrame = null;
    target.llEmpty = null;
    target.mEmptyView = null;
    target.llNoNet = null;
    target.tvEmptyName = null;

    // Each listener is removed before its view reference is dropped. Otherwise the view would keep
    // the listener, and through it the fragment.
    view2131296864.setOnClickListener(null);
    view2131296864 = null;
    view2131297291.setOnClickListener(null);
    view2131297291 = null;
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
    view2131297846.setOnClickListener(null);
    view2131297846 = null;

    // Cleared last, so a repeated unbind fails at the check above.
    this.target = null;
  }
}
