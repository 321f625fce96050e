/*
 * Searches TRC20 market entries by short name and shows either the results, an empty state or a
 * no-network state. addSome must run first: it builds the adapter, the divider and the item-click
 * handling that doSearch20 later attaches to the list. When the view's local list is empty,
 * doSearch20 fetches the market list over the network and looks for one exact match. Otherwise it
 * filters the local list. Both paths store the rows on screen in trc20OutputListNew, which goT20
 * indexes by the clicked position to open that row's market page.
 */
package com.velrarex.wallet.bussiness.tabmarket.search;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.TrcAdapter;
import com.velrarex.wallet.bean.TRC10MarketListBean;
import com.velrarex.wallet.bean.TRC20MarketListBean;
import com.velrarex.wallet.bussiness.tabapp.SelectedAccountActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.RecycleViewDivider;
import com.velrarex.wallet.utils.MobclickAgentUtils;

import java.util.ArrayList;
import java.util.List;

import org.velrarex.net.SpAPI;

public class SearchPresenter extends SearchContract.Presenter {


    /**
     * Created in addSome, but attached to the RecyclerView only by doSearch20, and only once there
     * are rows to show.
     */
    TrcAdapter trcAdapter20;
    /**
     * Display states read by NoNetOrNodata. NO_DATA_1 hides every panel and is used when the
     * search text is empty.
     */
    private static final int NO_NET = 0;
    private static final int NO_DATA = 1;
    private static final int NORMAL = 2;
    private static final int NO_DATA_1 = 3;
    /**
     * Rows currently shown. goT20 reads this list by adapter position, so it has to match what the
     * adapter last received.
     */
    private List<TRC20MarketListBean.DataBean.RowsBean> trc20OutputListNew;

    @Override
    protected void onStart() {
    }

