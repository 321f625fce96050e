/*
 * Drives the voting screen. It loads the witness list from the model and merges it with the
 * selected wallet's current votes. It then pages or filters that list into a RecyclerView adapter,
 * 20 rows at a time. Data runs from getData through getMyVote, which builds the voted list and the
 * vote totals, into updateFilteredWitnesses, which picks the rows to show and creates or refreshes
 * the adapter. vote() builds a vote transaction off the main thread and hands it to the
 * confirmation screen, while a ticker thread drives a countdown through timeHandler. The
 * collections made in onStart must exist before addSome runs, because updateRemain clears mVotes.
 */
package com.velrarex.wallet.bussiness.tabvote.votehome;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.arasthel.asyncjob.AsyncJob;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.VoteItemAdapter;
import com.velrarex.wallet.adapter.holder.VoteSearchHolder;
import com.velrarex.wallet.adapter.holder.VoteSearchHolder.OnWitnessClickListener;
import com.velrarex.wallet.bean.WitnessOutput;
import com.velrarex.wallet.bean.WitnessOutput.DataBean;
import com.velrarex.wallet.bussiness.tabassets.transfer.transferinner.ConfirmTransactionActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.Common5Dialog;
import com.velrarex.wallet.customview.RecyclerViewUtil;
import com.velrarex.wallet.customview.ptr.PtrDefaultHandler;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;
import com.velrarex.wallet.customview.ptr.PtrHandler;
import com.velrarex.wallet.interfaces.OnSeletedListener;
import com.velrarex.wallet.utils.Common1PopWindow;
import com.velrarex.wallet.utils.CountDownUtils;
import com.velrarex.wallet.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol.Account;
import org.velrarex.protos.Protocol.Account.Frozen;
import org.velrarex.protos.Protocol.Transaction;
import org.velrarex.protos.Protocol.Vote;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

public class VotePresenter extends VoteContract.Presenter {


  private static final String TAG = "VotePresenter";
  /**
   * Passed to the adapter on every refresh. updateFilteredWitnesses sets it true in both branches,
   * and the broadcast events reset it to false.
   */
  private boolean showFilter = false;
  private LinearLayoutManager manager;


  private Wallet mWallet;
  private Account mAccount;

  /**
   * Frozen balance in whole units, taken from getBlance. vote() uses it as the ceiling for the
   * summed vote counts.
   */
  private long balance;
  /**
   * The countdown's hour, minute and second. computeTime lowers them once per tick.
   */
  private int mHour = 0;
  private int mMin = 0;
  private int mSecond = 0;
  /**
   * Volatile because the ticker thread reads it in its loop while the main thread writes it in
   * initCountDownTime and stoptThread.
   */
  private volatile boolean isRun = false;
  private boolean mWorking = false;
  /**
   * The ticker loop runs only while this field still points at its own thread. Nulling or
   * replacing it ends the old loop at its next check.
   */
  private volatile Thread mThread;
  private Common5Dialog dialog;

  /**
   * 0 shows all candidates; any other value shows only the witnesses the account voted for,
   * matching the label chosen in updateSelectRole.
   */
  private int currentType = 0;

  /**
   * allStart and allFilterStart are page offsets into mWitnessesList and
   * mTempWitnessesFilteredList, stepping by 20. The totals are the sizes of those lists.
   */
  private int allStart, allFilterStart, allTotal, allFilterTotal;
  /**
   * totalMyVotes is the sum of mCommitVotes, and surplusCount is balance minus that sum. mFrozen
   * is the raw frozen sum in the smallest unit, and allVotesCount is the network total from the
   * server.
   */
  private long totalMyVotes, surplusCount, mFrozen, allVotesCount;
  private String filter = "";

