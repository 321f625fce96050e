/*
 * Runs the witness voting screen: it loads the witness list and the account's current votes, pages
 * and filters them into a VoteItemAdapter, checks the vote map the user has built, and builds vote
 * or reward-withdrawal transactions that it passes to the confirmation screen. A load runs
 * updateRemain, then getData, which continues in getMyVote, which ends in updateFilteredWitnesses.
 * Pull-to-refresh and wallet switches restart this chain from updateRemain, while broadcast events
 * and address changes restart it from getData. The vote maps, the witness lists, the paging
 * offsets allStart and allFilterStart and the mode currentType are shared by all of these steps. A
 * background thread posts a tick each second to timeHandler, which drives a countdown shown in the
 * view and the adapter.
 */
package com.velrarex.wallet.business.tabvote.votehome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.arasthel.asyncjob.AsyncJob;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.tron_base.frame.view.itoast.ToastUtils;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.VoteItemAdapter;
import com.velrarex.wallet.bean.RewardOutput;
import com.velrarex.wallet.bean.WitnessOutput;
import com.velrarex.wallet.business.tabassets.confirm.core.ConfirmTransactionNewActivity;
import com.velrarex.wallet.business.tabassets.transfer.parambuilder.utils.ParamBuildUtils;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.RecyclerViewUtil;
import com.velrarex.wallet.customview.ptr.PtrDefaultHandler;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;
import com.velrarex.wallet.customview.ptr.PtrHandler;
import com.velrarex.wallet.interfaces.OnSeletedListener;
import com.velrarex.wallet.utils.Common1PopWindow;
import com.velrarex.wallet.utils.CountDownUtils;
import com.velrarex.wallet.utils.SamsungMultisignUtils;
import com.velrarex.wallet.utils.UIUtils;

import io.sentry.Sentry;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.velrarex.api.GrpcAPI;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

/**
 * Network calls in vote, reward, getMyVote and getRewardNum run inside runOnThreeThread, and their
 * view and adapter updates are handed back through runOnUIThread or AsyncJob.doOnMainThread.
 */
public class VotePresenter extends VoteContract.Presenter {


    private static final String TAG = "VotePresenter";
    //各种vote
    private HashMap<String, String> mVotes;
    /**
     * Address-to-count map of the votes to submit. updateRemain and getMyVote point it at the same
     * map object as mVotes (the current votes, keyed by Base58Check address). Until an UPDATEVOTE
     * or UPDATEVOTESEARCH event swaps in another map, clearing either field clears both.
     */
    private HashMap<String, String> mCommitVotes;
    /**
     * Address to display name (the witness name, or its URL when the name is empty), rebuilt by
     * updateNameVotes for the confirmation screen.
     */
    private HashMap<String, String> mCommitNameVotes;
    /**
     * Full witness list from the server, in server order; getMyVote stamps each entry's id with
     * its index so later sorts can restore that order.
     */
    private List<WitnessOutput.DataBean> mWitnessesList;
    /**
     * List handed to the adapter. With an empty search it mirrors the pages loaded so far or the
     * voted list, depending on the mode; with a search it holds the pages of matches loaded so
     * far.
     */
    private List<WitnessOutput.DataBean> mWitnessesFilteredList;
    /**
     * Holds every match of the current search; mWitnessesFilteredList takes them 20 at a time.
     */
    private List<WitnessOutput.DataBean> mTempWitnessesFilteredList;//全部节点过滤后的临时list
    /**
     * Pages of mWitnessesList shown in the all-candidates mode with an empty search, grown 20
     * entries at a time by getVoteList.
     */
    private List<WitnessOutput.DataBean> mDataList;
    /**
     * Witnesses the account has voted for, in server order; shown when currentType is not 0.
     */
    private List<WitnessOutput.DataBean> mVotedWitnessesList;

    //各种boolean
    private boolean showFilter = false;
    /**
     * Keeps the countdown thread looping; initCountDownTime sets it only when CountDownUtils gives
     * three values.
     */
    private boolean isRun = false;
    /**
     * True between startThread and stoptThread, so a second stop does nothing.
     */
    private boolean mWorking = false;
    private boolean isfirst = true;
    /**
     * Set by the broadcast events; while true, getMyVote drops the adapter so a new one is built
     * with fresh counts. Only true is ever assigned to it in this class.
     */
    private boolean hasBro;
    /**
     * Whether the wallet has owner permission, passed to the confirm screen; any failure of the
     * check leaves it true.
     */
    private boolean hasPer = true;

    //其他
    private RecyclerViewUtil recyclerViewUtil;
    private VoteItemAdapter voteItemAdapter;
    /**
     * volatile because the tick thread reads it in its loop condition while the main thread
     * replaces or clears it.
     */
    private volatile Thread mThread;
    /**
     * Countdown shown as hh:mm:ss; computeTime steps these down once per tick.
     */
    private int mHour = 0;
    private int mMin = 0;
    private int mSecond = 0;
    private Protocol.Account mAccount;
    private Common1PopWindow mPopWindow;
    private int[] mVoteCountTime;
    private TextWatcher textWatcher;
    private LinearLayoutManager manager;
    private Wallet mWallet;
    private String filter = "";

