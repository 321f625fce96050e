/*
 * Assigns VoteHeaderHolder's text, image and layout fields from views found by id under the source
 * view. It routes taps on two layouts to target.onViewClicked through debouncing listeners. The
 * clickable views are kept in this object so unbind can detach their listeners. unbind nulls every
 * field, and because it clears target at the end, a second call throws.
 */
package com.velrarex.wallet.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class VoteHeaderHolder_ViewBinding<T extends VoteHeaderHolder> implements Unbinder {
  protected T target;
  /**
   * Kept only so unbind can remove the click listener. llGetRewardView does the same for the
   * reward layout, which no target field holds.
   */
  private View llGetvoteView;
  private View llGetRewardView;


  @UiThread
  public VoteHeaderHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.remainingTp = Utils.findRequiredViewAsType(source, R.id.remaining_tp, "field 'remainingTp'", TextView.class);
    target.surplusAvailable = Utils.findRequiredViewAsType(source, R.id.surplus_available, "field 'surplusAvailable'", TextView.class);
    View view;
    // The view found here is used both as the llGetvote field and as a click source, and the
    // description string names both uses for the error a missing id raises.
    view = Utils.findRequiredView(source, R.id.ll_getvote, "field 'llGetvote' and method 'onViewClicked'");
    target.llGetvote = Utils.castView(view, R.id.ll_getvote, "field 'llGetvote'", LinearLayout.class);
    llGetvoteView = view;
    // DebouncingOnClickListener ignores a click that arrives right after one it has just handled.
    // Both listeners pass the tapped view to the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTp = Utils.findRequiredViewAsType(source, R.id.ll_tp, "field 'llTp'", LinearLayout.class);
    target.myVote = Utils.findRequiredViewAsType(source, R.id.my_vote, "field 'myVote'", TextView.class);
    target.totalVote = Utils.findRequiredViewAsType(source, R.id.total_vote, "field 'totalVote'", TextView.class);
    target.llVoteCount = Utils.findRequiredViewAsType(source, R.id.ll_vote_count, "field 'llVoteCount'", LinearLayout.class);
    target.trxReward = Utils.findRequiredViewAsType(source, R.id.trx_reward, "field 'trxReward'", TextView.class);
    target.tvRewards = Utils.findRequiredViewAsType(source, R.id.tv_awards, "field 'tvRewards'", TextView.class);
    target.ivRewards = Utils.findRequiredViewAsType(source, R.id.iv_rewards, "field 'ivRewards'", ImageView.class);
    // ll_getReward is looked up only for its click.
    view = Utils.findRequiredView(source, R.id.ll_getReward, "method 'onViewClicked'");
    llGetRewardView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.remainingTp = null;
    target.surplusAvailable = null;
    target.llGetvote = null;
    target.llTp = null;
    target.myVote = null;
    target.totalVote = null;
    target.llVoteCount = null;
    target.trxReward = null;
    target.tvRewards = null;
    target.ivRewards = null;

    // Listeners are removed before the references are dropped, so a tap can no longer reach a
    // target whose fields are now null.
    llGetvoteView.setOnClickListener(null);
    llGetvoteView = null;
    llGetRewardView.setOnClickListener(null);
    llGetRewardView = null;

    this.target = null;
  }
}
