/*
 * Drives the TRC20 market list: it polls the market endpoint, keeps the returned rows, sorts them
 * for the view and opens a trading page when a row is tapped. dosome must run first, because it
 * captures the selected wallet, wires the list, adapter and pull-to-refresh header, and posts the
 * runnable whose message makes mHandler call getTRC20. Each good response reposts that runnable 8
 * seconds later, so polling goes on until cancle removes it or a response fails or is empty. The
 * flag field links polling to pull-to-refresh, and taps pass through optional dialogs before
 * market opens the page.
 */
package com.velrarex.wallet.business.tabmarket.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.TrcAdapter;
import com.velrarex.wallet.bean.TRC10MarketListBean;
import com.velrarex.wallet.bean.TRC20MarketListBean;
import com.velrarex.wallet.business.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.CustomDialog;
import com.velrarex.wallet.customview.RecycleViewDivider;
import com.velrarex.wallet.customview.ptr.PtrDefaultHandler;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;
import com.velrarex.wallet.customview.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.Wallet;

public class MarketPresenter extends MarketContract.Presenter {
    private PtrHTFrameLayout ptrHTFrameLayout;
    /**
     * Rows shown by the adapter; each good response replaces it with the response's row list, the
     * sort methods reorder it in place, and goMarket indexes it by adapter position.
     */
    private List<TRC20MarketListBean.DataBean.RowsBean> trc20OutputList;
    private List<TRC10MarketListBean> list = new ArrayList<>();

