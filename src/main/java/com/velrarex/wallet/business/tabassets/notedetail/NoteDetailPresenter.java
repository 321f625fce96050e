/*
 * Loads a shield wallet's notes from the local database and shows them in the activity's
 * RecyclerView. addSome fetches the wallet, queries its notes on the calling thread, drops spent
 * ones and builds the adapter around the field list. getData repeats a query in the background and
 * swaps the results into that same list on the main thread. allStart and allTotal decide whether a
 * scroll to the bottom reloads the list or only shows a toast. The ICallback methods and onStart
 * are empty.
 */
package com.velrarex.wallet.business.tabassets.notedetail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.arasthel.asyncjob.AsyncJob;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.NoteDetailAdapter;
import com.velrarex.wallet.customview.RecyclerViewUtil;
import com.velrarex.wallet.db.Controller.ShieldTokenNoteTxController;
import com.velrarex.wallet.db.bean.ShieldTokenNoteTxBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.ShieldWallet;

public class NoteDetailPresenter extends NoteDetailContract.Presenter implements ICallback<ShieldTokenNoteTxBean> {

    private String shieldWalletName;
    private ShieldWallet shieldWallet;
    private List<ShieldTokenNoteTxBean> list;
    private NoteDetailAdapter adapter;
    private RecyclerViewUtil recyclerViewUtil;
    /**
     * limit only moves allStart forward; neither query uses it, so every matching note is loaded
     * each time.
     */
    private int limit = 20;
    private int allStart;
    private int allTotal;

    public NoteDetailPresenter() {
        this.list = new ArrayList<>();
    }

    @Override
    public void onResponse(String tag, ShieldTokenNoteTxBean result) {

    }

    @Override
    public void onFailure(String tag, String msg) {

    }

    @Override
    protected void onStart() {

    }

    @Override
    public void getData() {
        // The loading indicator is dismissed in the main-thread step below.
        mView.showLoading(mView.getIContext().getString(R.string.loading));
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                //从数据库获取该钱包的所有unused&&!is_spend的note
                List<ShieldTokenNoteTxBean> list;
                // Off MainChain no notes are read, and the list shows empty.
                if (!SpAPI.THIS.getCurrentChainName().equals("MainChain")) {
                    list = new ArrayList<>();
                } else {
                    list = ShieldTokenNoteTxController.getInstance(mView.getIContext())
                            .searchAllUnusedByAddress(shieldWallet.getAddress());
                    // An explicit Iterator is used because removing spent notes inside a for-each
                    // loop would throw ConcurrentModificationException.
                    Iterator<ShieldTokenNoteTxBean> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        ShieldTokenNoteTxBean bean = iterator.next();
                        if (bean.getIs_spend()) {
                            iterator.remove();
                        }
                    }
                }
                // Both counters are set to the full count, so the next onLoadMore sees allStart >=
                // allTotal and only shows a toast.
                allStart = list.size();
                allTotal = list.size();
                AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                    @Override
                    public void doInUIThread() {
                        mView.dismissLoading();
                        // The adapter built in addSome holds the field's list: it is refilled
                        // here, so getData must not run before addSome.
                        NoteDetailPresenter.this.list.clear();
                        NoteDetailPresenter.this.list.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void addSome() {
        shieldWalletName = mView.getWalletName();
        // The cast relies on NoteDetailActivity having already closed itself when the named wallet
        // is not a ShieldWallet.
        shieldWallet = (ShieldWallet) WalletUtils.getWallet(shieldWalletName);

        if (!SpAPI.THIS.getCurrentChainName().equals("MainChain")) {
            list = new ArrayList<>();
        } else {
            // Unlike getData, this uses searchAllByAddress rather than searchAllUnusedByAddress;
            // both then keep only the notes that are not spent.
            list = ShieldTokenNoteTxController.getInstance(mView.getIContext())
                    .searchAllByAddress(shieldWallet.getAddress());
            Iterator<ShieldTokenNoteTxBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                ShieldTokenNoteTxBean bean = iterator.next();
                if (bean.getIs_spend()) {
                    iterator.remove();
                }
            }
        }
        allStart = list.size();
        allTotal = list.size();

        mView.getRcList().setLayoutManager(new LinearLayoutManager(mView.getIContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter holds this list object, which is why getData refills it in place instead of
        // assigning a new one.
        adapter = new NoteDetailAdapter(mView.getIContext(), shieldWallet, list, mView.getWalletBalance());
        mView.getRcList().setAdapter(adapter);
        recyclerViewUtil = new RecyclerViewUtil(mView.getRcList());
        recyclerViewUtil.setRecyclerViewLoadMoreListener(new RecyclerViewUtil.RecyclerViewLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is switched off first so that repeated bottom scrolls do not start
                // overlapping loads; in this class only onRefresh turns it back on.
                recyclerViewUtil.setLoadMoreEnable(false);
                if (allStart >= allTotal) {
                    try {
                        mView.ToastAsBottom(R.string.already_down_note);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Example: after onRefresh with 30 notes, allStart goes from 0 to 20 and
                    // getData reloads, which sets both counters back to 30.
                    allStart = allStart + limit;
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    @Override
    public void onRefresh(String portFolio) {
        // Resetting allStart to 0, below allTotal, lets the next onLoadMore take the reload branch
        // instead of the toast.
        allStart = 0;
        recyclerViewUtil.setLoadMoreEnable(true);
        getData();
    }
}
