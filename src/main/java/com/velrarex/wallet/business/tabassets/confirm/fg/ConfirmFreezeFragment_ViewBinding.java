/*
 * Connects ConfirmFreezeFragment's annotated fields and close handler to views in its inflated
 * layout. The constructor looks up each id in the source view, casts it to the field's type and
 * stores it on the target. It then attaches a debouncing click listener on the close icon that
 * forwards to onViewClicked. unbind reverses this: it nulls every field, detaches the listener and
 * marks itself cleared, so a second call throws.
 */
package com.velrarex.wallet.business.tabassets.confirm.fg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class ConfirmFreezeFragment_ViewBinding<T extends ConfirmFreezeFragment> implements
    Unbinder {

  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View ivCloseOneView;

  @UiThread
  public ConfirmFreezeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the quoted name goes into that
    // error message.
    target.tvAmount = (TextView) Utils
        .findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvFeeAmount = (TextView) Utils
        .findRequiredViewAsType(source, R.id.tv_fee_amount, "field 'tvFeeAmount'", TextView.class);
    target.rlAmount = (RelativeLayout) Utils
        .findRequiredViewAsType(source, R.id.rl_amount, "field 'rlAmount'", RelativeLayout.class);
    target.tvResourceType = (TextView) Utils
        .findRequiredViewAsType(source, R.id.tv_resource_type, "field 'tvResourceType'",
            TextView.class);
    target.receiveNewAddress = (TextView) Utils
        .findRequiredViewAsType(source, R.id.receive_new_address, "field 'receiveNewAddress'",
            TextView.class);
    target.tvRealAmount = (TextView) Utils
        .findRequiredViewAsType(source, R.id.tv_real_amount, "field 'tvRealAmount'",
            TextView.class);
    target.tvFeeAmountBw = (TextView) Utils
        .findRequiredViewAsType(source, R.id.tv_fee_amount_bw, "field 'tvFeeAmountBw'",
            TextView.class);
    target.rlMiddleThree = (RelativeLayout) Utils
        .findRequiredViewAsType(source, R.id.rl_middle_three, "field 'rlMiddleThree'",
            RelativeLayout.class);
    target.tvNoBandwidth = (TextView) Utils
        .findRequiredViewAsType(source, R.id.tv_no_bandwidth, "field 'tvNoBandwidth'",
            TextView.class);
    target.btGo = (Button) Utils.findRequiredViewAsType(source, R.id.bt_go, "field 'btGo'",
        Button.class);
    target.count = (TextView) Utils.findRequiredViewAsType(source, R.id.count, "field 'count'",
        TextView.class);
    target.time = (TextView) Utils.findRequiredViewAsType(source, R.id.time, "field 'time'",
        TextView.class);
    target.receiveAddress2 = (TextView) Utils
        .findRequiredViewAsType(source, R.id.receive_address2, "field 'receiveAddress2'",
            TextView.class);
    target.llMiddle = (LinearLayout) Utils
        .findRequiredViewAsType(source, R.id.ll_middle, "field 'llMiddle'", LinearLayout.class);
    // Looked up untyped because it is used only as a click source, not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.iv_close_one, "method 'onViewClicked'");
    ivCloseOneView = view;
    // The debouncing listener drops rapid repeat taps, so exit runs once per burst.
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
    // Guards against a second unbind after the fields have already been cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.tvAmount = null;
    target.tvFeeAmount = null;
    target.rlAmount = null;
    target.tvResourceType = null;
    target.receiveNewAddress = null;
    target.tvRealAmount = null;
    target.tvFeeAmountBw = null;
    target.rlMiddleThree = null;
    target.tvNoBandwidth = null;
    target.btGo = null;
    target.count = null;
    target.time = null;
    target.receiveAddress2 = null;
    target.llMiddle = null;

    // Detaching the listener stops the close view from holding a reference to the fragment after
    // unbinding.
    ivCloseOneView.setOnClickListener(null);
    ivCloseOneView = null;

    // Marks this binding as cleared for the guard above.
    this.target = null;
  }
}
