/*
 * Hosts two tab pages, recommended assets and added assets, kept on the same index by a
 * CommonTabLayout and a ViewPager. They sit under a header bar and a search field that does not
 * accept typing. processData builds the tab bar and the pager from the lists that initData fills
 * in setLayout, so those lists must be filled before the pager is built. Tapping the search field
 * or its icon opens the search result screen.
 */
package com.velrarex.wallet.business.tabassets.addassets;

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
import com.velrarex.wallet.business.tabassets.addassets.searchresult.AddAssetsSearchResultActivity2;
import com.velrarex.wallet.customview.ShadowDrawable;
import com.velrarex.wallet.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AddAssetsSearchActivity2 extends BaseActivity<EmptyPresenter, EmptyModel> {
    @BindView(R.id.ll_search_shadow)
    LinearLayout mSearchShadowView;
    @BindView(R.id.tablayout)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.et_search)
    EditText mSearchEt;

    /**
     * These two lists run in parallel: tab i shows fragment i, with 0 for recommended and 1 for
     * added.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void setLayout() {
        setView(R.layout.ac_add_assets2, 6);
        getHeaderHolder().itemView.setBackground(getResources().getDrawable(R.mipmap.bg_header_addassets));
        setHeaderBar(getResources().getString(R.string.assets1));
        initData();
    }

    private void initData(){
        // Both lists are cleared first, so a repeated call does not append a second set of tabs or
        // fragments.
        mTabEntities.clear();
        mTabEntities.add(new TabEntity(getResources().getString(R.string.addassets_tab_recommend), 0, 0));
        mTabEntities.add(new TabEntity(getResources().getString(R.string.addassets_tab_displayed), 0, 0));

        mFragmentList.clear();
        mFragmentList.add(RecommendAssetsInnerFragment.newInstance());
        mFragmentList.add(AddedAssetsInnerFragment.newInstance());
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }

    private void initTabLayout(){
        mCommonTabLayout.setTabData(mTabEntities);
        // Selecting a tab moves the pager, and onPageSelected below moves the tab back. This keeps
        // both on the same index whether the user taps a tab or swipes.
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

    private void initViewPager(){
        // A limit of 2 covers both pages, so neither fragment is torn down while switching between
        // them.
        mViewPager.setOffscreenPageLimit(2);
        // The adapter receives the activity's own fragment list, so its page count follows that
        // list.
        mFragmentAdapter = new AssetsFragmentPagerAdapter(((FragmentActivity)mContext).getSupportFragmentManager(), mFragmentList);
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
        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void processData() {
        initTabLayout();
        initViewPager();
        // Draws a shadow around the search box, with sizes converted from dp so they scale with
        // screen density.
        ShadowDrawable.setShadowDrawable(mSearchShadowView, DensityUtils.dp2px(this,10), 0x33002BC0
                , 40, 0, DensityUtils.dp2px(this,2));
        setSearchNotEditable();
    }


    /**
     * With focus and long-press turned off, the field acts only as a tap target. Taps reach
     * onViewClicked, which opens the result screen, instead of raising the keyboard.
     */
    private void setSearchNotEditable() {
        mSearchEt.setFocusable(false);
        mSearchEt.setFocusableInTouchMode(false);
        mSearchEt.setLongClickable(false);
    }

    /**
     * Opens this screen with an explicit intent that carries no extras.
     */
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

    AssetsFragmentPagerAdapter mFragmentAdapter;
    /**
     * getItem returns the prebuilt fragment instances by position rather than creating new ones.
     */
    class AssetsFragmentPagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> mFragmentList;
        public AssetsFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragmentList = fragments;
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

    /**
     * The field and the icon both lead to the same result screen.
     */
    @OnClick({R.id.et_search, R.id.iv_search_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_search:
            case R.id.iv_search_icon:
                AddAssetsSearchResultActivity2.startActivity(mContext);
                break;
        }
    }
}
