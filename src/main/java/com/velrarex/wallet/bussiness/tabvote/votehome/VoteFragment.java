/*
 * Renders the vote home screen and forwards user actions to its presenter, which drives the
 * widgets back through the View methods at the end of the class. On setup it hides the search and
 * background overlays, applies the saved language and asks the presenter to load data. It also
 * subscribes to NET_CHANGE events so that regaining a connection reloads and losing one shows the
 * error panel. Being shown or hidden starts or stops the presenter's thread, and the Rx
 * subscription is cleared in onDestroy.
 */
package com.velrarex.wallet.bussiness.tabvote.votehome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.tron_base.frame.utils.StatusBarUtils;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bussiness.tabassets.instructions.TrxInstructionsActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;
import com.velrarex.wallet.utils.LanguageUtils;
import com.velrarex.wallet.utils.NoDoubleClickListener;

import java.text.NumberFormat;
import java.util.Locale;

import org.velrarex.walletserver.StringTronUtil;

public class VoteFragment extends BaseFragment<VotePresenter, VoteModel> implements VoteContract.View {

    /**
     * Error panel toggled both by the NET_CHANGE handler in processData and by showOrHideNoNet.
     */
    @BindView(R.id.ll_error)
    View mNoNetView;
    private TranslateAnimation mShowAction;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.vote_rule)
    ImageView voteRule;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.pl_frame)
    PtrHTFrameLayout plFrame;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.rl_noda)
    RelativeLayout rlNoda;
    @BindView(R.id.reset)
    TextView reset;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.count_down_time)
    TextView countDownTime;
    @BindView(R.id.tv_vote_role)
    TextView tvVoteRole;
    @BindView(R.id.ll_vote_select)
    LinearLayout llVoteSelect;
    @BindView(R.id.rl_vote)
    RelativeLayout rlVote;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_search_content)
    RelativeLayout rlSearchContent;
    @BindView(R.id.root_search)
    RelativeLayout rootSearch;
    @BindView(R.id.ll_no_net)
    LinearLayout llNoNet;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.rl_bottom_bg)
    RelativeLayout rlBottomBg;

    private boolean isSearchShow = false;
    private boolean isHidden = false;
    /**
     * Created in processData and cleared in onDestroy; it stays null if the fragment is destroyed
     * before processData has run.
     */
    private RxManager rxManager;

    private NumberFormat numberFormat;

    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_vote_new;
    }

    @Override
    protected void processData() {
        // The US locale fixes grouping and decimal separators regardless of device language, so
        // 1234567 formats as 1,234,567.
        numberFormat = NumberFormat.getNumberInstance(Locale.US);
        // Both overlays stay hidden until showSearch or showOrHideBg is called with true.
        showSearch(false);
        showOrHideBg(false);
        rlBottomBg.setBackgroundResource(R.mipmap.vote_bottom_top);
        // A failure to apply the language is only logged, so the screen still loads in the current
        // locale.
        try {
            LanguageUtils.updateLanguage(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Data is requested once on setup regardless of network; the no-data panel below reflects
        // the connectivity flag at this moment.
        mPresenter.addSome();
        if (TronConfig.hasNet) {
            rlNoda.setVisibility(View.GONE);
        } else {
            rlNoda.setVisibility(View.VISIBLE);
        }
        rxManager = new RxManager();
        // Each event re-reads the global TronConfig.hasNet flag rather than the event payload.
        // Regaining the network hides the panel and reloads through addSome, while losing it only
        // shows the panel.
        rxManager.on("NET_CHANGE", o -> {
            if (TronConfig.hasNet) {
                mNoNetView.setVisibility(View.GONE);
                mPresenter.addSome();
            } else {
                mNoNetView.setVisibility(View.VISIBLE);
            }
        });
        // Taps reach vote only through NoDoubleClickListener's onNoDoubleClick, not through a
        // plain click listener.
        rlVote.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mPresenter.vote();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show transactions arrive here. Showing restores the light status bar and starts
        // the presenter's thread, and hiding stops it so that thread does not keep running while
        // the fragment is off screen.
        if (!hidden) {
            // 显示了
            isHidden = true;
            StatusBarUtils.setLightStatusBar(getActivity(), true);
            mPresenter.startThread();
        } else {
            isHidden = false;
            mPresenter.stoptThread();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the fragment is destroyed before processData has
        // created the manager.
        if (rxManager != null) {
            rxManager.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * One handler serves all the bound clicks; back and title both close the host activity.
     */
    @OnClick({R.id.iv_back, R.id.ll_no_net, R.id.ll_vote_select, R.id.title, R.id.reset, R.id.vote_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.title:
                getActivity().finish();
                break;
            case R.id.ll_no_net:
                // Tapping the no-network row retries the same load as setup.
                mPresenter.addSome();
                break;
            case R.id.ll_vote_select:
                mPresenter.showSelectRole();
                break;
            case R.id.reset:
                // The data is reset first; any exception from the string lookup or the toast is
                // only logged, so the reset stands.
                mPresenter.reset();
                try {
                    toast(StringTronUtil.getResString(R.string.has_clear));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.vote_rule:
                // Opens the shared instructions screen with a title and four rule strings; the two
                // empty strings and the trailing true are positional arguments of
                // TrxInstructionsActivity.start.
                TrxInstructionsActivity.start(mContext, StringTronUtil.getResString(R.string.voting_rules1), StringTronUtil.getResString(R.string.voting_rule_1), StringTronUtil.getResString(R.string.voting_rule_2), StringTronUtil.getResString(R.string.voting_rule_3), StringTronUtil.getResString(R.string.voting_rule_4), "", "", true);
                break;

        }
    }

    @Override
    public PtrHTFrameLayout getPl() {
        return plFrame;
    }

    @Override
    public RecyclerView getRv() {
        return rcList;
    }

    @Override
    public EditText getSearchEt() {
        return etSearch;
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            // Uses the base fragment's loading dialog with the localized loading text.
            showLoadingDialog(getString(R.string.loading));
        } else {
            dismissLoadingDialog();
        }

    }

    @Override
    public void updateCountDown(String time) {
        countDownTime.setText(time);
    }

    @Override
    public LinearLayout getRoleSelect() {
        return llVoteSelect;
    }

    @Override
    public void updateSelectRole(int role) {
        // Because role is passed to TextView.setText(int), it must be a string resource id, not a
        // number meant for display.
        tvVoteRole.setText(role);
    }

    @Override
    public void showSearch(boolean show) {
        if (show) {
            // Visibility is only changed when it differs, so repeated calls with the same value
            // leave the view untouched.
            if (rootSearch.getVisibility() != View.VISIBLE) {
                rootSearch.setVisibility(View.VISIBLE);
            }
        } else {
            if (rootSearch.getVisibility() != View.GONE) {
                rootSearch.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showOrHideBg(boolean isShow) {
        if (isShow) {
            rlBg.setVisibility(View.VISIBLE);
        } else {
            rlBg.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrHideNoData(boolean isShow) {
        if (isShow) {
            rlNoda.setVisibility(View.VISIBLE);
        } else {
            rlNoda.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrHideNoNet(boolean isShow) {
        // Bound views can be null before binding or after the view is torn down, and the call is
        // ignored in that case.
        if (mNoNetView != null) {
            if (isShow) {
                if (mNoNetView.getVisibility() != View.VISIBLE) {
                    mNoNetView.setVisibility(View.VISIBLE);
                }
            } else {
                if (mNoNetView.getVisibility() != View.GONE) {
                    mNoNetView.setVisibility(View.GONE);
                }
            }
        }
    }
}
