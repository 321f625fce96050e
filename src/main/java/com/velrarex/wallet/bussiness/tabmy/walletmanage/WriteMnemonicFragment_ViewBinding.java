/*
 * Binds the fragment's three annotated views: the constructor looks each one up in source by id
 * and stores it in the target's field, with Butter Knife's required-view helpers checking presence
 * and type. unbind clears those fields and drops the target.
 */
package com.velrarex.wallet.bussiness.tabmy.walletmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class WriteMnemonicFragment_ViewBinding<T extends WriteMnemonicFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WriteMnemonicFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_mnemonic, "field 'mRecyclerView'", RecyclerView.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mNumberTv'", TextView.class);
    target.mNextTv = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mNextTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mNumberTv = null;
    target.mNextTv = null;

    this.target = null;
  }
}
