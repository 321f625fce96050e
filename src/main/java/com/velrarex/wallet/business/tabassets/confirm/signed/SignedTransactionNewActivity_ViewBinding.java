/*
 * Looks up an activity's views by ID in a source view, stores them in the target's fields, and
 * sends clicks on toscan and ivQr2 to the target's onClick. The constructor does the binding.
 * unbind nulls every bound field, detaches both listeners and clears target, so calling unbind a
 * second time throws.
 */
package com.velrarex.wallet.business.tabassets.confirm.signed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.YellowEnergyProgressView;

public class SignedTransactionNewActivity_ViewBinding<T extends SignedTransactionNewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the toscan listener.
   */
  private View view2131297577;

  private View view2131296851;

  @UiThread
  public SignedTransactionNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the ID is absent from source or the view has another type, so the layout and the
    // target's fields must stay in step.
    target.scanProgress = Utils.findRequiredViewAsType(source, R.id.scan_progress, "field 'scanProgress'", YellowEnergyProgressView.class);
    target.rcTop = Utils.findRequiredViewAsType(source, R.id.rc_top, "field 'rcTop'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toscan, "field 'toscan' and method 'onClick'");
    target.toscan = Utils.castView(view, R.id.toscan, "field 'toscan'", Button.class);
    view2131297577 = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap triggers onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv3501 = Utils.findRequiredViewAsType(source, R.id.tv_350_1, "field 'tv3501'", TextView.class);
    target.tvProgressCenter = Utils.findRequiredViewAsType(source, R.id.tv_progress_center, "field 'tvProgressCenter'", TextView.class);
    target.tvProgressRight = Utils.findRequiredViewAsType(source, R.id.tv_progress_right, "field 'tvProgressRight'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    // Both clickable views call the same target.onClick, which gets clickedView to tell them
    // apart.
    view = Utils.findRequiredView(source, R.id.iv_qr2, "field 'ivQr2' and method 'onClick'");
    target.ivQr2 = Utils.castView(view, R.id.iv_qr2, "field 'ivQr2'", ImageView.class);
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.scanProgress = null;
    target.rcTop = null;
    target.toscan = null;
    target.tv3501 = null;
    target.tvProgressCenter = null;
    target.tvProgressRight = null;
    target.rlProgress = null;
    target.ivQr2 = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the views no longer
    // keep it reachable.
    view2131297577.setOnClickListener(null);
    view2131297577 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;

    this.target = null;
  }
}
