/*
 * Connects CreateWalletOneActivity's fields to the views in its layout. It routes clicks on the
 * create button, the header's left area and the root layout to onViewClicked. The constructor
 * needs the inflated layout, because each lookup is required. unbind undoes the bindings and may
 * be called only once.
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

public class CreateWalletOneActivity_ViewBinding<T extends CreateWalletOneActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View creatView;

  private View llCommonLeftView;

  private View rootView;

  @UiThread
  public CreateWalletOneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from source. The AsType and castView forms
    // also throw when the view has another class.
    target.errorName = Utils.findRequiredViewAsType(source, R.id.error_name2, "field 'errorName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.creat, "field 'creat' and method 'onViewClicked'");
    target.creat = Utils.castView(view, R.id.creat, "field 'creat'", Button.class);
    creatView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap runs onViewClicked once.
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
    target.eetName = Utils.findRequiredViewAsType(source, R.id.eet_name, "field 'eetName'", ErrorEdiTextLayout.class);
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

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all twelve view fields, so the activity no longer refers to the views after unbinding.
    target.errorName = null;
    target.etName = null;
    target.creat = null;
    target.statusbar = null;
    target.ivCommonLeft = null;
    target.llCommonLeft = null;
    target.tvCommonTitle = null;
    target.bottomLine = null;
    target.backview = null;
    target.rootHeaderBar = null;
    target.eetName = null;
    target.root = null;

    // Removing the listeners drops their references to target, which would otherwise keep the
    // activity reachable from the views.
    creatView.setOnClickListener(null);
    creatView = null;
    llCommonLeftView.setOnClickListener(null);
    llCommonLeftView = null;
    rootView.setOnClickListener(null);
    rootView = null;

    // Clearing target last is what lets a repeated unbind be detected.
    this.target = null;
  }
}
