/*
 * Wires an inflated layout to the fields and click handlers of a WalletManage2Activity (or
 * subclass) and later tears that wiring down. The constructor looks up each view by resource id
 * inside source, stores it in a field of target, and gives the clickable ones a debounced listener
 * that forwards the click to target.onClick or target.onViewClicked. Every view that gets a
 * listener is also kept in a private field of this binding, so unbind can detach it. Construct it
 * once after the layout exists, and call unbind exactly once.
 */
package com.velrarex.wallet.business.tabmy.walletmanage.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.BadgeButton;
import com.velrarex.wallet.customview.cardstackview.CardStackView;

/**
 * The type parameter lets the same binding fill the fields of any subclass of
 * WalletManage2Activity.
 */
public class WalletManage2Activity_ViewBinding<T extends WalletManage2Activity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value marks the binding as
   * already cleared.
   */
  protected T target;
  /**
   * This field and the ten after it hold the clickable views only so unbind can remove their
   * listeners; two of those views have no matching field on target.
   */
  private View manageropenView;
  private View deleteTopView;
  private View rlPrivatekey2View;
  private View rlKeystore2View;
  private View delete2View;
  private View rlMnemonicView;
  private View rlPrivatekeyView;
  private View rlKeystoreView;
  private View deleteView;
  private View llCommonLeft2View;
  private View tvCopyView;

  @UiThread
  public WalletManage2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class, and the
    // quoted description goes into that error message.
    target.mCardStackView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'mCardStackView'", CardStackView.class);
    target.rcContent = Utils.findRequiredViewAsType(source, R.id.rc_content, "field 'rcContent'", RecyclerView.class);
    // Reused for each clickable view, since the view is needed both for the target field and for
    // attaching the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.manageropen, "field 'manageropen' and method 'onViewClicked'");
    target.manageropen = view;
    manageropenView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables them, so a
    // fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored as a plain View, with no cast, so any widget type at this id is accepted.
    target.ivOpen = Utils.findRequiredView(source, R.id.iv_open, "field 'ivOpen'");
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvChainname = Utils.findRequiredViewAsType(source, R.id.tv_chainname, "field 'tvChainname'", TextView.class);
    target.tvTotalAssetsUsd = Utils.findRequiredViewAsType(source, R.id.tv_total_assets_usd, "field 'tvTotalAssetsUsd'", TextView.class);
    target.tvTotalAssetsBlance = Utils.findRequiredViewAsType(source, R.id.tv_total_assets_blance, "field 'tvTotalAssetsBlance'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
    // Looked up untyped first and cast afterwards because the raw view is also needed below to
    // register the click listener.
    view = Utils.findRequiredView(source, R.id.delete_top, "field 'deleteTop' and method 'onClick'");
    target.deleteTop = Utils.castView(view, R.id.delete_top, "field 'deleteTop'", RelativeLayout.class);
    deleteTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three ids are bound as plain Views with no type check.
    target.llNotwatch0 = Utils.findRequiredView(source, R.id.ll_notwatch_0, "field 'llNotwatch0'");
    target.llNotwatch1 = Utils.findRequiredView(source, R.id.ll_notwatch_1, "field 'llNotwatch1'");
    target.llNotwatch2 = Utils.findRequiredView(source, R.id.ll_notwatch_2, "field 'llNotwatch2'");
    target.dealSignCount = Utils.findRequiredViewAsType(source, R.id.deal_sign_count, "field 'dealSignCount'", BadgeButton.class);
    view = Utils.findRequiredView(source, R.id.rl_privatekey2, "field 'rlPrivatekey2' and method 'onClick'");
    target.rlPrivatekey2 = Utils.castView(view, R.id.rl_privatekey2, "field 'rlPrivatekey2'", RelativeLayout.class);
    rlPrivatekey2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_keystore2, "field 'rlKeystore2' and method 'onClick'");
    target.rlKeystore2 = Utils.castView(view, R.id.rl_keystore2, "field 'rlKeystore2'", RelativeLayout.class);
    rlKeystore2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete2, "field 'delete2' and method 'onClick'");
    target.delete2 = Utils.castView(view, R.id.delete2, "field 'delete2'", RelativeLayout.class);
    delete2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llOnly = Utils.findRequiredViewAsType(source, R.id.ll_only, "field 'llOnly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_mnemonic, "field 'rlMnemonic' and method 'onClick'");
    target.rlMnemonic = Utils.castView(view, R.id.rl_mnemonic, "field 'rlMnemonic'", RelativeLayout.class);
    rlMnemonicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privatekey, "field 'rlPrivatekey' and method 'onClick'");
    target.rlPrivatekey = Utils.castView(view, R.id.rl_privatekey, "field 'rlPrivatekey'", RelativeLayout.class);
    rlPrivatekeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_keystore, "field 'rlKeystore' and method 'onClick'");
    target.rlKeystore = Utils.castView(view, R.id.rl_keystore, "field 'rlKeystore'", RelativeLayout.class);
    rlKeystoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", RelativeLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentSign = Utils.findRequiredViewAsType(source, R.id.content_sign, "field 'contentSign'", LinearLayout.class);
    target.ivCreate = Utils.findRequiredViewAsType(source, R.id.iv_create, "field 'ivCreate'", ImageView.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.rlSignManager = Utils.findRequiredViewAsType(source, R.id.rl_sign_manager, "field 'rlSignManager'", RelativeLayout.class);
    target.rlSignWait = Utils.findRequiredViewAsType(source, R.id.rl_sign_wait, "field 'rlSignWait'", RelativeLayout.class);
    target.tvShieldaddress = Utils.findRequiredViewAsType(source, R.id.tv_shieldaddress, "field 'tvShieldaddress'", TextView.class);
    // Only a listener is attached here; target gets no field for this view, so the handler must
    // tell it apart from manageropen through the clicked view passed in.
    view = Utils.findRequiredView(source, R.id.ll_common_left2, "method 'onViewClicked'");
    llCommonLeft2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like ll_common_left2, this view only gets a listener, and its clicks share onClick with the
    // delete and export rows above.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclass bindings that override this must call super, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails fast here, because this.target is set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields stops the activity from keeping views of a layout that is being
    // discarded.
    target.mCardStackView = null;
    target.rcContent = null;
    target.manageropen = null;
    target.ivOpen = null;
    target.indicator = null;
    target.tvName = null;
    target.tvChainname = null;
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
    target.ivCreate = null;
    target.rlName = null;
    target.rlSignManager = null;
    target.rlSignWait = null;
    target.tvShieldaddress = null;

    // Each anonymous listener holds target, so removing it breaks the link from the view back to
    // the activity.
    manageropenView.setOnClickListener(null);
    manageropenView = null;
    deleteTopView.setOnClickListener(null);
    deleteTopView = null;
    rlPrivatekey2View.setOnClickListener(null);
    rlPrivatekey2View = null;
    rlKeystore2View.setOnClickListener(null);
    rlKeystore2View = null;
    delete2View.setOnClickListener(null);
    delete2View = null;
    rlMnemonicView.setOnClickListener(null);
    rlMnemonicView = null;
    rlPrivatekeyView.setOnClickListener(null);
    rlPrivatekeyView = null;
    rlKeystoreView.setOnClickListener(null);
    rlKeystoreView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    llCommonLeft2View.setOnClickListener(null);
    llCommonLeft2View = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;

    // Cleared last, after the listeners are detached, so that a later call is caught by the check
    // above.
    this.target = null;
  }
}