    private TrcAdapter trcAdapter;
    // 0 while the periodic refresh is running, 1 when a pull-to-refresh has to reload the list
    private int flag = 0;
    private Runnable runnable;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                getTRC20();
            }
        }
    };
    /**
     * Read once in dosome, so a wallet selected later is not seen here until dosome runs again.
     */
    private Wallet selectedWallet;

    @Override
    void getTRC20() {
        // Cleared at the start of a request, so a pull-to-refresh during the request only closes
        // its header after a second and does not start a second fetch.
        flag = 0;
        if (TronConfig.hasNet && mModel != null) {
            mRxManager.add(mModel.getTRC20("").subscribe(new ISubscriber(new ICallback<TRC20MarketListBean>() {
                @Override
                public void onResponse(String tag, TRC20MarketListBean result) {
                    mView.dismissLoading();
                    if (mView.getfPtrLayout() != null) {
                        mView.getfPtrLayout().refreshComplete();
                    }
                    TRC20MarketListBean.DataBean data = result.getData();
                    // A list counts as usable only with code 0, a data object and at least one
                    // row; any other response takes the empty branch and stops polling.
                    if (result.getCode() == 0 && data != null && data.getRows().size() > 0) {
                        flag = 0;
                        mView.noDataOrNoNet(2);
                        trc20OutputList = data.getRows();
                        // The view's sort flags are passed inverted, so the order of a freshly
                        // fetched list follows the column the user last chose.
                        if (mView.getSelectType() == MarketFragmentTwo.PAGETYPE.TYPE_PRICE.ordinal()) {
                            sortPrice(!mView.getPrice());
                        } else if (mView.getSelectType() == MarketFragmentTwo.PAGETYPE.TYPE_CHANGE.ordinal()) {
                            sortChange(!mView.getChange());
                        } else {
                            trcAdapter.notifyData2(trc20OutputList);
                        }
                        // The next poll is scheduled only here, so a failure, an empty result or
                        // no network ends the 8-second cycle until a pull-to-refresh or another
                        // getTRC20 call.
                        mHandler.postDelayed(runnable, 8000);
                    } else {
                        mView.noDataOrNoNet(1);
                        mView.getTvName().setText(R.string.no_data);
                        // With flag at 1, the next pull-to-refresh calls getTRC20 and so restarts
                        // polling if that call succeeds.
                        flag = 1;
                    }
                }

                @Override
                public void onFailure(String tag, String message) {
                    mView.dismissLoading();
                    if (mView.getfPtrLayout() != null) {
                        mView.getfPtrLayout().refreshComplete();
                    }
                    // No poll is rescheduled on failure; setting flag lets the user retry by
                    // pulling down.
                    flag = 1;
                }
            }, "111")));
        } else {
            // The no-network path also ends the cycle and arms pull-to-refresh to retry;
            // ptrHTFrameLayout is assigned in dosome.
            ptrHTFrameLayout.refreshComplete();
            flag = 1;
            mView.dismissLoading();
        }
    }

    @Override
    protected void onStart() {
    }

    @Override
    void cancle() {
        // Removes only pending posts of the runnable; a message it has already sent still reaches
        // mHandler and starts one more fetch.
        mHandler.removeCallbacks(runnable);
    }


    @Override
    void dosome() {

        selectedWallet = WalletUtils.getSelectedWallet();
        runnable = new Runnable() {
            @Override
            public void run() {
                Message message = mHandler.obtainMessage();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        };

        // Posts with no delay, so the first fetch starts as soon as the main looper handles the
        // post.
        mHandler.post(runnable);


        ptrHTFrameLayout = mView.getfPtrLayout();
        mView.getRcList().setLayoutManager(new LinearLayoutManager(mView.getIContext()));
        mView.getRcList().addItemDecoration(new RecycleViewDivider(
                mView.getIContext(), LinearLayoutManager.VERTICAL, 2, mView.getIContext().getResources().getColor(R.color.gray_f6)));

        trc20OutputList = new ArrayList<>();
        // The adapter starts with this empty list; later lists reach it through notifyData2.
        trcAdapter = new TrcAdapter(null, trc20OutputList, mView.getIContext(), 1);
        mView.getRcList().setAdapter(trcAdapter);
        ptrHTFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mView.getRcList(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // While polling is active, the header is released after one second with no
                // request; otherwise the pull fetches the list.
                if (flag == 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ptrHTFrameLayout.refreshComplete();
                        }
                    }, 1000);
                } else {
                    getTRC20();
                }

            }
        });
        trcAdapter.setmItemClickListener(new TrcAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The warning dialog shows until the user confirms with the box ticked; Cancel
                // closes it without opening the page.
                if (SpAPI.THIS.isFirstMarket()) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mView.getIContext());
                    final CustomDialog dialog = builder.style(R.style.loading_dialog)
                            .cancelTouchout(true)
                            .heightDimenRes(ViewGroup.LayoutParams.WRAP_CONTENT)
                            .widthDimenRes(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setGravity(Gravity.CENTER)
                            .view(R.layout.market_dialog)
                            .build();
                    View view1 = builder.getView();
                    TextView tvCancle = view1.findViewById(R.id.tv_cancle);
                    TextView tvSure = view1.findViewById(R.id.tv_ok);
                    final CheckBox checkBox = view1.findViewById(R.id.ck);
                    tvCancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    tvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                            goMarket(position);
                            // The preference is cleared only when the box is ticked at confirm
                            // time, after which taps open the page at once.
                            if (checkBox.isChecked()) {
                                SpAPI.THIS.setIsFirstMarket(false);
                            }
                        }
                    });
                    dialog.show();
                } else {
                    goMarket(position);
                }


            }
        });
    }

    @Override
    List<TRC20MarketListBean.DataBean.RowsBean> getList20() {

        return trc20OutputList;

    }


    public void goMarket(int position) {
        // Ignores positions outside the current list, for example after a refresh shrank it.
        if (position <= trc20OutputList.size() - 1 && position >= 0) {
            int id = trc20OutputList.get(position).getId();
            // For id 42 and language "2" this becomes base +
            // "static/market/trc20.html?lang=zh#/marketItem/42"; any other language gets "en".
            String url = IRequest.getBaseUrl() + "static/market/trc20.html?lang=";
            Bundle data = new Bundle();
            data.putString("event", url);
            // The logged event holds the URL before the language and id are added, so all pairs
            // log the same value.
            FirebaseAnalytics.getInstance(mView.getIContext()).logEvent("Click_Trading_Pair", data);
            if (SpAPI.THIS.useLanguage().equals("2")) {
                url = url + "zh#/marketItem/" + id;
            } else {
                url = url + "en#/marketItem/" + id;
            }
            // A shielded wallet must confirm a second dialog before the page opens; other wallets
            // go straight to market.
            if (selectedWallet != null && selectedWallet.isShieldedWallet()) {
                showShieldDialog(url);
            } else {
                market(url);
            }
        }
    }

    private void market(String url) {
        // Does nothing with no selected wallet; otherwise it stores the wallet's address and name
        // in the global TronConfig fields before starting the page.
        if (selectedWallet != null) {
            TronConfig.address = selectedWallet.getAddress();
            TronConfig.walletName = selectedWallet.getWalletName();

            CommonWebActivity.start(mView.getIContext(),
                    url.contains("http://") || url.contains("https://") ? url : "http://" + url,
                    mView.getIContext().getString(R.string.market),
                    false,
                    null,
                    selectedWallet.getWalletName(),
                    1, true, "1");
        }
    }

    @Override
    void sortPrice(boolean price) {
        // true sorts ascending by price and false descending: prices 3, 1, 2 become 1, 2, 3 or 3,
        // 2, 1, with equal prices comparing as 0.
        if (price) {
            Collections.sort(trc20OutputList, new Comparator<TRC20MarketListBean.DataBean.RowsBean>() {
                @Override
                public int compare(TRC20MarketListBean.DataBean.RowsBean o1, TRC20MarketListBean.DataBean.RowsBean o2) {
                    return o1.getPrice() > o2.getPrice() ? 1 : ((o1.getPrice() == o2.getPrice()) ? 0 : -1);
                }
            });
        } else {
            Collections.sort(trc20OutputList, new Comparator<TRC20MarketListBean.DataBean.RowsBean>() {
                @Override
                public int compare(TRC20MarketListBean.DataBean.RowsBean o1, TRC20MarketListBean.DataBean.RowsBean o2) {
                    return o1.getPrice() < o2.getPrice() ? 1 : ((o1.getPrice() == o2.getPrice()) ? 0 : -1);
                }
            });
        }
        trcAdapter.notifyData2(trc20OutputList);
    }

    @Override
    void sortChange(boolean change) {
        if (change) {
            // Gains are strings parsed on every comparison; true gives ascending and false
            // descending order, and a gain that does not parse throws NumberFormatException out of
            // the sort.
            Collections.sort(trc20OutputList, new Comparator<TRC20MarketListBean.DataBean.RowsBean>() {
                @Override
                public int compare(TRC20MarketListBean.DataBean.RowsBean o1, TRC20MarketListBean.DataBean.RowsBean o2) {
                    return Double.parseDouble(o1.getGain()) > Double.parseDouble(o2.getGain()) ? 1 : ((Double.parseDouble(o1.getGain()) == Double.parseDouble(o2.getGain())) ? 0 : -1);
                }
            });

        } else {
            Collections.sort(trc20OutputList, new Comparator<TRC20MarketListBean.DataBean.RowsBean>() {
                @Override
                public int compare(TRC20MarketListBean.DataBean.RowsBean o1, TRC20MarketListBean.DataBean.RowsBean o2) {
                    return Double.parseDouble(o1.getGain()) < Double.parseDouble(o2.getGain()) ? 1 : ((Double.parseDouble(o1.getGain()) == Double.parseDouble(o2.getGain())) ? 0 : -1);
                }
            });
        }
        trcAdapter.notifyData2(trc20OutputList);
    }


    /**
     * Confirming dismisses the dialog and opens the page; cancelling or touching outside leaves
     * the page unopened.
     */
    private void showShieldDialog(String url) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mView.getIContext());
        CustomDialog dialog = builder.style(R.style.loading_dialog)
                .cancelTouchout(true)
                .heightDimenRes(ViewGroup.LayoutParams.WRAP_CONTENT)
                .widthDimenRes(ViewGroup.LayoutParams.MATCH_PARENT)
                .setGravity(Gravity.CENTER)
                .view(R.layout.dg_shield_dapp)
                .build();
        View view1 = builder.getView();
        TextView tvCancle = view1.findViewById(R.id.tv_cancle);
        TextView tvSure = view1.findViewById(R.id.tv_ok);
        CheckBox checkBox = view1.findViewById(R.id.ck);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                market(url);
            }
        });
        dialog.show();
    }
}
