/*
 * Connects DappFragment's view fields and its onViewClicked handler to an inflated layout for
 * ButterKnife. The constructor looks up each required view by id, casts it, and assigns it to the
 * fragment. For the four clickable ids it installs a listener that forwards to onViewClicked, and
 * keeps the view so unbind can detach it. unbind nulls the fragment's view fields, removes those
 * listeners and clears target, so it can run only once.
 */
package com.velrarex.wallet.business.tabapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.MyWebView;

public class DappFragment_ViewBinding<T extends DappFragment> implements Unbinder {

  /**
   * target is set from construction until unbind. A second unbind finds it null and throws
   * IllegalStateException.
   */
  protected T target;

  private View imageviewClick;
  private View rlDapptopClick;
  private View llNoNetClick;
  private View ivScanClick;

  @UiThread
  public DappFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source. The description string names the
    // field or method in that failure message.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", MyWebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imageview, "field 'imageview' and method 'onViewClicked'");
    target.imageview = Utils.castView(view, R.id.imageview, "field 'imageview'", SimpleDraweeView.class);
    imageviewClick = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable, posted to the main
    // thread, has run, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", LinearLayout.class);
    target.mNoNetView = Utils.findRequiredView(source, R.id.ll_error, "field 'mNoNetView'");
    view = Utils.findRequiredView(source, R.id.rl_dapp_top, "field 'rlDapptop' and method 'onViewClicked'");
    target.rlDapptop = Utils.castView(view, R.id.rl_dapp_top, "field 'rlDapptop'", RelativeLayout.class);
    rlDapptopClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mEmptyView'", RelativeLayout.class);
    target.rlLoading = Utils.findRequiredView(source, R.id.rl_loading, "field 'rlLoading'");
    target.loadingview = Utils.findRequiredView(source, R.id.loadingview, "field 'loadingview'");
    target.rlData = Utils.findRequiredView(source, R.id.rl_data, "field 'rlData'");
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.netError = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'netError'", TextView.class);
    target.tvEmptyName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvEmptyName'", TextView.class);
    // ll_no_net and iv_scan get only a click listener, because the fragment keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.ll_no_net, "method 'onViewClicked'");
    llNoNetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    ivScanClick = view;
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
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.imageview = null;
    target.rlTop = null;
    target.mNoNetView = null;
    target.rlDapptop = null;
    target.mEmptyView = null;
    target.rlLoading = null;
    target.loadingview = null;
    target.rlData = null;
    target.tvReload = null;
    target.netError = null;
    target.tvEmptyName = null;

    // Removing the listeners drops the views' references to the fragment once bindings are
    // cleared.
    imageviewClick.setOnClickListener(null);
    imageviewClick = null;
    rlDapptopClick.setOnClickListener(null);
    rlDapptopClick = null;
    llNoNetClick.setOnClickListener(null);
    llNoNetClick = null;
    ivScanClick.setOnClickListener(null);
    ivScanClick = null;

    this.target = null;
  }
}
