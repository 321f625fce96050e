/*
 * Binds CreateWalletTwoActivity's fields to its layout by the same pattern as the step-three
 * binding, with more fields to bind. Besides the password field and create button, there are two
 * error texts, a plain text view, four checkbox and label pairs, a name field and a second
 * name-error text. Only three views get click listeners: the create button, the back area and the
 * root layout, and all three call onViewClicked, so the checkboxes get no handler from this class.
 * unbind nulls every bound field, detaches those three listeners and clears target, and a second
 * unbind throws IllegalStateException.
 */
package com.velrarex.wallet.business.creat.creatwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

public class CreateWalletTwoActivity_ViewBinding<T extends CreateWalletTwoActivity> implements Unbinder {
  /**
   * Cleared in unbind; a null value means the bindings are gone.
   */
  protected T target;

  /**
   * Kept only so that unbind can take off the listeners it added; the other views need no cleanup
   * beyond nulling their fields.
   */
  private View creatView;
  private View llCommonLeftView;
  private View rootView;

  @UiThread
  public CreateWalletTwoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vRoundOne = Utils.findRequiredView(source, R.id.v_round_one, "field 'vRoundOne'");
    target.vRoundTwo = Utils.findRequiredView(source, R.id.v_round_two, "field 'vRoundTwo'");
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // errorPassword and errorName2 are plain TextViews for messages, separate from the
    // ErrorEdiTextLayout bound to eetName.
    target.errorPassword = Utils.findRequiredViewAsType(source, R.id.error_password, "field 'errorPassword'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // The create button is both a field and a click source, so it is found once and then cast,
    // rather than found twice.
    view = Utils.findRequiredView(source, R.id.creat, "field 'creat' and method 'onViewClicked'");
    target.creat = Utils.castView(view, R.id.creat, "field 'creat'", Button.class);
    creatView = view;
    // Debounced so that repeated taps on create reach onViewClicked only once until the first tap
    // is handled.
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
    // Four checkbox and label pairs are bound as plain fields; any checked-state logic belongs to
    // the activity, since no listener is set here.
    target.cbOne = Utils.findRequiredViewAsType(source, R.id.cb_one, "field 'cbOne'", CheckBox.class);
    target.cbTwo = Utils.findRequiredViewAsType(source, R.id.cb_two, "field 'cbTwo'", CheckBox.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.cbThree = Utils.findRequiredViewAsType(source, R.id.cb_three, "field 'cbThree'", CheckBox.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.cbFour = Utils.findRequiredViewAsType(source, R.id.cb_four, "field 'cbFour'", CheckBox.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    // The root layout forwards its taps to the same onViewClicked as the buttons, which decides by
    // id.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", LinearLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvOne is bound after root, separate from the other labels; the order has no effect beyond
    // deciding which missing view is reported first.
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.eetName = Utils.findRequiredViewAsType(source, R.id.eet_name, "field 'eetName'", ErrorEdiTextLayout.class);
    target.errorName2 = Utils.findRequiredViewAsType(source, R.id.error_name2, "field 'errorName2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than failing silently, which exposes lifecycle mistakes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Every field set in the constructor is nulled here, so the activity keeps no references to
    // views after unbind.
    target.vRoundOne = null;
    target.vRoundTwo = null;
    target.etPassword = null;
    target.errorPassword = null;
    target.text = null;
    target.creat = null;
    target.statusbar = null;
    target.ivCommonLeft = null;
    target.llCommonLeft = null;
    target.tvCommonTitle = null;
    target.bottomLine = null;
    target.backview = null;
    target.rootHeaderBar = null;
    target.tvV = null;
    target.cbOne = null;
    target.cbTwo = null;
    target.tvTwo = null;
    target.cbThree = null;
    target.tvThree = null;
    target.cbFour = null;
    target.tvFour = null;
    target.root = null;
    target.tvOne = null;
    target.eetName = null;
    target.errorName2 = null;

    // Each stored clickable view loses its listener before its reference is dropped.
    creatView.setOnClickListener(null);
    creatView = null;
    llCommonLeftView.setOnClickListener(null);
    llCommonLeftView = null;
    rootView.setOnClickListener(null);
    rootView = null;

    // Clearing target last makes any later unbind hit the IllegalStateException guard.
    this.target = null;
  }
}
