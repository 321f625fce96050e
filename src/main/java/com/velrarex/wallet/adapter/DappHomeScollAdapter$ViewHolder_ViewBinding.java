/*
 * Looks up each view of the home carousel holder by resource id, stores it in the matching holder
 * field, and clears those fields again on unbind. The constructor runs once per holder, with the
 * holder's inflated item view as source. After that, unbind may run once, because it drops the
 * target reference and a second call throws.
 */
package com.velrarex.wallet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.wallet.R;

public class DappHomeScollAdapter$ViewHolder_ViewBinding<T extends DappHomeScollAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Every id must resolve to a view of the stated class inside source. A missing id or a wrong
   * type makes the lookup throw, so the layout and these twelve fields have to change together.
   */
  @UiThread
  public DappHomeScollAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.simpleDraweeView0 = Utils.findRequiredViewAsType(source, R.id.simple_drawee_view_0, "field 'simpleDraweeView0'", SimpleDraweeView.class);
    target.tvName0 = Utils.findRequiredViewAsType(source, R.id.tv_name_0, "field 'tvName0'", TextView.class);
    target.simpleDraweeView1 = Utils.findRequiredViewAsType(source, R.id.simple_drawee_view_1, "field 'simpleDraweeView1'", SimpleDraweeView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tvName1'", TextView.class);
    target.simpleDraweeView2 = Utils.findRequiredViewAsType(source, R.id.simple_drawee_view_2, "field 'simpleDraweeView2'", SimpleDraweeView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tvName2'", TextView.class);
    target.tvNameContent0 = Utils.findRequiredViewAsType(source, R.id.tv_name_content_0, "field 'tvNameContent0'", TextView.class);
    target.tvNameContent1 = Utils.findRequiredViewAsType(source, R.id.tv_name_content_1, "field 'tvNameContent1'", TextView.class);
    target.tvNameContent2 = Utils.findRequiredViewAsType(source, R.id.tv_name_content_2, "field 'tvNameContent2'", TextView.class);
    target.ll0 = Utils.findRequiredViewAsType(source, R.id.ll_0, "field 'll0'", RelativeLayout.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", RelativeLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", RelativeLayout.class);
  }

  /**
   * Nulls all twelve view fields so the holder stops referencing the views, then clears target,
   * which the null check at the top uses to reject a repeated call.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.simpleDraweeView0 = null;
    target.tvName0 = null;
    target.simpleDraweeView1 = null;
    target.tvName1 = null;
    target.simpleDraweeView2 = null;
    target.tvName2 = null;
    target.tvNameContent0 = null;
    target.tvNameContent1 = null;
    target.tvNameContent2 = null;
    target.ll0 = null;
    target.ll1 = null;
    target.ll2 = null;

    this.target = null;
  }
}
