/*
 * Connects CreateWalletThreeActivity's view fields to the views with matching ids under a source
 * view, and sends clicks on creat, ll_common_left and root to the activity's onViewClicked. The
 * constructor must run after the layout exists, because each lookup requires its view. unbind
 * undoes all of it exactly once.
 */
package com.velrarex.wallet.bussiness.creat.creatwallet;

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
   * Non-null from construction until unbind; unbind uses null to mark bindings as cleared.
   */
  protected T target;

  /**
   * The three clickable views are kept so unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  private View viewCreat;
  private View viewLlCommonLeft;
  private View viewRoot;

  @UiThread
  public CreateWalletThreeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails with the quoted field description if the id is not found, and the
    // typed form also fails if the view is not of the given class.
    target.vRoundOne = Utils.findRequiredView(source, R.id.v_round_one, "field 'vRoundOne'");
    target.vRoundTwo = Utils.findRequiredView(source, R.id.v_round_two, "field 'vRoundTwo'");
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.creat, "field 'creat' and method 'onViewClicked'");
    target.creat = Utils.castView(view, R.id.creat, "field 'creat'", Button.class);
    viewCreat = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap on create reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.statusbar = Utils.findRequiredViewAsType(source, R.id.statusbar, "field 'statusbar'", LinearLayout.class);
    target.ivCommonLeft = Utils.findRequiredViewAsType(source, R.id.iv_common_left, "field 'ivCommonLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_common_left, "field 'llCommonLeft' and method 'onViewClicked'");
    target.llCommonLeft = Utils.castView(view, R.id.ll_common_left, "field 'llCommonLeft'", LinearLayout.class);
    viewLlCommonLeft = view;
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
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", LinearLayout.class);
    viewRoot = view;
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
    // A second call throws instead of silently nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to the view tree.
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

    // Removing the listeners stops the views from calling back into an activity that is no longer
    // bound.
    viewCreat.setOnClickListener(null);
    viewCreat = null;
    viewLlCommonLeft.setOnClickListener(null);
    viewLlCommonLeft = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;

    this.target = null;
  }
}
