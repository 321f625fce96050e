/*
 * Drives a paged guide list with pull-to-refresh and scroll-to-load-more. addSome() installs both
 * triggers and must run before getGuide(), because the response paths touch the load-more helper
 * it creates. Each request sends the view's index with pageIndex and perPage. Page 1 replaces the
 * list and later pages are appended. Load-more switches itself off when it fires and is switched
 * back on by a later-page response, a failure, a bad response or the next refresh, so scrolling
 * cannot start a second page request while one is pending.
 */
package com.velrarex.wallet.business.tabmy.userguide;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.GuideListAdapter;
import com.velrarex.wallet.bean.UserGuideOutput;
import com.velrarex.wallet.customview.RecyclerViewUtil;
import com.velrarex.wallet.customview.ptr.PtrDefaultHandler;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;
import com.velrarex.wallet.customview.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.velrarex.walletserver.StringTronUtil;

public class UserGuidePresenter extends UserGuideContract.Presenter {
    /**
     * 1-based page number sent with each request; refresh resets it to 1 and load-more advances
     * it, rolling back when a later page comes back unusable.
     */
    private int pageIndex = 1;
    private int perPage = 10;
    /**
     * Page count from the last good response, 0 before any; load-more stops once pageIndex reaches
     * it, so before a first good response it only toasts.
     */
    private int allTotal;
    /**
     * Rows currently shown; page 1 replaces this reference with the response's list and later
     * pages are appended to it.
     */
    private List<UserGuideOutput.DataBean> dataList = new ArrayList<>();
    private GuideListAdapter guideListAdapter;
    private RecyclerViewUtil recyclerViewUtil;

    @Override
    protected void onStart() {

    }

    @Override
    public void getGuide() {
        mRxManager.add(mModel.getGuide(mView.getIndex(), String.valueOf(pageIndex), String.valueOf(perPage))
                .subscribe(new ISubscriber(new ICallback<UserGuideOutput>() {
                    @Override
                    public void onResponse(String id, UserGuideOutput result) {
                        UserGuidePresenter.this.mView.dismissLoadingPage();
                        // Any other code, or null data, dismisses the loading page, completes the
                        // refresh indicator and re-enables load-more for the same page, and changes
                        // nothing else.
                        if (result != null && "0".equals(result.code) && result.data != null) {
                            allTotal = result.pages;
                            // Page 1 comes from the first load or a refresh, so it ends the
                            // refresh indicator and replaces any rows already shown.
                            if (pageIndex == 1) {
                                mView.getRcFrame().refreshComplete();
                                if (result.data.size() == 0) {
                                    mView.showNoDatasPage(0, StringTronUtil.getResString(R.string.user_guide3));
                                } else {
                                    // The adapter and layout manager are created on the first
                                    // non-empty page only; later first pages just hand the new
                                    // list to the existing adapter.
                                    if (guideListAdapter == null) {
                                        dataList = result.data;
                                        guideListAdapter = new GuideListAdapter(dataList, mView.getIContext());
                                        mView.getRcList().setLayoutManager(new LinearLayoutManager(mView.getIContext(), LinearLayoutManager.VERTICAL, false));
                                        mView.getRcList().setAdapter(guideListAdapter);
                                    } else {
                                        dataList = result.data;
                                        guideListAdapter.notifyData(dataList);
                                    }
                                }
                            } else {
                                // A later page has arrived, so scrolling may request the next one
                                // again.
                                recyclerViewUtil.setLoadMoreEnable(true);
                                if (result.data.size() != 0) {
                                    dataList.addAll(result.data);
                                    guideListAdapter.notifyData(dataList);
                                }
                            }
                        } else {
                            mView.getRcFrame().refreshComplete();
                            // Undoes the advance from onLoadMore so the same page is asked for
                            // next time; page 1 is never decremented.
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                            recyclerViewUtil.setLoadMoreEnable(true);
                        }
                    }

                    @Override
                    public void onFailure(String id, String message) {
                        UserGuidePresenter.this.mView.showErrorPage(0, StringTronUtil.getResString(R.string.net_error));
                        UserGuidePresenter.this.mView.ToastError();
                        mView.getRcFrame().refreshComplete();
                        recyclerViewUtil.setLoadMoreEnable(true);
                    }
                }, "111")));

    }

    @Override
    public void addSome() {
        mView.getRcFrame().setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mView.getRcList(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Starting over from page 1 also switches load-more back on, which may have been
                // left off after the last page was reached.
                pageIndex = 1;
                recyclerViewUtil.setLoadMoreEnable(true);
                getGuide();

            }
        });

        recyclerViewUtil = new RecyclerViewUtil(mView.getRcList());
        recyclerViewUtil.setRecyclerViewLoadMoreListener(new RecyclerViewUtil.RecyclerViewLoadMoreListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onLoadMore() {
                // Switched off before anything else so further scroll events cannot fire another
                // request while this one runs.
                recyclerViewUtil.setLoadMoreEnable(false);
                // With 3 pages and pageIndex already 3, only the toast is shown and load-more
                // stays off until the next refresh; at pageIndex 2, page 3 is requested.
                if (pageIndex >= allTotal) {
                    Toast.makeText(mView.getIContext(), StringTronUtil.getResString(R.string.already_down), Toast.LENGTH_SHORT).show();
                } else {
                    pageIndex = pageIndex + 1;
                    getGuide();
                }


            }
        });
    }
}
