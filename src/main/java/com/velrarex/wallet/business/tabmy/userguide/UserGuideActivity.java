/*
 * Hosts the user guide as three swipeable tabs, each a UserGuideFragment built with index "0", "1"
 * or "2", which that fragment sends as the sort value of its guide request. The pages are handed
 * to GuideFragmentAdapter in that order, so list position and index match.
 */
package com.velrarex.wallet.business.tabmy.userguide;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.GuideFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserGuideActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private GuideFragmentAdapter fragmentAdapter;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_userguide, 1);
        setHeaderBar(getString(R.string.user_guide));
    }

    @Override
    protected void processData() {
        UserGuideFragment userGuideFragment1 = UserGuideFragment.getUserGuideFragment("0");
        UserGuideFragment userGuideFragment2 = UserGuideFragment.getUserGuideFragment("1");
        UserGuideFragment userGuideFragment3 = UserGuideFragment.getUserGuideFragment("2");

        List<BaseFragment> mLists = new ArrayList<>();
        mLists.add(userGuideFragment1);
        mLists.add(userGuideFragment2);
        mLists.add(userGuideFragment3);

        fragmentAdapter = new GuideFragmentAdapter(getSupportFragmentManager(), mLists);

        // With three pages, a limit of two keeps every page retained from any position, so
        // switching tabs does not rebuild a fragment.
        vpContent.setOffscreenPageLimit(2);
        vpContent.setAdapter(fragmentAdapter);
        // Runs after setAdapter because the tabs are created from the pager's adapter at this
        // point.
        tablayout.setupWithViewPager(vpContent);
        vpContent.setCurrentItem(0);
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }

}
