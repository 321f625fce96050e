/*
 * Binds BackMnemonicFragment's six view fields from its inflated layout and clears them again on
 * unbind. The constructor looks up each view by id and requires it to exist with the stated type.
 * unbind nulls every field and then the target reference.
 */
package com.velrarex.wallet.bussiness.tabmy.walletmanage.mnemonic;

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

    target.rlMnemonic = Utils
        .findRequiredViewAsType(source, R.id.rl_mnemonic, "field 'rlMnemonic'", RecyclerView.class);
    target.llTip0 = Utils.findRequiredViewAsType(source, R.id.ll_tip0, "field 'llTip0'", LinearLayout.class);
    target.llTip1 = Utils.findRequiredViewAsType(source, R.id.ll_tip1, "field 'llTip1'", LinearLayout.class);
    target.llTip2 = Utils.findRequiredViewAsType(source, R.id.ll_tip2, "field 'llTip2'", LinearLayout.class);
    target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSaveBtn'", Button.class);
    target.llTipContent = Utils
        .findRequiredViewAsType(source, R.id.ll_tip_content, "field 'llTipContent'",
            LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlMnemonic = null;
    target.llTip0 = null;
    target.llTip1 = null;
    target.llTip2 = null;
    target.mSaveBtn = null;
    target.llTipContent = null;

    this.target = null;
  }
}
