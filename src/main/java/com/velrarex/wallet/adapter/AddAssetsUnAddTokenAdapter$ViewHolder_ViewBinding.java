/*
 * Binds the seven views of one token row into an AddAssetsUnAddTokenAdapter.ViewHolder and clears
 * them again, implementing ButterKnife's Unbinder so the binding can be undone once the row is
 * done with.
 */
package com.velrarex.wallet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.wallet.R;

public class AddAssetsUnAddTokenAdapter$ViewHolder_ViewBinding<T extends AddAssetsUnAddTokenAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public AddAssetsUnAddTokenAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches the row's view tree by id, and the quoted field name is what the error
    // message names if a required view is absent or of the wrong type.
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'logoIv'", SimpleDraweeView.class);
    target.assetsNameTv = Utils.findRequiredViewAsType(source, R.id.assets_name, "field 'assetsNameTv'", TextView.class);
    target.assetsSubNameTv = Utils.findRequiredViewAsType(source, R.id.assets_subname, "field 'assetsSubNameTv'", TextView.class);
    target.assetIdTv = Utils.findRequiredViewAsType(source, R.id.assets_id, "field 'assetIdTv'", TextView.class);
    target.switchIv = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'switchIv'", ImageView.class);
    target.mainView = Utils.findRequiredView(source, R.id.rl_main, "field 'mainView'");
    target.innerLayout = Utils.findRequiredView(source, R.id.rl_inner, "field 'innerLayout'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails rather than quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logoIv = null;
    target.assetsNameTv = null;
    target.assetsSubNameTv = null;
    target.assetIdTv = null;
    target.switchIv = null;
    target.mainView = null;
    target.innerLayout = null;

    // Dropping the reference is what lets the check above catch a repeated unbind.
    this.target = null;
  }
}
