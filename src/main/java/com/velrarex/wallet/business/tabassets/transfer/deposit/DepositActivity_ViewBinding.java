/*
 * Wires the views of an inflated layout into fields of a DepositActivity and routes two of them to
 * its click handler. The constructor looks up each required view by resource ID in source and
 * stores it on the target. It gives the views with IDs tv_max and bt_go a debounced listener that
 * forwards to target.onViewClicked. unbind reverses all of this and may be called once per
 * binding, after the constructor.
 */
package com.velrarex.wallet.business.tabassets.transfer.deposit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.CurrencyEditText;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;

/**
 * Holds the target only until unbind. Afterwards target is null, and that is how a repeated unbind
 * is detected.
 */
public class DepositActivity_ViewBinding<T extends DepositActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps its own reference to the clickable view, separate from target.tvMax, so unbind can still
   * detach the listener after the target's fields are cleared.
   */
  private View tvMaxView;

  private View btGoView;

  /**
   * Each findRequiredViewAsType throws if source has no view with that ID or the view is not of
   * the given class. The quoted string only names the field in that error message.
   */
  @UiThread
  public DepositActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSa = Utils.findRequiredViewAsType(source, R.id.iv_sa, "field 'ivSa'", ImageView.class);
    target.llTopTr = Utils.findRequiredViewAsType(source, R.id.ll_top_tr, "field 'llTopTr'", LinearLayout.class);
    target.tvTokenid = Utils.findRequiredViewAsType(source, R.id.tv_tokenid, "field 'tvTokenid'", TextView.class);
    target.llSendAddress = Utils.findRequiredViewAsType(source, R.id.ll_send_address, "field 'llSendAddress'", LinearLayout.class);
    target.ivRa = Utils.findRequiredViewAsType(source, R.id.iv_ra, "field 'ivRa'", ImageView.class);
    target.llTopOne = Utils.findRequiredViewAsType(source, R.id.ll_top_one, "field 'llTopOne'", LinearLayout.class);
    target.tvChainName = Utils.findRequiredViewAsType(source, R.id.tv_chain_name, "field 'tvChainName'", TextView.class);
    target.llChainName = Utils.findRequiredViewAsType(source, R.id.ll_chain_name, "field 'llChainName'", LinearLayout.class);
    target.ivBa = Utils.findRequiredViewAsType(source, R.id.iv_ba, "field 'ivBa'", ImageView.class);
    target.llTopThree = Utils.findRequiredViewAsType(source, R.id.ll_top_three, "field 'llTopThree'", LinearLayout.class);
    target.tvAmountLine = Utils.findRequiredViewAsType(source, R.id.tv_amount_line, "field 'tvAmountLine'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", CurrencyEditText.class);
    // The lookup and the cast are split so the same View instance can be cast into the field, kept
    // in tvMaxView and given a listener.
    View view = Utils.findRequiredView(source, R.id.tv_max, "field 'tvMax' and method 'onViewClicked'");
    target.tvMax = Utils.castView(view, R.id.tv_max, "field 'tvMax'", TextView.class);
    tvMaxView = view;
    // Both clickable views call the same onViewClicked, so the activity must tell them apart by
    // the view it receives. The debouncing base class drops repeated clicks that arrive before the
    // first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLineV = Utils.findRequiredViewAsType(source, R.id.tv_line_v, "field 'tvLineV'", TextView.class);
    target.eetAmout = Utils.findRequiredViewAsType(source, R.id.eet_amout, "field 'eetAmout'", ErrorEdiTextLayout.class);
    target.llBalanceAmout = Utils.findRequiredViewAsType(source, R.id.ll_balance_amout, "field 'llBalanceAmout'", LinearLayout.class);
    // Reuses the local view variable for the second clickable view. The order matters only in that
    // tvMaxView was already saved from it.
    view = Utils.findRequiredView(source, R.id.bt_go, "field 'btGo' and method 'onViewClicked'");
    target.btGo = Utils.castView(view, R.id.bt_go, "field 'btGo'", Button.class);
    btGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAmountName = Utils.findRequiredViewAsType(source, R.id.tv_amount_name, "field 'tvAmountName'", TextView.class);
    target.tvDepositType = Utils.findRequiredViewAsType(source, R.id.tv_deposit_type, "field 'tvDepositType'", TextView.class);
    target.tvTypeChain = Utils.findRequiredViewAsType(source, R.id.tv_type_chain, "field 'tvTypeChain'", TextView.class);
    target.tvTypeAmount = Utils.findRequiredViewAsType(source, R.id.tv_type_amount, "field 'tvTypeAmount'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local first. A second unbind finds it null and throws instead of
    // failing on the view references.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to the views after teardown.
    target.tvName = null;
    target.ivSa = null;
    target.llTopTr = null;
    target.tvTokenid = null;
    target.llSendAddress = null;
    target.ivRa = null;
    target.llTopOne = null;
    target.tvChainName = null;
    target.llChainName = null;
    target.ivBa = null;
    target.llTopThree = null;
    target.tvAmountLine = null;
    target.tvBalance = null;
    target.etCount = null;
    target.tvMax = null;
    target.tvLineV = null;
    target.eetAmout = null;
    target.llBalanceAmout = null;
    target.btGo = null;
    target.tvAmountName = null;
    target.tvDepositType = null;
    target.tvTypeChain = null;
    target.tvTypeAmount = null;
    target.tvContent = null;

    // Only these two views received listeners. Clearing them removes the anonymous listeners,
    // which capture target.
    tvMaxView.setOnClickListener(null);
    tvMaxView = null;
    btGoView.setOnClickListener(null);
    btGoView = null;

    // Cleared last, so a failure partway through unbind leaves the binding still marked as bound.
    this.target = null;
  }
}
