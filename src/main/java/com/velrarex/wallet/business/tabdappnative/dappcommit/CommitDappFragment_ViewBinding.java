/*
 * Binds the step form's views to the fields of a CommitDappFragment and later releases them,
 * through the Butter Knife Unbinder contract. The constructor looks up each view by its resource
 * id in the given root view and stores it in the matching target field. unbind() clears the same
 * fields and the stored target, so it can run only once per binding. Each field set in the
 * constructor must also be nulled in unbind(), or the fragment keeps a view after its layout is
 * gone.
 */
package com.velrarex.wallet.business.tabdappnative.dappcommit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class CommitDappFragment_ViewBinding<T extends CommitDappFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; it is set to null by unbind(), and that null is how a
   * second unbind() is detected.
   */
  protected T target;

  /**
   * Must run on the main thread, once the fragment's layout has been inflated into source, because
   * every lookup is a required one.
   */
  @UiThread
  public CommitDappFragment_ViewBinding(T target, View source) {
    this.target = target;

    // If an id is missing from the layout or the view is not of the given class, Butter Knife
    // throws, and the quoted text names the field in the error.
    target.ivNameCh = Utils.findRequiredViewAsType(source, R.id.iv_name_ch, "field 'ivNameCh'", ImageView.class);
    target.edNameCh = Utils.findRequiredViewAsType(source, R.id.ed_name_ch, "field 'edNameCh'", EditText.class);
    target.ivNameUs = Utils.findRequiredViewAsType(source, R.id.iv_name_us, "field 'ivNameUs'", ImageView.class);
    target.edNameUs = Utils.findRequiredViewAsType(source, R.id.ed_name_us, "field 'edNameUs'", EditText.class);
    target.ivPicCh = Utils.findRequiredViewAsType(source, R.id.iv_pic_ch, "field 'ivPicCh'", ImageView.class);
    // edPicCh and edPicUs are bound as ImageView rather than EditText, so the fragment field types
    // must match that class or the cast fails here.
    target.edPicCh = Utils.findRequiredViewAsType(source, R.id.ed_pic_ch, "field 'edPicCh'", ImageView.class);
    target.ivPicUs = Utils.findRequiredViewAsType(source, R.id.iv_pic_us, "field 'ivPicUs'", ImageView.class);
    target.edPicUs = Utils.findRequiredViewAsType(source, R.id.ed_pic_us, "field 'edPicUs'", ImageView.class);
    target.ivLinkAdress = Utils.findRequiredViewAsType(source, R.id.iv_link_adress, "field 'ivLinkAdress'", ImageView.class);
    target.edLinkAdress = Utils.findRequiredViewAsType(source, R.id.ed_link_adress, "field 'edLinkAdress'", EditText.class);
    target.ivContractAdress = Utils.findRequiredViewAsType(source, R.id.iv_contract_adress, "field 'ivContractAdress'", ImageView.class);
    target.edContractAdress = Utils.findRequiredViewAsType(source, R.id.ed_contract_adress, "field 'edContractAdress'", EditText.class);
    target.ivSloganCh = Utils.findRequiredViewAsType(source, R.id.iv_slogan_ch, "field 'ivSloganCh'", ImageView.class);
    target.edSloganCh = Utils.findRequiredViewAsType(source, R.id.ed_slogan_ch, "field 'edSloganCh'", EditText.class);
    target.ivSloganUs = Utils.findRequiredViewAsType(source, R.id.iv_slogan_us, "field 'ivSloganUs'", ImageView.class);
    target.edSloganUs = Utils.findRequiredViewAsType(source, R.id.ed_slogan_us, "field 'edSloganUs'", EditText.class);
    target.ivIntroductionCh = Utils.findRequiredViewAsType(source, R.id.iv_introduction_ch, "field 'ivIntroductionCh'", ImageView.class);
    target.edIntroductionCh = Utils.findRequiredViewAsType(source, R.id.ed_introduction_ch, "field 'edIntroductionCh'", EditText.class);
    target.ivIntroductionUs = Utils.findRequiredViewAsType(source, R.id.iv_introduction_us, "field 'ivIntroductionUs'", ImageView.class);
    target.edIntroductionUs = Utils.findRequiredViewAsType(source, R.id.ed_introduction_us, "field 'edIntroductionUs'", EditText.class);
    target.btCancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'btCancel'", TextView.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", TextView.class);
  }

  /**
   * Releases the view references so the fragment does not hold its old views after its view is
   * destroyed; subclasses overriding it must call through to super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or a call after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivNameCh = null;
    target.edNameCh = null;
    target.ivNameUs = null;
    target.edNameUs = null;
    target.ivPicCh = null;
    target.edPicCh = null;
    target.ivPicUs = null;
    target.edPicUs = null;
    target.ivLinkAdress = null;
    target.edLinkAdress = null;
    target.ivContractAdress = null;
    target.edContractAdress = null;
    target.ivSloganCh = null;
    target.edSloganCh = null;
    target.ivSloganUs = null;
    target.edSloganUs = null;
    target.ivIntroductionCh = null;
    target.edIntroductionCh = null;
    target.ivIntroductionUs = null;
    target.edIntroductionUs = null;
    target.btCancel = null;
    target.btNext = null;

    // Clearing the stored target last is what makes the check above fail on any later call.
    this.target = null;
  }
}
