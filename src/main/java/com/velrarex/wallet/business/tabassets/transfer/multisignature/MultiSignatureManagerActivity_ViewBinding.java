/*
 * Connects a multi-signature manager screen's layout to its activity. The constructor looks up
 * each required view in the source hierarchy by resource id, casts it to the declared widget type
 * and stores it in the activity's field. For thirteen views it also attaches a debounced click
 * listener, and every one of them forwards to the activity's single onViewClicked method. Those
 * clickable views are also kept in this object's own fields, so unbind can detach their listeners
 * after the activity's fields are cleared. unbind works once per instance; a second call throws.
 */
package com.velrarex.wallet.business.tabassets.transfer.multisignature;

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
import com.velrarex.wallet.customview.OnOffViewPager;

/**
 * The type parameter lets the same binding fill the fields of the activity or of any subclass of
 * it, with no casts at the call sites.
 */
public class MultiSignatureManagerActivity_ViewBinding<T extends MultiSignatureManagerActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value here is the marker that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Each private View field below keeps its own reference to a clickable view so unbind can still
   * remove the listener after the matching activity field has been set to null.
   */
  private View llCommonLeftView;
  private View rlRightView;
  private View llMoreView;
  private View llCommonLeft2View;
  private View rlRight2View;
  private View llEditView;
  private View tvAddView;
  private View ivOneDeleteView;
  private View btConfirmView;
  private View rlSelectView;
  private View rlAddressBookView;
  private View tvEmptyAddPermissionsView;
  private View btGoView;

  /**
   * Every id looked up here must exist in source; ButterKnife's Utils throws IllegalStateException
   * for a missing id or a wrong widget type, and the quoted description string names the field or
   * method in that error.
   */
  @UiThread
  public MultiSignatureManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.statusbar = Utils.findRequiredViewAsType(source, R.id.statusbar, "field 'statusbar'", LinearLayout.class);
    target.ivCommonLeft = Utils.findRequiredViewAsType(source, R.id.iv_common_left, "field 'ivCommonLeft'", ImageView.class);
    // Reused for each clickable view so one local holds the raw View for casting, saving and
    // adding the listener.
    View view;
    // Uses findRequiredView plus castView rather than findRequiredViewAsType because the uncast
    // View is still needed afterwards to store it and set its listener.
    view = Utils.findRequiredView(source, R.id.ll_common_left, "field 'llCommonLeft' and method 'onViewClicked'");
    target.llCommonLeft = Utils.castView(view, R.id.ll_common_left, "field 'llCommonLeft'", LinearLayout.class);
    llCommonLeftView = view;
    // The anonymous listener captures the final target; the clicked view p0 is passed through so
    // onViewClicked can tell the thirteen sources apart, and the debouncing base class drops rapid
    // repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any widget type in the layout is accepted for this
    // id.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.backview = Utils.findRequiredViewAsType(source, R.id.backview, "field 'backview'", RelativeLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    // The layout element at this id must be the custom OnOffViewPager, or the cast check throws
    // when the screen is created.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", OnOffViewPager.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
    target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    llMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPermissionName = Utils.findRequiredViewAsType(source, R.id.tv_permission_name, "field 'tvPermissionName'", TextView.class);
    // A second header group with its own ids, suffixed 2 or Two, is bound field by field just like
    // the first, so both sets coexist on the same activity.
    target.statusbar2 = Utils.findRequiredViewAsType(source, R.id.statusbar_2, "field 'statusbar2'", LinearLayout.class);
    target.ivCommonLeft2 = Utils.findRequiredViewAsType(source, R.id.iv_common_left2, "field 'ivCommonLeft2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_common_left2, "field 'llCommonLeft2' and method 'onViewClicked'");
    target.llCommonLeft2 = Utils.castView(view, R.id.ll_common_left2, "field 'llCommonLeft2'", LinearLayout.class);
    llCommonLeft2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommonTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_common_title2, "field 'tvCommonTitle2'", TextView.class);
    target.ivQr2 = Utils.findRequiredViewAsType(source, R.id.iv_qr2, "field 'ivQr2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_right2, "field 'rlRight2' and method 'onViewClicked'");
    target.rlRight2 = Utils.castView(view, R.id.rl_right2, "field 'rlRight2'", RelativeLayout.class);
    rlRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLine2 = Utils.findRequiredView(source, R.id.bottom_line2, "field 'bottomLine2'");
    target.backview2 = Utils.findRequiredViewAsType(source, R.id.backview2, "field 'backview2'", RelativeLayout.class);
    target.rlBackTwo = Utils.findRequiredViewAsType(source, R.id.rl_back_two, "field 'rlBackTwo'", RelativeLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // Despite its name, rlMiddle is cast to LinearLayout, so the layout element at rl_middle has
    // to be a LinearLayout for binding to succeed.
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rl_middle, "field 'rlMiddle'", LinearLayout.class);
    target.tvUcAddress = Utils.findRequiredViewAsType(source, R.id.tv_uc_address, "field 'tvUcAddress'", TextView.class);
    target.tvUc = Utils.findRequiredViewAsType(source, R.id.tv_uc, "field 'tvUc'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_edit, "field 'llEdit' and method 'onViewClicked'");
    target.llEdit = Utils.castView(view, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    llEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlUc = Utils.findRequiredViewAsType(source, R.id.rl_uc, "field 'rlUc'", RelativeLayout.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvSa = Utils.findRequiredViewAsType(source, R.id.tv_sa, "field 'tvSa'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSelectAddress = Utils.findRequiredViewAsType(source, R.id.et_select_address, "field 'etSelectAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_one_delete, "field 'ivOneDelete' and method 'onViewClicked'");
    target.ivOneDelete = Utils.castView(view, R.id.iv_one_delete, "field 'ivOneDelete'", ImageView.class);
    ivOneDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The address input exists twice: etSelectAddress is the EditText and eetSelectAddress is the
    // ErrorEdiTextLayout found under a separate id.
    target.eetSelectAddress = Utils.findRequiredViewAsType(source, R.id.eet_select_address, "field 'eetSelectAddress'", ErrorEdiTextLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select, "field 'rlSelect' and method 'onViewClicked'");
    target.rlSelect = Utils.castView(view, R.id.rl_select, "field 'rlSelect'", RelativeLayout.class);
    rlSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address_book, "field 'rlAddressBook' and method 'onViewClicked'");
    target.rlAddressBook = Utils.castView(view, R.id.rl_address_book, "field 'rlAddressBook'", RelativeLayout.class);
    rlAddressBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEmptyDescTv = Utils.findRequiredViewAsType(source, R.id.tv_empty_desc, "field 'mEmptyDescTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_empty_addpermissions, "field 'mEmptyAddPermissionsTv' and method 'onViewClicked'");
    target.mEmptyAddPermissionsTv = Utils.castView(view, R.id.tv_empty_addpermissions, "field 'mEmptyAddPermissionsTv'", TextView.class);
    tvEmptyAddPermissionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bt_go gets only a click handler and no activity field, so btGoView is the only reference
    // kept to it and the description mentions just the method.
    view = Utils.findRequiredView(source, R.id.bt_go, "method 'onViewClicked'");
    btGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Marked CallSuper so any subclass binding that overrides unbind must still run this cleanup.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so the null check and all the field clearing below work on one
    // reference.
    T target = this.target;
    // A repeated unbind fails fast here instead of reaching the listener fields, which a first
    // call has already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view field the constructor assigned on the activity so it no longer references
    // the view hierarchy; bt_go is absent because it never had a field.
    target.statusbar = null;
    target.ivCommonLeft = null;
    target.llCommonLeft = null;
    target.tvCommonTitle = null;
    target.ivQr = null;
    target.rlRight = null;
    target.bottomLine = null;
    target.backview = null;
    target.rlBack = null;
    target.viewpager = null;
    target.llIndicator = null;
    target.ivMore = null;
    target.llMore = null;
    target.tvPermissionName = null;
    target.statusbar2 = null;
    target.ivCommonLeft2 = null;
    target.llCommonLeft2 = null;
    target.tvCommonTitle2 = null;
    target.ivQr2 = null;
    target.rlRight2 = null;
    target.bottomLine2 = null;
    target.backview2 = null;
    target.rlBackTwo = null;
    target.llEmpty = null;
    target.rlMiddle = null;
    target.tvUcAddress = null;
    target.tvUc = null;
    target.ivEdit = null;
    target.llEdit = null;
    target.rlUc = null;
    target.vLine = null;
    target.tvSa = null;
    target.tvAdd = null;
    target.etSelectAddress = null;
    target.ivOneDelete = null;
    target.eetSelectAddress = null;
    target.btConfirm = null;
    target.rlSelect = null;
    target.rlAddressBook = null;
    target.mEmptyDescTv = null;
    target.mEmptyAddPermissionsTv = null;

    // Setting the listener to null drops the anonymous listener, which captures target; without
    // this the views would keep the activity reachable through their listeners.
    llCommonLeftView.setOnClickListener(null);
    llCommonLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    llMoreView.setOnClickListener(null);
    llMoreView = null;
    llCommonLeft2View.setOnClickListener(null);
    llCommonLeft2View = null;
    rlRight2View.setOnClickListener(null);
    rlRight2View = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    ivOneDeleteView.setOnClickListener(null);
    ivOneDeleteView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    rlSelectView.setOnClickListener(null);
    rlSelectView = null;
    rlAddressBookView.setOnClickListener(null);
    rlAddressBookView = null;
    tvEmptyAddPermissionsView.setOnClickListener(null);
    tvEmptyAddPermissionsView = null;
    btGoView.setOnClickListener(null);
    btGoView = null;

    // Cleared last, after all other cleanup, so the guard at the top of unbind fires on any later
    // call.
    this.target = null;
  }
}
