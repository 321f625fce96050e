/*
 * Connects an AssetsContentHolder to the views of its row layout and later disconnects it. The
 * constructor looks up each view by resource id under the source view and writes it into the
 * matching field of the target. Unbind sets those same fields back to null and drops the target,
 * so the bindings can be cleared only once.
 */
package com.velrarex.wallet.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.wallet.R;

public class AssetsContentHolder_ViewBinding<T extends AssetsContentHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public AssetsContentHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife's Utils throws if the id is absent under source or the
    // view is not of the given class, and the quoted text names the field in that error.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", SimpleDraweeView.class);
    target.assetsName = Utils.findRequiredViewAsType(source, R.id.assets_name, "field 'assetsName'", TextView.class);
    target.assetsSubName = Utils.findRequiredViewAsType(source, R.id.assets_sub_name, "field 'assetsSubName'", TextView.class);
    target.assetsCount = Utils.findRequiredViewAsType(source, R.id.assets_count, "field 'assetsCount'", TextView.class);
    target.assetsPrice = Utils.findRequiredViewAsType(source, R.id.assets_price, "field 'assetsPrice'", TextView.class);
    // This field takes a plain View, so no type check is made for it, as with rootView,
    // innerLayout and howGetLayout below.
    target.renzhengView = Utils.findRequiredView(source, R.id.iv_renzheng, "field 'renzhengView'");
    target.llIeo = Utils.findRequiredViewAsType(source, R.id.ll_ieo, "field 'llIeo'", LinearLayout.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.tvH = Utils.findRequiredViewAsType(source, R.id.tv_h, "field 'tvH'", TextView.class);
    target.tvM = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'tvM'", TextView.class);
    target.tvS = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tvS'", TextView.class);
    target.tvJkq = Utils.findRequiredViewAsType(source, R.id.tv_jkq, "field 'tvJkq'", TextView.class);
    target.tvUsdtEarning = Utils.findRequiredViewAsType(source, R.id.tv_usdt_earning, "field 'tvUsdtEarning'", TextView.class);
    target.llYearstodayEarning = Utils.findRequiredViewAsType(source, R.id.ll_yearstoday_earning, "field 'llYearstodayEarning'", LinearLayout.class);
    target.rootView = Utils.findRequiredView(source, R.id.rl_main, "field 'rootView'");
    target.innerLayout = Utils.findRequiredView(source, R.id.rl_inner, "field 'innerLayout'");
    target.howGetLayout = Utils.findRequiredView(source, R.id.ll_how_get, "field 'howGetLayout'");
  }

  /**
   * Marked CallSuper, so an override must call this method for the fields to be cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLogo = null;
    target.assetsName = null;
    target.assetsSubName = null;
    target.assetsCount = null;
    target.assetsPrice = null;
    target.renzhengView = null;
    target.llIeo = null;
    target.ll1 = null;
    target.ll2 = null;
    target.tvH = null;
    target.tvM = null;
    target.tvS = null;
    target.tvJkq = null;
    target.tvUsdtEarning = null;
    target.llYearstodayEarning = null;
    target.rootView = null;
    target.innerLayout = null;
    target.howGetLayout = null;

    // Cleared last, after every field has been reset, which lets the check above detect repeat
    // calls.
    this.target = null;
  }
}
