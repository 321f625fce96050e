/*
 * Connects a FreezeFragment to its inflated layout. The constructor finds each required view in
 * source by ID and stores it in a field of target. It also gives three of those views debounced
 * click listeners that all call target.onViewClicked. unbind reverses that work by nulling every
 * bound field, detaching the three listeners and dropping target. The constructor must run before
 * the fragment touches any bound field, and unbind may run only once per instance, since a second
 * call finds target already null and throws.
 */
package com.velrarex.wallet.business.tabassets.tronpower.freeze.freeze;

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

public class FreezeFragment_ViewBinding<T extends FreezeFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this to detect a
   * repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach this view's click listener; the same holds for the two fields
   * below.
   */
  private View view91b4;

  private View view71b7;

  private View view7dbb;

  @UiThread
  public FreezeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.currentUse = Utils.findRequiredViewAsType(source, R.id.current_use, "field 'currentUse'", TextView.class);
    target.etFreezeCount = Utils.findRequiredViewAsType(source, R.id.et_freeze_count, "field 'etFreezeCount'", EditText.class);
    target.errorTrxCount = Utils.findRequiredViewAsType(source, R.id.error_trx_count, "field 'errorTrxCount'", TextView.class);
    target.bandwidthQuestion = Utils.findRequiredViewAsType(source, R.id.bandwidth_question, "field 'bandwidthQuestion'", ImageView.class);
    target.resourceType = Utils.findRequiredViewAsType(source, R.id.resource_type, "field 'resourceType'", TextView.class);
    target.etFreezeAddress = Utils.findRequiredViewAsType(source, R.id.et_freeze_address, "field 'etFreezeAddress'", EditText.class);
    // Clickable views are fetched untyped first so the same View can be cast into the field,
    // remembered for unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.rl_cancle, "field 'rlCancle' and method 'onViewClicked'");
    target.rlCancle = Utils.castView(view, R.id.rl_cancle, "field 'rlCancle'", RelativeLayout.class);
    view91b4 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after an earlier click, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart by that argument.
        target.onViewClicked(p0);
      }
    });

    target.errorAddress = Utils.findRequiredViewAsType(source, R.id.error_address, "field 'errorAddress'", TextView.class);
    target.freezeButton = Utils.findRequiredViewAsType(source, R.id.freeze, "field 'freezeButton'", Button.class);
    target.getAbout = Utils.findRequiredViewAsType(source, R.id.get_about, "field 'getAbout'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_bandwidth_question, "field 'llBandwidthQuestion' and method 'onViewClicked'");
    target.llBandwidthQuestion = Utils.castView(view, R.id.ll_bandwidth_question, "field 'llBandwidthQuestion'", LinearLayout.class);
    view71b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.contentTrx = Utils.findRequiredViewAsType(source, R.id.content_trx, "field 'contentTrx'", RelativeLayout.class);
    target.rlInputTrx = Utils.findRequiredViewAsType(source, R.id.rl_input_trx, "field 'rlInputTrx'", RelativeLayout.class);
    target.getVote = Utils.findRequiredViewAsType(source, R.id.get_vote, "field 'getVote'", TextView.class);
    target.contentAddress = Utils.findRequiredViewAsType(source, R.id.content_address, "field 'contentAddress'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_scan, "field 'rlScan' and method 'onViewClicked'");
    target.rlScan = Utils.castView(view, R.id.rl_scan, "field 'rlScan'", RelativeLayout.class);
    view7dbb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.titleAddress = Utils.findRequiredViewAsType(source, R.id.title_address, "field 'titleAddress'", TextView.class);
    target.lineVote = Utils.findRequiredViewAsType(source, R.id.line_vote, "field 'lineVote'", ImageView.class);
    target.llVote = Utils.findRequiredViewAsType(source, R.id.ll_vote, "field 'llVote'", LinearLayout.class);
    target.rlAddressBook = Utils.findRequiredViewAsType(source, R.id.rl_address_book, "field 'rlAddressBook'", RelativeLayout.class);
    target.titleVote = Utils.findRequiredViewAsType(source, R.id.title_vote, "field 'titleVote'", TextView.class);
    target.tvEqual = Utils.findRequiredViewAsType(source, R.id.tv_equal, "field 'tvEqual'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here with a clear message instead of a NullPointerException on the
    // already cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected while the fragment itself stays alive.
    target.currentUse = null;
    target.etFreezeCount = null;
    target.errorTrxCount = null;
    target.bandwidthQuestion = null;
    target.resourceType = null;
    target.etFreezeAddress = null;
    target.rlCancle = null;
    target.errorAddress = null;
    target.freezeButton = null;
    target.getAbout = null;
    target.rlAddress = null;
    target.llBandwidthQuestion = null;
    target.contentTrx = null;
    target.rlInputTrx = null;
    target.getVote = null;
    target.contentAddress = null;
    target.rlScan = null;
    target.titleAddress = null;
    target.lineVote = null;
    target.llVote = null;
    target.rlAddressBook = null;
    target.titleVote = null;
    target.tvEqual = null;

    // Each listener captures target, so it is removed before the view reference is dropped;
    // otherwise the view would keep the fragment reachable.
    view91b4.setOnClickListener(null);
    view91b4 = null;
    view71b7.setOnClickListener(null);
    view71b7 = null;
    view7dbb.setOnClickListener(null);
    view7dbb = null;

    // Cleared last so that a repeated call trips the check at the top.
    this.target = null;
  }
}
