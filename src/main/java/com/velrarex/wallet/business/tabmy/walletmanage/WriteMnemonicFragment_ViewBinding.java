/*
 * Assigns the fragment's view fields from the matching ids under the given root, and unbind sets
 * them back to null exactly once.
 */
package com.velrarex.wallet.business.tabmy.walletmanage;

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

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing or the view has the wrong type.
    target.mRecyclerView = Utils
        .findRequiredViewAsType(source, R.id.rv_mnemonic, "field 'mRecyclerView'", RecyclerView.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mNumberTv'", TextView.class);
    target.mNextTv = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mNextTv'", TextView.class);
    target.mGridIndexView = Utils.findRequiredViewAsType(source, R.id.index_grid, "field 'mGridIndexView'", MnemonicIndexView.class);
    // btnSkip is bound as a plain View, so no type check is made.
    target.btnSkip = Utils.findRequiredView(source, R.id.tv_skip, "field 'btnSkip'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      // A second unbind call fails here instead of silently clearing the bindings again.
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mRecyclerView = null;
    target.mNumberTv = null;
    target.mNextTv = null;
    target.mGridIndexView = null;
    target.btnSkip = null;

    this.target = null;
  }
}
