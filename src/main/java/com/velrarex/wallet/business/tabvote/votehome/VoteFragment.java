/*
 * Renders the voting tab and forwards user actions to the VotePresenter it is typed with through
 * BaseFragment. Setup collapses search and the dimming background, applies the language, starts a
 * load through addSome, and subscribes to NET_CHANGE events that toggle the no-network view and
 * reload. Showing or hiding the fragment starts or stops the presenter's thread, and onDestroy
 * stops it and clears the subscription. Clicks reach onViewClicked through listeners attached by
 * the generated binding class, while the presenter works through the View methods below.
 */
package com.velrarex.wallet.business.tabvote.votehome;

import android.content.Intent;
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
import com.velrarex.wallet.business.tabassets.instructions.TrxInstructionsActivity;
import com.velrarex.wallet.business.tabmy.proposals.ChangeAddressActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;
import com.velrarex.wallet.utils.LanguageUtils;
import com.velrarex.wallet.utils.NoDoubleClickListener;

import java.text.NumberFormat;
import java.util.Locale;

import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.StringTronUtil;

public class VoteFragment extends BaseFragment<VotePresenter, VoteModel> implements VoteContract.View {
    @BindView(R.id.vote_rule)
    ImageView voteRule;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.pl_frame)
    PtrHTFrameLayout plFrame;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.reset)
    TextView reset;
    @BindView(R.id.rl_noda)
    RelativeLayout rlNoda;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.count_down_time)
    TextView countDownTime;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_vote_role)
    TextView tvVoteRole;
    @BindView(R.id.ll_vote_select)
    LinearLayout llVoteSelect;
    @BindView(R.id.rl_search_content)
    RelativeLayout rlSearchContent;
    @BindView(R.id.root_search)
    RelativeLayout rootSearch;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.rl_bottom_bg)
    RelativeLayout rlBottomBg;
    @BindView(R.id.ll_error)
    View mNoNetView;
    @BindView(R.id.ll_no_net)
    LinearLayout llNoNet;
    @BindView(R.id.rl_vote)
    RelativeLayout rlVote;
    private boolean isSearchShow = false;
    /**
     * US-locale formatter, so digit grouping does not follow the device locale.
     */
    private NumberFormat numberFormat;
    private TranslateAnimation mShowAction;
    private RxManager rxManager;
    /**
     * True while the fragment is visible and false while hidden, the reverse of the flag
     * onHiddenChanged receives.
     */
    private boolean isHidden = false;

    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_vote_new;
    }

    @Override
    protected void processData() {

        numberFormat = NumberFormat.getNumberInstance(Locale.US);
        // Search and the dimming background start collapsed; showSearch and showOrHideBg can
        // reopen them.
        showSearch(false);
        showOrHideBg(false);
        rlBottomBg.setBackgroundResource(R.mipmap.vote_bottom_top);
        // A language update failure is only logged, so the rest of setup, including the first
        // load, still runs.
        try {
            LanguageUtils.updateLanguage(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // addSome is the load entry point here, and is also used on reconnect and by the
        // no-network retry button.
        mPresenter.addSome();
        // The initial no-data panel follows the cached network flag, so it is visible right away
        // when offline.
        if (TronConfig.hasNet) {
            rlNoda.setVisibility(View.GONE);
        } else {
            rlNoda.setVisibility(View.VISIBLE);
        }
        rxManager = new RxManager();
        // Each event rereads TronConfig.hasNet and ignores the payload. On reconnect it hides the
        // error view and reloads; on loss it only shows the error view.
        rxManager.on("NET_CHANGE", o -> {
            if (TronConfig.hasNet) {
                mNoNetView.setVisibility(View.GONE);
                mPresenter.addSome();
            } else {
                mNoNetView.setVisibility(View.VISIBLE);
            }
        });
        // Voting is wired here through NoDoubleClickListener instead of the @OnClick handler
        // below.
        rlVote.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(android.view.View v) {
                mPresenter.vote();
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown, the light status bar is restored and the presenter's thread restarts; when
        // hidden, the thread is stopped.
        if (!hidden) {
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
        // The countdown thread ends with the screen.
        mPresenter.stoptThread();
        // rxManager is assigned only in processData, so it is null if setup never ran.
        if (rxManager != null) {
            rxManager.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * One handler for every annotated view. rlVote is not in this list because it has its own
     * listener.
     */
    @OnClick({R.id.vote_rule, R.id.reset, R.id.ll_vote_select,R.id.ll_back, R.id.title,R.id.ll_no_net,R.id.tv_change_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vote_rule:
                TrxInstructionsActivity.start(mContext, StringTronUtil.getResString(R.string.voting_rules1),
                        StringTronUtil.getResString(R.string.voting_rule_1),
                        StringTronUtil.getResString(R.string.voting_rule_2),
                        StringTronUtil.getResString(R.string.voting_rule_3),
                        StringTronUtil.getResString(R.string.voting_rule_5),
                        StringTronUtil.getResString(R.string.voting_rule_4), "", true);
                break;
            case R.id.reset:
                mPresenter.reset();
               // The reset has already run; the toast is wrapped so a failing string lookup or
               // toast cannot throw out of the click.
               try {
                   toast(StringTronUtil.getResString(R.string.has_clear));
               }catch (Exception e){
                   e.printStackTrace();
               }
                break;
            case R.id.ll_vote_select:
                mPresenter.showSelectRole();
                break;
            case R.id.title:
            // Both the title and the back area close the host activity.
            case R.id.ll_back:
                getActivity().finish();
                break;
            case R.id.ll_no_net:
               mPresenter.addSome();
                break;
            case R.id.tv_change_address:
                // Samsung wallets stop here with a toast, before the current address is read.
                if (WalletUtils.getSelectedWallet().isSamsungWallet()){
                    toast(getString(R.string.no_samsung_to_shield));
                    return;
                }
                // The current selection is passed as the starting address. The fragment itself is
                // handed over, and its onActivityResult forwards results to the presenter.
                String address = mPresenter.getSelectAddress();
                ChangeAddressActivity.start(mContext, this, StringTronUtil.getResString(R.string.change_vote_address),
                        StringTronUtil.getResString(R.string.vote_address),
                        StringTronUtil.getResString(R.string.multisignature_vote_des),address);
                break;
            default:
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
    public void updateSelectRole(int currentRole) {
        // currentRole is a string resource id, because TextView.setText(int) looks up a resource.
        tvVoteRole.setText(currentRole);
    }

    @Override
    public void showSearch(boolean isShow) {
        // Visibility is only set when it differs from the current state.
        if (isShow) {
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
        // unbind nulls mNoNetView, so a call that arrives after the views are torn down does
        // nothing.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes on to the presenter, including the one from ChangeAddressActivity.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }


}
