/*
 * Runs the market tab, switching between a TRC20 list driven by MarketPresenter and a TRC10 list
 * in a child TRCFragment that is added lazily. Every switch, hide or onStop calls stop, which
 * cancels both presenters and their RxManagers; only the list being shown is then asked to fetch
 * again. The sort state lives here, and the presenter reads it back through getSelectType,
 * getPrice and getChange.
 */
package com.velrarex.wallet.business.tabmarket.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabmarket.search.SearchActivity;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;

import java.util.ArrayList;

/**
 * The market tab: the TRC20 pairs (MarketPresenter, sortable by price and change) and the TRC10
 * pairs (a TRCFragment of type 1); only the shown list polls.
 */
public class MarketFragmentTwo extends BaseFragment<MarketPresenter, MarketModel> implements MarketContract.View {
    /**
     * The ordinals of these values are stored in selectType to record which column was sorted
     * last.
     */
    public enum PAGETYPE {TYPE_PRICE, TYPE_CHANGE}

    @BindView(R.id.tv_trc20)
    TextView tvTrc20;
    @BindView(R.id.tv_trc10)
    TextView tvTrc10;
    @BindView(R.id.ll_trc20)
    LinearLayout llTrc20;
    @BindView(R.id.fl_trc10)
    FrameLayout flTrc10;
    @BindView(R.id.rc_frame)
    PtrHTFrameLayout rcFrame;
    @BindView(R.id.rl_list)
    RecyclerView rlList;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.rl_nonet)
    RelativeLayout rlNonet;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * -1 until a sort header is tapped, then the ordinal of the last sorted column.
     */
    private int selectType = -1;
    /**
     * trc10 remembers which list is shown so that onHiddenChanged can restore it. stopped is set
     * in onStop and cleared in onResume.
     */
    private boolean price, change, trc10, stopped;
    private TRCFragment trc10Fragment;

    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_market;
    }

    @Override
    protected void processData() {
        tvTrc20.setTextColor(getResources().getColor(R.color.blue_main));
        mPresenter.dosome();
        showLoadingDialog(getString(R.string.loading));
    }

    @OnClick({R.id.tv_trc20, R.id.tv_trc10, R.id.iv_search, R.id.tv_sort_price, R.id.tv_sort_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_trc20:
                showTrc10(false);
                break;
            case R.id.tv_trc10:
                showTrc10(true);
                break;
            case R.id.iv_search:
                Intent intent = new Intent(getIContext(), SearchActivity.class);
                // Passes a copy of the current TRC20 rows to the search screen; the rows go
                // through the Parcelable list extra.
                intent.putParcelableArrayListExtra("list", new ArrayList<Parcelable>(mPresenter.getList20()));
                startActivity(intent);
                break;
            case R.id.tv_sort_price:
                // A first tap sorts high to low, each further tap turns the order round.
                price = selectType != PAGETYPE.TYPE_PRICE.ordinal() || !price;
                selectType = PAGETYPE.TYPE_PRICE.ordinal();
                // The presenter gets the opposite flag, where true means ascending. The first tap
                // sets price to true and sorts with false, high to low. A second tap sets price to
                // false and sorts with true, low to high.
                mPresenter.sortPrice(!price);
                break;
            case R.id.tv_sort_change:
                // The change column toggles the same way. Moving from price to change always
                // starts change at high to low, and price starts that way again on its next tap.
                change = selectType != PAGETYPE.TYPE_CHANGE.ordinal() || !change;
                selectType = PAGETYPE.TYPE_CHANGE.ordinal();
                mPresenter.sortChange(!change);
                break;
            default:
                break;
        }
    }

    private void showTrc10(boolean show) {
        trc10 = show;
        llTrc20.setVisibility(show ? View.GONE : View.VISIBLE);
        flTrc10.setVisibility(show ? View.VISIBLE : View.GONE);
        tvTrc20.setTextColor(getResources().getColor(show ? R.color.black_text : R.color.blue_main));
        tvTrc10.setTextColor(getResources().getColor(show ? R.color.blue_main : R.color.black_text));
        // Both lists are cancelled before the chosen one fetches, so the list that is now hidden
        // stops polling.
        stop();
        if (!show) {
            mPresenter.getTRC20();
        } else if (trc10Fragment == null) {
            trc10Fragment = new TRCFragment();
            Bundle args = new Bundle();
            args.putInt("type", 1);
            trc10Fragment.setArguments(args);
            getChildFragmentManager().beginTransaction().add(R.id.fl_trc10, trc10Fragment).commit();
        } else {
            trc10Fragment.getTrcPresenter().getTRC10List();
        }
        if (trc10Fragment != null) {
            // A hidden TRC10 page does not fetch when it resumes.
            trc10Fragment.setUserVisibleHint(show);
        }
    }

    private void stop() {
        mPresenter.cancle();
        mPresenter.mRxManager.cancle();
        if (trc10Fragment != null) {
            trc10Fragment.getTrcPresenter().cancle();
            trc10Fragment.getTrcPresenter().mRxManager.cancle();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the tab cancels all fetches. Showing it again runs showTrc10 for the list shown
        // last, which restarts that list's fetch.
        if (hidden) {
            stop();
        } else {
            showTrc10(trc10);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The TRC10 page fetches again in its own onResume.
        if (stopped && !isHidden() && !trc10) {
            mPresenter.getTRC20();
        }
        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        stop();
        // Records that requests were cancelled, so the next onResume knows to fetch TRC20 again.
        stopped = true;
    }

    @Override
    public int getSelectType() {
        return selectType;
    }

    @Override
    public boolean getPrice() {
        return price;
    }

    @Override
    public boolean getChange() {
        return change;
    }

    @Override
    public PtrHTFrameLayout getfPtrLayout() {
        return rcFrame;
    }

    @Override
    public RecyclerView getRcList() {
        return rlList;
    }

    @Override
    public TextView getTvName() {
        return tvName;
    }

    @Override
    public void noDataOrNoNet(int type) {
        // Type 2, 1 or 0 shows exactly one of the list, the empty view and the no-network view;
        // any other value hides all three.
        rlList.setVisibility(type == TRCFragment.NORMAL ? View.VISIBLE : View.GONE);
        rlEmpty.setVisibility(type == TRCFragment.NO_DATA ? View.VISIBLE : View.GONE);
        rlNonet.setVisibility(type == TRCFragment.NO_NET ? View.VISIBLE : View.GONE);
    }
}
