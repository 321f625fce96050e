/*
 * Third step of the DApp submission form, collecting team and contact details. A text watcher on
 * edIntroduction keeps ivName enabled only while that field holds non-blank text, and checkIsDone
 * turns that state into whether Next works. On Next a new GroupBean is filled from the non-empty
 * fields and posted as dapp_commit_group, which makes DappCommitActivity attach it to the body and
 * start the upload. Cancel posts dapp_commit_next with 1, which sends the pager back to the
 * previous step.
 */
package com.velrarex.wallet.business.tabdappnative.dappcommit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.DappCommitBody;

public class CommitTeamFragment extends BaseFragment<EmptyPresenter, EmptyModel>  {

    /**
     * Serves both as the required-field star and as the flag checkIsDone reads: enabled means
     * edIntroduction has text.
     */
    @BindView(R.id.iv_name)
    ImageView ivName;
    @BindView(R.id.ed_introduction)
    EditText edIntroduction;
    @BindView(R.id.ed_email)
    EditText edEmail;
    @BindView(R.id.bt_cancel)
    TextView btCancel;
    @BindView(R.id.bt_next)
    TextView btNext;
    @BindView(R.id.rb_tron)
    EditText rbTron;
    @BindView(R.id.rb_twitter)
    EditText rbTwitter;
    @BindView(R.id.rb_facebook)
    EditText rbFacebook;
    @BindView(R.id.rb_webchart)
    EditText rbWebchart;
    @BindView(R.id.rb_github)
    EditText rbGithub;
    Unbinder unbinder;
    Unbinder unbinder1;
    /**
     * A fresh GroupBean is built on each Next. Empty optional fields are skipped, so a value set on
     * an earlier Next is not kept if the field is cleared later.
     */
    private DappCommitBody.GroupBean groupBean = new DappCommitBody.GroupBean();
    /**
     * Created in processData; it carries the events posted to DappCommitActivity and is cleared in
     * onDestroy.
     */
    private RxManager rxManager;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rxManager != null)
            rxManager.clear();
    }

    @Override
    protected int setLayout() {
        // The layout id returned here is the one the base class inflates before views are bound
        // and processData runs.
        setType(0);
        return R.layout.fg_dapp_commit_team;
    }

    @Override
    protected void processData() {
        rxManager = new RxManager();
        initListener();
    }

    private void initListener() {
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseAnalytics.getInstance(mContext).logEvent("Click_CommitDApp_group_cancel", null);
                // Page index 1 is zero-based, so this moves back to the second step, and the
                // activity title becomes "(2/3)".
                rxManager.post("dapp_commit_next", 1);
            }
        });
        // Starts in the not-filled state, since the text watcher only fires once the user types.
        ivName.setEnabled(false);
        edIntroduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The length is taken after trim, so whitespace alone does not count as filled,
                // matching the trimmed value sent later.
                if (edIntroduction.getText().toString().trim().length() > 0) {
                    ivName.setEnabled(true);
                    ivName.setImageResource(R.mipmap.ic_star_blue);
                } else {
                    ivName.setEnabled(false);
                    ivName.setImageResource(R.mipmap.ic_star_red);
                }
                // Runs on every edit, so Next follows the field as it is filled or cleared.
                checkIsDone();

            }
        });
    }

    /**
     * Turns ivName's enabled state into whether Next works. Each enabled call sets a new listener,
     * which replaces the old one. setOnClickListener also makes the view clickable again after an
     * earlier setClickable(false).
     */
    private void checkIsDone() {
        if (ivName.isEnabled()) {
            btNext.setEnabled(true);
            btNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FirebaseAnalytics.getInstance(mContext).logEvent("Click_CommitDApp_group_next", null);
                    groupBean = new DappCommitBody.GroupBean();
                    // Only this field is tested without trimming, so whitespace alone passes the
                    // test and is then stored as an empty string.
                    if (edEmail.getText().toString().length() > 0)
                        groupBean.setCooper_wallet(edEmail.getText().toString().trim());
                    if (rbFacebook.getText().toString().trim().length() > 0)
                        groupBean.setFacebook(rbFacebook.getText().toString().trim());
                    if (rbGithub.getText().toString().trim().length() > 0)
                        groupBean.setGithub(rbGithub.getText().toString().trim());
                    if (rbTron.getText().toString().trim().length() > 0)
                        groupBean.setTron(rbTron.getText().toString().trim());
                    if (rbTwitter.getText().toString().trim().length() > 0)
                        groupBean.setTwitter(rbTwitter.getText().toString().trim());
                    if (rbWebchart.getText().toString().trim().length() > 0)
                        groupBean.setWeb_chat(rbWebchart.getText().toString().trim());

                    // Always set, since Next can only be reached with this field non-blank; the
                    // value is trimmed before it is stored.
                    groupBean.setTelegram(edIntroduction.getText().toString().trim());
                    // DappCommitActivity receives this, stores it as the body's group and starts
                    // the upload, so each tap on Next sends a new upload.
                    rxManager.post("dapp_commit_group", groupBean);
                }
            });
        } else {
            btNext.setEnabled(false);
            btNext.setClickable(false);
        }
    }
}
