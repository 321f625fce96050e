/*
 * Connects a ConfirmTransferFragment to its inflated layout. The constructor looks up each
 * required view in source by id, casts it and stores it in the matching target field, then sets a
 * debounced click on the close view that calls target.onViewClicked. unbind reverses this: it
 * nulls every field, detaches the listener and drops the target, so it can succeed only once per
 * binding.
 */
package com.velrarex.wallet.business.tabassets.confirm.fg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class ConfirmTransferFragment_ViewBinding<T extends ConfirmTransferFragment> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Keeps the close view so unbind can remove its click listener.
   */
  private View view2131296781;

  @UiThread
  public ConfirmTransferFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has another type, naming the quoted
    // field in the message. A layout missing any of these views therefore fails here, when
    // binding, instead of later.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llMiddle = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'llMiddle'", LinearLayout.class);
    target.llEnergy = Utils.findRequiredViewAsType(source, R.id.ll_energy, "field 'llEnergy'", LinearLayout.class);
    target.btGo = Utils.findRequiredViewAsType(source, R.id.bt_go, "field 'btGo'", Button.class);
    target.tvRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_money, "field 'tvRealMoney'", TextView.class);
    target.tvFeeAmountBw = Utils.findRequiredViewAsType(source, R.id.tv_fee_amount_bw, "field 'tvFeeAmountBw'", TextView.class);
    target.tvNoBandwidth = Utils.findRequiredViewAsType(source, R.id.tv_no_bandwidth, "field 'tvNoBandwidth'", TextView.class);
    target.tvNoEnergy = Utils.findRequiredViewAsType(source, R.id.tv_no_energy, "field 'tvNoEnergy'", TextView.class);
    target.tvFromAddress = Utils.findRequiredViewAsType(source, R.id.tv_from_address, "field 'tvFromAddress'", TextView.class);
    target.rlFromAddress = Utils.findRequiredViewAsType(source, R.id.rl_from_address, "field 'rlFromAddress'", RelativeLayout.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    // The field name differs from the id here, and the view is bound only as a plain ViewGroup.
    target.serviceChargeLayout = Utils.findRequiredViewAsType(source, R.id.rl_middle_three, "field 'serviceChargeLayout'", ViewGroup.class);
    View view = Utils.findRequiredView(source, R.id.iv_close_one, "method 'onViewClicked'");
    view2131296781 = view;
    // Debouncing drops rapid repeat clicks, so onViewClicked runs once per burst.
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
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAddress = null;
    target.llMiddle = null;
    target.llEnergy = null;
    target.btGo = null;
    target.tvRealMoney = null;
    target.tvFeeAmountBw = null;
    target.tvNoBandwidth = null;
    target.tvNoEnergy = null;
    target.tvFromAddress = null;
    target.rlFromAddress = null;
    target.rlAddress = null;
    target.tvFee = null;
    target.serviceChargeLayout = null;

    // The anonymous listener captures target, so detaching it stops the view from keeping the
    // fragment reachable.
    view2131296781.setOnClickListener(null);
    view2131296781 = null;

    this.target = null;
  }
}