    @Override
    void addSome() {
        list = new ArrayList<>();


        mView.getRlContent().setLayoutManager(new LinearLayoutManager(mView.getIContext()));

        trcAdapter20 = new TrcAdapter(null, mView.getList20(), mView.getIContext(), 1);
        mView.getRlContent().setLayoutManager(new LinearLayoutManager(mView.getIContext()));
        mView.getRlContent().addItemDecoration(new RecycleViewDivider(mView.getIContext(), LinearLayoutManager.VERTICAL, 2, mView.getIContext().getResources().getColor(R.color.gray_ee)));

        // The clicked position is captured here and resolved later by goT20 against
        // trc20OutputListNew.
        trcAdapter20.setmItemClickListener(new TrcAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // While the first-market flag is set, a click opens a confirmation dialog instead
                // of navigating. Both button listeners are replaced on every click, so each one
                // captures the latest position.
                if (SpAPI.THIS.isFirstMarket()) {

                    mView.getCancle().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mView.getDialog().dismiss();
                        }
                    });
                    mView.getOk().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mView.getDialog().dismiss();
                            goT20(position);
                            // The flag is cleared only when the user confirms with the checkbox
                            // ticked. Cancelling, or confirming without the tick, keeps the dialog
                            // for later clicks.
                            if (mView.getCk().isChecked()) {
                                SpAPI.THIS.setIsFirstMarket(false);
                            }
                        }
                    });
                    mView.getDialog().show();

                } else {
                    goT20(position);
                }
            }
        });
    }

    @Override
    void doSearch20() {

        mView.showLoading("loading");
        // The input is trimmed once and reused by both branches, so ' usdt ' becomes 'usdt'.
        final String trim = mView.getEtSearch().getText().toString().trim();
        name = trim;
        // An empty local list is the only case that reaches the network. Otherwise the search runs
        // on mView.getList20() alone.
        if (mView.getList20().size() == 0) {
            if (TronConfig.hasNet) {
                mRxManager.add(mModel.getTRC20().subscribe(new ISubscriber<TRC20MarketListBean>(new ICallback<TRC20MarketListBean>() {
                    @Override
                    public void onResponse(String tag, TRC20MarketListBean result) {
                        mView.dismissLoading();
                        if (result.getCode() == 0 && result.getData() != null && result.getData().getRows().size() > 0) {
                            trc20OutputList = result.getData().getRows();
                            int falg = 0;
                            for (int i = 0; i < trc20OutputList.size(); i++) {
                                trc20Output = trc20OutputList.get(i);
                                String s = trc20Output.getFShortName();
                                // Exact, case-sensitive match of the fetched short name against
                                // the uppercased input. 'usdt' finds 'USDT', but a row named
                                // 'Usdt' would never match.
                                if (s.equals(trim.toUpperCase())) {
                                    //请求得到的名字和输入的名字相同
                                    falg = 1;
                                    NoNetOrNodata(NORMAL);
                                    // The fetched list is cut down in place to the single matching
                                    // row and shared as trc20OutputListNew, so position 0 in goT20
                                    // maps to that row.
                                    trc20OutputList.clear();
                                    trc20OutputList.add(trc20Output);
                                    trc20OutputListNew = trc20OutputList;

                                    mView.getRlContent().setAdapter(trcAdapter20);
                                    trcAdapter20.notifyData2(trc20OutputList);
                                    mView.dismissLoading();
                                    break;
                                }
                            }
                            // falg stays 0 when the loop finishes without finding a match.
                            if (falg == 0) {
                                NoNetOrNodata(NO_DATA);
                            }

                        } else {
                            NoNetOrNodata(NO_DATA);

                        }


                    }

                    @Override
                    public void onFailure(String tag, String message) {
                        mView.dismissLoading();
                        // A failed request shows the no-data state. The no-network state is used
                        // only when TronConfig.hasNet is false.
                        NoNetOrNodata(NO_DATA);


                    }
                }, "111")));
            } else {

                NoNetOrNodata(NO_NET);
                mView.dismissLoading();
            }
        } else {
            //本地列表不为空时，只在本地列表中搜索，不走网络请求
            trc20OutputListNew = new ArrayList<>();
            for (int i = 0; i < mView.getList20().size(); i++) {
                trc20Output = mView.getList20().get(i);
                String s = trc20Output.getFShortName();
                //搜索对比
                if (s.toUpperCase().contains(trim.toUpperCase()) && !trim.isEmpty()) {

                    trc20OutputListNew.add(trc20Output);
                }
            }
            // Empty input leaves the list empty and falls through to NO_DATA_1, which hides the
            // results without showing the no-data view.
            if (trc20OutputListNew.size() == 0 && !trim.isEmpty()) {
                NoNetOrNodata(NO_DATA);


            } else if (trim.isEmpty()) {
                //输入框为空的时候
                NoNetOrNodata(NO_DATA_1);
            } else {
                mView.getRlContent().setAdapter(trcAdapter20);
                // Unlike notifyData2 in the network path, notifyData3 also receives the query
                // text.
                trcAdapter20.notifyData3(trc20OutputListNew, trim);
                NoNetOrNodata(NORMAL);
            }
            mView.dismissLoading();


        }

    }

    private List<TRC20MarketListBean.DataBean.RowsBean> trc20OutputList;
    private TRC20MarketListBean.DataBean.RowsBean trc20Output;
    private List<TRC10MarketListBean> list;
    private String name;


    /**
     * Shows exactly one of the content, no-data and no-network views, or none of them for
     * NO_DATA_1. Any other value leaves the visibilities unchanged.
     */
    public void NoNetOrNodata(int type) {
        switch (type) {
            case NO_NET:
                mView.getLLContent().setVisibility(View.GONE);
                mView.getNodata().setVisibility(View.GONE);
                mView.getNoNet().setVisibility(View.VISIBLE);
                break;
            case NO_DATA:
                mView.getLLContent().setVisibility(View.GONE);
                mView.getNodata().setVisibility(View.VISIBLE);
                mView.getNoNet().setVisibility(View.GONE);
                break;
            case NORMAL:
                mView.getLLContent().setVisibility(View.VISIBLE);
                mView.getNodata().setVisibility(View.GONE);
                mView.getNoNet().setVisibility(View.GONE);
                break;
            case NO_DATA_1:
                mView.getLLContent().setVisibility(View.GONE);
                mView.getNodata().setVisibility(View.GONE);
                mView.getNoNet().setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Records the click, then opens the market item page for the row at position through
     * SelectedAccountActivity, titled with the market string. A language setting of '2' selects
     * the zh path and any other value the en path. For example, id 15 with '2' gives a link ending
     * in 'zh#/marketItem/15'.
     */
    public void goT20(int position) {
        MobclickAgentUtils.clickMarket_item_20(mView.getIContext());
        int id = trc20OutputListNew.get(position).getId();
        String s = "https://m.trx.market/?lang=";
        if (SpAPI.THIS.useLanguage().equals("2")) {
            s = s + "zh#/marketItem/" + id;
        } else {
            s = s + "en#/marketItem/" + id;
        }
        SelectedAccountActivity.start(mView.getIContext(), s, mView.getIContext().getString(R.string.market), "", 1);
    }

}
