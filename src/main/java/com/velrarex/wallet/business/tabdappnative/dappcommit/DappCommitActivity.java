/*
 * Hosts the three-step DApp submission form in a pager the user cannot swipe, and puts together
 * the body that gets uploaded. Each step fragment posts RxManager events: dapp_commit_next moves
 * the pager, the step view and the "(n/3)" title; dapp_commit_user and dapp_commit_dapp store
 * their parts; dapp_commit_group stores the last part and starts the upload through the presenter.
 * The presenter reports back through uploadSuccess or uploadFailure. dapp_commit_to_home, posted
 * from the success screen, closes this activity.
 */
package com.velrarex.wallet.business.tabdappnative.dappcommit;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.DappCommitBody;
import com.velrarex.wallet.customview.CommonUpdateDialog;
import com.velrarex.wallet.customview.NoScrollViewPager;
import com.velrarex.wallet.customview.stepview.HorizontalStepView;
import com.velrarex.wallet.utils.ToastUtil;

public class DappCommitActivity extends BaseActivity<DappCommitPresenter, DappCommitModel>
        implements DappCommitContract.View {

    @BindView(R.id.iv_common_left)
    ImageView ivCommonLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private RxManager rxManager;
    @BindView(R.id.step_view)
    HorizontalStepView stepView;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    /**
     * Built once in processData and filled piece by piece by the events, so a later post of the
     * same part replaces the earlier one.
     */
    private DappCommitBody body;
    private CommonUpdateDialog dialog;

    @Override
    protected void setLayout() {
        setView(R.layout.activity_dapp_commit, 0);
    }

    @Override
    protected void processData() {
        viewPager.setNoScroll(true);
        addManger();
        // The body must exist before the presenter builds the pages, since their events write into
        // it.
        body = new DappCommitBody();
        changeTitleLeft(1);
        mPresenter.init(getSupportFragmentManager());
    }

    private void addManger() {
        rxManager = new RxManager();
        // toPage is a zero-based pager index; the title shows it plus one, so index 0 reads
        // "(1/3)".
        rxManager.on("dapp_commit_next", o -> {
            int toPage = (int) o;
            viewPager.setCurrentItem(toPage);
            mPresenter.updateStepView(toPage);
            changeTitleLeft(toPage + 1);
        });
        rxManager.on("dapp_commit_user", o -> {
            body.setUser((DappCommitBody.UserBean) o);
        });
        rxManager.on("dapp_commit_dapp", o -> {
            body.setDapp((DappCommitBody.DappBean) o);
        });
        rxManager.on("dapp_commit_group", o -> {
            body.setGroup((DappCommitBody.GroupBean) o);
            // The dialog is shown after the upload call; it is dismissed in either uploadSuccess
            // or uploadFailure.
            mPresenter.upload(body);
            showLoadingDialog();
        });
        rxManager.on("dapp_commit_to_home", o -> {
            finish();
        });
    }

    /**
     * Builds text such as "(2/3)" and colours the character at index 1 white, which is the whole
     * step number only while it is a single digit.
     */
    private void changeTitleLeft(int toPage) {
        SpannableString spannableString = new SpannableString("(" + toPage + "/3)");
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 1, 2, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRight.setText(spannableString);
    }

    @OnClick({R.id.iv_common_left})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
        }
    }

    @Override
    public HorizontalStepView getStepView() {
        return stepView;
    }

    @Override
    public NoScrollViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void uploadSuccess() {
        dismissLoadingDialog();
        Intent intent = new Intent(this, CommitSuccessActivity.class);
        startActivity(intent);

    }

    @Override
    public void uploadFailure(String msg) {
        dismissLoadingDialog();
        ToastUtil.getInstance().show(this, R.string.broadcast_fail);
    }

    @Override
    protected void onDestroy() {
        // Listeners are cleared before super.onDestroy, so no posted event reaches this activity
        // while it is being torn down.
        if (rxManager != null) {
            rxManager.clear();
        }
        super.onDestroy();
    }


}
