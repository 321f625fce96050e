/*
 * Binds the views of TrxInstructionsActivity through ButterKnife. The constructor looks up
 * seventeen views in the source view and stores each one in a field of the target, and unbind
 * clears those same fields. The two lists must stay in step, so a view field added to one needs
 * its twin in the other.
 */
package com.velrarex.wallet.business.tabassets.instructions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class TrxInstructionsActivity_ViewBinding<T extends TrxInstructionsActivity> implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a second unbind call is detected.
   */
  protected T target;

  @UiThread
  public TrxInstructionsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDoc1 = Utils.findRequiredViewAsType(source, R.id.doc1, "field 'tvDoc1'", TextView.class);
    target.tvDoc2 = Utils.findRequiredViewAsType(source, R.id.doc2, "field 'tvDoc2'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.doc0Spe = Utils.findRequiredViewAsType(source, R.id.doc0_spe, "field 'doc0Spe'", TextView.class);
    target.rlContent0Spe = Utils.findRequiredViewAsType(source, R.id.rl_content0_spe, "field 'rlContent0Spe'", RelativeLayout.class);
    target.doc1Spe = Utils.findRequiredViewAsType(source, R.id.doc1_spe, "field 'doc1Spe'", TextView.class);
    target.rlContent1Spe = Utils.findRequiredViewAsType(source, R.id.rl_content1_spe, "field 'rlContent1Spe'", RelativeLayout.class);
    target.doc2Spe = Utils.findRequiredViewAsType(source, R.id.doc2_spe, "field 'doc2Spe'", TextView.class);
    target.rlContent2Spe = Utils.findRequiredViewAsType(source, R.id.rl_content2_spe, "field 'rlContent2Spe'", RelativeLayout.class);
    target.doc3Spe = Utils.findRequiredViewAsType(source, R.id.doc3_spe, "field 'doc3Spe'", TextView.class);
    target.rlContent3Spe = Utils.findRequiredViewAsType(source, R.id.rl_content3_spe, "field 'rlContent3Spe'", RelativeLayout.class);
    target.doc4Spe = Utils.findRequiredViewAsType(source, R.id.doc4_spe, "field 'doc4Spe'", TextView.class);
    target.rlContent4Spe = Utils.findRequiredViewAsType(source, R.id.rl_content4_spe, "field 'rlContent4Spe'", RelativeLayout.class);
    target.doc5Spe = Utils.findRequiredViewAsType(source, R.id.doc5_spe, "field 'doc5Spe'", TextView.class);
    target.rlContent5Spe = Utils.findRequiredViewAsType(source, R.id.rl_content5_spe, "field 'rlContent5Spe'", RelativeLayout.class);
    // rlContentSpe is the only field bound as a LinearLayout, even though its name matches the
    // RelativeLayout fields around it.
    target.rlContentSpe = Utils.findRequiredViewAsType(source, R.id.rl_content_spe, "field 'rlContentSpe'", LinearLayout.class);
    target.rlContent2 = Utils.findRequiredViewAsType(source, R.id.rl_content2, "field 'rlContent2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws rather than silently doing nothing, because the first call set the
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the activity drop its references to the view tree once it is
    // unbound.
    target.tvDoc1 = null;
    target.tvDoc2 = null;
    target.content = null;
    target.doc0Spe = null;
    target.rlContent0Spe = null;
    target.doc1Spe = null;
    target.rlContent1Spe = null;
    target.doc2Spe = null;
    target.rlContent2Spe = null;
    target.doc3Spe = null;
    target.rlContent3Spe = null;
    target.doc4Spe = null;
    target.rlContent4Spe = null;
    target.doc5Spe = null;
    target.rlContent5Spe = null;
    target.rlContentSpe = null;
    target.rlContent2 = null;

    // Cleared last so that the null check above catches any later call.
    this.target = null;
  }
}
