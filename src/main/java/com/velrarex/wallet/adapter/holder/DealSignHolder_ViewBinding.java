/*
 * Connects a DealSignHolder to its layout: the constructor looks up each view by id in the source
 * view, checks its type and stores it in the matching field of the target, and wires two of them,
 * rl_progress_state and bt_sign, to target.onViewClicked through debouncing listeners. unbind
 * reverses this by nulling every field, removing both listeners and dropping the target, so it may
 * run only once per binding.
 */
package com.velrarex.wallet.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.countdownview.CountdownView;

public class DealSignHolder_ViewBinding<T extends DealSignHolder> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; its null state is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the rl_progress_state view;
   * view2131296388 does the same for bt_sign.
   */
  private View view2131297363;

  private View view2131296388;

  @UiThread
  public DealSignHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has the wrong type;
    // the quoted text names the field so the error message says which binding failed.
    target.tvTransType = Utils.findRequiredViewAsType(source, R.id.tv_trans_type, "field 'tvTransType'", TextView.class);
    target.tvTransContent = Utils.findRequiredViewAsType(source, R.id.tv_trans_content, "field 'tvTransContent'", TextView.class);
    target.transactionFrom = Utils.findRequiredViewAsType(source, R.id.transaction_from, "field 'transactionFrom'", TextView.class);
    target.initiator = Utils.findRequiredViewAsType(source, R.id.tv_initiator, "field 'initiator'", TextView.class);
    target.receivables = Utils.findRequiredViewAsType(source, R.id.tv_receivables, "field 'receivables'", TextView.class);
    target.transactionTo = Utils.findRequiredViewAsType(source, R.id.transaction_to, "field 'transactionTo'", TextView.class);
    target.transactionActon = Utils.findRequiredViewAsType(source, R.id.transaction_action, "field 'transactionActon'", Button.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.resourceType = Utils.findRequiredViewAsType(source, R.id.resource_type, "field 'resourceType'", TextView.class);
    target.timeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain, "field 'timeRemain'", TextView.class);
    target.cvCountdownView = Utils.findRequiredViewAsType(source, R.id.cv_countdownView, "field 'cvCountdownView'", CountdownView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.currentSignCount = Utils.findRequiredViewAsType(source, R.id.current_sign_count, "field 'currentSignCount'", TextView.class);
    target.allSignCount = Utils.findRequiredViewAsType(source, R.id.all_sign_count, "field 'allSignCount'", TextView.class);
    target.needSignCount = Utils.findRequiredViewAsType(source, R.id.need_sign_count, "field 'needSignCount'", TextView.class);
    target.icProgress = Utils.findRequiredViewAsType(source, R.id.ic_progress, "field 'icProgress'", ImageView.class);
    // Looked up as a plain View first so the same object can be cast into the field, remembered
    // for unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.rl_progress_state, "field 'rlProgressState' and method 'onViewClicked'");
    target.rlProgressState = Utils.castView(view, R.id.rl_progress_state, "field 'rlProgressState'", RelativeLayout.class);
    view2131297363 = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession; both
    // clickable views pass the tapped view to onViewClicked, so that one method can tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.rvSignAddress = Utils.findRequiredViewAsType(source, R.id.rv_sign_address, "field 'rvSignAddress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_sign, "field 'btSign' and method 'onViewClicked'");
    target.btSign = Utils.castView(view, R.id.bt_sign, "field 'btSign'", Button.class);
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // signFailure is bound without a type check, so the field accepts any View.
    target.signFailure = Utils.findRequiredView(source, R.id.sign_failure, "field 'signFailure'");
    target.llTranSuccessTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTranSuccessTime'", LinearLayout.class);
    target.transactionTime = Utils.findRequiredViewAsType(source, R.id.transaction_time, "field 'transactionTime'", TextView.class);
    target.ll_transactionHash = Utils.findRequiredViewAsType(source, R.id.ll_hash, "field 'll_transactionHash'", LinearLayout.class);
    target.transactionHash = Utils.findRequiredViewAsType(source, R.id.transaction_hash, "field 'transactionHash'", TextView.class);
    target.llCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'llCountdown'", LinearLayout.class);
    target.llReceive = Utils.findRequiredViewAsType(source, R.id.ll_receive, "field 'llReceive'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.llNote = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'llNote'", LinearLayout.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.tvNoteMore = Utils.findRequiredViewAsType(source, R.id.tv_note_more, "field 'tvNoteMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null from the last line below and throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTransType = null;
    target.tvTransContent = null;
    target.transactionFrom = null;
    target.initiator = null;
    target.receivables = null;
    target.transactionTo = null;
    target.transactionActon = null;
    target.llType = null;
    target.resourceType = null;
    target.timeRemain = null;
    target.cvCountdownView = null;
    target.tv1 = null;
    target.currentSignCount = null;
    target.allSignCount = null;
    target.needSignCount = null;
    target.icProgress = null;
    target.rlProgressState = null;
    target.progressBar = null;
    target.rvSignAddress = null;
    target.btSign = null;
    target.signFailure = null;
    target.llTranSuccessTime = null;
    target.transactionTime = null;
    target.ll_transactionHash = null;
    target.transactionHash = null;
    target.llCountdown = null;
    target.llReceive = null;
    target.rootView = null;
    target.llNote = null;
    target.tvNote = null;
    target.tvNoteMore = null;

    // Removing the listeners drops their references to target, which nulling the fields above
    // cannot do on its own.
    view2131297363.setOnClickListener(null);
    view2131297363 = null;
    view2131296388.setOnClickListener(null);
    view2131296388 = null;

    this.target = null;
  }
}
