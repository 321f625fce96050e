/*
 * One tab of the guide list: the fragment carries its index in its arguments and exposes its list
 * and pull-to-refresh frame so UserGuidePresenter can fill and control them.
 */
package com.velrarex.wallet.business.tabmy.userguide;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;

public class UserGuideFragment extends BaseFragment<UserGuidePresenter, UserGuideModel> implements UserGuideContract.View {
    public static final String INDEX = "INDEX";
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.rc_frame)
    PtrHTFrameLayout rcFrame;

    @Override
    protected void processData() {
        // addSome() must run first: it creates the presenter's load-more helper, which the
        // response callbacks of getGuide() use.
        mPresenter.addSome();
        mPresenter.getGuide();
    }

    @Override
    protected int setLayout() {
        this.setType(2);
        return R.layout.fg_user_guide;
    }

    /**
     * The only way the index reaches getIndex(); a fragment created otherwise has no arguments to
     * read.
     */
    public static UserGuideFragment getUserGuideFragment(String index) {
        UserGuideFragment userGuideFragment = new UserGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INDEX, index);
        userGuideFragment.setArguments(bundle);
        return userGuideFragment;
    }


    @Override
    public String getIndex() {
        return getArguments().getString(INDEX);
    }

    @Override
    public RecyclerView getRcList() {
        return rcList;
    }

    @Override
    public PtrFrameLayout getRcFrame() {
        return rcFrame;
    }

    @Override
    protected void onReLoadButtonClick() {
        super.onReLoadButtonClick();
        // Retries with the presenter's current page number rather than resetting to the first
        // page.
        mPresenter.getGuide();
    }

}
