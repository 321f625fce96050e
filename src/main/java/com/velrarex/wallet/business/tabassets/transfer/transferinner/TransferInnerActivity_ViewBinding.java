/*
 * Connects a TransferInnerActivity to its layout. The constructor looks up each required view by
 * resource ID inside the source view and stores it in a field of the target. Six of those views
 * also get a debouncing click listener that calls the target's single onViewClicked method. The
 * binding keeps the target and those six clickable views so that unbind can later null every
 * target field, detach the listeners and drop its own references. unbind succeeds only once; a
 * second call finds target null and throws.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.CurrencyEditText;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;

public class TransferInnerActivity_ViewBinding<T extends TransferInnerActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null here marks the binding as
   * already cleared.
   */
  protected T target;

  /**
   * Each of these six fields holds a view that was given a click listener. It is kept only so
   * unbind can remove that listener; views bound without a listener need no such field.
   */
  private View sendView;

  private View rlTokenView;

  private View rlActiveGroupView;

  private View ivDeleteView;

  private View ivOneDeleteView;

  private View tvMaxView;

  @UiThread
  public TransferInnerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", CurrencyEditText.class);
    // One local is reused for the six clickable views. Each is found once, cast into its target
    // field, remembered in the matching ...View field, then given its listener.
    View view;
    // The description names both the field and onViewClicked because this one view serves both
    // purposes. The same instance ends up in target.send and in sendView.
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", Button.class);
    sendView = view;
    // The debouncing listener drops a rapid second tap, so a quick double tap on send reaches
    // onViewClicked once. All six listeners pass the clicked view p0 to the same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.ivRow = Utils.findRequiredViewAsType(source, R.id.iv_row, "field 'ivRow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_token, "field 'rlToken' and method 'onViewClicked'");
    target.rlToken = Utils.castView(view, R.id.rl_token, "field 'rlToken'", RelativeLayout.class);
    rlTokenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvAmountLine = Utils.findRequiredViewAsType(source, R.id.tv_amount_line, "field 'tvAmountLine'", TextView.class);
    target.rlTokenList = Utils.findRequiredViewAsType(source, R.id.rl_token_list, "field 'rlTokenList'", RecyclerView.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rl_middle, "field 'rlMiddle'", FrameLayout.class);
    target.etTransferAddress = Utils.findRequiredViewAsType(source, R.id.et_transfer_address, "field 'etTransferAddress'", EditText.class);
    target.tvPn = Utils.findRequiredViewAsType(source, R.id.tv_pn, "field 'tvPn'", TextView.class);
    target.tvActiveName = Utils.findRequiredViewAsType(source, R.id.tv_active_name, "field 'tvActiveName'", TextView.class);
    target.ivActiveRow = Utils.findRequiredViewAsType(source, R.id.iv_active_row, "field 'ivActiveRow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_active_group, "field 'rlActiveGroup' and method 'onViewClicked'");
    target.rlActiveGroup = Utils.castView(view, R.id.rl_active_group, "field 'rlActiveGroup'", RelativeLayout.class);
    rlActiveGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'etTime'", EditText.class);
    target.rlPermission = Utils.findRequiredViewAsType(source, R.id.rl_permission, "field 'rlPermission'", RelativeLayout.class);
    target.rlPermissionList = Utils.findRequiredViewAsType(source, R.id.rl_permission_list, "field 'rlPermissionList'", RecyclerView.class);
    target.ivSa = Utils.findRequiredViewAsType(source, R.id.iv_sa, "field 'ivSa'", ImageView.class);
    target.llTopTr = Utils.findRequiredViewAsType(source, R.id.ll_top_tr, "field 'llTopTr'", LinearLayout.class);
    // eetSendAddress, eetReceiveAddress, eetAmout and eetTime are cast to the app's
    // ErrorEdiTextLayout. The layout must declare that class at these IDs, or castView fails.
    target.eetSendAddress = Utils.findRequiredViewAsType(source, R.id.eet_send_address, "field 'eetSendAddress'", ErrorEdiTextLayout.class);
    target.llSendAddress = Utils.findRequiredViewAsType(source, R.id.ll_send_address, "field 'llSendAddress'", LinearLayout.class);
    target.ivRa = Utils.findRequiredViewAsType(source, R.id.iv_ra, "field 'ivRa'", ImageView.class);
    target.llTopOne = Utils.findRequiredViewAsType(source, R.id.ll_top_one, "field 'llTopOne'", LinearLayout.class);
    // Both delete icons go to the same onViewClicked as every other clickable view here; only the
    // view passed in tells them apart.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_one_delete, "field 'ivOneDelete' and method 'onViewClicked'");
    target.ivOneDelete = Utils.castView(view, R.id.iv_one_delete, "field 'ivOneDelete'", ImageView.class);
    ivOneDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.eetReceiveAddress = Utils.findRequiredViewAsType(source, R.id.eet_receive_address, "field 'eetReceiveAddress'", ErrorEdiTextLayout.class);
    target.llReceiveAddress = Utils.findRequiredViewAsType(source, R.id.ll_receive_address, "field 'llReceiveAddress'", LinearLayout.class);
    target.ivSt = Utils.findRequiredViewAsType(source, R.id.iv_st, "field 'ivSt'", ImageView.class);
    target.llTopTwo = Utils.findRequiredViewAsType(source, R.id.ll_top_two, "field 'llTopTwo'", LinearLayout.class);
    target.llSelectToken = Utils.findRequiredViewAsType(source, R.id.ll_select_token, "field 'llSelectToken'", LinearLayout.class);
    target.ivBa = Utils.findRequiredViewAsType(source, R.id.iv_ba, "field 'ivBa'", ImageView.class);
    target.llTopThree = Utils.findRequiredViewAsType(source, R.id.ll_top_three, "field 'llTopThree'", LinearLayout.class);
    target.eetAmout = Utils.findRequiredViewAsType(source, R.id.eet_amout, "field 'eetAmout'", ErrorEdiTextLayout.class);
    target.llBalanceAmout = Utils.findRequiredViewAsType(source, R.id.ll_balance_amout, "field 'llBalanceAmout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_max, "field 'tvMax' and method 'onViewClicked'");
    target.tvMax = Utils.castView(view, R.id.tv_max, "field 'tvMax'", TextView.class);
    tvMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPs = Utils.findRequiredViewAsType(source, R.id.iv_ps, "field 'ivPs'", ImageView.class);
    target.llTopFour = Utils.findRequiredViewAsType(source, R.id.ll_top_four, "field 'llTopFour'", LinearLayout.class);
    target.llSelectPermission = Utils.findRequiredViewAsType(source, R.id.ll_select_permission, "field 'llSelectPermission'", LinearLayout.class);
    target.ivCs = Utils.findRequiredViewAsType(source, R.id.iv_cs, "field 'ivCs'", ImageView.class);
    target.llTopFive = Utils.findRequiredViewAsType(source, R.id.ll_top_five, "field 'llTopFive'", LinearLayout.class);
    target.eetTime = Utils.findRequiredViewAsType(source, R.id.eet_time, "field 'eetTime'", ErrorEdiTextLayout.class);
    target.llCdSettings = Utils.findRequiredViewAsType(source, R.id.ll_cd_settings, "field 'llCdSettings'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading this.target into a local first lets this check reject a second unbind with
    // IllegalStateException before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, code in the activity that reads a field such as target.send sees null rather
    // than a detached view.
    target.etAddress = null;
    target.etCount = null;
    target.send = null;
    target.tvNote = null;
    target.tvName = null;
    target.tvId = null;
    target.ivRow = null;
    target.rlToken = null;
    target.tvBalance = null;
    target.tvAmountLine = null;
    target.rlTokenList = null;
    target.rlMiddle = null;
    target.etTransferAddress = null;
    target.tvPn = null;
    target.tvActiveName = null;
    target.ivActiveRow = null;
    target.rlActiveGroup = null;
    target.etTime = null;
    target.rlPermission = null;
    target.rlPermissionList = null;
    target.ivSa = null;
    target.llTopTr = null;
    target.eetSendAddress = null;
    target.llSendAddress = null;
    target.ivRa = null;
    target.llTopOne = null;
    target.ivDelete = null;
    target.ivOneDelete = null;
    target.eetReceiveAddress = null;
    target.llReceiveAddress = null;
    target.ivSt = null;
    target.llTopTwo = null;
    target.llSelectToken = null;
    target.ivBa = null;
    target.llTopThree = null;
    target.eetAmout = null;
    target.llBalanceAmout = null;
    target.tvMax = null;
    target.ivPs = null;
    target.llTopFour = null;
    target.llSelectPermission = null;
    target.ivCs = null;
    target.llTopFive = null;
    target.eetTime = null;
    target.llCdSettings = null;

    // Each anonymous listener captures the final target parameter, so a listener left on a view
    // would keep the activity reachable through that view.
    sendView.setOnClickListener(null);
    sendView = null;
    rlTokenView.setOnClickListener(null);
    rlTokenView = null;
    rlActiveGroupView.setOnClickListener(null);
    rlActiveGroupView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivOneDeleteView.setOnClickListener(null);
    ivOneDeleteView = null;
    tvMaxView.setOnClickListener(null);
    tvMaxView = null;

    // Set last; the check at the top reads this, so every later unbind call throws.
    this.target = null;
  }
}
