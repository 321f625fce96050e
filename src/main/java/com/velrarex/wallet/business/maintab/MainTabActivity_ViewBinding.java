/*
 * Looks up the main tab screen's views in a source view tree, stores them into the activity's
 * fields, and later clears those fields again. The constructor must run on the UI thread once the
 * layout exists. Each lookup fails at bind time if the id is absent or the view has the wrong
 * type, and the quoted field name only labels that failure. unbind reverses the constructor and
 * may run only once per binding.
 */
package com.velrarex.wallet.business.maintab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.tabview.ITabView;

public class MainTabActivity_ViewBinding<T extends MainTabActivity> implements Unbinder {
  /**
   * Set by the constructor and held until unbind; null means the bindings are already cleared,
   * which is what unbind checks.
   */
  protected T target;

  @UiThread
  public MainTabActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", 
        FrameLayout.class);
    target.mAssetsTab = Utils.findRequiredViewAsType(source, R.id.assets, "field 'mAssetsTab'", 
        ITabView.class);
    target.mMyTab = Utils.findRequiredViewAsType(source, R.id.my, "field 'mMyTab'", 
        ITabView.class);
    target.mDappTab = Utils.findRequiredViewAsType(source, R.id.app1, "field 'mDappTab'", 
        ITabView.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", 
        LinearLayout.class);
    target.mMarketTab = Utils.findRequiredViewAsType(source, R.id.appmarket, "field 'mMarketTab'", 
        ITabView.class);
    // mDappTabLayout, dd and the two guide views are bound as plain View with no cast, so any
    // widget under those ids is accepted.
    target.mDappTabLayout = Utils.findRequiredView(source, R.id.rl_dapp_tab, "field 'mDappTabLayout'");
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", 
        ViewGroup.class);
    target.dd = Utils.findRequiredView(source, R.id.dd, "field 'dd'");
    target.mDappGuideView = Utils.findRequiredView(source, R.id.view_guide_dapp, "field 'mDappGuideView'");
    target.mAssetGuideView = Utils.findRequiredView(source, R.id.view_guide_asset, "field 'mAssetGuideView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than doing nothing, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.main = null;
    target.mAssetsTab = null;
    target.mMyTab = null;
    target.mDappTab = null;
    target.llTab = null;
    target.mMarketTab = null;
    target.mDappTabLayout = null;
    target.root = null;
    target.dd = null;
    target.mDappGuideView = null;
    target.mAssetGuideView = null;

    // Dropping the reference lets the activity be collected even if this binder object outlives
    // it.
    this.target = null;
  }
}
