/*
 * Collects the applicant's name, email and phone for a DApp submission and hands them on through
 * an RxManager event bus. Each of the three text fields has a watcher that turns its star
 * indicator blue and enabled when the trimmed text is non-empty, and red and disabled otherwise,
 * and then calls checkIsDone. The Next button works only while all three stars are enabled. Its
 * click fills the shared UserBean, posts it, and then posts step 1 under "dapp_commit_next". A
 * picker activity, started from the prefix button, returns a number that becomes that button's
 * text and so the start of the phone that is sent.
 */
package com.velrarex.wallet.business.tabdappnative.dappcommit;

import android.content.Intent;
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
import com.velrarex.wallet.business.tabdappnative.utilsactivity.PickActivity;

public class CommitApplicationFragment extends BaseFragment<EmptyPresenter, EmptyModel> {


    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.iv_name)
    ImageView ivName;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.bt_to_pick)
    TextView btToPick;
    @BindView(R.id.ed_email)
    EditText edEmail;
    @BindView(R.id.iv_email)
    ImageView ivEmail;
    @BindView(R.id.bt_next)
    TextView btNext;
    @BindView(R.id.bt_cancel)
    TextView btCancel;
    Unbinder unbinder;
    Unbinder unbinder1;
    Unbinder unbinder2;
    /**
     * Created in processData and cleared in onDestroy. The Next click posts through it, so it must
     * exist before any watcher can enable the button.
     */
    private RxManager rxManager;
    /**
     * Matched in onActivityResult to tell the picker's result apart from any other result that
     * reaches this fragment.
     */
    private final int REQUESTCODE = 1;
    /**
     * A single bean is reused across clicks; each Next click overwrites its email, name and phone
     * before posting it.
     */
    private DappCommitBody.UserBean userBean = new DappCommitBody.UserBean();


    public CommitApplicationFragment() {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before processData has created the manager.
        if (rxManager != null) {
            rxManager.clear();
        }
    }

    @Override
    protected void processData() {
        rxManager = new RxManager();
        // Stars start disabled so Next stays off until every field holds text. This must run
        // before the listeners are attached, because their checks read these states.
        initImageViewEnable();
        initLisenter();

    }

    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_dapp_commit_application;
    }

    private void initLisenter() {
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalytics.getInstance(mContext).logEvent("Click_CommitDApp_appication_cancel", null);
                // Cancel here closes the whole host activity rather than posting a step.
                getActivity().finish();
            }
        });
        edName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is taken after trim, matching the trimmed value sent later.
                if (edName.getText().toString().trim().length() > 0) {
                    ivName.setEnabled(true);
                    ivName.setImageResource(R.mipmap.ic_star_blue);
                } else {
                    ivName.setEnabled(false);
                    ivName.setImageResource(R.mipmap.ic_star_red);
                }
                // Every change re-checks all three stars, so clearing any one field turns Next off
                // again.
                checkIsDone();
            }
        });
        edEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edEmail.getText().toString().trim().length() > 0) {
                    ivEmail.setEnabled(true);
                    ivEmail.setImageResource(R.mipmap.ic_star_blue);
                } else {
                    ivEmail.setEnabled(false);
                    ivEmail.setImageResource(R.mipmap.ic_star_red);
                }
                checkIsDone();
            }
        });
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edPhone.getText().toString().trim().length() > 0) {
                    ivPhone.setEnabled(true);
                    ivPhone.setImageResource(R.mipmap.ic_star_blue);
                } else {
                    ivPhone.setEnabled(false);
                    ivPhone.setImageResource(R.mipmap.ic_star_red);
                }
                checkIsDone();
            }
        });
        btToPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PickActivity.class);
                // Started on this fragment rather than on the activity, so the result comes back
                // to this fragment's onActivityResult with REQUESTCODE.
                CommitApplicationFragment.this.startActivityForResult(intent, REQUESTCODE);
            }
        });
    }

    /**
     * Enables Next only when all three stars are enabled, and a fresh listener replaces the
     * earlier one on each passing call. Otherwise the button is disabled and made unclickable,
     * which blocks the listener left from before.
     */
    private void checkIsDone() {
        if (ivEmail.isEnabled() && ivName.isEnabled() && ivPhone.isEnabled()) {
            btNext.setEnabled(true);
            btNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FirebaseAnalytics.getInstance(mContext).logEvent("Click_CommitDApp_appication_next", null);
                    userBean.setEmail(edEmail.getText().toString().trim());
                    // The sent phone is the picker button's text followed by the typed phone
                    // number. For example, "86" and "123" give "86123".
                    userBean.setName(edName.getText().toString().trim());
                    userBean.setPhone(btToPick.getText().toString().trim() + edPhone.getText().toString().trim());
                    // The user bean is posted under its own key first, then step 1 under the step
                    // key that the DApp form also posts 0 and 2 to.
                    rxManager.post("dapp_commit_user", userBean);
                    rxManager.post("dapp_commit_next", 1);

                }
            });
        } else {
            btNext.setEnabled(false);
            btNext.setClickable(false);
        }
    }

    private void initImageViewEnable() {
        ivPhone.setEnabled(false);
        ivName.setEnabled(false);
        ivEmail.setEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled picker leaves the prefix text as it was.
        if (requestCode == REQUESTCODE && resultCode == -1) {
            // A missing "country" extra falls back to 86; for example, a result without that extra
            // sets the button text to "86".
            btToPick.setText("" + data.getIntExtra("country", 86));
        }
    }
}
