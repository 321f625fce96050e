/*
 * ButterKnife binding for BackMnemonicFragment. Its constructor finds the four views by id in the
 * inflated root and assigns them to the fragment's package-visible fields, and unbind nulls them
 * again.
 */
package com.velrarex.wallet.business.tabmy.walletmanage.mnemonic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class BackMnemonicFragment_ViewBinding<T extends BackMnemonicFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BackMnemonicFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout; the quoted field name appears
    // in that error.
    target.rlMnemonic = Utils.findRequiredViewAsType(source, R.id.rl_mnemonic, "field 'rlMnemonic'",
        RecyclerView.class);
    target.qrCode = Utils.findRequiredView(source, R.id.tv_qrcode, "field 'qrCode'");
    target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSaveBtn'",
        Button.class);
    target.llTipContent = Utils.findRequiredViewAsType(source, R.id.ll_tip_content,
        "field 'llTipContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlMnemonic = null;
    target.qrCode = null;
    target.mSaveBtn = null;
    target.llTipContent = null;

    // Dropping the target reference means this binding no longer holds the fragment.
    this.target = null;
  }
}