    /**
     * Sum of the frozen and delegated balances, refilled from zero by getBlance on each call.
     */
    private long mFrozen;
    /**
     * Sum of the mCommitVotes values, recomputed by getTotalVotes.
     */
    private long totalMyVotes;
    /**
     * Total votes across all witnesses, as reported by the witness list response.
     */
    private long allVotesCount;
    /**
     * Votes still free: the getBlance result minus totalMyVotes, so 100 available and 30 cast give
     * 70.
     */
    private long surplusCount;
    /**
     * Whole units from getBlance; vote() refuses any vote map whose total exceeds it.
     */
    private long balance;
    /**
     * Reward amount formatted for display with grouping commas.
     */
    private String trxRewardStr = "0";
    /**
     * The same reward as a plain double string, so reward() can parse it with Double.valueOf; the
     * commas in the display string would not parse.
     */
    private String trxRewardTemp = "0";
    private NumberFormat mNumberFormat;
    /**
     * 0 shows all candidates and any other value shows only voted witnesses; load-more pages only
     * in mode 0.
     */
    private int currentType = 0;
    private String selectAddress;
    /**
     * Start index of the next page of mWitnessesList. It advances by 20 per load-more and is reset
     * to 0 on every new search, mode change or reload.
     */
    private int allStart;
    /**
     * The same kind of paging offset, for the search matches in mTempWitnessesFilteredList.
     */
    private int allFilterStart;
    /**
     * Size of mWitnessesList; load-more stops once allStart reaches it.
     */
    private int allTotal;
    /**
     * Number of search matches; load-more stops once allFilterStart reaches it.
     */
    private int allFilterTotal;
    /**
     * The commit votes reordered into witness order by updateNameVotes; this is the map sent when
     * the vote transaction is built.
     */
    private HashMap<String, String> mOrderedCommitVotes;

    /**
     * Adapter callbacks; addSome also uses a non-null value to tell that first-time setup has
     * already run.
     */
    private VoteItemAdapter.OnWitnessClickListener witnessListener;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the presenter; each message whose what is 1 is one countdown tick.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String h = "";
                String m = "";
                String s = "";
                // Each field is padded to two digits, so 5 minutes becomes 05.
                if (mHour >= 0 && mHour < 10) {
                    h = "0" + mHour;
                } else {
                    h = mHour + "";
                }

                if (mMin >= 0 && mMin < 10) {
                    m = "0" + mMin;
                } else {
                    m = mMin + "";
                }

                if (mSecond >= 0 && mSecond < 10) {
                    s = "0" + mSecond;
                } else {
                    s = mSecond + "";
                }

