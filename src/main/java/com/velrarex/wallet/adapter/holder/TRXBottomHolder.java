/*
 * Shows a tabbed transaction history (all, sent, received, and, when not on a test network and
 * isMapping is true, a deposit or withdraw tab) as a pager of AllTransferFragment pages under a
 * CommonTabLayout, and sizes the pager to fit its list. The constructor builds the page and tab
 * lists, wires the adapter, and subscribes to the CONNECT event to swap the pager for the llShasta
 * panel on test networks. bindHolder hands each new list to its page and caches it. Tab or page
 * changes then use the cached lists to recompute the pager height, which checkHeight stretches to
 * fill the screen below the holder, and onDestroy drops the event subscription.
 */
package com.velrarex.wallet.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.TransferFragmentAdapter;
import com.velrarex.wallet.bean.TabEntity;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.TransferOutput;
import com.velrarex.wallet.business.tabassets.transfer.AllTransferFragment;
import com.velrarex.wallet.customview.CommonTabLayout;
import com.velrarex.wallet.customview.NoScrollViewPager;
import com.velrarex.wallet.interfaces.OnSeletedListener;
import com.velrarex.wallet.utils.DensityUtils;
import com.velrarex.wallet.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.velrarex.net.SpAPI;

import rx.functions.Action1;

