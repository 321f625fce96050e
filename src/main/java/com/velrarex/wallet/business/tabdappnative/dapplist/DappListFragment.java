/*
 * One tab page listing the dapps of a single category. newInstance stores the DappClassfyBean as
 * the "data" parcelable argument. processData reads it back, has the presenter wire the
 * pull-to-refresh frame and RecyclerView through init, and then loads the first page for the
 * category's classify_id. The getters hand those widgets to the presenter.
 */
package com.velrarex.wallet.business.tabdappnative.dapplist;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.DappClassfyBean;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;

import io.sentry.Sentry;

import java.util.List;

public class DappListFragment extends BaseFragment<DappListPresenter, DappListModel> implements DappListContract.View {

    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.rc_frame)
    PtrHTFrameLayout rcFrame;
    Unbinder unbinder;
    private int position;
    private String address;
    public static final String POSITION_KEY = "POSITION_KEY";
    public static final String ADDRESS_KEY = "ADDRESS_KEY";
    private DappClassfyBean bean;

    /**
     * The category travels in the arguments Bundle rather than a field, so it is read back in
     * processData.
     */
    public static DappListFragment newInstance(DappClassfyBean bean) {
        DappListFragment fragment = new DappListFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void processData() {
        bean = getArguments().getParcelable("data");
        // init must come before getData, because the response handler uses the adapter and
        // load-more helper that init creates.
        if (mPresenter != null) {
            mPresenter.init();
            mPresenter.getData(bean.getClassify_id());
        }
    }

    @Override
    protected int setLayout() {
        setType(2);
        return R.layout.fg_all_history;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public RecyclerView getRcList() {
        return rcList;
    }

    @Override
    public PtrFrameLayout getRcFrame() {
        return rcFrame;
    }

    /**
     * Categories are loaded by the hosting DappListActivity, so this page does nothing with the
     * callback.
     */
    @Override
    public void getClassifySuccessful(List<DappClassfyBean> list) {

    }

    @Override
    protected void onReLoadButtonClick() {
        super.onReLoadButtonClick();
        // Retry calls the no-argument getData, which reuses the category id and page already held
        // by the presenter. Any exception is reported to Sentry instead of propagating.
        try {
            if (mPresenter != null) {
                mPresenter.getData();
            }
        } catch (Exception e) {
            Sentry.capture(e);
        }
    }
}
