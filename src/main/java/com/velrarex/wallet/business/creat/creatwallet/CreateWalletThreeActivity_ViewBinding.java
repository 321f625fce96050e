/*
 * Connects CreateWalletThreeActivity's fields to the views in its layout and sends clicks on the
 * create button, the back area and the root layout to onViewClicked. The constructor looks up each
 * view by id through ButterKnife's Utils helpers, which throw when a required view is missing or
 * has the wrong type. The three clickable views are also kept here so that unbind can remove their
 * listeners. unbind nulls every field, detaches the listeners and clears target, so a second call
 * throws IllegalStateException.
 */
package com.velrarex.wallet.business.creat.creatwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;

public class CreateWalletThreeActivity_ViewBinding<T extends CreateWalletThreeActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null marks the binding as already cleared.
   */
  protected T target;

  /**
   * Only the views given click listeners are stored, because unbind needs them to remove those
   * listeners.
   */
  private View creatView;
  private View llCommonLeftView;
  private View rootView;

  @UiThread
  public CreateWalletThreeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vRoundOne = Utils.findRequiredView(source, R.id.v_round_one, "field 'vRoundOne'");
    target.vRoundTwo = Utils.findRequiredView(source, R.id.v_round_two, "field 'vRoundTwo'");
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The description string is used only in the exception message when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.creat, "field 'creat' and method 'onViewClicked'");
    target.creat = Utils.castView(view, R.id.creat, "field 'creat'", Button.class);
    creatView = view;
    // DebouncingOnClickListener ignores further taps until the first has been handled, so a quick
    // double tap on create calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.statusbar = Utils.findRequiredViewAsType(source, R.id.statusbar, "field 'statusbar'", LinearLayout.class);
    target.ivCommonLeft = Utils.findRequiredViewAsType(source, R.id.iv_common_left, "field 'ivCommonLeft'", ImageView.class);
    // The back area goes to the same onViewClicked, which tells these views apart by id.
    view = Utils.findRequiredView(source, R.id.ll_common_left, "field 'llCommonLeft' and method 'onViewClicked'");
    target.llCommonLeft = Utils.castView(view, R.id.ll_common_left, "field 'llCommonLeft'", LinearLayout.class);
    llCommonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.backview = Utils.findRequiredViewAsType(source, R.id.backview, "field 'backview'", RelativeLayout.class);
    target.rootHeaderBar = Utils.findRequiredViewAsType(source, R.id.root_header_bar, "field 'rootHeaderBar'", RelativeLayout.class);
    target.tvV = Utils.findRequiredViewAsType(source, R.id.tv_v, "field 'tvV'", TextView.class);
    target.eetName = Utils.findRequiredViewAsType(source, R.id.eet_name, "field 'eetName'", ErrorEdiTextLayout.class);
    // The root layout is clickable too, so that taps on empty space reach onViewClicked and close
    // the keyboard.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", LinearLayout.class);
    rootView = view;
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
    // Guards against a double unbind by failing fast instead of dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.vRoundOne = null;
    target.vRoundTwo = null;
    target.etPassword = null;
    target.creat = null;
    target.statusbar = null;
    target.ivCommonLeft = null;
    target.llCommonLeft = null;
    target.tvCommonTitle = null;
    target.bottomLine = null;
    target.backview = null;
    target.rootHeaderBar = null;
    target.tvV = null;
    target.eetName = null;
    target.root = null;

    // Listeners are removed before the references are dropped, so a stored view cannot call into a
    // destroyed activity.
    creatView.setOnClickListener(null);
    creatView = null;
    llCommonLeftView.setOnClickListener(null);
    llCommonLeftView = null;
    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
