/*
 * Shows the same two asset tabs as the filter screen, but without a presenter or model
 * (EmptyPresenter, EmptyModel) and without loading data. The tabs and the pager stay in step in
 * both directions: selecting a tab moves the pager, and swiping the pager moves the tab highlight.
 * The search field cannot be edited; tapping it or the search icon opens
 * AddAssetsSearchResultActivity2. setLayout fills the tab and fragment lists before processData
 * builds the tab layout and pager from them.
 */
package com.velrarex.wallet.bussiness.tabassets.addassets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.TabEntity;
import com.velrarex.wallet.bussiness.tabassets.addassets.searchresult.AddAssetsSearchResultActivity2;
import com.velrarex.wallet.customview.ShadowDrawable;
import com.velrarex.wallet.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AddAssetsSearchActivity2 extends BaseActivity<EmptyPresenter, EmptyModel> {
    @BindView(R.id.et_search)
    EditText mSearchEt;
    @BindView(R.id.tablayout)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.ll_search_shadow)
    LinearLayout mSearchShadowView;
    /**
     * Parallel lists: tab i and fragment i always refer to the same page.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    AssetsFragmentPagerAdapter mFragmentAdapter;
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void setLayout() {
        setView(R.layout.ac_add_assets2, 6);
        getHeaderHolder().itemView.setBackground(getResources().getDrawable(R.mipmap.bg_header_addassets));
        setHeaderBar(getResources().getString(R.string.assets1));
        // Fills both lists before processData uses them to build the tab layout and pager.
        initData();
    }

    private void initData() {
        mTabEntities.clear();
        mTabEntities.add(new TabEntity(getResources().getString(R.string.addassets_tab_recommend), 0, 0));
        mTabEntities.add(new TabEntity(getResources().getString(R.string.addassets_tab_displayed), 0, 0));

        // Clearing first keeps the lists at exactly two entries if this runs again.
        mFragmentList.clear();
        mFragmentList.add(RecommendAssetsInnerFragment.newInstance());//推荐asset
        mFragmentList.add(AddedAssetsInnerFragment.newInstance());//添加过的asset
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }

    private void initTabLayout() {
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void initViewPager() {
        mViewPager.setOffscreenPageLimit(2);
        mFragmentAdapter = new AssetsFragmentPagerAdapter(((FragmentActivity) mContext).getSupportFragmentManager(), mFragmentList);
        // Swipes update the tab highlight here. Together with the tab listener, this keeps tabs
        // and pages in step both ways.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is registered before the adapter is set and page 0 is selected.
        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.setCurrentItem(0);//设置第一页为当前页面
    }

    @Override
    protected void processData() {
        initTabLayout();
        initViewPager();
        ShadowDrawable.setShadowDrawable(mSearchShadowView, DensityUtils.dp2px(this, 10.0F),
                0x33002BC0, 40, 0, DensityUtils.dp2px(this, 2.0F));
        // Runs after the pager setup so the search field acts only as a button that opens the
        // result screen.
        setSearchNotEditable();
    }

    private void setSearchNotEditable() {
        // Blocks focus, focus in touch mode and long press, so a tap neither raises the keyboard
        // nor opens the text selection menu, and reaches onViewClicked instead.
        mSearchEt.setFocusable(false);
        mSearchEt.setFocusableInTouchMode(false);
        mSearchEt.setLongClickable(false);
    }

    public static void startActivity(Context context) {
        Intent in = new Intent();
        in.setClass(context, AddAssetsSearchActivity2.class);
        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The search icon and the field both lead to the same result screen.
     */
    @OnClick({R.id.iv_search_icon, R.id.et_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_icon:
            case R.id.et_search:
                AddAssetsSearchResultActivity2.startActivity(mContext);
                break;
        }
    }

    /**
     * This state adapter may destroy fragments that move out of range and restore them from saved
     * state later. With two pages and an offscreen limit of 2, both pages stay kept.
     */
    class AssetsFragmentPagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> mFragmentList;

        public AssetsFragmentPagerAdapter(FragmentManager fm, List<Fragment> mFragmentList) {
            super(fm);
            this.mFragmentList = mFragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
}
