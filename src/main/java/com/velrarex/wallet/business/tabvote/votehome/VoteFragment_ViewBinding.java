/*
 * Binds VoteFragment's annotated fields to views found in a source hierarchy, and routes clicks
 * from seven views to its onViewClicked. The constructor finds each id, raising an error if the
 * view is missing, casts it to the field's type and, for clickable views, keeps the view in a
 * private field and attaches a debouncing listener. unbind reverses this: it nulls every target
 * field, detaches and drops each stored click view, then clears the target. A second unbind
 * throws.
 */
package com.velrarex.wallet.business.tabvote.votehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;

/**
 * Generic over VoteFragment subclasses, so the same binding fills the inherited fields of any
 * subclass.
 */
public class VoteFragment_ViewBinding<T extends VoteFragment> implements Unbinder {
  /**
   * Held until unbind; the null left afterwards is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach this view's listener after the matching target field has been
   * nulled.
   */
  private View voteRuleView;

  private View resetView;

  private View titleView;

  private View llVoteSelectView;

  private View llNoNetView;

  /**
   * ll_back and tv_change_address have no target field, so these references are the only handle
   * unbind has on them.
   */
  private View llBackView;

  private View tvChangeAddressView;

  @UiThread
  public VoteFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names the field and method, so the error for a missing or mistyped view says
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.vote_rule, "field 'voteRule' and method 'onViewClicked'");
    target.voteRule = Utils.castView(view, R.id.vote_rule, "field 'voteRule'", ImageView.class);
    voteRuleView = view;
    // All bound clicks go through ButterKnife's DebouncingOnClickListener, which ignores further
    // clicks until the main thread re-enables it, so two fast taps produce one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers use findRequiredViewAsType, which finds and casts in one step.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.plFrame = Utils.findRequiredViewAsType(source, R.id.pl_frame, "field 'plFrame'", PtrHTFrameLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.reset, "field 'reset' and method 'onViewClicked'");
    target.reset = Utils.castView(view, R.id.reset, "field 'reset'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNoda = Utils.findRequiredViewAsType(source, R.id.rl_noda, "field 'rlNoda'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onViewClicked'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.countDownTime = Utils.findRequiredViewAsType(source, R.id.count_down_time, "field 'countDownTime'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.tvVoteRole = Utils.findRequiredViewAsType(source, R.id.tv_vote_role, "field 'tvVoteRole'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_vote_select, "field 'llVoteSelect' and method 'onViewClicked'");
    target.llVoteSelect = Utils.castView(view, R.id.ll_vote_select, "field 'llVoteSelect'", LinearLayout.class);
    llVoteSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSearchContent = Utils.findRequiredViewAsType(source, R.id.rl_search_content, "field 'rlSearchContent'", RelativeLayout.class);
    target.rootSearch = Utils.findRequiredViewAsType(source, R.id.root_search, "field 'rootSearch'", RelativeLayout.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.rlBottomBg = Utils.findRequiredViewAsType(source, R.id.rl_bottom_bg, "field 'rlBottomBg'", RelativeLayout.class);
    // mNoNetView is declared as a plain View, so no cast is needed.
    target.mNoNetView = Utils.findRequiredView(source, R.id.ll_error, "field 'mNoNetView'");
    view = Utils.findRequiredView(source, R.id.ll_no_net, "field 'llNoNet' and method 'onViewClicked'");
    target.llNoNet = Utils.castView(view, R.id.ll_no_net, "field 'llNoNet'", LinearLayout.class);
    llNoNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlVote = Utils.findRequiredViewAsType(source, R.id.rl_vote, "field 'rlVote'", RelativeLayout.class);
    // ll_back only has a click method, so no target field is set for it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_address, "method 'onViewClicked'");
    tvChangeAddressView = view;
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
    // A second unbind fails fast instead of touching views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first so the fragment keeps no views after teardown;
    // VoteFragment.showOrHideNoNet checks mNoNetView for null because of this.
    target.voteRule = null;
    target.rlTitle = null;
    target.rcList = null;
    target.plFrame = null;
    target.ivSearch = null;
    target.etSearch = null;
    target.rlSearch = null;
    target.reset = null;
    target.rlNoda = null;
    target.title = null;
    target.countDownTime = null;
    target.rlHead = null;
    target.tvVoteRole = null;
    target.llVoteSelect = null;
    target.rlSearchContent = null;
    target.rootSearch = null;
    target.rlBg = null;
    target.rlBottomBg = null;
    target.mNoNetView = null;
    target.llNoNet = null;
    target.rlVote = null;

    // Listeners are removed from the stored views so those views no longer reach the fragment
    // through target.
    voteRuleView.setOnClickListener(null);
    voteRuleView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    llVoteSelectView.setOnClickListener(null);
    llVoteSelectView = null;
    llNoNetView.setOnClickListener(null);
    llNoNetView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvChangeAddressView.setOnClickListener(null);
    tvChangeAddressView = null;

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