                // At 00:00:00 the hour is shown as 06, giving 06:00:00, and the counters are
                // reloaded from CountDownUtils before the decrement below.
                if (mHour == 0 && mSecond == 0 && mMin == 0) {
                    h = "06";
                    mView.updateCountDown(h + ":" + m + ":" + s);
                    if (voteItemAdapter != null) {
                        voteItemAdapter.notifyCountTime(h + ":" + m + ":" + s);
                    }
                    initCountDownTime();
                } else {
                    if (voteItemAdapter != null) {
                        voteItemAdapter.notifyCountTime(h + ":" + m + ":" + s);
                    }
                    mView.updateCountDown(h + ":" + m + ":" + s);
                }
                // Steps the counters after display, so each tick shows the value from before its
                // own step.
                computeTime();
            }
        }
    };

    /**
     * Creates the maps and lists before any load. mNumberFormat uses Locale.US so rewards always
     * show a comma for grouping and a dot for decimals, with at most six fraction digits.
     */
    @Override
    protected void onStart() {
        mVotes = new HashMap<>();
        mCommitVotes = new LinkedHashMap<>();
        mOrderedCommitVotes = new LinkedHashMap<>();
        mCommitNameVotes = new HashMap<>();
        mWitnessesFilteredList = new ArrayList<>();
        mTempWitnessesFilteredList = new ArrayList<>();
        mWitnessesList = new ArrayList<>();
        mVotedWitnessesList = new ArrayList<>();
        mDataList = new ArrayList<>();
        mNumberFormat = NumberFormat.getNumberInstance(Locale.US);
        mNumberFormat.setMaximumFractionDigits(6);
    }

    /**
     * Entry point for each load: reads the selected wallet, works out counts from the stored
     * account, then starts the network loads, the countdown and the role popup. updateRemain runs
     * first so balance and counts exist before getMyVote recomputes them with fresh data.
     */
    @Override
    protected void addSome() {
        mView.showLoading(true);
        mWallet = WalletUtils.getSelectedWallet();
        if (mWallet != null) {
            selectAddress = mWallet.getAddress();
        }
        // Handlers and the search watcher are registered on the first load only.
        if (witnessListener == null) {
            initRx();
            initListener();
            initView();
        }
        updateRemain();
        getData();
        getRewardNum();
        startThread();
        initPop();
    }

    /**
     * Builds the search watcher and the adapter callbacks. The search and mode changes both reset
     * the two paging offsets to 0 and then call updateFilteredWitnesses.
     */
    private void initListener() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //编辑框改变以后 出现底部为加载更多 去除掉
                allStart = 0;
                allFilterStart = 0;
                //开始筛选
                String search = mView.getSearchEt().getText().toString();
                updateFilteredWitnesses(search);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        witnessListener = new VoteItemAdapter.OnWitnessClickListener() {
            @Override
            public void onSeleted(int isAllWitness) {
                // The adapter's own mode switch does the same work as the role popup built in
                // initPop.
                currentType = isAllWitness;
                allStart = 0;
                allFilterStart = 0;
                mView.updateSelectRole(isAllWitness == 0 ? R.string.all_candidates : R.string.i_voted);
                //开始筛选
                updateFilteredWitnesses(mView.getSearchEt().getText().toString());
            }

            @Override
            public void voteClick() {
                vote();
            }

            @Override
            public void resetClick() {
                reset();
            }

            @Override
            public void onEditTextChange(String input) {
                // Setting the text fires textWatcher, which initView adds to this field, and that
                // watcher does the filtering.
                mView.getSearchEt().setText(input);
            }


            @Override
            public void getReward(String s) {
                // Reward withdrawal is refused for these multisign wallet types; the
                // owner-permission check runs only when an account is loaded.
                if (SamsungMultisignUtils.isSamsungWallet(selectAddress) ||
                        (mAccount != null && SamsungMultisignUtils.isSamsungMultiOwner(selectAddress, mAccount.getOwnerPermission()))) {
                    ToastUtils.show(mView.getIContext().getString(R.string.no_samsung_to_shield));
                    return;
                }
                getVoteReward(s);
            }
        };
    }

    /**
     * Sets up the list once. Pull-to-refresh reloads counts, witnesses and reward; load-more pages
     * only in the all-candidates mode; scrolling past the first row swaps the header background
     * for the search bar.
     */
    private void initView() {
        manager = new LinearLayoutManager(mView.getIContext(), LinearLayoutManager.VERTICAL, false);
        mView.getRv().setLayoutManager(manager);
        mView.getPl().setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mView.getRv(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                updateRemain();
                getData();
                getRewardNum();
            }
        });
        recyclerViewUtil = new RecyclerViewUtil(mView.getRv());
        recyclerViewUtil.setRecyclerViewLoadMoreListener(new RecyclerViewUtil.RecyclerViewLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reads the search text again so the branches below see its current value.
                filter = mView.getSearchEt().getText().toString();
                if (currentType == 0) {
                    //在全部节点下加载更多
                    if (TextUtils.isEmpty(filter)) {
                        //无筛选,直接去获取更多
                        recyclerViewUtil.setLoadMoreEnable(false);
                        // Load-more was just disabled. On the toast branch it stays off until
                        // updateFilteredWitnesses turns it on again; getLoadMoreData turns it back
                        // on in the other branch. With 45 witnesses, offsets 20 and 40 add rows;
                        // the next step moves to 60, which adds nothing, and the scroll after that
                        // shows the toast.
                        if (allStart >= allTotal) {
                            try {
                                mView.ToastAsBottom(R.string.already_down_data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            allStart += 20;
                            getLoadMoreData();
                        }
                    } else if (allFilterStart >= allFilterTotal) {
                        //已经为筛选后的全结果
                        try {
                            mView.ToastAsBottom(R.string.already_down_data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //显示更多筛选的
                        allFilterStart += 20;
                        // Appends the next 20 matches to the shown list and refreshes the adapter.
                        getFilterLoadData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Position 1 or beyond means the first row has scrolled off screen.
                if (manager.findFirstVisibleItemPosition() >= 1){
                    mView.showOrHideBg(false);
                    mView.showSearch(true);
                }else {
                    mView.showOrHideBg(true);
                    mView.showSearch(false);
                }
            }
        });
        // Load-more starts enabled; the handler above turns it off while a page of all witnesses
        // is being appended.
        recyclerViewUtil.setLoadMoreEnable(true);
        mView.getSearchEt().addTextChangedListener(textWatcher);
        ((DefaultItemAnimator) mView.getRv().getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Appends the next page of search matches, then builds the adapter on first use or passes the
     * existing one the current lists, filter and mode.
     */
    private void getFilterLoadData() {
        getFilterVoteList();
        recyclerViewUtil.setLoadMoreEnable(true);
        if (voteItemAdapter == null) {
            mView.getRv().setHasFixedSize(true);
            voteItemAdapter = new VoteItemAdapter(mView.getIContext(),
                    mDataList, mWitnessesFilteredList, showFilter, mVotes
                    , allVotesCount, totalMyVotes, surplusCount, witnessListener, filter, currentType, trxRewardStr);
            voteItemAdapter.setSearchFrom(true);
            mView.getRv().setLayoutManager(manager);
            mView.getRv().setAdapter(voteItemAdapter);
        } else {
            voteItemAdapter.notifySearch(filter, showFilter, mVotes, mDataList, mWitnessesFilteredList, currentType);
        }
    }

    /**
     * Rebuilds mVotes and the counts from the account read through WalletUtils.getAccount; if that
     * read throws, the previous mAccount is kept and used.
     */
    @Override
    public void updateRemain() {
        mView.runOnThreeThread(() -> {
        });
        //得到我的所有票数
        //hasmap :key签名地址，vote票数
        if (!StringTronUtil.isEmpty(selectAddress)) {
            try {
                mAccount = WalletUtils.getAccount(mView.getIContext(), mWallet.getWalletName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //每次下拉刷新，票数以服务器返回票数为准
        // Another wallet's votes must not stay, so the map is rebuilt from this account alone.
        mVotes.clear();
        if (mAccount != null) {
            List<Protocol.Vote> votes = mAccount.getVotesList();

            for (Protocol.Vote vote : votes) {
                // Vote addresses arrive as raw bytes and are keyed here in Base58Check so they
                // match the witness addresses from the server.
                mVotes.put(StringTronUtil.encode58Check(vote.getVoteAddress().toByteArray()), String.valueOf(vote.getVoteCount()));
            }
        }
        // Points the commit map at mVotes, so the user starts from the votes the account already
        // has.
        mCommitVotes = mVotes;
        if (mAccount != null) {
            totalMyVotes = 0;
            totalMyVotes = getTotalVotes();
            balance = getBlance();//拥有TRX
            // For example, 100 frozen units with votes of 60 and 10 leave surplusCount at 30.
            surplusCount = getBlance() - totalMyVotes;
        }
    }

    /**
     * Adds the frozen energy balance, the delegated frozen bandwidth and energy balances, and each
     * entry of the frozen list, then divides by 1,000,000 with integer division, so 2,500,000
     * gives 2. mAccount must be non-null; every caller checks this first.
     */
    private long getBlance(){
        mFrozen = 0;
        mFrozen += mAccount.getAccountResource().getFrozenBalanceForEnergy().getFrozenBalance();
        mFrozen += mAccount.getDelegatedFrozenBalanceForBandwidth();
        mFrozen += mAccount.getAccountResource().getDelegatedFrozenBalanceForEnergy();

        for (Protocol.Account.Frozen frozen : mAccount.getFrozenList()) {
            mFrozen += frozen.getFrozenBalance();
        }
        return mFrozen / 1000000L;
    }

    /**
     * Registers the event-bus handlers once. The two vote events replace the commit map with the
     * map sent by the sender and ignore any payload that is not a HashMap; the broadcast events
     * reset the view to all candidates and reload.
     */
    private void initRx() {
        mRxManager.on("UPDATEVOTE", o -> {
            if (o instanceof HashMap) {
                mCommitVotes = (HashMap<String, String>) o;
            }
        });
        mRxManager.on("UPDATEVOTESEARCH", o -> {
            if (o instanceof HashMap) {
                mCommitVotes = (HashMap<String, String>) o;
            }
        });
        // Switching wallets only reloads when a selected wallet exists; the address follows it.
        mRxManager.on("SelectedWallet", o -> {
            mWallet = WalletUtils.getSelectedWallet();
            if (mWallet != null) {
                selectAddress = mWallet.getAddress();
                updateRemain();
                getData();
                getRewardNum();
            }
        });
        // After a successful broadcast the stored account is read again before reloading, and
        // hasBro makes getMyVote rebuild the adapter.
        mRxManager.on("BroadcastSuccess", o -> {
            hasBro = true;
            hasBro = true;
            showFilter = false;
            //重置为查看全部
            currentType = 0;
            mView.updateSelectRole(currentType == 0 ? R.string.all_candidates : R.string.i_voted);
            if (mWallet != null) {
                try {
                    mAccount = WalletUtils.getAccount(mView.getIContext(), mWallet.getWalletName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            getData();
            getRewardNum();
        });

        // The account is not reread here; getMyVote still queries it from the node during the
        // reload.
        mRxManager.on("BroadcastFail", o -> {
            hasBro = true;
            showFilter = false;
            //重置为查看全部
            currentType = 0;
            mView.updateSelectRole(currentType == 0 ? R.string.all_candidates : R.string.i_voted);

            getData();
            getRewardNum();
        });

    }

    /**
     * Appends the next page of mWitnessesList through updateFilteredWitnesses, which also turns
     * load-more back on.
     */
    private void getLoadMoreData() {
        updateFilteredWitnesses(filter);
        recyclerViewUtil.setLoadMoreEnable(true);
    }

    /**
     * Fetches the witness list. A non-null response resets paging, replaces mWitnessesList and
     * continues in getMyVote, which closes the loading view. A failure shows no-data when the
     * network flag is set and no-network otherwise.
     */
    @Override
    protected void getData() {
        mRxManager.add(mModel.getWitnessList()
                .subscribe(new ISubscriber<>(new ICallback<WitnessOutput>() {
                    @Override
                    public void onResponse(String tag, WitnessOutput result) {
                        mView.getPl().refreshComplete();
                        if (result != null) {
                            // Logs each witness name at debug level.
                            for (int i = 0; i < result.getData().size(); i++) {
                                WitnessOutput.DataBean temp = result.getData().get(i);
                                Log.d("alex", "witness data is " + temp.getName());
                            }
                            allStart = 0;
                            allFilterStart = 0;
                            mView.showOrHideNoData(false);
                            allVotesCount = result.getTotalVotes();
                            mWitnessesList.clear();
                            mWitnessesList.addAll(result.getData());
                            allTotal = mWitnessesList.size();
                            getMyVote();
                        } else {
                            mView.showOrHideNoData(true);
                        }
                    }

                    @Override
                    public void onFailure(String tag, String message) {
                        mView.getPl().refreshComplete();
                        mView.showLoading(false);
                        if (TronConfig.hasNet) {
                            mView.showOrHideNoData(true);
                        } else {
                            mView.showOrHideNoNet(true);
                        }
                    }
                }, "111")));
    }



    /**
     * Appends one 20-entry page starting at allStart; an offset of 0 starts a new list object.
     * With 45 witnesses, offset 0 adds entries 0 to 19, offset 20 adds 20 to 39, and offset 40
     * adds 40 to 44 because 60 is past the end. An offset at or past the size adds nothing.
     */
    private void getVoteList() {
        if (mDataList == null || allStart == 0) {
            mDataList = new ArrayList<>();
        }
        if (allStart < mWitnessesList.size()) {
            if (allStart + 20 < mWitnessesList.size()) {
                mDataList.addAll(mWitnessesList.subList(allStart, allStart + 20));
            } else {
                //直接显示到mWitnessesList末尾
                mDataList.addAll(mWitnessesList.subList(allStart, mWitnessesList.size()));
            }
        }
    }

    /**
     * Pages over the search matches in the same way, except that offset 0 clears the shown list in
     * place instead of replacing it.
     */
    private void getFilterVoteList() {
        if (allFilterStart == 0) {
            mWitnessesFilteredList.clear();
        }
        if (allFilterStart < mTempWitnessesFilteredList.size()) {
            if (allFilterStart + 20 < mTempWitnessesFilteredList.size()) {
                mWitnessesFilteredList.addAll(mTempWitnessesFilteredList.subList(allFilterStart,
                        allFilterStart + 20));
            } else {
                //直接显示到mTempWitnessesFilteredList末尾
                mWitnessesFilteredList.addAll(mTempWitnessesFilteredList.subList(allFilterStart,
                        mTempWitnessesFilteredList.size()));
            }
        }
    }


    /**
     * Replaces mVotes and pushes the new map to the adapter; mCommitVotes keeps whatever map it
     * held before.
     */
    public void setmVotes(HashMap<String, String> mVotes) {
        this.mVotes = mVotes;
        if (voteItemAdapter != null)
            voteItemAdapter.notifyData(mVotes);
    }

    /**
     * 根据查询条件来更新结果
     */
    private void updateFilteredWitnesses(String searchSrc) {
        // Rebuilds what the list shows from the search field's text and currentType; searchSrc is
        // only forwarded to the adapter. Both branches set showFilter to true.
        mWitnessesFilteredList.clear();
        mTempWitnessesFilteredList.clear();
        filter = mView.getSearchEt().getText().toString();
        if (TextUtils.isEmpty(filter)) {
            showFilter = true;
            // An empty search appends the next page of all witnesses, then shows either those
            // pages or the voted list, depending on the mode.
            getVoteList();
            mWitnessesFilteredList.clear();
            mWitnessesFilteredList.addAll(currentType == 0 ? mDataList : mVotedWitnessesList);
        } else {
            showFilter = true;
            if (currentType == 0) {
                //所有候选节点
                if (mWitnessesList == null || mWitnessesList.size() == 0) {
                } else {
                    // Iterates over a copy, so changes to the source list during the loop cannot
                    // break the iteration. A witness is skipped when the check reaches a null
                    // address or URL and throws.
                    ArrayList<WitnessOutput.DataBean> listForIteration = new ArrayList<>(mWitnessesList);
                    for (WitnessOutput.DataBean witness : listForIteration) {
                        try {
                            if (checkFilterConditions(witness)) {
                                mTempWitnessesFilteredList.add(witness);
                            }
                        } catch (NullPointerException e) {}
                    }
                }
            } else {
                //我的投票
                if (mVotedWitnessesList == null || mVotedWitnessesList.size() == 0) {
                } else {
                    // Filters the voted witnesses in the same way.
                    ArrayList<WitnessOutput.DataBean> listForIteration = new ArrayList<>(mVotedWitnessesList);
                    for (WitnessOutput.DataBean witness : listForIteration) {
                        try {
                            if (checkFilterConditions(witness)) {
                                mTempWitnessesFilteredList.add(witness);
                            }
                        } catch (NullPointerException e) {}
                    }
                }
            }
            // The match count bounds load-more; only the first 20 matches are shown now.
            allFilterTotal = mTempWitnessesFilteredList.size();
            getFilterVoteList();
        }
        recyclerViewUtil.setLoadMoreEnable(true);
        // The adapter is built on the first call and receives the current counts and reward; later
        // calls only refresh its lists.
        if (voteItemAdapter == null) {
            mView.getRv().setHasFixedSize(true);
            voteItemAdapter = new VoteItemAdapter(mView.getIContext(),
                    mDataList, mWitnessesFilteredList, showFilter, mVotes, allVotesCount, totalMyVotes, surplusCount, witnessListener, filter, currentType, trxRewardStr);
            voteItemAdapter.setSearchFrom(true);
            mView.getRv().setLayoutManager(manager);
            mView.getRv().setAdapter(voteItemAdapter);
            voteItemAdapter.notifyVoteRrword(trxRewardStr);
        } else {
            voteItemAdapter.notifySearch(searchSrc, showFilter, mVotes, mDataList, mWitnessesFilteredList, currentType);
        }
    }

    /**
     * Case-insensitive substring match of the search text against the address, the URL or, when
     * present, the name; 'node' matches a witness named 'Delta Node'. An empty search would match
     * every witness.
     */
    private boolean checkFilterConditions(WitnessOutput.DataBean witness) {
        String filter = mView.getSearchEt().getText().toString();
        if (witness.getAddress().toLowerCase().contains(filter.toLowerCase())
                || witness.getUrl().toLowerCase().contains(filter.toLowerCase())
                || !TextUtils.isEmpty(witness.getName()) && witness.getName().toLowerCase().contains(filter.toLowerCase())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sums the counts in mCommitVotes, stores the sum in totalMyVotes and returns it, so {A: 10,
     * B: 5} gives 15. A value that is not a whole number throws NumberFormatException.
     */
    @Override
    protected long getTotalVotes() {
        totalMyVotes = 0;
        for (HashMap.Entry<String, String> entry : mCommitVotes.entrySet()) {
            totalMyVotes += Long.parseLong(entry.getValue());
        }
        return totalMyVotes;
    }

    /**
     * 投票按钮
     */
    @Override
    protected void vote() {
        // The checks run in order: a watch-only wallet off the main chain, a multisign owner, an
        // empty vote map, a total above balance, then more than 30 witnesses. The first failure
        // shows a toast and nothing is built. For example, a balance of 100 with votes of 60 and
        // 50 totals 110 and is refused.
        if (mWallet != null && mWallet.isWatchOnly() && !SpAPI.THIS.getCurrentChain().isMainChain) {
            mView.toast(mView.getIContext().getString(R.string.no_support));
            return;
        }
        if (mWallet != null && mAccount != null && SamsungMultisignUtils.isSamsungMultiOwner(selectAddress, mAccount.getOwnerPermission())) {
            mView.toast(mView.getIContext().getString(R.string.no_samsung_to_shield));
            return;
        }
        if (mCommitVotes.size() == 0) {
            try {
                mView.toast(StringTronUtil.getResString(R.string.vote_less_than_1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getTotalVotes() > balance) {
            try {
                mView.toast(StringTronUtil.getResString(R.string.insufficient_votes));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mCommitVotes.size() > 30) {
            try {
                mView.toast(StringTronUtil.getResString(R.string.vote4));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mView.showLoading(true);
            // The votes are put in witness order here, while the list cannot change under them.
            updateNameVotes();//更新参数
            // Builds the transaction off the main thread from mOrderedCommitVotes and logs the
            // click to analytics, with value 1 when the confirm screen opens and 0 on the failure
            // paths.
            mView.runOnThreeThread(() -> {
                GrpcAPI.TransactionExtention
                        transactionExtention = TronAPI.
                        createVoteWitnessTransaction2(StringTronUtil.decodeFromBase58Check(selectAddress), mOrderedCommitVotes);

                try {
                    // If the check throws, including when mAccount is null, the permission is
                    // taken as present.
                    hasPer = WalletUtils.checkHaveOwnerPers(mWallet.getAddress(), mAccount.getOwnerPermission());
                } catch (Exception e) {
                    hasPer = true;
                }
                Bundle data = new Bundle();
                data.putString("event", "vote");

                try {
                    if (transactionExtention == null || !transactionExtention.hasResult()
                            || "".equals(transactionExtention.getTransaction().toString())) {
                        data.putString("value", "0");
                        FirebaseAnalytics.getInstance(mView.getIContext()).logEvent("Click_vote_button", data);
                        mView.runOnUIThread(() -> {
                            mView.showLoading(false);
                            mView.ToastError();
                        });
                    } else {
                        Protocol.Transaction finalTransaction = transactionExtention.getTransaction();
                        mView.runOnUIThread(() -> {
                            mView.showLoading(false);
                            if (finalTransaction != null) {
                                data.putString("value", "1");
                                FirebaseAnalytics.getInstance(mView.getIContext()).logEvent("Click_vote_button", data);
                                // The confirm screen gets the name map, the ordered vote map and
                                // the permission flag, plus a boolean that is true when the
                                // wallet's create type is 7.
                                ConfirmTransactionNewActivity.startActivity(mView.getIContext(), ParamBuildUtils
                                                .getVoteTransactionParamBuilder(mCommitNameVotes, mOrderedCommitVotes, hasPer, finalTransaction),
                                        mWallet.getCreateType() == 7);
                            } else {
                                data.putString("value", "0");
                                FirebaseAnalytics.getInstance(mView.getIContext()).logEvent("Click_vote_button", data);
                                mView.ToastError();
                            }

                        });
                    }
                } catch (Exception e) {
                    data.putString("value", "0");
                    FirebaseAnalytics.getInstance(mView.getIContext()).logEvent("Click_vote_button", data);
                    e.printStackTrace();
                }

            });
        }
    }

    /**
     * 重置按钮
     */
    @Override
    protected void reset() {
        // mCommitVotes may be the same map as mVotes, so this can empty both; the list is then
        // redrawn from the first page.
        mCommitVotes.clear();
        allStart = 0;
        allFilterStart = 0;
        updateFilteredWitnesses(mView.getSearchEt().getText().toString());
    }

    /**
     * 获取自己的投票
     */
    @Override
    protected void getMyVote() {
        // Clears the voted list and mVotes, stamps each witness with its index as id, and queries
        // the account on a background thread. On the UI thread it then matches each vote to a
        // witness, sorts by id and redraws. If the query throws, mAccount keeps its previous
        // value.
        mVotedWitnessesList.clear();
        mVotes.clear();
        try {
            if (mWitnessesList != null) {
                int size = mWitnessesList.size();
                for (int i = 0; i < size; i++) {
                    mWitnessesList.get(i).setId(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mView.runOnThreeThread(() -> {
            try {
                if (!StringTronUtil.isEmpty(selectAddress)) {
                    mAccount = TronAPI.queryAccount(StringTronUtil
                            .decodeFromBase58Check(selectAddress), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mView.runOnUIThread(() -> {
                if (mAccount != null) {
                    // Each vote is matched by Base58Check address; a vote for an address that is
                    // not in mWitnessesList is kept in mVotes but adds no row.
                    for (Protocol.Vote vote : mAccount.getVotesList()) {
                        mVotes.put(StringTronUtil.encode58Check(vote.getVoteAddress().toByteArray()),
                                String.valueOf(vote.getVoteCount()));
                        try {
                            for (int j = 0; j < mWitnessesList.size(); j++) {
                                try {
                                    if (StringTronUtil.encode58Check(vote.getVoteAddress().toByteArray())
                                            .equals(mWitnessesList.get(j).getAddress())) {
                                        mVotedWitnessesList.add(mWitnessesList.get(j));
                                        break;
                                    }
                                }catch (NullPointerException e){

                                }
                            }
                        }catch (ConcurrentModificationException e){
                            e.printStackTrace();
                        }

                    }
                    if (mVotedWitnessesList != null && mVotedWitnessesList.size() > 0) {
                        try {
                            // Sorting by id restores server order; the ids are list indexes, so
                            // the subtraction cannot overflow.
                            Collections.sort(mVotedWitnessesList, new Comparator<WitnessOutput.DataBean>() {
                                @Override
                                public int compare(WitnessOutput.DataBean o1,
                                                   WitnessOutput.DataBean o2) {
                                    return o1.getId() - o2.getId();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The list is drawn and the loading closed also when the account query failed.
                mCommitVotes = mVotes;
                if (mAccount != null) {
                        totalMyVotes = 0;
                        totalMyVotes = getTotalVotes();
                        balance = getBlance();//拥有TRX
                        surplusCount = getBlance() - totalMyVotes;
                    }
                    // Dropping the adapter makes updateFilteredWitnesses build a new one with the
                    // fresh counts and reward.
                    if (hasBro && voteItemAdapter != null) {
                        voteItemAdapter = null;
                    }
                    // Otherwise the existing adapter just takes the new totals.
                    if (voteItemAdapter != null)
                        voteItemAdapter.setCount(allVotesCount, totalMyVotes, surplusCount);

                    updateFilteredWitnesses(mView.getSearchEt().getText().toString());
                    mView.showLoading(false);

            });
        });

    }

    /**
     * 名字和vote一一对应，并按节点顺序整理投票
     */
    private void updateNameVotes() {
        // Builds the display-name map and mOrderedCommitVotes. Matched votes are sorted by witness
        // id, so {C: 5, A: 3} against a list ordered A, B, C becomes {A: 3, C: 5}. If at least one
        // vote matches, votes for unknown addresses are left out; if none match, the commit map is
        // copied unchanged.
        try {
            mCommitNameVotes.clear();
            mOrderedCommitVotes.clear();
            List<WitnessOutput.DataBean> tempWitness = new ArrayList<>();
            if (mCommitVotes != null && mWitnessesList != null) {
                for (HashMap.Entry<String, String> entry : mCommitVotes.entrySet()) {
                    for (int i = 0; i < mWitnessesList.size(); i++) {
                        if (mWitnessesList.get(i) != null) {
                            String witnessAddress = mWitnessesList.get(i).getAddress();
                            if (!StringTronUtil.isEmpty(witnessAddress) && witnessAddress.equals(entry.getKey())) {
                                mCommitNameVotes.put(entry.getKey(),
                                        StringTronUtil.isEmpty(mWitnessesList.get(i).getName()) ? mWitnessesList.get(i).getUrl() : mWitnessesList.get(i).getName());
                                tempWitness.add(mWitnessesList.get(i));
                                break;
                            }
                        }
                    }
                }
            }
            if (tempWitness != null && tempWitness.size() > 0) {
                try {
                    Collections.sort(tempWitness, new Comparator<WitnessOutput.DataBean>() {
                        @Override
                        public int compare(WitnessOutput.DataBean o1,
                                           WitnessOutput.DataBean o2) {
                            return o1.getId() - o2.getId();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < tempWitness.size(); i++) {
                    if (mCommitVotes.containsKey(tempWitness.get(i).getAddress()))
                        mOrderedCommitVotes.put(tempWitness.get(i).getAddress(), mCommitVotes.get(tempWitness.get(i).getAddress()));
                }
            } else {
                mOrderedCommitVotes.putAll(mCommitVotes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 倒计时
     */
    @Override
    protected void startThread() {
        // Reloads the counters and isRun first; when CountDownUtils gives no usable value, isRun
        // is false and any new thread exits at once. A new thread is started only if none is
        // alive.
        initCountDownTime();
        mWorking = true;
        if (mThread == null || !mThread.isAlive()) {
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Posts one tick a second to timeHandler, so the counters are changed only on
                    // the main thread.
                    // A thread left over from a stop ends here even if a new one started.
                    while (isRun && mThread == Thread.currentThread()) {
                        try {
                            Message message = Message.obtain();
                            message.what = 1;
                            timeHandler.sendMessage(message);
                            SystemClock.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            mThread.start();
        }
    }

    /**
     * SystemClock.sleep ignores interrupts, so the loop ends at its next check, because isRun is
     * false and mThread no longer refers to it.
     */
    @Override
    protected void stoptThread() {
        if (mWorking) {
            if (mThread != null && mThread.isAlive()) {
                mThread.interrupt();
                mThread = null;
            }
            mWorking = false;
            isRun = false;
        }
    }

    /**
     * 选择身份 选择我的投票/所有候选人
     */
    @Override
    protected void showSelectRole() {
        // Hides the keyboard, builds a fresh popup so the current mode is preselected, and drops
        // it below the role selector.
        UIUtils.hideSoftKeyBoard((BaseActivity) mView.getIContext());
        initPop();
        mPopWindow.showAsDropDown(mView.getRoleSelect());
    }

    /**
     * 获取奖励数量
     */
    @Override
    protected void getRewardNum() {
        // Reads the pending reward for selectAddress on a background thread. A positive amount is
        // divided by 1,000,000: 1,234,567,890 gives the display text 1,234.56789 and the plain
        // text 1234.56789. Zero or less, or no response, gives 0 for both. If the call throws, the
        // previous values stay and the error goes to Sentry.
        mView.runOnThreeThread(() -> {
            try {
                GrpcAPI.NumberMessage numberMessage = TronAPI
                        .getRewardInfo(StringTronUtil.decodeFromBase58Check(selectAddress));
                if (numberMessage != null) {
                    long trxReward = numberMessage.getNum();
                    trxRewardStr = "0";
                    trxRewardTemp = "0";
                    if (trxReward > 0) {
                        trxRewardTemp = trxReward / 1E06 + "";
                        trxRewardStr = mNumberFormat.format(trxReward / 1E06);
                    }
                } else {
                    trxRewardStr = "0";
                    trxRewardTemp = "0";
                }
            } catch (Exception ignored) {
                Sentry.capture(ignored);
            }
            // The adapter is updated only if it already exists; otherwise updateFilteredWitnesses
            // hands it trxRewardStr when it builds it.
            mView.runOnUIThread(() -> {
                try {
                    if (voteItemAdapter != null)
                        voteItemAdapter.notifyVoteRrword(trxRewardStr);
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
        });
    }

    /**
     * Does nothing when no address is set. Otherwise it shows loading and asks the model whether a
     * reward can be claimed. Only a true answer goes on to reward(); every other outcome closes
     * the loading view with a toast.
     */
    @Override
    protected void getVoteReward(String reward) {
        if (!StringTronUtil.isEmpty(selectAddress)) {
            mView.showLoading(true);

            mRxManager.add(mModel
                    .canReward(selectAddress)
                    .subscribe(new ISubscriber<>(new ICallback<RewardOutput>() {
                        @Override
                        public void onResponse(String tag, RewardOutput result) {
                            if (result != null && result.reward) {
                                VotePresenter.this.reward(reward);
                            } else {
                                mView.showLoading(false);
                                mView.toast(mView.getIContext().getString(R.string.rewards_not_available));
                            }
                        }

                        @Override
                        public void onFailure(String tag, String message) {
                            mView.showLoading(false);
                            mView.toast(mView.getIContext().getString(R.string.rewards_not_available));
                        }
                    }, "getReward")));
        }
    }

    /**
     * 投票界面修改地址回调
     * @param requestCode
     *          请求code
     * @param resultCode
     *          返回code
     * @param data
     *          回调data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 3001 with a non-empty change_address_new extra switches the shown address
        // and reloads witnesses and reward; mWallet stays the selected wallet.
        if (resultCode == 3001) {
            if (data != null) {
                String temp = data.getStringExtra("change_address_new");
                if (!StringTronUtil.isEmpty(temp)) {
                    selectAddress = temp;
                    mView.showLoading(true);
                    getData();
                    getRewardNum();
                }
            }
        }
    }

    @Override
    protected String getSelectAddress() {
        return selectAddress;
    }

    /**
     * Steps back one second with borrowing: 01:00:00 becomes 00:59:59, and 00:00:00 wraps to
     * 05:59:59 because a negative hour is set to 5.
     */
    private void computeTime() {
        mSecond--;
        if (mSecond < 0) {
            mMin--;
            mSecond = 59;

            if (mMin < 0) {
                mMin = 59;
                mHour--;
            }
            if (mHour < 0) {
                mHour = 5;
            }
        }
    }

    /**
     * Loads hours, minutes and seconds from CountDownUtils; anything other than a three-element
     * array stops the tick loop by clearing isRun.
     */
    private void initCountDownTime() {
        mVoteCountTime = CountDownUtils.getVoteCountTime();
        if (mVoteCountTime != null && mVoteCountTime.length == 3) {
            isRun = true;
            mHour = mVoteCountTime[0];
            mMin = mVoteCountTime[1];
            mSecond = mVoteCountTime[2];
        } else {
            isRun = false;
        }
    }

    /**
     * Recreated on each load and on each showSelectRole, with currentType as the preselected
     * entry. Choosing an entry resets paging and filters again, as the adapter's own switch does.
     */
    private void initPop() {
        mPopWindow = new Common1PopWindow(mView.getIContext(), mView.getRoleSelect(), currentType, new
                OnSeletedListener() {

                    @Override
                    public void onSeleted(int index) {
                        currentType = index;
                        mView.updateSelectRole(currentType == 0 ? R.string.all_candidates : R.string.i_voted);
                        mPopWindow.dismiss();
                        allStart = 0;
                        allFilterStart = 0;
                        //开始筛选
                        updateFilteredWitnesses(mView.getSearchEt().getText().toString());
                    }
                }, mView.getIContext().getResources().getString(R.string.all_candidates),
                mView.getIContext().getResources().getString(R.string.i_voted), 169);
    }

    /**
     * Dismisses the popup and removes pending ticks, so timeHandler does not touch the view after
     * destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mPopWindow != null) {
                mPopWindow.dismiss();
                mPopWindow = null;
            }
            if (timeHandler != null)
                timeHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes the loading view opened by getVoteReward, then builds a withdraw transaction on a
     * background thread. On the main thread it opens the confirm screen with the amount parsed
     * from trxRewardTemp. Analytics records value 1 before the confirm screen opens and 0 on each
     * failure path.
     */
    private void reward(String reward) {
        mView.showLoading(false);
        if (mWallet == null) {
            mView.ToastAsBottom(R.string.create_transaction_fail);
            return;
        }

        mView.runOnThreeThread(() -> {
            GrpcAPI.TransactionExtention transactionExtention = null;
            transactionExtention = TronAPI
                    .createWithdrawBalanceTransaction(StringTronUtil.decodeFromBase58Check(selectAddress));
            try {
                hasPer = WalletUtils.checkHaveOwnerPers(mWallet.getAddress(), mAccount.getOwnerPermission());
            } catch (Exception e) {
                hasPer = true;
            }

            Bundle data = new Bundle();
            data.putString("event", "Withdraw_voting_reward");

            try {
                if (transactionExtention == null || !transactionExtention.hasResult()) {
                    mView.runOnUIThread(() -> {
                        mView.showLoading(false);
                        mView.ToastError(R.string.create_transaction_fail);
                    });
                    data.putString("value", "0");
                    FirebaseAnalytics.getInstance(mView.getIContext()).logEvent("Withdraw_voting_reward", data);
                } else {

                    Protocol.Transaction transaction = transactionExtention.getTransaction();

                    AsyncJob.doOnMainThread(() -> {
                        mView.showLoading(false);
                        if (transaction != null && !StringTronUtil.isEmpty(transaction.toString())) {
                            try {
                                data.putString("value", "1");
                                FirebaseAnalytics.getInstance(mView.getIContext()).logEvent("Withdraw_voting_reward", data);
                                // Parses the plain reward string, because the formatted one
                                // contains commas.
                                double amount = Double.valueOf(trxRewardTemp);
                                // The create-type flag comes from the wallet stored for
                                // selectAddress, which can differ from mWallet after an address
                                // change; a missing wallet gives false.
                                Wallet wallet = WalletUtils.getWalletForAddress(selectAddress);

                                ConfirmTransactionNewActivity.startActivity(mView.getIContext(), ParamBuildUtils.getWithDrawBlanceParamBuilder(
                                        hasPer, selectAddress, amount, transaction), wallet != null && wallet.getCreateType() == 7);
                            } catch (Exception e) {
                                e.printStackTrace();
                                data.putString("value", "0");
                                FirebaseAnalytics.getInstance(mView.getIContext()).logEvent("Withdraw_voting_reward", data);
                            }
                        } else {
                            mView.showLoading(false);
                            mView.ToastError(R.string.create_transaction_fail);
                            data.putString("value", "0");
                            FirebaseAnalytics.getInstance(mView.getIContext()).logEvent("Withdraw_voting_reward", data);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }
}
