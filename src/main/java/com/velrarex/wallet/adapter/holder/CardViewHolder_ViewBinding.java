/*
 * Connects the five TextView fields of a CardViewHolder to views found by id under a source view,
 * and unbind later sets those fields back to null. Binding happens once in the constructor, and
 * unbind may be called only once afterwards.
 */
package com.velrarex.wallet.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class CardViewHolder_ViewBinding<T extends CardViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CardViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is absent or the view is not a
    // TextView, so a layout mismatch surfaces at bind time.
    target.tvUsdtEarnType = Utils.findRequiredViewAsType(source, R.id.tv_usdt_earntype, "field 'tvUsdtEarnType'", TextView.class);
    target.tvUsdtBalance = Utils.findRequiredViewAsType(source, R.id.tv_usdt_balance, "field 'tvUsdtBalance'", TextView.class);
    target.tvUsdtBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_usdt_balance_money, "field 'tvUsdtBalanceMoney'", TextView.class);
    target.tvYesterdayEarnings = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_earnings, "field 'tvYesterdayEarnings'", TextView.class);
    target.tvTotalEarnings = Utils.findRequiredViewAsType(source, R.id.tv_total_earnings, "field 'tvTotalEarnings'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUsdtEarnType = null;
    target.tvUsdtBalance = null;
    target.tvUsdtBalanceMoney = null;
    target.tvYesterdayEarnings = null;
    target.tvTotalEarnings = null;

    this.target = null;
  }
}
