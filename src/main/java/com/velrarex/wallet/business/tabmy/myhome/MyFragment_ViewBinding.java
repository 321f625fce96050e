/*
 * Wires the views of a fragment's inflated layout into that fragment's fields and later releases
 * them. The constructor looks up each view by resource id under the given root view and stores it
 * on the target fragment. unbind nulls those same fields and then drops the target, so it can run
 * only once per binding.
 */
package com.velrarex.wallet.business.tabmy.myhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

/**
 * The type parameter lets a binding for a subclass of MyFragment reuse this class and still assign
 * its fields.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Butterknife's required lookups throw if the id is absent under source; the quoted text names
    // the field in that error. Fields bound with findRequiredView stay untyped Views, while
    // findRequiredViewAsType also casts and fails when the view is a different class.
    target.dd = Utils.findRequiredView(source, R.id.dd, "field 'dd'");
    target.tvCurrentversion = Utils.findRequiredViewAsType(source, R.id.tv_currentversion, "field 'tvCurrentversion'", TextView.class);
    target.vAn = Utils.findRequiredView(source, R.id.v_an, "field 'vAn'");
    target.tVhelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tVhelp'", TextView.class);
    target.transferHistory = Utils.findRequiredViewAsType(source, R.id.transfer_history, "field 'transferHistory'", RelativeLayout.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", RelativeLayout.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", RelativeLayout.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", RelativeLayout.class);
    target.announcement = Utils.findRequiredViewAsType(source, R.id.announcement, "field 'announcement'", RelativeLayout.class);
    target.walletManager = Utils.findRequiredViewAsType(source, R.id.wallet_manager, "field 'walletManager'", RelativeLayout.class);
    target.friendInvitation = Utils.findRequiredViewAsType(source, R.id.friend_invitation, "field 'friendInvitation'", RelativeLayout.class);
    target.addressBook = Utils.findRequiredViewAsType(source, R.id.address_book, "field 'addressBook'", RelativeLayout.class);
    target.address_book_bottom_line = Utils.findRequiredView(source, R.id.address_bottom_line, "field 'address_book_bottom_line'");
    target.advancedFeatures = Utils.findRequiredView(source, R.id.advanced_features, "field 'advancedFeatures'");
    target.rlBell = Utils.findRequiredViewAsType(source, R.id.rl_bell, "field 'rlBell'", FrameLayout.class);
  }

  /**
   * Subclasses that override unbind must call this one so these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind reaches this check and throws instead
    // of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dd = null;
    target.tvCurrentversion = null;
    target.vAn = null;
    target.tVhelp = null;
    target.transferHistory = null;
    target.help = null;
    target.setting = null;
    target.about = null;
    target.announcement = null;
    target.walletManager = null;
    target.friendInvitation = null;
    target.addressBook = null;
    target.address_book_bottom_line = null;
    target.advancedFeatures = null;
    target.rlBell = null;

    this.target = null;
  }
}
