/*
 * Binds CommitTeamFragment's fields to views in its inflated layout and clears them again, through
 * the Butter Knife Unbinder contract. The constructor must run on the main thread after inflation
 * and throws if any required id is missing or has the wrong view class. unbind() nulls the same
 * fields and the stored target, so a second call throws. The rb fields are bound as EditText, so
 * the fragment's declarations must use that type. Fields added to either method must be added to
 * the other as well.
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

public class CommitTeamFragment_ViewBinding<T extends CommitTeamFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CommitTeamFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", ImageView.class);
    target.edIntroduction = Utils.findRequiredViewAsType(source, R.id.ed_introduction, "field 'edIntroduction'", EditText.class);
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'edEmail'", EditText.class);
    target.btCancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'btCancel'", TextView.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", TextView.class);
    target.rbTron = Utils.findRequiredViewAsType(source, R.id.rb_tron, "field 'rbTron'", EditText.class);
    target.rbTwitter = Utils.findRequiredViewAsType(source, R.id.rb_twitter, "field 'rbTwitter'", EditText.class);
    target.rbFacebook = Utils.findRequiredViewAsType(source, R.id.rb_facebook, "field 'rbFacebook'", EditText.class);
    target.rbWebchart = Utils.findRequiredViewAsType(source, R.id.rb_webchart, "field 'rbWebchart'", EditText.class);
    target.rbGithub = Utils.findRequiredViewAsType(source, R.id.rb_github, "field 'rbGithub'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind; the target is nulled at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivName = null;
    target.edIntroduction = null;
    target.edEmail = null;
    target.btCancel = null;
    target.btNext = null;
    target.rbTron = null;
    target.rbTwitter = null;
    target.rbFacebook = null;
    target.rbWebchart = null;
    target.rbGithub = null;

    this.target = null;
  }
}
