/*
 * Attaches the activity's fields to the views of the given root view and routes clicks on the four
 * tab rows to onViewClicked. The constructor needs the layout to be inflated already, because each
 * required lookup throws when its id is missing or has the wrong type. unbind undoes this: it
 * nulls every field, detaches the four listeners and clears the target. A second unbind call
 * fails.
 */
package com.velrarex.wallet.business.tabmy.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The four row views are kept here only so that unbind can remove their click listeners.
   */
  private View rlAllView;

  private View rlTransferView;

  private View rlEventRewardView;

  private View rlOtherView;

  @UiThread
  public MessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Plain fields are only looked up and cast. The count text views are bound in the same way as
    // the icons and labels.
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", ImageView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.ivAllCount = Utils.findRequiredViewAsType(source, R.id.iv_all_count, "field 'ivAllCount'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    View view;
    // The row is found first as a plain View and then cast, so the same view is used both for the
    // field and for the click listener.
    view = Utils.findRequiredView(source, R.id.rl_all, "field 'rlAll' and method 'onViewClicked'");
    target.rlAll = Utils.castView(view, R.id.rl_all, "field 'rlAll'", LinearLayout.class);
    rlAllView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not run the
    // tab switch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTransfer = Utils.findRequiredViewAsType(source, R.id.iv_transfer, "field 'ivTransfer'", ImageView.class);
    target.llTransfer = Utils.findRequiredViewAsType(source, R.id.ll_transfer, "field 'llTransfer'", LinearLayout.class);
    target.tvTransferCount = Utils.findRequiredViewAsType(source, R.id.tv_transfer_count, "field 'tvTransferCount'", TextView.class);
    target.tvTransfer = Utils.findRequiredViewAsType(source, R.id.tv_transfer, "field 'tvTransfer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_transfer, "field 'rlTransfer' and method 'onViewClicked'");
    target.rlTransfer = Utils.castView(view, R.id.rl_transfer, "field 'rlTransfer'", LinearLayout.class);
    rlTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivEventReward = Utils.findRequiredViewAsType(source, R.id.iv_event_reward, "field 'ivEventReward'", ImageView.class);
    target.llEventReward = Utils.findRequiredViewAsType(source, R.id.ll_event_reward, "field 'llEventReward'", LinearLayout.class);
    target.tvEventRewardCount = Utils.findRequiredViewAsType(source, R.id.tv_event_reward_count, "field 'tvEventRewardCount'", TextView.class);
    target.tvEventReward = Utils.findRequiredViewAsType(source, R.id.tv_event_reward, "field 'tvEventReward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_event_reward, "field 'rlEventReward' and method 'onViewClicked'");
    target.rlEventReward = Utils.castView(view, R.id.rl_event_reward, "field 'rlEventReward'", LinearLayout.class);
    rlEventRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    target.tvOtherCount = Utils.findRequiredViewAsType(source, R.id.tv_other_count, "field 'tvOtherCount'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_other, "field 'rlOther' and method 'onViewClicked'");
    target.rlOther = Utils.castView(view, R.id.rl_other, "field 'rlOther'", LinearLayout.class);
    rlOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The content frame is the container the presenter adds the tab fragments into.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  /**
   * Subclasses that override this must call it, because it is the only place that detaches the
   * listeners and releases the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here instead of dereferencing the already nulled row
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAll = null;
    target.llAll = null;
    target.ivAllCount = null;
    target.tvAll = null;
    target.rlAll = null;
    target.ivTransfer = null;
    target.llTransfer = null;
    target.tvTransferCount = null;
    target.tvTransfer = null;
    target.rlTransfer = null;
    target.ivEventReward = null;
    target.llEventReward = null;
    target.tvEventRewardCount = null;
    target.tvEventReward = null;
    target.rlEventReward = null;
    target.ivOther = null;
    target.llOther = null;
    target.tvOtherCount = null;
    target.tvOther = null;
    target.rlOther = null;
    target.content = null;

    // Each listener is cleared before its reference is dropped, so the row view no longer holds a
    // callback into the activity.
    rlAllView.setOnClickListener(null);
    rlAllView = null;
    rlTransferView.setOnClickListener(null);
    rlTransferView = null;
    rlEventRewardView.setOnClickListener(null);
    rlEventRewardView = null;
    rlOtherView.setOnClickListener(null);
    rlOtherView = null;

    this.target = null;
  }
}