  /**
   * Keyed by base58 address, with the vote count stored as a decimal string. mCommitNameVotes
   * instead maps each address to the witness name, or to its url when the name is empty.
   */
  private HashMap<String, String> mVotes, mCommitVotes, mCommitNameVotes;
  /**
   * mWitnessesList is the full server list, and mDataList is the unfiltered pages loaded so far.
   * mTempWitnessesFilteredList holds every search match, and mWitnessesFilteredList holds the rows
   * handed to the adapter.
   */
  private List<DataBean> mWitnessesFilteredList, mTempWitnessesFilteredList, mWitnessesList, mVotedWitnessesList, mDataList,
      mDataFilteredList;

  private Common1PopWindow mPopWindow;
  private RxManager rxManager;
  private boolean isfirst = true;
  private TextWatcher textWatcher;
  private VoteItemAdapter voteItemAdapter;
  private int[] mVoteCountTime;
  private RecyclerViewUtil recyclerViewUtil;
  /**
   * Once set by a broadcast event, each later witness response drops the adapter, so a new one is
   * built with fresh counts.
   */
  private boolean hasBro;


  @Override
  protected void onStart() {
    // These collections are later cleared rather than recreated. The exceptions are mDataList,
    // which getVoteList replaces, and mCommitVotes, which is reassigned.
    mVotes = new HashMap<>();
    mCommitVotes = new HashMap<>();
    mCommitNameVotes = new HashMap<>();
    mWitnessesFilteredList = new ArrayList<>();
    mTempWitnessesFilteredList = new ArrayList<>();
    mWitnessesList = new ArrayList<>();
    mVotedWitnessesList = new ArrayList<>();
    mDataList = new ArrayList<>();

  }

  @Override
  protected void addSome() {
    // Order matters here. initListener creates textWatcher and witnessListener before initView
    // registers the watcher and the adapter receives the listener. initView also creates
    // recyclerViewUtil, which updateFilteredWitnesses uses once getData responds.
    mView.showLoading(true);

    mWallet = WalletUtils.getSelectedWallet();

    initRx();
    initListener();
    initView();
    updateRemain();
    getData();
    startThread();
    initPop();
  }




