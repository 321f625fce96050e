/*
 * Drives the dapp home list. getData loads the home payload, flattens it into typed rows and hands
 * them to one adapter, which is created on the first successful load and refreshed on later ones.
 * init stores the FragmentManager the adapter is built with and installs the pull-to-refresh
 * handler that calls getData again, so it should run before the first load. The hot list is
 * fetched separately, only while its data is still null, and is exposed through getHotBean.
 */
package com.velrarex.wallet.business.tabdappnative;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.adapter.DappHomeAdapter;
import com.velrarex.wallet.bean.DappClassfyBean;
import com.velrarex.wallet.bean.DappHomeBean;
import com.velrarex.wallet.bean.DappHotBean;
import com.velrarex.wallet.bean.FormateDappBean;
import com.velrarex.wallet.bean.UploadHistoryResponse;
import com.velrarex.wallet.customview.WrapContentLinearLayoutManager;
import com.velrarex.wallet.customview.ptr.PtrDefaultHandler;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;
import com.velrarex.wallet.customview.ptr.PtrHandler;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;

public class DappHomePresenter extends DappHomeContract.Presenter {
    /**
     * The rows shown by the adapter. initList clears and refills this instance without replacing
     * it, and the same instance is passed to the adapter on creation and on every refresh.
     */
    private List<FormateDappBean> list = new ArrayList();
    private DappHomeAdapter adapter;
    private FragmentManager fragmentManager;
    private DappHomeBean homeBean;
    private DappHotBean hotBean;
    private List<DappClassfyBean> classfyBeanList;

    public DappHomePresenter() {
        // Starting with an empty bean lets getData test hotBean.getData() for null without first
        // checking hotBean itself.
        hotBean = new DappHotBean();
    }

    @Override
    public void getData() {
        // A failed or empty hot request leaves the data null, so the next getData or
        // pull-to-refresh tries it again.
        if (hotBean.getData() == null) {
            getHostList();
        }
        mRxManager.add(mModel.getDappHome().subscribe(new ISubscriber<DappHomeBean>(new ICallback<DappHomeBean>() {
            @Override
            public void onResponse(String tag, DappHomeBean result) {
                if (result != null) {
                    try {
                        // The loading page and refresh spinner are cleared for any non-null
                        // response, even one with a non-zero code.
                        mView.dismissLoadingPage();
                        mView.getFrameLayout().refreshComplete();
                        mView.loadSuccessful();
                        // Only code 0 with data replaces homeBean and rebuilds the rows; any other
                        // response leaves the previous rows on screen.
                        if (result.getCode() == 0) {
                            if (result.getData() != null) {
                                homeBean = result;
                                initList(result);
                                refreshAdapter();
                            }
                        }
                    } catch (Exception e) {
                        // An exception while building rows, for example from a null banner
                        // section, is sent to Sentry instead of escaping the callback.
                        Sentry.capture(e);
                    }
                }
            }

            @Override
            public void onFailure(String tag, String msg) {
                mView.dismissLoadingPage();
                mView.getFrameLayout().refreshComplete();
                mView.loadFailed();
            }
        }, "getDappHomeBean")));
    }

    /**
     * Type 0 roll data and type 1 hot recommendations are always the first two rows, in that
     * order. The banners and dapp sections follow, sorted by weight.
     */
    private void initList(DappHomeBean result) {
        list.clear();

        DappHomeBean.DataBeanXXX.DappBean topbean = new DappHomeBean.DataBeanXXX.DappBean();
        topbean.setData(result.getData().getRoll_data());
        FormateDappBean topDapp = new FormateDappBean();
        topDapp.setBean(topbean);
        topDapp.setType(0);
        list.add(topDapp);

        DappHomeBean.DataBeanXXX.DappBean hotbean = new DappHomeBean.DataBeanXXX.DappBean();
        FormateDappBean hotRecomd = new FormateDappBean();
        hotbean.setData(result.getData().getHot_recommend());
        hotRecomd.setBean(hotbean);
        hotRecomd.setType(1);
        list.add(hotRecomd);


        List<FormateDappBean> sorlist = new ArrayList<>();
        // The big banner (type 3) needs at least one item. The small banner (type 2) needs at
        // least two, so a small banner with a single item gets no row.
        if (result.getData().getBig_banner().getData() != null && result.getData().getBig_banner().getData().size() > 0) {
            FormateDappBean bigBanner = new FormateDappBean();
            bigBanner.setBean(result.getData().getBig_banner());
            bigBanner.setType(3);
            sorlist.add(bigBanner);
        }
        if (result.getData().getSmall_banner().getData() != null && result.getData().getSmall_banner().getData().size() > 1) {
            FormateDappBean smallBanner = new FormateDappBean();
            smallBanner.setBean(result.getData().getSmall_banner());
            smallBanner.setType(2);
            sorlist.add(smallBanner);
        }
        // Each dapp section becomes its own type 4 row.
        for (int i = 0; i < result.getData().getDapp().size(); i++) {
            FormateDappBean dappbean = new FormateDappBean();
            dappbean.setBean(result.getData().getDapp().get(i));
            dappbean.setType(4);
            sorlist.add(dappbean);
        }
        list.addAll(sortList(sorlist));
    }

