/*
 * Runs the token management screen: two tabs (recommended and displayed assets) backed by a pager,
 * a filter panel with six toggles, and a search bar that opens the search result screen. Filter
 * taps change only the working flags. Confirm copies them into the committed "old" flags, hides
 * the panel and passes the committed flags to the presenter's filterData. setLayout fills the tab
 * and fragment lists, and processData then asks the presenter for database and network data and
 * builds the tabs and pager from those lists. On finishing, onStop sends the assets through the
 * network or writes them to the database.
 */
package com.velrarex.wallet.bussiness.tabassets.addassets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.TabEntity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.NoScrollViewPager;
import com.velrarex.wallet.customview.ShadowDrawable;
import com.velrarex.wallet.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AddAssetsSearchActivity extends BaseActivity<AddAssetsSearchPresenter, AddAssetsSearchModel> implements AddAssetsSearchContract.View {

    @BindView(R.id.rv_assets)
    RecyclerView mAssetsRecyclerView;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.content_filter)
    RelativeLayout contentFilter;
    @BindView(R.id.content_bt)
    LinearLayout contentBt;

    @BindView(R.id.tv_trx)
    TextView tvTrx;
    @BindView(R.id.tv_trx10)
    TextView tvTrx10;
    @BindView(R.id.tv_trx20)
    TextView tvTrx20;
    @BindView(R.id.tv_trxmarket_up)
    TextView tvTrxmarketUp;
    @BindView(R.id.tv_trxmarket_not)
    TextView tvTrxmarketNot;
    @BindView(R.id.tv_show_balanced)
    TextView tvShowBalanced;
    @BindView(R.id.tablayout)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;

    /**
     * Working filter flags. Each tap flips one of them and its view's selected state, but nothing
     * is applied until confirm.
     */
    private boolean trxSelect;
    private boolean trc10Select;
    private boolean trc20Select;
    private boolean trxmarketUpSelect;
    private boolean trxmarketNotSelect;
    private boolean showBalanced;
    @BindView(R.id.ll_search_shadow)
    LinearLayout mSearchShadowLayout;

    /**
     * Committed filter flags, written only on confirm. filterData receives these, and updateFilter
     * restores the toggle views from them when the panel is shown.
     */
    private boolean oldTrxSelect;
    private boolean oldTrc10Select;
    private boolean oldTrc20Select;
    private boolean oldTrxmarketUpSelect;
    private boolean oldTrxmarketNotSelect;
    private boolean oldTShowBalanced;

    /**
     * Tab titles and fragments are kept in the same order (0 recommended, 1 displayed), so a tab
     * position is also the pager page index.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    AssetsFragmentPagerAdapter mFragmentAdapter;
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Read by updateFilter to decide whether the filter panel and its buttons are visible. Confirm
     * sets it to false.
     */
    private boolean isFilterShow = false;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_add_assets, 6);
        getHeaderHolder().itemView.setBackground(getResources().getDrawable(R.mipmap.bg_header_addassets));
        setHeaderBar("Tokens");
        // Fills the tab and fragment lists here so they are ready when processData builds the tab
        // layout and pager from them.
        initData();
    }

    private void
    initData() {
        // Clearing first means a repeated call rebuilds the two tabs and two fragments instead of
        // appending duplicates.
        mTabEntities.clear();
        mTabEntities.add(new TabEntity(getResources().getString(R.string.addassets_tab_recommend), 0, 0));
        mTabEntities.add(new TabEntity(getResources().getString(R.string.addassets_tab_displayed), 0, 0));

        mFragmentList.clear();
        mFragmentList.add(RecommendAssetsInnerFragment.newInstance());//推荐asset
        mFragmentList.add(AddedAssetsInnerFragment.newInstance());//添加过的asset
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        // Because the activity is finishing after this call, the onStop that follows saves the
        // added assets.
        finish();
    }

    private void initTabLayout() {
        mCommonTabLayout.setTabData(mTabEntities);
        // Selecting a tab moves the pager to the matching page; reselecting does nothing.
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
        // A limit of 2 covers both pages, so neither fragment is torn down when the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(2);
        // The adapter shares mFragmentList itself, so it must already hold both fragments from
        // initData.
        mFragmentAdapter = new AssetsFragmentPagerAdapter(((FragmentActivity) mContext).getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mFragmentAdapter);
        // Opens on page 0, the recommended tab.
        mViewPager.setCurrentItem(0);//设置第一页为当前页面
    }

    @Override
    protected void processData() {
        // Requests database data and then network data before any views are set up. updateFilter
        // then hides the filter panel and shows the pager.
        mPresenter.getDBData();
        mPresenter.getData();
        updateFilter();
        initTabLayout();
        initViewPager();
        ShadowDrawable.setShadowDrawable(mSearchShadowLayout, DensityUtils.dp2px(this, 10.0F),
                0x33002BC0, 40, 0, DensityUtils.dp2px(this, 2.0F));
    }

    public static void startActivity(Context context) {
        Intent in = new Intent();
        in.setClass(context, AddAssetsSearchActivity.class);
        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mAssetsRecyclerView;
    }

    @Override
    public void showOrHideNoDataView(boolean hasResult) {
        // The pager and the no-result text are shown one at a time.
        if (hasResult) {
            mViewPager.setVisibility(View.VISIBLE);
            tvNoResult.setVisibility(View.GONE);
        } else {
            mViewPager.setVisibility(View.GONE);
            tvNoResult.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_trx, R.id.tv_trx10, R.id.tv_trx20, R.id.tv_trxmarket_up,
            R.id.tv_trxmarket_not, R.id.tv_show_balanced, R.id.reset, R.id.confirm, R.id.ll_search})
    public void onViewClicked(View view) {
        // Each of the six toggle cases flips one working flag and mirrors it on the matching
        // view's selected state.
        switch (view.getId()) {
            case R.id.tv_trx:
                trxSelect = !trxSelect;
                tvTrx.setSelected(trxSelect);
                break;
            case R.id.tv_trx10:
                trc10Select = !trc10Select;
                tvTrx10.setSelected(trc10Select);
                break;
            case R.id.tv_trx20:
                trc20Select = !trc20Select;
                tvTrx20.setSelected(trc20Select);
                break;
            case R.id.tv_trxmarket_up:
                trxmarketUpSelect = !trxmarketUpSelect;
                tvTrxmarketUp.setSelected(trxmarketUpSelect);
                break;
            case R.id.tv_trxmarket_not:
                trxmarketNotSelect = !trxmarketNotSelect;
                tvTrxmarketNot.setSelected(trxmarketNotSelect);
                break;
            case R.id.tv_show_balanced:
                showBalanced = !showBalanced;
                tvShowBalanced.setSelected(showBalanced);
                break;
            // Reset clears only the working flags and their views. The committed flags and the
            // presenter's filter stay unchanged until confirm is pressed.
            case R.id.reset:
                trxSelect = false;
                trc10Select = false;
                trc20Select = false;
                trxmarketUpSelect = false;
                trxmarketNotSelect = false;
                showBalanced = false;
                tvTrx.setSelected(trxSelect);
                tvTrx10.setSelected(trc10Select);
                tvTrx20.setSelected(trc20Select);
                tvTrxmarketUp.setSelected(trxmarketUpSelect);
                tvTrxmarketNot.setSelected(trxmarketNotSelect);
                tvShowBalanced.setSelected(showBalanced);
                break;
            // Example: after tapping TRC10 once from all-false and pressing confirm, the committed
            // flags become (false, true, false, false, false, false), the panel is hidden, and
            // filterData receives those six values in that order.
            case R.id.confirm:
                isFilterShow = false;
                oldTrxSelect = trxSelect;
                oldTrc10Select = trc10Select;
                oldTrc20Select = trc20Select;
                oldTrxmarketUpSelect = trxmarketUpSelect;
                oldTrxmarketNotSelect = trxmarketNotSelect;
                oldTShowBalanced = showBalanced;
                updateFilter();
                mPresenter.filterData(oldTrxSelect, oldTrc10Select, oldTrc20Select, oldTrxmarketUpSelect,
                        oldTrxmarketNotSelect, oldTShowBalanced);
                break;
            case R.id.ll_search:
                // Opens the search result screen AddAssetsSearchResultActivity.
                AddAssetsSearchResultActivity.startActivity(mContext);
                break;
        }
    }

    /**
     * When the panel is shown, the toggle views are restored from the committed flags, so
     * unconfirmed taps disappear from the views. The working flags keep their values, however.
     */
    private void updateFilter() {
        if (isFilterShow) {
            contentFilter.setVisibility(View.VISIBLE);
            contentBt.setVisibility(View.VISIBLE);
            tvTrx.setSelected(oldTrxSelect);
            tvTrx10.setSelected(oldTrc10Select);
            tvTrx20.setSelected(oldTrc20Select);
            tvTrxmarketUp.setSelected(oldTrxmarketUpSelect);
            tvTrxmarketNot.setSelected(oldTrxmarketNotSelect);
            tvShowBalanced.setSelected(oldTShowBalanced);
        } else {
            contentFilter.setVisibility(View.GONE);
            contentBt.setVisibility(View.GONE);
        }
        // Always ends with the pager visible and the no-result text hidden, whichever branch ran.
        showOrHideNoDataView(true);
    }

    /**
     * Serves pages from the fragment list it is given, which here is the activity's own list.
     * getCount follows that list's size.
     */
    class AssetsFragmentPagerAdapter extends FragmentPagerAdapter {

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

    @Override
    protected void onStop() {
        super.onStop();
        // Same save rule as the search result screen: it runs only while finishing, using the
        // network when TronConfig.hasNet is set and the local database otherwise.
        if (isFinishing()) {
            if (TronConfig.hasNet) {
                mPresenter.requestAddAsset();
            } else {
                mPresenter.addAssetToDB();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
