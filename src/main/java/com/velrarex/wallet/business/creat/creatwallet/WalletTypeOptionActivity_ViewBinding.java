/*
 * Connects WalletTypeOptionActivity's view fields to the views with matching ids in the given
 * source view and sends clicks on the two option cards, the learn-more text and the close icon to
 * onOptionSelected. Each of those four clickable views is also kept in its own field here so
 * unbind can detach its listener later. The constructor must run before the activity touches any
 * bound field; unbind then clears the fields and listeners, and works only once.
 */
package com.velrarex.wallet.business.creat.creatwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class WalletTypeOptionActivity_ViewBinding<T extends WalletTypeOptionActivity> implements Unbinder {
  /**
   * Doubles as the bound flag: it is non-null from construction until unbind.
   */
  protected T target;

  private View view2131296461;

  private View view2131296463;

  private View view2131296917;

  private View view2131296780;

  @UiThread
  public WalletTypeOptionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is what the library reports if the layout lacks this id, so a missing
    // view fails here instead of as a later null field.
    view = Utils.findRequiredView(source, R.id.create_opt_general, "field 'createOptGeneral' and method 'onOptionSelected'");
    target.createOptGeneral = Utils.castView(view, R.id.create_opt_general, "field 'createOptGeneral'", ViewGroup.class);
    view2131296461 = view;
    // The library's debouncing listener ignores rapid repeat clicks, and the anonymous class
    // captures the final target so every click reaches the same activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_opt_shield, "field 'createOptShield' and method 'onOptionSelected'");
    target.createOptShield = Utils.castView(view, R.id.create_opt_shield, "field 'createOptShield'", ViewGroup.class);
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionSelected(p0);
      }
    });
    // Views that are never clicked only need a lookup and a type check, so no reference is kept
    // here.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.create_option_desc, "field 'mTvTitle'", TextView.class);
    target.mTvTitleShield = Utils.findRequiredViewAsType(source, R.id.create_option_desc_shield, "field 'mTvTitleShield'", TextView.class);
    target.iconGeneral = Utils.findRequiredViewAsType(source, R.id.create_option_icon, "field 'iconGeneral'", ImageView.class);
    target.iconShield = Utils.findRequiredViewAsType(source, R.id.create_opt_icon_shield, "field 'iconShield'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.learn_more, "field 'mTvLearnMore' and method 'onOptionSelected'");
    target.mTvLearnMore = Utils.castView(view, R.id.learn_more, "field 'mTvLearnMore'", TextView.class);
    view2131296917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionSelected(p0);
      }
    });
    // The arrow is bound as a field but gets no click listener.
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.icon_arrow, "field 'mIvArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onOptionSelected'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131296780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionSelected(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.createOptGeneral = null;
    target.createOptShield = null;
    target.mTvTitle = null;
    target.mTvTitleShield = null;
    target.iconGeneral = null;
    target.iconShield = null;
    target.mTvLearnMore = null;
    target.mIvArrow = null;
    target.ivClose = null;

    // The listeners are removed from the views kept above, because the activity's fields were
    // already nulled; dropping these references lets the views be released.
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
    view2131296780.setOnClickListener(null);
    view2131296780 = null;

    // Clearing target last marks the binding as cleared for the check above.
    this.target = null;
  }
}