  private void initListener() {
    textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit restarts both paging offsets, so the results begin again at the first page.
        allStart = 0;
        allFilterStart = 0;
        updateFilteredWitnesses(mView.getSearchEt().getText().toString());
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    };
    witnessListener = new OnWitnessClickListener() {
      @Override
      public void onSeleted(int isAllWitness) {
        // The holder reports 0 for all candidates and any other value for the voted list.
        // Resetting the offsets makes the new list start from its top.
        currentType = isAllWitness;
        allStart = 0;
        allFilterStart = 0;
        mView.updateSelectRole(isAllWitness == 0 ? R.string.all_candidates : R.string.i_voted);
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
        // Setting the text triggers onTextChanged, so the list is filtered again right away.
        mView.getSearchEt().setText(input);
      }
    };

  }

  private VoteSearchHolder.OnWitnessClickListener witnessListener;

  private void initView() {
    manager = new LinearLayoutManager(mView.getIContext(), RecyclerView.VERTICAL, false);
    mView.getRv().setLayoutManager(manager);
    // A pull first reloads the account votes and totals, then refetches the witness list.
    mView.getPl().setPtrHandler(new PtrHandler() {
      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mView.getRv(), header);
      }

      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        updateRemain();
        getData();
      }
    });


    recyclerViewUtil = new RecyclerViewUtil(mView.getRv());
    recyclerViewUtil.setRecyclerViewLoadMoreListener(new RecyclerViewUtil.RecyclerViewLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // Paging applies only to the all-candidates view; the voted list is always shown whole.
        // With 45 witnesses, three calls move allStart to 20, 40 and 60, loading 20, 5 and 0 rows.
        // The fourth call sees 60 >= 45 and shows the toast.
        filter = mView.getSearchEt().getText().toString();
        if (currentType == 0) {
          if (TextUtils.isEmpty(filter)) {
            // Load-more is switched off before a page is fetched. updateFilteredWitnesses, reached
            // through getLoadMoreData, switches it back on.
            recyclerViewUtil.setLoadMoreEnable(false);
            if (allStart >= allTotal) {
              Toast.makeText(mView.getIContext(), StringTronUtil.getResString(R.string.already_down),
                  Toast.LENGTH_SHORT).show();
            } else {
              allStart = allStart + 20;
              getLoadMoreData();
            }
          } else {
            if (allFilterStart >= allFilterTotal) {
              Toast.makeText(mView.getIContext(), StringTronUtil.getResString(R.string.already_down),
                  Toast.LENGTH_SHORT).show();
            } else {
              allFilterStart = allFilterStart + 20;
              getFilterLoadData();
            }
          }
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Once the first row scrolls off, the header background hides and the floating search bar
        // shows; scrolling back reverses this.
        if (manager.findFirstVisibleItemPosition() >= 1) {
          mView.showOrHideBg(false);
          mView.showSearch(true);
        } else {
          mView.showOrHideBg(true);
          mView.showSearch(false);
        }
      }
    });
    recyclerViewUtil.setLoadMoreEnable(true);


    // Typing now re-filters through textWatcher. The next line turns off the cross-fade on changed
    // items, so rows refreshed in place do not flash.
    mView.getSearchEt().addTextChangedListener(textWatcher);
    ((DefaultItemAnimator) mView.getRv().getItemAnimator()).setSupportsChangeAnimations(false);
  }


  /**
   * Appends the next filtered page to mWitnessesFilteredList, then builds the adapter or pushes
   * the lists to it.
   */
  private void getFilterLoadData() {
    getFilterVoteList();
    recyclerViewUtil.setLoadMoreEnable(true);

    if (voteItemAdapter == null) {
      mView.getRv().setHasFixedSize(true);
      voteItemAdapter = new VoteItemAdapter(
          mView.getIContext(),
          mDataList,
          mWitnessesFilteredList,
          showFilter,
          mVotes,
          allVotesCount,
          totalMyVotes,
          surplusCount,
          witnessListener,
          filter, currentType);
      voteItemAdapter.setSearchFrom(true);
      mView.getRv().setLayoutManager(manager);
      mView.getRv().setAdapter(voteItemAdapter);
    } else {
      voteItemAdapter.notifySearch(filter, showFilter, mVotes, mDataList, mWitnessesFilteredList, currentType);
    }

  }

  @Override
  public void updateRemain() {
    if (mWallet != null) {
      try {
        mAccount = WalletUtils.getAccount(mView.getIContext(), mWallet.getWalletName());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    mVotes.clear();
    if (mAccount != null) {
      for (Vote vote : mAccount.getVotesList()) {
        mVotes.put(StringTronUtil.encode58Check(vote.getVoteAddress().toByteArray()),
            String.valueOf(vote.getVoteCount()));
      }
    }
    // mCommitVotes now refers to the same map as mVotes, so a later change to either one shows in
    // both; reset() clearing mCommitVotes also empties mVotes. The map is cleared first, so
    // entries from an earlier account do not remain.
    mCommitVotes = mVotes;

    // Example: a frozen sum of 5,000,000 gives a balance of 5. With 3 votes cast, surplusCount is
    // 2.
    if (mAccount != null) {
      totalMyVotes = 0;
      totalMyVotes = getTotalVotes();
      balance = getBlance();
      surplusCount = getBlance() - totalMyVotes;
    }
  }


  @Override
  protected void onReume() {

  }

  // Sums all frozen balances of the account and converts them to whole units (1 unit = 1,000,000).
  private long getBlance() {
    // Integer division truncates, so 2,999,999 in the smallest unit counts as 2 votes. mAccount
    // must be non-null here.
    mFrozen = 0;
    mFrozen += mAccount.getAccountResource().getFrozenBalanceForEnergy().getFrozenBalance();
    mFrozen += mAccount.getDelegatedFrozenBalanceForBandwidth();
    mFrozen += mAccount.getAccountResource().getDelegatedFrozenBalanceForEnergy();
    for (Frozen frozen : mAccount.getFrozenList()) {
      mFrozen += frozen.getFrozenBalance();
    }

    return mFrozen / 1000000;
  }




  private void initRx() {
    rxManager = new RxManager();
    // Both vote events replace mCommitVotes with the posted map. After that it no longer refers to
    // mVotes, so reset() and getTotalVotes act on the posted map.
    rxManager.on("UPDATEVOTE", obj -> {
      if (obj instanceof HashMap) {
        mCommitVotes = (HashMap<String, String>) obj;
      }
    });
    rxManager.on("UPDATEVOTESEARCH", obj -> {
      if (obj instanceof HashMap) {
        mCommitVotes = (HashMap<String, String>) obj;
      }
    });

    // A wallet switch reloads the account votes and the witness list, but only when a wallet is
    // selected.
    rxManager.on("SelectedWallet", obj -> {
      mWallet = WalletUtils.getSelectedWallet();
      if (mWallet != null) {
        updateRemain();
        getData();
      }
    });
    // After a broadcast, the view returns to all candidates. hasBro makes the next response
    // rebuild the adapter.
    rxManager.on("BroadcastSuccess", obj -> {
      hasBro = true;
      hasBro = true;
      showFilter = false;
      currentType = 0;
      mView.updateSelectRole(currentType == 0 ? R.string.all_candidates : R.string.i_voted);
      getData();
    });
    rxManager.on("BroadcastFail", obj -> {
      hasBro = true;
      showFilter = false;
      currentType = 0;
      mView.updateSelectRole(currentType == 0 ? R.string.all_candidates : R.string.i_voted);
      getData();
    });


  }


  /**
   * With an empty filter, updateFilteredWitnesses calls getVoteList, which appends the page
   * starting at the new allStart.
   */
  private void getLoadMoreData() {
    updateFilteredWitnesses(filter);
    recyclerViewUtil.setLoadMoreEnable(true);
  }

  @Override
  protected void getData() {
    // A successful response resets paging and replaces mWitnessesList. It recomputes the voted
    // list and totals in getMyVote, then redraws using the current search text.
    mRxManager.add(mModel.getWitnessList()
        .subscribe(new ISubscriber<>(new ICallback<WitnessOutput>() {
          @Override
          public void onResponse(String tag, WitnessOutput result) {
            mView.getPl().refreshComplete();
            if (result != null) {
              allStart = 0;
              allFilterStart = 0;
              mView.showOrHideNoData(false);
              allVotesCount = result.getTotalVotes();
              mWitnessesList.clear();
              mWitnessesList.addAll(result.getData());
              allTotal = mWitnessesList.size();
              getMyVote();
              // Dropping the adapter makes updateFilteredWitnesses construct a new one with the
              // latest counts and lists.
              if (hasBro && voteItemAdapter != null) {
                voteItemAdapter = null;
              }
              if (voteItemAdapter != null) {
                voteItemAdapter.setCount(allVotesCount, totalMyVotes, surplusCount);
              }
              updateFilteredWitnesses(mView.getSearchEt().getText().toString());

            } else {
              mView.showOrHideNoData(true);
            }


            mView.showLoading(false);

          }

          @Override
          public void onFailure(String tag, String message) {
            mView.getPl().refreshComplete();
            mView.showLoading(false);
            // The empty view is chosen by TronConfig.hasNet: no-data when the network is up,
            // no-network otherwise.
            if (TronConfig.hasNet) {
              mView.showOrHideNoData(true);
            } else {
              mView.showOrHideNoNet(true);
            }

          }
        }, "111")));

  }

  /**
   * An offset of 0 starts a fresh list, and each call appends at most 20 rows. With 45 witnesses
   * and allStart 40, 60 is not below 45, so rows 40 to 44 are added. An offset at or past the end
   * adds nothing.
   */
  private void getVoteList() {
    if (mDataList == null || allStart == 0) {
      mDataList = new ArrayList<>();
    }
    if (allStart < mWitnessesList.size()) {
      if ((allStart + 20) < mWitnessesList.size()) {
        mDataList.addAll(mWitnessesList.subList(allStart, allStart + 20));
      } else {
        mDataList.addAll(mWitnessesList.subList(allStart, mWitnessesList.size()));
      }
    }
  }

  /**
   * Same paging as getVoteList, applied to the search matches. An offset of 0 clears the displayed
   * rows first.
   */
  private void getFilterVoteList() {
    if (allFilterStart == 0) {
      mWitnessesFilteredList.clear();
    }
    if (allFilterStart < mTempWitnessesFilteredList.size()) {
      if ((allFilterStart + 20) < mTempWitnessesFilteredList.size()) {
        mWitnessesFilteredList
            .addAll(mTempWitnessesFilteredList.subList(allFilterStart, allFilterStart + 20));
      } else {
        mWitnessesFilteredList
            .addAll(mTempWitnessesFilteredList.subList(allFilterStart, mTempWitnessesFilteredList.size()));
      }
    }
  }

  /**
   * Only mVotes is replaced. mCommitVotes keeps the map it referred to before.
   */
  public void setmVotes(HashMap<String, String> mVotes) {
    this.mVotes = mVotes;
    if (voteItemAdapter != null) {
      voteItemAdapter.notifyData(mVotes);
    }
  }

  /**
   * The filter is read again from the search field. searchSrc is only passed on to notifySearch.
   */
  private void updateFilteredWitnesses(String searchSrc) {
    mWitnessesFilteredList.clear();
    mTempWitnessesFilteredList.clear();
    filter = mView.getSearchEt().getText().toString();
    if (!TextUtils.isEmpty(filter)) {
      showFilter = true;
      if (currentType == 0) {
        if (mWitnessesList != null && mWitnessesList.size() != 0) {
          // Loops over a copy of the list. A witness whose address or url is null throws inside
          // checkFilterConditions and is skipped.
          for (DataBean DataBean : new ArrayList<>(mWitnessesList)) {
            try {
              if (checkFilterConditions(DataBean)) {
                mTempWitnessesFilteredList.add(DataBean);
              }
            } catch (NullPointerException e) {

            }
          }
        }
      } else {
        if (mVotedWitnessesList != null && mVotedWitnessesList.size() != 0) {
          for (DataBean DataBean : new ArrayList<>(mVotedWitnessesList)) {
            try {
              if (checkFilterConditions(DataBean)) {
                mTempWitnessesFilteredList.add(DataBean);
              }
            } catch (NullPointerException e) {

            }
          }
        }
      }

      // allFilterTotal is the number of matches before paging, which onLoadMore compares with
      // allFilterStart.
      allFilterTotal = mTempWitnessesFilteredList.size();
      getFilterVoteList();
    } else {
      // With no search text, the rows are either the loaded pages of all candidates or the whole
      // voted list.
      showFilter = true;
      getVoteList();
      mWitnessesFilteredList.clear();
      mWitnessesFilteredList.addAll((currentType == 0) ? mDataList : mVotedWitnessesList);
    }


    recyclerViewUtil.setLoadMoreEnable(true);
    if (voteItemAdapter == null) {
      mView.getRv().setHasFixedSize(true);
      voteItemAdapter = new VoteItemAdapter(
          mView.getIContext(),
          mDataList,
          mWitnessesFilteredList,
          showFilter,
          mVotes,
          allVotesCount,
          totalMyVotes,
          surplusCount,
          witnessListener,
          filter, currentType);
      voteItemAdapter.setSearchFrom(true);
      mView.getRv().setLayoutManager(manager);
      mView.getRv().setAdapter(voteItemAdapter);
    } else {
      voteItemAdapter.notifySearch(searchSrc, showFilter, mVotes, mDataList, mWitnessesFilteredList, currentType);
    }

  }


  /**
   * A case-insensitive substring match on address, url or name. The filter "node" matches a
   * witness named "MyNode". The name is tested only when it is not empty.
   */
  private boolean checkFilterConditions(DataBean DataBean) {
    String filter = mView.getSearchEt().getText().toString();
    return (DataBean.getAddress().toLowerCase().contains(filter.toLowerCase())
        || DataBean.getUrl().toLowerCase().contains(filter.toLowerCase())
        || (!TextUtils.isEmpty(DataBean.getName())
        && DataBean.getName().toLowerCase().contains(filter.toLowerCase())));
  }

  @Override
  protected long getTotalVotes() {
    totalMyVotes = 0;
    for (Map.Entry<String, String> entry : mCommitVotes.entrySet()) {
      totalMyVotes = totalMyVotes + Long.parseLong(entry.getValue());
    }
    return totalMyVotes;
  }


  @Override
  protected void vote() {
    if (mCommitVotes.size() == 0) {
      try {
        mView.toast(StringTronUtil.getResString(R.string.vote5));
      } catch (Exception exception) {
        exception.printStackTrace();
      }
      return;
    }
    if (getTotalVotes() > balance) {
      try {
        mView.toast(StringTronUtil.getResString(R.string.insufficient_votes));
      } catch (Exception exception) {
        exception.printStackTrace();
      }
      return;
    }
    if (mCommitVotes.size() > 30) {
      try {
        mView.toast(StringTronUtil.getResString(R.string.vote4));
      } catch (Exception e) {
        e.printStackTrace();
      }
      return;
    }
    mView.showLoading(true);
    // The transaction is built off the main thread. Any exception leaves it null, which the
    // main-thread step reports through ToastError.
    AsyncJob.doInBackground(() -> {
      Transaction transaction = null;

      try {
          transaction = TronAPI.createVoteWitnessTransaction(
              StringTronUtil.decodeFromBase58Check(mWallet.getAddress()),
              mCommitVotes);

      } catch (Exception e) {

      }

      Transaction finalTransaction = transaction;
      AsyncJob.doOnMainThread(() -> {
        mView.showLoading(false);
        if (finalTransaction != null) {
          // This runs on the main thread, where mWitnessesList is changed.
          updateNameVotes();

          ConfirmTransactionActivity.startVote(mView.getIContext(), finalTransaction, mCommitNameVotes, mCommitVotes);
        } else {
          mView.ToastError();
        }
      });
    });

  }

  @Override
  protected void reset() {
    mCommitVotes.clear();
    allStart = 0;
    allFilterStart = 0;
    updateFilteredWitnesses(mView.getSearchEt().getText().toString());
  }

  @Override
  protected void getMyVote() {
    mVotedWitnessesList.clear();
    mVotes.clear();

    try {
      if (mWitnessesList != null) {
        for (int i = 0; i < mWitnessesList.size(); i++) {
          mWitnessesList.get(i).setId(i);

        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    if (mWallet != null) {
      try {
        mAccount = WalletUtils.getAccount(mView.getIContext(), mWallet.getWalletName());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (mAccount != null) {
      for (Vote vote : mAccount.getVotesList()) {
        mVotes.put(
            StringTronUtil.encode58Check(vote.getVoteAddress().toByteArray()),
            String.valueOf(vote.getVoteCount()));

        try {
          for (int i = 0; i < mWitnessesList.size(); i++) {
            try {
              // Only the first witness whose address equals the vote's base58 address is added.
              // Votes for addresses missing from the list add no row.
              if (StringTronUtil.encode58Check(vote.getVoteAddress().toByteArray())
                  .equals(mWitnessesList.get(i).getAddress())) {
                mVotedWitnessesList.add(mWitnessesList.get(i));
                break;
              }
            } catch (NullPointerException e) {

            }
          }
        } catch (ConcurrentModificationException e) {
          e.printStackTrace();
        }

      }
      if (mVotedWitnessesList != null && mVotedWitnessesList.size() > 0) {
        try {
          Collections.sort(mVotedWitnessesList, new Comparator<DataBean>() {
            @Override
            public int compare(DataBean o1, DataBean o2) {
              return o1.getId() - o2.getId();
            }
          });
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      mCommitVotes = mVotes;
      // The totals are recomputed from the refreshed map, the same way updateRemain does.
      if (mAccount != null) {
        totalMyVotes = 0;
        totalMyVotes = getTotalVotes();
        balance = getBlance();
        surplusCount = getBlance() - totalMyVotes;
      }
    }
  }

  /**
   * Builds the address-to-label map for the confirmation screen. Committed addresses that are not
   * in mWitnessesList get no entry.
   */
  private void updateNameVotes() {
    mCommitNameVotes.clear();
    for (Map.Entry<String, String> entry : mCommitVotes.entrySet()) {
      for (int i = 0; i < mWitnessesList.size(); i++) {
        if (mWitnessesList.get(i).getAddress().equals(entry.getKey())) {
          mCommitNameVotes
              .put(entry.getKey(), StringTronUtil.isEmpty(mWitnessesList.get(i).getName()) ? mWitnessesList.get(i).getUrl() : mWitnessesList.get(i).getName());
          break;
        }
      }
    }
  }



  @Override
  protected void startThread() {
    initCountDownTime();
    mWorking = true;
    if (mThread == null || !mThread.isAlive()) {
      mThread = new Thread(new Runnable() {
        @Override
        public void run() {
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

  @SuppressLint("HandlerLeak")
  private Handler timeHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 1) {
        String tempHour = null;
        String tempMinute = null;
        String tempSecond = null;
        if (mHour >= 0 && mHour < 10) {
          tempHour = "0" + mHour;
        } else {
          tempHour = mHour + "";
        }
        if (mMin >= 0 && mMin < 10) {
          tempMinute = "0" + mMin;
        } else {
          tempMinute = mMin + "";
        }
        if (mSecond >= 0 && mSecond < 10) {
          tempSecond = "0" + mSecond;
        } else {
          tempSecond = mSecond + "";
        }

        // At 00:00:00, "06:00:00" is shown and a fresh time is loaded. computeTime then lowers
        // that fresh time by one second.
        if (mHour == 0 && mSecond == 0 && mMin == 0) {
          tempHour = "06";
          mView.updateCountDown(tempHour + ":" + tempMinute + ":" + tempSecond);
          if (voteItemAdapter != null) {
            voteItemAdapter.notifyCountTime(tempHour + ":" + tempMinute + ":" + tempSecond);
          }
          initCountDownTime();
        } else {
          if (voteItemAdapter != null) {
            voteItemAdapter.notifyCountTime(tempHour + ":" + tempMinute + ":" + tempSecond);

          }
          mView.updateCountDown(tempHour + ":" + tempMinute + ":" + tempSecond);
        }


        computeTime();
      }

    }
  };


  @Override
  protected void showSelectRole() {

    // The keyboard is hidden, and the popup is rebuilt so it receives the current currentType.
    UIUtils.hideSoftKeyBoard((BaseActivity) mView.getIContext());
    initPop();

    mPopWindow.showAsDropDown(mView.getRoleSelect());
  }




  /**
   * 2:00:00 becomes 1:59:59. An hour below zero wraps to 5, so 0:00:00 becomes 5:59:59, repeating
   * a six-hour cycle.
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
   * Only an array of exactly three values, read as hour, minute and second, starts the countdown.
   * Anything else sets isRun false.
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
   * Choosing an entry sets the view type, updates the label, closes the popup and redraws from the
   * first page.
   */
  private void initPop() {
    mPopWindow = new Common1PopWindow(mView.getIContext(), mView.getRoleSelect(), currentType,
        new OnSeletedListener() {
          @Override
          public void onSeleted(int index) {
            currentType = index;
            mView.updateSelectRole(currentType == 0 ? R.string.all_candidates : R.string.i_voted);
            isShow = false;
            mPopWindow.dismiss();
            allStart = 0;
            allFilterStart = 0;
            updateFilteredWitnesses(mView.getSearchEt().getText().toString());
          }
        }, mView.getIContext().getResources().getString(R.string.all_candidates),
        mView.getIContext().getResources().getString(R.string.i_voted), 169);
  }

  private boolean isShow;

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (timeHandler != null) {
      timeHandler.removeCallbacksAndMessages(null);
    }
    if (rxManager != null) {
      rxManager.clear();
    }

  }
}
