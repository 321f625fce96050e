/*
 * Drives a market list screen that shows either TRC10 or TRC20 tokens, chosen by the view's
 * getType(), where 1 means TRC10. dosome() builds the adapter, the pull-to-refresh handler and the
 * row-click flow. It must run before either fetch, because the fetch callbacks use the adapter and
 * the runnable it creates. Each successful fetch fills the adapter and posts runnable 3000 ms
 * later. runnable makes mHandler fetch again, so the list polls about every three seconds until
 * cancle() runs or a fetch fails or comes back empty. flag records whether that chain is alive.
 */
package com.velrarex.wallet.business.tabmarket.home;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.TrcAdapter;
import com.velrarex.wallet.bean.TRC10MarketListBean;
import com.velrarex.wallet.bean.TRC20MarketListBean;
import com.velrarex.wallet.business.tabapp.SelectedAccountActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.Common2Dialog;
import com.velrarex.wallet.customview.CustomDialog;
import com.velrarex.wallet.customview.RecycleViewDivider;
import com.velrarex.wallet.customview.ptr.PtrDefaultHandler;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;
import com.velrarex.wallet.customview.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.velrarex.net.SpAPI;

public class TRCPresenter extends TRCContract.Presenter {
    /**
     * TRC10 rows the adapter shows. After each successful fetch, entries whose status is "0" have
     * been removed.
     */
    private List<TRC10MarketListBean> list = new ArrayList<>();
    private TrcAdapter trcAdapter;
    /**
     * TRC20 rows the adapter shows. A successful fetch replaces the whole reference, so goMarket
     * and getList20 index the same list the adapter was given.
     */
    private List<TRC20MarketListBean.DataBean.RowsBean> trc20OutputList;
    private PtrHTFrameLayout ptrHTFrameLayout;
    /**
     * 0 after a successful fetch, and also while a fetch is in flight. 1 after no network, failure
     * or an empty result. onRefreshBegin reads it to choose between a fake refresh and a real
     * refetch.
     */
    private int flag = 0;
    private int num = 0;
    private Runnable runnable;
    private Common2Dialog common2Dialog;
    // Reloads the current list whenever the periodic refresh message arrives
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // runnable is the only sender of message 1 here, so this is the next tick of the
                // polling loop.
                if (msg.what == 1) {
                    if (mView.getType() == 1) {
                        getTRC10List();
                    } else {
                        getTRC20();
                    }
                }
            }
        }
    };

    /**
     * Every TRC10 row from the last successful response, including the status "0" rows that list
     * drops. getList10 exposes this unfiltered copy.
     */
    private List<TRC10MarketListBean> data = new ArrayList<>();

    @Override
    protected void onStart() {

    }

    @Override
    void cancle() {
        mHandler.removeCallbacks(runnable);
    }

    @Override
    void dosome() {
        // Each run sends message 1 rather than fetching directly, so the reload runs inside
        // mHandler.handleMessage.
        runnable = new Runnable() {
            @Override
            public void run() {
                Message message = mHandler.obtainMessage();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        };
        ptrHTFrameLayout = mView.getfPtrLayout();
        mView.getRcList().setLayoutManager(new LinearLayoutManager(mView.getIContext()));
        mView.getRcList().addItemDecoration(new RecycleViewDivider(mView.getIContext(), LinearLayoutManager.VERTICAL, 2, mView.getIContext().getResources().getColor(R.color.gray_f6)));
        // The adapter's last argument is 0 for TRC10 mode, where only the first list is passed. It
        // is 1 for TRC20 mode, where only the second list is passed.
        if (mView.getType() == 1) {
            list = new ArrayList<>();
            trcAdapter = new TrcAdapter(list, null, mView.getIContext(), 0);
            mView.getRcList().setAdapter(trcAdapter);
        } else {
            trc20OutputList = new ArrayList<>();
            trcAdapter = new TrcAdapter(null, trc20OutputList, mView.getIContext(), 1);
            mView.getRcList().setAdapter(trcAdapter);
        }
        ptrHTFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull begin only when the default check on the recycler allows it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mView.getRcList(), header);

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With flag 0, polling already keeps the data fresh, so the pull only shows the
                // header for one second. With flag 1, polling has stopped, so the pull runs a real
                // fetch, which can restart the loop.
                if (flag == 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ptrHTFrameLayout != null) {
                                ptrHTFrameLayout.refreshComplete();
                            }
                        }
                    }, 1000);

                } else {
                    if (mView.getType() == 1) {
                        getTRC10List();
                    } else {
                        getTRC20();
                    }
                }

            }
        });
        trcAdapter.setmItemClickListener(new TrcAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // First-time users get a confirmation dialog before the market page opens. Later
                // users go straight to goMarket.
                if (SpAPI.THIS.isFirstMarket()) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mView.getIContext());
                    final CustomDialog dialog = builder
                            .style(R.style.loading_dialog)
                            .cancelTouchout(true)
                            .heightDimenRes(ViewGroup.LayoutParams.WRAP_CONTENT)
                            .widthDimenRes(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setGravity(Gravity.CENTER)
                            .view(R.layout.market_dialog)
                            .build();
                    View dialogView = builder.getView();
                    TextView tvCancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
                    TextView tvSure = (TextView) dialogView.findViewById(R.id.tv_ok);
                    final CheckBox ck = (CheckBox) dialogView.findViewById(R.id.ck);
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
                            // The checkbox acts as "don't ask again". Leaving it unchecked keeps
                            // the dialog for the next tap, and cancelling never changes the
                            // setting.
                            if (ck.isChecked()) {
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

    @Override
    List<TRC10MarketListBean> getList10() {
        // Returns data, the unfiltered response, not the status-filtered list the adapter
        // displays.
        return data;
    }

    @Override
    void getTRC10List() {
        // Reset first so that a pull arriving during this request takes the one-second fake path
        // instead of starting a second request.
        flag = 0;
        if (TronConfig.hasNet) {
            mRxManager.add(mModel.getTRC10MarketList("-balance")
                    .subscribe(new ISubscriber<List<TRC10MarketListBean>>(new ICallback<List<TRC10MarketListBean>>() {

                        @Override
                        public void onResponse(String id, List<TRC10MarketListBean> response) {
                            Log.e("qnn10", "onResponse: ");
                            mView.dismissLoading();
                            if (mView.getfPtrLayout() != null) {
                                mView.getfPtrLayout().refreshComplete();
                            }
                            // A null or empty response sets flag to 1 and does not post runnable,
                            // so polling stops until the user pulls to refresh.
                            if (response != null && response.size() > 0) {
                                list = response;
                                data.clear();
                                // The same pass copies every row into data and removes status "0"
                                // rows from the response list itself. For example, rows A (status
                                // "1") and B (status "0") leave data = [A, B] and list = [A].
                                for (Iterator<TRC10MarketListBean> iterator = list.iterator(); iterator.hasNext(); ) {
                                    TRC10MarketListBean next = iterator.next();
                                    data.add(next);
                                    if (next.getStatus().equals("0")) {
                                        iterator.remove();
                                    }

                                }
                                // 2 is passed on success and 1 on the empty and failure paths.
                                mView.noDataOrNoNet(2);
                                trcAdapter.notifyData(list);
                                // Schedules the next poll. runnable → mHandler → getTRC10List
                                // makes this a loop that repeats only while responses keep
                                // succeeding.
                                mHandler.postDelayed(runnable, 3000);
                                flag = 0;
                            } else {
                                flag = 1;
                                mView.noDataOrNoNet(1);
                                mView.getTvName().setText(R.string.no_data);
                            }

                        }

                        @Override
                        public void onFailure(String id, String err) {
                            if (ptrHTFrameLayout != null) {
                                ptrHTFrameLayout.refreshComplete();
                            }
                            mView.dismissLoading();
                            // data keeps the last successful response, so the error view replaces
                            // the list only if nothing has ever loaded. Otherwise the stale rows
                            // stay visible.
                            if (data.size() == 0) {
                                mView.noDataOrNoNet(1);
                                mView.getTvName().setText(R.string.trc20_3);
                            }
                            flag = 1;

                        }

                    }, "111")));
        } else {
            // Without network, the header is closed and flag is set to 1, so the next pull tries
            // again instead of faking a refresh.
            if (ptrHTFrameLayout != null) {
                ptrHTFrameLayout.refreshComplete();
            }
            flag = 1;
            mView.dismissLoading();
        }
    }

    @Override
    void getTRC20() {
        flag = 0;
        // Also bails out when no model is attached, with the same cleanup as the no-network case.
        if (!TronConfig.hasNet || mModel == null) {
            if (mView != null) {
            }
            if (ptrHTFrameLayout != null) {
                ptrHTFrameLayout.refreshComplete();
            }

            flag = 1;
            mView.dismissLoading();
            return;
        }
        mRxManager.add(mModel.getTRC20("")
                .subscribe(new ISubscriber<TRC20MarketListBean>(new ICallback<TRC20MarketListBean>() {

                    @Override
                    public void onResponse(String id, TRC20MarketListBean response) {
                        mView.dismissLoading();
                        Log.e("qnn20", "onResponse: ");
                        if (mView.getfPtrLayout() != null) {
                            mView.getfPtrLayout().refreshComplete();
                        }
                        TRC20MarketListBean.DataBean data = response.getData();
                        // Success requires code 0, a data object and at least one row. Anything
                        // else shows the no-data view and sets flag to 1, which ends polling.
                        if (response.getCode() == 0 && data != null && data.getRows().size() > 0) {
                            flag = 0;
                            mView.noDataOrNoNet(2);
                            trc20OutputList = data.getRows();
                            trcAdapter.notifyData2(trc20OutputList);
                            mHandler.postDelayed(runnable, 3000);
                        } else {
                            mView.noDataOrNoNet(1);
                            mView.getTvName().setText(R.string.no_data);
                            flag = 1;
                        }

                    }

                    @Override
                    public void onFailure(String id, String err) {
                        mView.dismissLoading();
                        if (mView.getfPtrLayout() != null) {
                            mView.getfPtrLayout().refreshComplete();
                        }

                        // No runnable is posted on failure, so polling stops until a pull retries.
                        flag = 1;

                    }

                }, "111")));
    }


    /**
     * Called with an adapter position, either directly on tap or from the dialog's OK button.
     */
    public void goMarket(int position) {
        if (mView.getType() == 1) {
            // A position outside the current list returns silently. For example, position 5 with
            // five rows (indices 0–4) is rejected, which covers taps landing after the list has
            // been replaced.
            if (position > list.size() - 1 || position < 0) {
                return;
            }
            int exchange_id = list.get(position).getExchange_id();
            String url = IRequest.getBaseUrl() + "static/market/";
            // Language "2" selects the Chinese page and any other value gets the default one. For
            // example, exchange_id 7 in Chinese gives base +
            // "static/market/bancor.html?lang=zh&id=7".
            if (SpAPI.THIS.useLanguage().equals("2")) {
                url += "bancor.html?lang=zh&id=" + exchange_id;
            } else {
                url += "bancor.html?id=" + exchange_id;
            }
            SelectedAccountActivity.start(mView.getIContext(), url, mView.getIContext().getString(R.string.market), "", 1);
        } else {
            if (position > trc20OutputList.size() - 1 || position < 0) {
                return;
            }
            int id = trc20OutputList.get(position).getId();
            // TRC20 pages pass the row id in the URL fragment. For example, id 12 in a non-Chinese
            // setting gives base + "static/market/trc20.html?lang=en#/marketItem/12".
            String url = IRequest.getBaseUrl() + "static/market/trc20.html?lang=";
            if (SpAPI.THIS.useLanguage().equals("2")) {
                url += "zh#/marketItem/" + id;
            } else {
                url += "en#/marketItem/" + id;
            }
            SelectedAccountActivity.start(mView.getIContext(), url, mView.getIContext().getString(R.string.market), "", 1);
        }


    }


}
