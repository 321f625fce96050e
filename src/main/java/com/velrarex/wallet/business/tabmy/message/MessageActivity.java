/*
 * Runs the notifications screen, which has four category tabs: all, transfer, event reward and
 * other. processData has the presenter build the tab fragments and then selects tab 0. A tab click
 * restyles the tab row and asks the presenter to show the matching fragment in the content frame.
 * The header's right-hand text is set up as an "all read" action, which goes through the
 * presenter. Tab indexes 0 to 3 mean the same tabs in initTabClick and in the presenter's
 * onTabClick.
 */
package com.velrarex.wallet.business.tabmy.message;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;

import org.velrarex.net.SpAPI;

/**
 * show message
 */
public class MessageActivity extends BaseActivity<MessagePresenter, MessageModel> implements MessageContract.View {


    @BindView(R.id.iv_all)
    ImageView ivAll;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.iv_all_count)
    TextView ivAllCount;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.rl_all)
    LinearLayout rlAll;
    @BindView(R.id.iv_transfer)
    ImageView ivTransfer;
    @BindView(R.id.ll_transfer)
    LinearLayout llTransfer;
    @BindView(R.id.tv_transfer_count)
    TextView tvTransferCount;
    @BindView(R.id.tv_transfer)
    TextView tvTransfer;
    @BindView(R.id.rl_transfer)
    LinearLayout rlTransfer;
    @BindView(R.id.iv_event_reward)
    ImageView ivEventReward;
    @BindView(R.id.ll_event_reward)
    LinearLayout llEventReward;
    @BindView(R.id.tv_event_reward_count)
    TextView tvEventRewardCount;
    @BindView(R.id.tv_event_reward)
    TextView tvEventReward;
    @BindView(R.id.rl_event_reward)
    LinearLayout rlEventReward;
    @BindView(R.id.iv_other)
    ImageView ivOther;
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    @BindView(R.id.tv_other_count)
    TextView tvOtherCount;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.rl_other)
    LinearLayout rlOther;
    @BindView(R.id.content)
    FrameLayout content;

    @Override
    protected void setLayout() {
        // Builds the screen from the ac_message layout, titles the header, and turns the header's
        // right text into a visible blue "all read" label whose clicks reach onRightTextClick.
        setView(R.layout.ac_message, 1);
        setHeaderBar(getString(R.string.notifications));
        getHeaderHolder().tvCommonRight.setVisibility(View.VISIBLE);
        getHeaderHolder().tvCommonRight.setText(R.string.all_read);
        getHeaderHolder().tvCommonRight.setTextColor(getResources().getColor(R.color.blue_13));
    }


    @Override
    protected void processData() {
        // addSome must run before any onTabClick call, because onTabClick uses the presenter's
        // fragment fields and fragment manager, and those are only set here.
        mPresenter.addSome(getSupportFragmentManager());
        // Every tab is first painted unselected and then tab 0 is highlighted, so the screen
        // always opens on the "all" list with its fragment shown.
        resetTabState();
        mPresenter.onTabClick(0);
        initTabClick(0);
    }

    @Override
    public void showOrHideWaitReadIcon() {

    }

    /**
     * The selected wallet's name; every fragment lists that wallet's messages.
     */
    @Override
    public String getWalletName() {
        return SpAPI.THIS.getSelectedWallet();
    }

    @Override
    protected void onRightTextClick() {
        // Sends the mark-all-read request for the selected wallet; the presenter refreshes all
        // four lists only if the request succeeds.
        mPresenter.allRead();
    }


    /**
     * The four tab rows share this handler, and each case does the same three steps with its own
     * index. The reset has to come first, because initTabClick only restyles one tab and would
     * otherwise leave the earlier highlight in place.
     */
    @OnClick({R.id.rl_all, R.id.rl_transfer, R.id.rl_event_reward, R.id.rl_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_all:
                resetTabState();
                initTabClick(0);
                mPresenter.onTabClick(0);
                break;
            case R.id.rl_transfer:
                resetTabState();
                initTabClick(1);
                mPresenter.onTabClick(1);
                break;
            case R.id.rl_event_reward:
                resetTabState();
                initTabClick(2);
                mPresenter.onTabClick(2);
                break;
            case R.id.rl_other:
                resetTabState();
                initTabClick(3);
                mPresenter.onTabClick(3);
                break;
            default:
                break;
        }
    }

    /**
     * Paints all four tabs unselected: the light circle background, the black icon and the faded
     * black label. The highlight from any earlier selection is cleared this way.
     */
    private void resetTabState() {
        llAll.setBackgroundResource(R.drawable.bg_circle_021c31_10);
        ivAll.setImageResource(R.mipmap.all_black);
        tvAll.setTextColor(getResources().getColor(R.color.black_02_50));

        llTransfer.setBackgroundResource(R.drawable.bg_circle_021c31_10);
        ivTransfer.setImageResource(R.mipmap.transfer_black);
        tvTransfer.setTextColor(getResources().getColor(R.color.black_02_50));

        llEventReward.setBackgroundResource(R.drawable.bg_circle_021c31_10);
        ivEventReward.setImageResource(R.mipmap.gift_black);
        tvEventReward.setTextColor(getResources().getColor(R.color.black_02_50));

        llOther.setBackgroundResource(R.drawable.bg_circle_021c31_10);
        ivOther.setImageResource(R.mipmap.other_black_icon);
        tvOther.setTextColor(getResources().getColor(R.color.black_02_50));
    }

    /**
     * Highlights one tab with the blue circle background, white icon and blue label; for example,
     * 2 selects the event reward tab. Any index outside 0 to 3 changes nothing, so after a reset
     * no tab looks selected.
     */
    public void initTabClick(int mIndex) {
        switch (mIndex) {
            case 0:
                llAll.setBackgroundResource(R.drawable.bg_circle_135dcd);
                ivAll.setImageResource(R.mipmap.all_white);
                tvAll.setTextColor(getResources().getColor(R.color.blue_13));
                break;
            case 1:
                llTransfer.setBackgroundResource(R.drawable.bg_circle_135dcd);
                ivTransfer.setImageResource(R.mipmap.transfer_white);
                tvTransfer.setTextColor(getResources().getColor(R.color.blue_13));
                break;

            case 2:
                llEventReward.setBackgroundResource(R.drawable.bg_circle_135dcd);
                ivEventReward.setImageResource(R.mipmap.gift_white);
                tvEventReward.setTextColor(getResources().getColor(R.color.blue_13));
                break;
            case 3:
                llOther.setBackgroundResource(R.drawable.bg_circle_135dcd);
                ivOther.setImageResource(R.mipmap.other_white);
                tvOther.setTextColor(getResources().getColor(R.color.blue_13));
                break;
            default:
                break;
        }

    }

}