    private List<FormateDappBean> sortList(List<FormateDappBean> sorlist) {
        // Sorts in place by descending weight. For example, weights 5, 9, 2 come out as 9, 5, 2.
        // Collections.sort is stable, so equal weights keep their insertion order: big banner,
        // small banner, then dapp sections.
        Collections.sort(sorlist, new Comparator<FormateDappBean>() {
            public int compare(FormateDappBean o1, FormateDappBean o2) {
                //返序排列
                return o2.getBean().getWeight() - o1.getBean().getWeight();
            }
        });
        return sorlist;
    }


    @Override
    public void init(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        mView.getFrameLayout().setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down starts only when the recycler list cannot scroll further up. A
                // completed pull runs getData again.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mView.getRcList(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
        LinearLayoutManager manager = new WrapContentLinearLayoutManager(mView.getIContext(), LinearLayoutManager.VERTICAL, false);
        mView.getRcList().setLayoutManager(manager);
        // On the dapp_innerviewpager event, the adapter's ViewPager is handed to the frame layout.
        // This reads adapter, so the event is only usable after refreshAdapter has created it.
        mRxManager.on("dapp_innerviewpager", new Action1() {
            @Override
            public void call(Object o) {
                mView.getFrameLayout().setViewPager(adapter.getViewPager());
            }
        });
    }

    @Override
    public void onRefresh(String address) {

    }


    private void refreshAdapter() {
        // The first successful load creates and attaches the adapter. Later loads pass the rebuilt
        // list to notiifyData.
        if (adapter == null) {
            adapter = new DappHomeAdapter(mView.getIContext(), list, fragmentManager);
            mView.getRcList().setAdapter(adapter);
        } else {
            adapter.notiifyData(list);
        }
        // The ViewPager is given to the frame layout only when checkViewpager returns true.
        if (adapter.checkViewpager()) {
            mView.getFrameLayout().setViewPager(adapter.getViewPager());
        }
    }


    @Override
    DappHotBean getHotBean() {
        return hotBean;
    }

    public List<DappClassfyBean> getClassfyBeanList() {
        return classfyBeanList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only after a successful load, hence the null check before onDestory.
        if (adapter != null) {
            adapter.onDestory();
        }
    }

    @Override
    protected void onStart() {

    }


    public void uploadHistoryDapp(UploadHistoryResponse bean) {
        // The view's current address is written onto the caller's bean before upload. Both the
        // response and any failure are ignored.
        bean.setAddress(mView.getAddress());
        mRxManager.add(mModel.uploadDappHistory(bean).subscribe(new ISubscriber<UploadHistoryResponse>(new ICallback<UploadHistoryResponse>() {
            @Override
            public void onResponse(String tag, UploadHistoryResponse result) {
            }

            @Override
            public void onFailure(String tag, String msg) {
            }
        }, "getDappList")));
    }


    private void getHostList() {
        mRxManager.add(mModel.getDappHotList().subscribe(new ISubscriber<DappHotBean>(new ICallback<DappHotBean>() {
            @Override
            public void onResponse(String tag, DappHotBean result) {
                if (result != null) {
                    // A null result or a failure keeps the previous bean, which getHotBean
                    // returns.
                    hotBean = result;
                }

            }

            @Override
            public void onFailure(String tag, String msg) {


            }
        }, "get")));
    }
}
