/*
 * Connects CreateWalletTwoActivity's view fields to the views with matching ids under a source
 * view and sends clicks on creat, ll_common_left and root to its onViewClicked. Besides the shared
 * header and password views, it binds two error texts, a plain text view, four check boxes and the
 * text views tvOne to tvFour. Every lookup is required, so the layout must contain each id with a
 * compatible type or construction fails. unbind nulls every bound field, detaches the three click
 * listeners, and may be called only once.
 */
package com.velrarex.wallet.bussiness.creat.creatwallet;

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

/**
 * The target stays set until unbind, which relies on null to detect a second call.
 */
public class CreateWalletTwoActivity_ViewBinding<T extends CreateWalletTwoActivity> implements Unbinder {
  protected T target;

  /**
   * Only the views that got click listeners are remembered, because unbind must detach exactly
   * these three.
   */
  private View viewCreat;
  private View viewLlCommonLeft;
  private View viewRoot;

  @UiThread
  public CreateWalletTwoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups fail with the quoted description when the id is absent; the typed variants
    // also check the view's class, such as EditText here.
    target.vRoundOne = Utils.findRequiredView(source, R.id.v_round_one, "field 'vRoundOne'");
    target.vRoundTwo = Utils.findRequiredView(source, R.id.v_round_two, "field 'vRoundTwo'");
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The two error TextViews and the text view are plain fields with no listeners; the activity
    // drives them itself.
    target.errorPassword = Utils.findRequiredViewAsType(source, R.id.error_password, "field 'errorPassword'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    View view;
    // The lookup description names both the field and onViewClicked because this view fills a
    // field and also receives the click listener below.
    view = Utils.findRequiredView(source, R.id.creat, "field 'creat' and method 'onViewClicked'");
    target.creat = Utils.castView(view, R.id.creat, "field 'creat'", Button.class);
    viewCreat = view;
    // The debouncing wrapper collapses rapid repeated taps before they reach onViewClicked.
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
    // The four check boxes and their text views are bound only as fields here; no click or
    // checked-change listener is attached to them in this class.
    target.cbOne = Utils.findRequiredViewAsType(source, R.id.cb_one, "field 'cbOne'", CheckBox.class);
    target.cbTwo = Utils.findRequiredViewAsType(source, R.id.cb_two, "field 'cbTwo'", CheckBox.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.cbThree = Utils.findRequiredViewAsType(source, R.id.cb_three, "field 'cbThree'", CheckBox.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.cbFour = Utils.findRequiredViewAsType(source, R.id.cb_four, "field 'cbFour'", CheckBox.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    // root is the third clickable view, sharing onViewClicked with creat and the back button.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", LinearLayout.class);
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvOne, eetName and errorName2 are bound after root; the order of lookups does not matter,
    // since each search starts from the same source view.
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.eetName = Utils.findRequiredViewAsType(source, R.id.eet_name, "field 'eetName'", ErrorEdiTextLayout.class);
    target.errorName2 = Utils.findRequiredViewAsType(source, R.id.error_name2, "field 'errorName2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so the activity keeps no references to
    // the views; a field added above needs a matching line here.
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

    // Listeners are cleared before the view references are dropped, so the views stop calling the
    // activity.
    viewCreat.setOnClickListener(null);
    viewCreat = null;
    viewLlCommonLeft.setOnClickListener(null);
    viewLlCommonLeft = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;

    // Clearing the target last marks this binding as used up for the check at the top.
    this.target = null;
  }
}
