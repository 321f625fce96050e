/*
 * Builds a three-page onboarding pager. processData takes picture, background, title and subtitle
 * ids from parallel arrays by index and hands each set to a new SimpleGuideFragment through
 * setRes. It then wraps the three fragments in the adapter and attaches it to the ViewPager bound
 * from the layout that setLayout supplies.
 */
package com.velrarex.wallet.bussiness.welcome;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.GuileViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

    @BindView(R.id.vp_guide)
    ViewPager vpGuide;

    private GuileViewPagerAdapter viewPagerAdapter;

    private List<BaseFragment> dataList;
    public int[] res;
    public int[] res2;
    public int[] resTitle;
    public int[] resInnerTitle;

    @Override
    protected void processData() {
        // The arrays are read by the same index per page. res2 has only two entries, so the third
        // page passes 0 rather than res2[2], which would throw ArrayIndexOutOfBoundsException.
        res = new int[]{R.mipmap.pic1, R.mipmap.pic2, R.mipmap.pic3};
        res2 = new int[]{R.mipmap.round1, R.mipmap.round2};
        resTitle = new int[]{R.string.guide1, R.string.guide3, R.string.guide5};
        resInnerTitle = new int[]{R.string.guide2, R.string.guide4, R.string.guide6};
        dataList = new ArrayList<>();
        SimpleGuideFragment f1 = null;
        SimpleGuideFragment f2 = null;
        SimpleGuideFragment f3 = null;
        f1 = SimpleGuideFragment.getInstance();
        f2 = SimpleGuideFragment.getInstance();
        f3 = SimpleGuideFragment.getInstance();
        // The two rounds are the backgrounds of the first two pages; only the last page has the
        // button that leaves the guide.
        f1.setRes(res[0], res2[0], resTitle[0], resInnerTitle[0], R.string.app_name, false);
        f2.setRes(res[1], res2[1], resTitle[1], resInnerTitle[1], R.string.app_name, false);
        // A background of 0 makes the fragment skip setBackgroundResource, so this page keeps the
        // layout's own background.
        f3.setRes(res[2], 0, resTitle[2], resInnerTitle[2], R.string.app_name, true);
        dataList.add(f1);
        dataList.add(f2);
        dataList.add(f3);
        // The pager shows pages in list order, so f1 is the first screen and f3, the one with the
        // button, is the last.
        viewPagerAdapter = new GuileViewPagerAdapter(getSupportFragmentManager(), dataList);

        vpGuide.setAdapter(viewPagerAdapter);
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_guide, 0);
    }

}
