/*
 * Binds views from a layout onto the fields of an EmptyWalletActivity and sends clicks on four
 * views to the activity's single onViewClicked handler, which tells them apart by the view passed
 * in. The constructor looks up each required view by id and casts it where the field needs a
 * specific type. It also keeps its own reference to every clickable view so that unbind can detach
 * the listeners later. unbind clears the target's fields, removes those four listeners and drops
 * the target, so a second call throws IllegalStateException.
 */
package com.velrarex.wallet.business.creat.creatimport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.AutoHeightViewpager;

public class EmptyWalletActivity_ViewBinding<T extends EmptyWalletActivity> implements Unbinder {
  protected T target;

  /**
   * These view references exist only so unbind can remove click listeners; the cold-wallet view
   * has no field on the target, so the reference kept here is its only one.
   */
  private View tvCreateView;

  private View tvImportView;

  private View tvImportSamsungView;

  private View tvColdWalletView;

  @UiThread
  public EmptyWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing from source or the view is
    // not of the stated class; the quoted string only names the field in that error message.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", AutoHeightViewpager.class);
    View view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    tvCreateView = view;
    // The debouncing listener collapses rapid repeated taps before doClick forwards the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_import, "field 'tvImport' and method 'onViewClicked'");
    target.tvImport = Utils.castView(view, R.id.tv_import, "field 'tvImport'", TextView.class);
    tvImportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.llCirlce = Utils.findRequiredViewAsType(source, R.id.ll_cirlce, "field 'llCirlce'", LinearLayout.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
    // mImportSamsungView is stored as a plain View with no cast, unlike tvCreate and tvImport.
    view = Utils.findRequiredView(source, R.id.tv_import_samsung, "field 'mImportSamsungView' and method 'onViewClicked'");
    target.mImportSamsungView = view;
    tvImportSamsungView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is bound only for its click, so no target field is set.
    view = Utils.findRequiredView(source, R.id.tv_cold_wallet, "method 'onViewClicked'");
    tvColdWalletView=view;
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
    // The target being null means unbind already ran, so repeated calls fail instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.vpContent = null;
    target.tvCreate = null;
    target.tvImport = null;
    target.root = null;
    target.llCirlce = null;
    target.ivOne = null;
    target.ivTwo = null;
    target.ivThree = null;
    target.mImportSamsungView = null;

    // Listeners are removed through the references held here, because the target's fields were
    // nulled above and the cold-wallet view never had one.
    tvCreateView.setOnClickListener(null);
    tvCreateView = null;
    tvImportView.setOnClickListener(null);
    tvImportView = null;
    tvImportSamsungView.setOnClickListener(null);
    tvImportSamsungView = null;
    tvColdWalletView.setOnClickListener(null);
    tvColdWalletView = null;

    // Clearing the target last is what makes a later unbind hit the guard at the top.
    this.target = null;
  }
}
