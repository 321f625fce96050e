/*
 * Connects a CommonDialog's view fields to the views in its inflated layout. The constructor looks
 * up each required view by id and assigns it to the target, and unbind clears those same fields
 * and drops the target. Unbind may run only once, since a second call finds no target and throws.
 */
package com.velrarex.wallet.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class CommonDialog_ViewBinding<T extends CommonDialog> implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public CommonDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.innertitle = Utils.findRequiredViewAsType(source, R.id.innertitle, "field 'innertitle'", TextView.class);
    target.doublebutton = Utils.findRequiredViewAsType(source, R.id.doublebutton, "field 'doublebutton'", RelativeLayout.class);
    target.knew = Utils.findRequiredViewAsType(source, R.id.knew, "field 'knew'", Button.class);
    target.see = Utils.findRequiredViewAsType(source, R.id.see, "field 'see'", Button.class);
    target.cancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatus = null;
    target.title = null;
    target.innertitle = null;
    target.doublebutton = null;
    target.knew = null;
    target.see = null;
    target.cancle = null;

    this.target = null;
  }
}
