/*
 * Binds UnFreezeContractFragment's view fields to views looked up by id in source, using the
 * Butter Knife utilities. Clicks on iv_close_two and bt_send are routed to target.onViewClicked.
 * The constructor fills every field, and unbind reverses it: it nulls the fields, detaches both
 * listeners, and can succeed only once.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner.fg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;

public class UnFreezeContractFragment_ViewBinding<T extends UnFreezeContractFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View ivCloseTwoView;

  private View btSendView;

  /**
   * Each lookup fails at once if the id is missing from source or the view has the wrong type, so
   * a layout change shows up when binding, not on first use.
   */
  @UiThread
  public UnFreezeContractFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.count, "field 'tvCount'");
    target.tvCount = Utils.castView(view, R.id.count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time, "field 'time'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_two, "field 'ivCloseTwo' and method 'onViewClicked'");
    target.ivCloseTwo = Utils.castView(view, R.id.iv_close_two, "field 'ivCloseTwo'", LinearLayout.class);
    ivCloseTwoView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top_two, "field 'rlTopTwo'");
    target.rlTopTwo = Utils.castView(view, R.id.rl_top_two, "field 'rlTopTwo'", RelativeLayout.class);
    // No cast is needed because the field takes the plain View returned by the lookup.
    target.vMiddleTwo = Utils.findRequiredView(source, R.id.v_middle_two, "field 'vMiddleTwo'");
    view = Utils.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
    target.etNewPassword = Utils.castView(view, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'btSend' and method 'onViewClicked'");
    target.btSend = Utils.castView(view, R.id.bt_send, "field 'btSend'", Button.class);
    btSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_password, "field 'rlPassword'");
    target.rlPassword = Utils.castView(view, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.receive_address, "field 'receiveAddress'");
    target.receiveAddress = Utils.castView(view, R.id.receive_address, "field 'receiveAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.receive_address2, "field 'receiveAddress2'");
    target.receiveAddress2 = Utils.castView(view, R.id.receive_address2, "field 'receiveAddress2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_trx_amount, "field 'tvTrxAmount'");
    target.tvTrxAmount = Utils.castView(view, R.id.tv_trx_amount, "field 'tvTrxAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sxf, "field 'rlSxf'");
    target.rlSxf = Utils.castView(view, R.id.rl_sxf, "field 'rlSxf'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bw_amount, "field 'tvBwAmount'");
    target.tvBwAmount = Utils.castView(view, R.id.tv_bw_amount, "field 'tvBwAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_dk, "field 'rlDk'");
    target.rlDk = Utils.castView(view, R.id.rl_dk, "field 'rlDk'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.eet_content, "field 'eetContent'");
    target.eetContent = Utils.castView(view, R.id.eet_content, "field 'eetContent'", ErrorEdiTextLayout.class);
    view = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCount = null;
    target.time = null;
    target.ivCloseTwo = null;
    target.rlTopTwo = null;
    target.vMiddleTwo = null;
    target.etNewPassword = null;
    target.btSend = null;
    target.rlPassword = null;
    target.receiveAddress = null;
    target.receiveAddress2 = null;
    target.tvTrxAmount = null;
    target.rlSxf = null;
    target.tvBwAmount = null;
    target.rlDk = null;
    target.eetContent = null;
    target.root = null;

    // Removing the listeners stops later clicks from calling into a fragment whose fields are now
    // null.
    ivCloseTwoView.setOnClickListener(null);
    ivCloseTwoView = null;
    btSendView.setOnClickListener(null);
    btSendView = null;

    // Clearing target last marks this binding as spent for the check at the top.
    this.target = null;
  }
}
