/*
 * ButterKnife binding for AddWalletActivity: the constructor finds each view in source, casts it
 * to the field's declared type and stores it on target, and sends taps on backview and rl_mm to
 * target.onViewClicked. unbind undoes this by nulling the fields and detaching both listeners, and
 * it may run only once. Construction belongs on the UI thread, after the layout holding these ids
 * exists.
 */
package com.velrarex.wallet.bussiness.addwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class AddWalletActivity_ViewBinding<T extends AddWalletActivity> implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The raw clickable views are kept so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View backviewView;

  private View rlMmView;

  @UiThread
  public AddWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is missing from source and uses the quoted
    // description in the message, so a layout that lacks any of these views fails here.
    target.statusbar = Utils.findRequiredViewAsType(source, R.id.statusbar, "field 'statusbar'", LinearLayout.class);
    target.ivCommonLeft = Utils.findRequiredViewAsType(source, R.id.iv_common_left, "field 'ivCommonLeft'", ImageView.class);
    target.llCommonLeft = Utils.findRequiredViewAsType(source, R.id.ll_common_left, "field 'llCommonLeft'", LinearLayout.class);
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    View view;
    // The uncast View is kept as well as the cast field, because the listener is set on it and
    // unbind needs it later.
    view = Utils.findRequiredView(source, R.id.backview, "field 'backview' and method 'onViewClicked'");
    target.backview = Utils.castView(view, R.id.backview, "field 'backview'", RelativeLayout.class);
    backviewView = view;
    // DebouncingOnClickListener drops taps that arrive right after one it has just handled, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_mm, "field 'rlMm' and method 'onViewClicked'");
    target.rlMm = Utils.castView(view, R.id.rl_mm, "field 'rlMm'", RelativeLayout.class);
    rlMmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
    target.llHdWallet = Utils.findRequiredViewAsType(source, R.id.ll_hd_wallet, "field 'llHdWallet'", LinearLayout.class);
    target.ivOne1 = Utils.findRequiredViewAsType(source, R.id.iv_one_1, "field 'ivOne1'", ImageView.class);
    target.llNoHdWallet = Utils.findRequiredViewAsType(source, R.id.ll_no_hd_wallet, "field 'llNoHdWallet'", LinearLayout.class);
    target.llMiddle = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'llMiddle'", LinearLayout.class);
    target.ivMmIcon = Utils.findRequiredViewAsType(source, R.id.iv_mm_icon, "field 'ivMmIcon'", ImageView.class);
    // These four fields are declared as plain View, so no cast is needed.
    target.cdPk = Utils.findRequiredView(source, R.id.cd_pk, "field 'cdPk'");
    target.cdKt = Utils.findRequiredView(source, R.id.cd_kt, "field 'cdKt'");
    target.cdOw = Utils.findRequiredView(source, R.id.cd_ow, "field 'cdOw'");
    target.cdCw = Utils.findRequiredView(source, R.id.cd_cw, "field 'cdCw'");
    target.llMn = Utils.findRequiredViewAsType(source, R.id.ll_mn, "field 'llMn'", LinearLayout.class);
    target.cdKt2 = Utils.findRequiredViewAsType(source, R.id.cd_kt2, "field 'cdKt2'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than quietly running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusbar = null;
    target.ivCommonLeft = null;
    target.llCommonLeft = null;
    target.tvCommonTitle = null;
    target.backview = null;
    target.rlBack = null;
    target.rlMm = null;
    target.ivOne = null;
    target.ivTwo = null;
    target.ivThree = null;
    target.llHdWallet = null;
    target.ivOne1 = null;
    target.llNoHdWallet = null;
    target.llMiddle = null;
    target.ivMmIcon = null;
    target.cdPk = null;
    target.cdKt = null;
    target.cdOw = null;
    target.cdCw = null;
    target.llMn = null;
    target.cdKt2 = null;

    // Detaching the listeners means the views no longer hold the target through the anonymous
    // listener classes.
    backviewView.setOnClickListener(null);
    backviewView = null;
    rlMmView.setOnClickListener(null);
    rlMmView = null;

    this.target = null;
  }
}
