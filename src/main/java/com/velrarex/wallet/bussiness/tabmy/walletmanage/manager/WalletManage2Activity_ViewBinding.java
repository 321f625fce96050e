/*
 * Binds the wallet management activity's views and click handlers. The constructor looks up each
 * required view in source, stores it in the target's field and, for clickable views, installs a
 * DebouncingOnClickListener that forwards to the target's onViewClicked or onClick. Each view that
 * gets a listener is also kept in a private field, so unbind can detach the listener later. unbind
 * nulls every target field, removes every listener, and then drops the target, so it can run only
 * once.
 */
package com.velrarex.wallet.bussiness.tabmy.walletmanage.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.BadgeButton;
import com.velrarex.wallet.customview.cardstackview.CardStackView;

public class WalletManage2Activity_ViewBinding<T extends WalletManage2Activity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds a view that received a click listener, only so unbind can remove
   * that listener; two of them belong to no target field.
   */
  private View view2131296833;

  private View view2131296438;

  private View view2131297018;

  private View view2131296991;

  private View view2131296436;

  private View view2131297001;

  private View view2131297017;

  private View view2131296990;

  private View view2131296435;

  private View view2131296729;

  private View view2131297237;

  @UiThread
  public WalletManage2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCardStackView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'mCardStackView'", CardStackView.class);
    target.rcContent = Utils.findRequiredViewAsType(source, R.id.rc_content, "field 'rcContent'", RecyclerView.class);
    View view;
    // Bound as a plain View, and its clicks go to onViewClicked rather than onClick.
    view = Utils.findRequiredView(source, R.id.manageropen, "field 'manageropen' and method 'onViewClicked'");
    target.manageropen = view;
    view2131296833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up without a type check, since the field needs only View.
    target.ivOpen = Utils.findRequiredView(source, R.id.iv_open, "field 'ivOpen'");
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTotalAssetsUsd = Utils.findRequiredViewAsType(source, R.id.tv_total_assets_usd, "field 'tvTotalAssetsUsd'", TextView.class);
    target.tvTotalAssetsBlance = Utils.findRequiredViewAsType(source, R.id.tv_total_assets_blance, "field 'tvTotalAssetsBlance'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
    // Looked up first as a View for the listener, then cast to RelativeLayout for the field, so
    // both refer to the same view.
    view = Utils.findRequiredView(source, R.id.delete_top, "field 'deleteTop' and method 'onClick'");
    target.deleteTop = Utils.castView(view, R.id.delete_top, "field 'deleteTop'", RelativeLayout.class);
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three are plain Views with no click handling.
    target.llNotwatch0 = Utils.findRequiredView(source, R.id.ll_notwatch_0, "field 'llNotwatch0'");
    target.llNotwatch1 = Utils.findRequiredView(source, R.id.ll_notwatch_1, "field 'llNotwatch1'");
    target.llNotwatch2 = Utils.findRequiredView(source, R.id.ll_notwatch_2, "field 'llNotwatch2'");
    target.dealSignCount = Utils.findRequiredViewAsType(source, R.id.deal_sign_count, "field 'dealSignCount'", BadgeButton.class);
    // This and the following clickable rows all forward to the same onClick, which must tell them
    // apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.rl_privatekey2, "field 'rlPrivatekey2' and method 'onClick'");
    target.rlPrivatekey2 = Utils.castView(view, R.id.rl_privatekey2, "field 'rlPrivatekey2'", RelativeLayout.class);
    view2131297018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_keystore2, "field 'rlKeystore2' and method 'onClick'");
    target.rlKeystore2 = Utils.castView(view, R.id.rl_keystore2, "field 'rlKeystore2'", RelativeLayout.class);
    view2131296991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete2, "field 'delete2' and method 'onClick'");
    target.delete2 = Utils.castView(view, R.id.delete2, "field 'delete2'", RelativeLayout.class);
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llOnly = Utils.findRequiredViewAsType(source, R.id.ll_only, "field 'llOnly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_mnemonic, "field 'rlMnemonic' and method 'onClick'");
    target.rlMnemonic = Utils.castView(view, R.id.rl_mnemonic, "field 'rlMnemonic'", RelativeLayout.class);
    view2131297001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privatekey, "field 'rlPrivatekey' and method 'onClick'");
    target.rlPrivatekey = Utils.castView(view, R.id.rl_privatekey, "field 'rlPrivatekey'", RelativeLayout.class);
    view2131297017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_keystore, "field 'rlKeystore' and method 'onClick'");
    target.rlKeystore = Utils.castView(view, R.id.rl_keystore, "field 'rlKeystore'", RelativeLayout.class);
    view2131296990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", RelativeLayout.class);
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentSign = Utils.findRequiredViewAsType(source, R.id.content_sign, "field 'contentSign'", LinearLayout.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.rlSignManager = Utils.findRequiredViewAsType(source, R.id.rl_sign_manager, "field 'rlSignManager'", RelativeLayout.class);
    target.rlSignWait = Utils.findRequiredViewAsType(source, R.id.rl_sign_wait, "field 'rlSignWait'", RelativeLayout.class);
    // Not stored in any target field, only in the private field, so its listener can still be
    // detached.
    view = Utils.findRequiredView(source, R.id.ll_common_left2, "method 'onViewClicked'");
    view2131296729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the previous view, kept only for its listener, which goes to onClick.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    view2131297237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the fields so the activity no longer refers to the views.
    target.mCardStackView = null;
    target.rcContent = null;
    target.manageropen = null;
    target.ivOpen = null;
    target.indicator = null;
    target.tvName = null;
    target.tvTotalAssetsUsd = null;
    target.tvTotalAssetsBlance = null;
    target.tvAddress = null;
    target.rlPassword = null;
    target.deleteTop = null;
    target.llNotwatch0 = null;
    target.llNotwatch1 = null;
    target.llNotwatch2 = null;
    target.dealSignCount = null;
    target.rlPrivatekey2 = null;
    target.rlKeystore2 = null;
    target.delete2 = null;
    target.llOnly = null;
    target.rlMnemonic = null;
    target.rlPrivatekey = null;
    target.rlKeystore = null;
    target.delete = null;
    target.contentSign = null;
    target.tvCreate = null;
    target.rlName = null;
    target.rlSignManager = null;
    target.rlSignWait = null;

    // Removing each listener breaks the link from the view back to the target that the listener
    // captured; without this, the views would keep the activity reachable.
    view2131296833.setOnClickListener(null);
    view2131296833 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131297018.setOnClickListener(null);
    view2131297018 = null;
    view2131296991.setOnClickListener(null);
    view2131296991 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131297001.setOnClickListener(null);
    view2131297001 = null;
    view2131297017.setOnClickListener(null);
    view2131297017 = null;
    view2131296990.setOnClickListener(null);
    view2131296990 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296729.setOnClickListener(null);
    view2131296729 = null;
    view2131297237.setOnClickListener(null);
    view2131297237 = null;

    // Cleared last, so a later unbind hits the guard above.
    this.target = null;
  }
}
