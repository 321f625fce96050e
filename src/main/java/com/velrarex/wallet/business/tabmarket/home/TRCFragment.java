/*
 * Hosts one TRC market list, picking TRC10 or TRC20 from the "type" argument and handing the work
 * to its presenter. processData reads the type and calls dosome, onResume reloads the matching
 * list only while the fragment is visible to the user, and onStop cancels pending polling and Rx
 * subscriptions. noDataOrNoNet switches among the list, empty and no-network panels, and the
 * getters expose the bound widgets and the presenter's lists to the presenter.
 */
package com.velrarex.wallet.business.tabmarket.home;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.TRC10MarketListBean;
import com.velrarex.wallet.bean.TRC20MarketListBean;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;

import java.util.List;

public class TRCFragment extends BaseFragment<TRCPresenter, TRCModel> implements TRCContract.View {
    /**
     * States passed to noDataOrNoNet; each shows exactly one of the three panels.
     */
    public static final int NO_NET = 0;
    public static final int NO_DATA = 1;
    public static final int NORMAL = 2;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.bt_loadding)
    ImageView btLoadding;
    @BindView(R.id.rl_reload)
    RelativeLayout rlReload;
    @BindView(R.id.ll_no_net)
    LinearLayout llNoNet;
    @BindView(R.id.rl_nonet)
    RelativeLayout rlNonet;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.rc_frame)
    PtrHTFrameLayout rcFrame;
    @BindView(R.id.rl_list)
    RecyclerView rlList;
    private int type;

    @Override
    protected void processData() {
        // getInt returns 0 when the key is absent, and any type other than 1 takes the TRC20 path
        // in onResume.
        type = getArguments().getInt("type");
        mPresenter.dosome();
        showLoadingDialog(getString(R.string.loading));
    }


    @Override
    public void onResume() {
        super.onResume();
        // The reload runs only while the fragment is visible to the user, so hidden pages in a
        // pager do not fetch.
        if (getUserVisibleHint()) {
            if (type == 1) {
                mPresenter.getTRC10List();
            } else {
                if (mPresenter != null) {
                    mPresenter.getTRC20();
                }
            }
        }
    }

    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_trc;
    }

    @Override
    public RecyclerView getRcList() {


        return rlList;
    }

    @Override
    public PtrHTFrameLayout getfPtrLayout() {
        return rcFrame;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the presenter's scheduled refresh, then cancels its Rx subscriptions so no
        // callback reaches the view after it stops.
        mPresenter.cancle();
        mPresenter.mRxManager.cancle();

    }

    @Override
    public RelativeLayout getRlEmptyView() {
        return rlEmpty;
    }

    @Override
    public RelativeLayout getRlNonetView() {
        return rlNonet;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public TextView getTvName() {
        return tvName;
    }

    @Override
    public List<TRC20MarketListBean.DataBean.RowsBean> getTrc20List() {
        return mPresenter.getList20();
    }

    @Override
    public List<TRC10MarketListBean> getTrc10List() {
        return mPresenter.getList10();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Creates a bare presenter when none exists yet, so callers never get null.
     */
    public TRCPresenter getTrcPresenter() {
        if (mPresenter == null) {
            mPresenter = new TRCPresenter();

        }
        return mPresenter;
    }

    @Override
    public void noDataOrNoNet(int type) {
        // Values other than the three constants leave all visibility unchanged.
        switch (type) {
            case NO_NET:
                rlList.setVisibility(android.view.View.GONE);
                rlEmpty.setVisibility(android.view.View.GONE);
                rlNonet.setVisibility(android.view.View.VISIBLE);
                break;
            case NO_DATA:
                rlList.setVisibility(android.view.View.GONE);
                rlEmpty.setVisibility(android.view.View.VISIBLE);
                rlNonet.setVisibility(android.view.View.GONE);
                break;
            case NORMAL:
                rlList.setVisibility(android.view.View.VISIBLE);
                rlEmpty.setVisibility(android.view.View.GONE);
                rlNonet.setVisibility(android.view.View.GONE);
                break;
        }
    }

}