public class TRXBottomHolder extends BaseHolder {
    private static final String TAG = "TRXBottomHolder";
    @BindView(R.id.tablayout)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.vp)
    NoScrollViewPager mViewPager;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Pages in tab order: 0 all, 1 sent, 2 received, 3 deposit/withdraw. The fourth exists only
     * when not on a test network and isMapping is true, so any access to index 3 must follow the
     * same condition.
     */
    public List<AllTransferFragment> mList = new ArrayList<>();
    /**
     * Screen metrics are read once in the constructor and used by checkHeight to work out the free
     * space below the holder.
     */
    public int statusBarheight;
    public int windowheight;
    private int navigationBarHeight;
    /**
     * Pixel heights for a single row, the closing row, each middle row and the empty state. With n
     * rows and n >= 3 the pager needs header + tail + (n - 2) * center, e.g. 5 rows take 115 + 240
     * + 3 * 105 = 670 dp.
     */
    public static final int ITEM_HEADER_HEIGHT = UIUtils.dip2px(115);
    public static final int ITEM_TAIL_HEIGHT = UIUtils.dip2px(240);
    public static final int ITEM_CENTER_HEIGHT = UIUtils.dip2px(105);
    public static final int ITEM_EMPTY_HEIGHT = UIUtils.dip2px(300);
    public static final int ITEM_HEADER_AND_TAIL_HEIGHT = ITEM_HEADER_HEIGHT + ITEM_TAIL_HEIGHT;
    /**
     * The last non-null lists passed to bindHolder, kept so a tab switch can resize the pager
     * without new data; each stays null until first delivered.
     */
    private List<TransferOutput.DataBean> allList;
    private List<TransferOutput.DataBean> receiveList;
    private List<TransferOutput.DataBean> sentList;
    private List<TransferOutput.DataBean> dwList;
    protected FragmentActivity mContext;
    private TransferFragmentAdapter transferFragmentAdapter;
    private TokenBean token;
    private String isTrx;
    @BindView(R.id.ll_shasta)
    LinearLayout llShasta;
    private final RxManager rxManager;
    private boolean isMapping;

    public TRXBottomHolder(View view, Context tContext, final OnSeletedListener onSeletedListener, String isTrx, boolean isMapping, TokenBean token) {
        super(view);
        // Must be set before initData, which reads it to decide whether a fourth page and tab are
        // created.
        this.isMapping = isMapping;
        initData(tContext);
        this.mContext = (FragmentActivity) tContext;
        this.isTrx = isTrx;
        this.token = token;
        statusBarheight = UIUtils.getStatusBarHeight();
        windowheight = UIUtils.getWindowHeight((Activity) tContext);
        navigationBarHeight = UIUtils.getNavigationBarHeight();
        // With at most four pages, a limit of 3 keeps every page attached whichever one is shown.
        mViewPager.setOffscreenPageLimit(3);
        transferFragmentAdapter = new TransferFragmentAdapter(((FragmentActivity) tContext).getSupportFragmentManager(), mList);
        //设置适配器
        mViewPager.setAdapter(transferFragmentAdapter);
        mViewPager.setCurrentItem(0);
        // On a test network the history pager is hidden and the llShasta panel shown; the CONNECT
        // handler below repeats this check each time that event is posted.
        if (SpAPI.THIS.isTest()) {
            llShasta.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
        } else {
            llShasta.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        }
        // The subscription stays active until onDestroy clears this manager.
        rxManager = new RxManager();
        rxManager.on("CONNECT", new Action1() {
            @Override
            public void call(Object o) {
                if (SpAPI.THIS.isTest()) {
                    llShasta.setVisibility(View.VISIBLE);
                    mViewPager.setVisibility(View.GONE);
                } else {
                    llShasta.setVisibility(View.GONE);
                    mViewPager.setVisibility(View.VISIBLE);
                }

            }
        });
        initTabLayout(onSeletedListener);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab strip in step with the pager and resizes it for the new page's
                // list; this also runs after a tab tap changes the page.
                mCommonTabLayout.setCurrentTab(i);
                resetViewPagerHeight(i, onSeletedListener);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    /**
     * Each non-null list replaces the cached one and is pushed to its page with a type code (0
     * all, 1 received, 2 sent, 3 deposit/withdraw); a null list leaves that page as it was. The
     * pager is resized only for the list of the tab now shown, and loading pages are dismissed on
     * every fragment only when the all list arrives.
     */
    public void bindHolder(List<TransferOutput.DataBean> transferList, List<TransferOutput.DataBean> receiveList, List<TransferOutput.DataBean> sentList, List<TransferOutput.DataBean> dwList, String isTrx) {
        if (transferList != null) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).dismissLoadingPage();
            }
            this.allList = transferList;
            if (mCommonTabLayout.getCurrentTab() == 0) {
                setVpHeight(transferList);
            }
            transferFragmentAdapter.getItem(0).setList(transferList, isTrx, token, 0);
        }
        if (receiveList != null) {
            this.receiveList = receiveList;
            if (mCommonTabLayout.getCurrentTab() == 2) {
                setVpHeight(receiveList);
            }
            transferFragmentAdapter.getItem(2).setList(receiveList, isTrx, token, 1);
        }
        if (sentList != null) {
            this.sentList = sentList;
            if (mCommonTabLayout.getCurrentTab() == 1) {
                setVpHeight(sentList);
            }
            transferFragmentAdapter.getItem(1).setList(sentList, isTrx, token, 2);
        }
        // The fourth page exists only under this same condition, so getItem(3) is not reached
        // otherwise.
        if (dwList != null && !SpAPI.THIS.isTest() && isMapping) {
            this.dwList = dwList;
            if (mCommonTabLayout.getCurrentTab() == 3) {
                setVpHeight(dwList);
            }
            transferFragmentAdapter.getItem(3).setList(dwList, isTrx, token, 3);
        }

    }

    /**
     * Uses the same size rule as resetViewPagerHeight: 1 row gives 115 dp, 2 rows 355 dp, and 3 or
     * more 355 dp plus 105 dp per extra row, after which checkHeight stretches the result to the
     * free screen. An empty list gets a fixed 300 dp and skips the stretch.
     */
    private void setVpHeight(List<TransferOutput.DataBean> receiveList) {
        int top[] = new int[2];
        if (itemView != null) {
            // top[1] becomes the holder's y position in the window; it stays 0 if itemView is
            // null.
            itemView.getLocationInWindow(top);
        }
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        int height = ITEM_EMPTY_HEIGHT;
        if (receiveList.size() >= 3) {
            height = ITEM_HEADER_HEIGHT + ITEM_TAIL_HEIGHT + (receiveList.size() - 2) * ITEM_CENTER_HEIGHT;
        } else if (receiveList.size() == 1) {
            height = ITEM_HEADER_HEIGHT;
        } else if (receiveList.size() == 2) {
            height = ITEM_HEADER_AND_TAIL_HEIGHT;
        } else {
            params.height = height;
            mViewPager.setLayoutParams(params);
            return;
        }
        height = checkHeight(height, top[1]);
        params.height = height;
        mViewPager.setLayoutParams(params);
    }


    /**
     * Tab labels are added in the same order as the pages. The fourth is labelled deposit on the
     * main chain and withdraw otherwise.
     */
    private void initData(Context tContext) {
        mList.clear();
        mList.add(AllTransferFragment.newInstance());
        mList.add(AllTransferFragment.newInstance());
        mList.add(AllTransferFragment.newInstance());
        if (!SpAPI.THIS.isTest() && isMapping) {
            mList.add(AllTransferFragment.newInstance());
        }
        mTabEntities.clear();
        mTabEntities.add(new TabEntity(tContext.getResources().getString(R.string.transfer_all), 0, 0));
        mTabEntities.add(new TabEntity(tContext.getResources().getString(R.string.transfer_sent1), 0, 0));
        mTabEntities.add(new TabEntity(tContext.getResources().getString(R.string.transfer_receive1), 0, 0));
        if (!SpAPI.THIS.isTest() && isMapping) {
            if (SpAPI.THIS.getCurrentChain().isMainChain) {
                mTabEntities.add(new TabEntity(tContext.getResources().getString(R.string.deposit), 0, 0));
            } else {
                mTabEntities.add(new TabEntity(tContext.getResources().getString(R.string.withdraw), 0, 0));
            }
        }
    }

    private void initTabLayout(final OnSeletedListener onSeletedListener) {
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Resizes for the tapped tab first. setCurrentItem then changes the page, which
                // triggers onPageSelected and resizes again, calling the listener a second time.
                resetViewPagerHeight(position, onSeletedListener);
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });


    }

    /**
     * Does nothing until the all list has arrived once. Picks the cached list for the position,
     * counting a missing list as empty, and sizes the pager by the row rule. It then tells the
     * listener which list type is shown, mapping tab 1 to code 2 and tab 2 to code 1 to match the
     * codes bindHolder uses.
     */
    private void resetViewPagerHeight(int position, OnSeletedListener onSeletedListener) {
        int top[] = new int[2];
        if (itemView != null) {
            itemView.getLocationInWindow(top);
        }

        if (null != allList) {
            ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
            int num = allList.size();
            switch (position) {
                case 0:
                    num = allList.size();
                    break;
                case 1:
                    num = sentList == null ? 0 : sentList.size();
                    break;
                case 2:
                    num = receiveList == null ? 0 : receiveList.size();
                    break;
                case 3:
                    num = dwList == null ? 0 : dwList.size();
                    break;
            }
            int height = ITEM_EMPTY_HEIGHT;
            if (num >= 3) {
                height = ITEM_HEADER_AND_TAIL_HEIGHT + (num - 2) * ITEM_CENTER_HEIGHT;
            } else if (num == 1) {
                height = ITEM_HEADER_HEIGHT;
            } else if (num == 2) {
                height = ITEM_HEADER_AND_TAIL_HEIGHT;
            } else {
                params.height = height;
                mViewPager.setLayoutParams(params);
                return;
            }


            switch (position) {
                case 0:
                    if (null != onSeletedListener) {
                        onSeletedListener.onSeleted(0);
                    }
                    if (allList != null) {
                        height = checkHeight(height, top[1]);
                        params.height = height;
                    }
                    break;
                case 1:
                    if (null != onSeletedListener) {
                        onSeletedListener.onSeleted(2);
                    }
                    if (sentList != null) {
                        height = checkHeight(height, top[1]);
                        params.height = height;
                    }
                    break;
                case 2:
                    if (null != onSeletedListener) {
                        onSeletedListener.onSeleted(1);
                    }
                    if (receiveList != null) {
                        height = checkHeight(height, top[1]);
                        params.height = height;
                    }
                    break;
                case 3:
                    if (null != onSeletedListener) {
                        onSeletedListener.onSeleted(3);
                    }
                    if (dwList != null) {
                        height = checkHeight(height, top[1]);
                        params.height = height;
                    }
                    break;
            }
            mViewPager.setLayoutParams(params);
        }
    }

    /**
     * Returns the larger of height and the space left below top: window height minus top,
     * navigation bar, status bar, 74 dp and 68 dp. For example, with a 2000 px window, top 800,
     * navigation 100, status 60 and density 3 (222 + 204 px), the space is 614 px, so a 345 px
     * single row is raised to 614. If the space is negative, height is returned unchanged.
     */
    public int checkHeight(int height, int top) {
        int em = windowheight - top - navigationBarHeight - statusBarheight - DensityUtils.dp2px(mContext, 74) - DensityUtils.dp2px(mContext, 68);
        Log.d(TAG, "height:" + height + " ,newHeight" + em + " ,top" + top);
        if (height < em) {
            height = em;
        }
        return height;
    }

    public NoScrollViewPager getmViewPager() {
        return mViewPager;
    }

    /**
     * Passing 0 makes checkHeight return the whole free space below the holder, or 0 if there is
     * none, and every page then shows its error view.
     */
    public void onFail() {
        int top[] = new int[2];
        if (itemView != null) {
            itemView.getLocationInWindow(top);
        }
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        int height = checkHeight(0, top[1]);
        params.height = height;
        mViewPager.setLayoutParams(params);
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).showErrorPage();
        }
    }

    /**
     * tag is a page index, so it must be below 3, or below 4 when the deposit/withdraw page
     * exists.
     */
    public void setIsBottom(boolean isbottom, int tag) {
        mList.get(tag).setBottom(isbottom);
    }

    /**
     * Clears what rxManager holds, which includes the CONNECT subscription made in the
     * constructor, so that handler no longer changes these views.
     */
    public void onDestroy() {
        if (rxManager != null) {
            rxManager.clear();
        }
    }
}
