/*
 * Binds the fragment's view fields to the views of its inflated layout and clears them again. The
 * constructor looks up each id in the source view and assigns it to the matching field, and unbind
 * sets every field and the stored target to null. A missing view or a view of the wrong type makes
 * findRequiredViewAsType throw, naming the field in its message.
 */
package com.velrarex.wallet.business.tabmarket.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;

public class TRCFragment_ViewBinding<T extends TRCFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TRCFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.btLoadding = Utils.findRequiredViewAsType(source, R.id.bt_loadding, "field 'btLoadding'", ImageView.class);
    target.rlReload = Utils.findRequiredViewAsType(source, R.id.rl_reload, "field 'rlReload'", RelativeLayout.class);
    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'llNoNet'", LinearLayout.class);
    target.rlNonet = Utils.findRequiredViewAsType(source, R.id.rl_nonet, "field 'rlNonet'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.rcFrame = Utils.findRequiredViewAsType(source, R.id.rc_frame, "field 'rcFrame'", PtrHTFrameLayout.class);
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvReload = null;
    target.btLoadding = null;
    target.rlReload = null;
    target.llNoNet = null;
    target.rlNonet = null;
    target.tvName = null;
    target.llEmpty = null;
    target.rlEmpty = null;
    target.rcFrame = null;
    target.rlList = null;

    // Dropping the target lets the fragment be collected and marks this binding as cleared.
    this.target = null;
  }
}
