/*
 * Connects AddAssetsTokenAdapter.ViewHolder's view fields to the views inside an item layout and
 * later releases them. The constructor finds each required view by id under source, casts it to
 * the field's type and stores it in the holder. unbind sets every field back to null and drops the
 * target, so the holder keeps no view references.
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

public class AddAssetsTokenAdapter$ViewHolder_ViewBinding<T extends AddAssetsTokenAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AddAssetsTokenAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an error naming the field when the id is missing or the view
    // has another type.
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'logoIv'", SimpleDraweeView.class);
    target.assetsNameTv = Utils.findRequiredViewAsType(source, R.id.assets_name, "field 'assetsNameTv'", TextView.class);
    target.assetsSubNameTv = Utils.findRequiredViewAsType(source, R.id.assets_subname, "field 'assetsSubNameTv'", TextView.class);
    target.assetsCountTv = Utils.findRequiredViewAsType(source, R.id.assets_count, "field 'assetsCountTv'", TextView.class);
    target.assetIdTv = Utils.findRequiredViewAsType(source, R.id.assets_id, "field 'assetIdTv'", TextView.class);
    target.switchIv = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'switchIv'", ImageView.class);
    target.mainView = Utils.findRequiredView(source, R.id.rl_main, "field 'mainView'");
    target.innerLayout = Utils.findRequiredView(source, R.id.rl_inner, "field 'innerLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logoIv = null;
    target.assetsNameTv = null;
    target.assetsSubNameTv = null;
    target.assetsCountTv = null;
    target.assetIdTv = null;
    target.switchIv = null;
    target.mainView = null;
    target.innerLayout = null;

    this.target = null;
  }
}
