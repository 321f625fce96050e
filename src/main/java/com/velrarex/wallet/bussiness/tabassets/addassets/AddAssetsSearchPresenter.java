/*
 * Drives a token-picking list: added tokens come from the stored home-asset data, and
 * not-yet-added tokens come page by page from a local cache that getData refreshes from the
 * server, both shown through one RecyclerView adapter. onStart must run first, since it builds the
 * adapter and sets mSelectedWallet, which the loading and saving paths read. mOffset is the page
 * counter shared by first loads, bottom-scroll paging and filtering, and a value of 0 blocks
 * scroll paging. Saves go to the local databases (addAssetToDB) or to the server
 * (requestAddAsset), and each then posts "RB_HOMEASSET_DB", whose handler resets paging and
 * reloads from the databases.
 */
package com.velrarex.wallet.bussiness.tabassets.addassets;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.tron_base.frame.utils.LogUtils;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.tron_base.frame.utils.ThreadPoolManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.AddAssetsOutAdapter;
import com.velrarex.wallet.bean.AddAssetsInput;
import com.velrarex.wallet.bean.AddAssetsOutput;
import com.velrarex.wallet.bean.AssetsHomeData;
import com.velrarex.wallet.bean.GetUnAddedAssetsInput;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.UnAddAssetsOutput;
import com.velrarex.wallet.bean.UnAddedTokenBean;
import com.velrarex.wallet.bussiness.tabassets.db.AssetsHomeDataDaoManager;
import com.velrarex.wallet.bussiness.tabassets.db.UnAddedTokenBeanDaoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.bouncycastle.util.encoders.Hex;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

import rx.functions.Action1;

public class AddAssetsSearchPresenter extends AddAssetsSearchContract.Presenter {

  /**
   * Handed to the adapter at construction; getSelectedForUnAddDatas scans it for isSelected flags,
   * so the save paths read selection state from the same list the adapter was given.
   */
  private List<UnAddedTokenBean> mUnAddDatas = new ArrayList<>();
  private AddAssetsOutAdapter mAdapter;
  /**
   * Number of not-added pages delivered so far. The database query reads it on a worker thread,
   * and the main-thread callback advances it with getAndIncrement, passing the old value as the
   * page index: after the first page it goes from 0 to 1, and the next bottom scroll queries page
   * 1.
   */
  private AtomicInteger mOffset = new AtomicInteger(0);
  private RxManager mRxManager = new RxManager();
  /**
   * Home data last loaded by getDBData; the selection helpers read its token list, skipping index
   * 0.
   */
  private AssetsHomeData mAddedData;
  Wallet mSelectedWallet;
  private static final String TAG = "AddAssetsSearchPresente";

  private List<TokenBean> mFilterAddDatas = new ArrayList<>();
  private List<UnAddedTokenBean> mFilterUnAddDatas = new ArrayList<>();
  /**
   * Filter flags kept by filterData so that later bottom-scroll pages run the same filtered query.
   */
  private boolean trxSelect;
  private boolean trc10Select;
  private boolean trc20Select;
  private boolean trxmarketUpSelect;
  private boolean trxmarketNotSelect;
  private boolean showBalanced;
  /**
   * Switched on by filterData; nothing in this class switches it back, so after the first filter,
   * paging stays on the filtered query.
   */
  private boolean isFilter = false;
  /**
   * Set on the main thread when a bottom-scroll page load starts, and cleared when its result is
   * posted back.
   */
  private boolean mLoadingMore = false;

  private List<UnAddedTokenBean> unAddAllList = new ArrayList<>();

  @Override
  protected void onStart() {
    // The adapter and scroll listener must exist before any result is posted to mAdapter.
    initRcList();
    mSelectedWallet = WalletUtils.getSelectedWallet();
    // Both save paths post this sticky event; resetting the offset first makes getDBData reload
    // from page 0 instead of appending after the pages already shown.
    mRxManager.on("RB_HOMEASSET_DB", new Action1() {
      @Override
      public void call(Object o) {
        mOffset.set(0);
        getDBData();
      }
    });
  }

  public void initRcList() {
    mView.getRecyclerView()
        .setLayoutManager(new LinearLayoutManager(mView.getIContext(), LinearLayoutManager.VERTICAL,
            false));

    mAdapter = new AddAssetsOutAdapter(mView.getIContext(), mUnAddDatas);

    mView.getRecyclerView().setAdapter(mAdapter);

    ((SimpleItemAnimator) mView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
    // Load the next page once the list is scrolled to the bottom
    mView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        boolean isBottom = isSlideToBottom(recyclerView);
        Log.d(TAG, "isBottom:" + isBottom);
        // Offset 0 means no first page has been delivered yet, so scroll paging waits for getData,
        // getDBData or filterData. mLoadingMore keeps repeated onScrolled calls from queueing a
        // second query for the same page before the first result advances mOffset.
        if (isBottom && mOffset.get() != 0 && !mLoadingMore) {
          mLoadingMore = true;
          // Uses the same query and stored flags as filterData, so filtered and unfiltered pages
          // are not mixed in one list.
          if (isFilter) {
            ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
              @Override
              public void run() {
                Log.d(TAG, "onScrolled - mOffset.get():" + mOffset.get());
                final List<UnAddedTokenBean> unAddList = UnAddedTokenBeanDaoManager
                    .getFilterUnAddData(mSelectedWallet.getAddress(), mOffset.get(), trxSelect,
                        trc10Select, trc20Select, trxmarketUpSelect, trxmarketNotSelect, showBalanced);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                  @Override
                  public void run() {
                    // Cleared before the emptiness check, so an empty page still lets the next
                    // scroll try again; because the offset only advances when rows came back, that
                    // retry asks for the same page.
                    mLoadingMore = false;
                    if (unAddList != null && unAddList.size() > 0) {
                      mAdapter.notifyUnAdded(unAddList, mOffset.getAndIncrement());
                      Log.d(TAG, "onScrolled end- mOffset.get():" + mOffset.get());
                    }

                  }
                });
              }
            });

          } else {
            ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
              @Override
              public void run() {
                Log.d(TAG, "onScrolled - mOffset.get():" + mOffset.get());
                final List<UnAddedTokenBean> unAddList = UnAddedTokenBeanDaoManager
                    .getUnAddData(mSelectedWallet.getAddress(), mOffset.get());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                  @Override
                  public void run() {
                    mLoadingMore = false;
                    if (unAddList != null && unAddList.size() > 0) {
                      mAdapter.notifyUnAdded(unAddList, mOffset.getAndIncrement());
                      Log.d(TAG, "onScrolled end- mOffset.get():" + mOffset.get());
                    }
                  }
                });
              }
            });

          }

        }
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void getData() {
    boolean hasDbData = false;
    String address = mSelectedWallet.getAddress();
    // With a cached list already in the database, the spinner is skipped and the response below
    // only refreshes the cache without touching the adapter.
    if (UnAddedTokenBeanDaoManager.iSHasUnAddData(address)) {
      hasDbData = true;
    }
    if (!hasDbData) {
      mView.showLoading(
          mView.getIContext().getResources().getString(R.string.loading2));
    }

    GetUnAddedAssetsInput input = new GetUnAddedAssetsInput();
    // The server takes the address as the hex of its Base58Check-decoded bytes; when decoding
    // yields null, no request is sent.
    byte[] bytes = StringTronUtil.decode58Check(mSelectedWallet.getAddress());
    Log.d(TAG, bytes == null ? "bytes is null" : "bytes.length:" + bytes.length);
    if (bytes != null) {
      input.address = Hex.toHexString(bytes);
      String json = new Gson().toJson(input);
      RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
      boolean finalHasDbData = hasDbData;
      mRxManager.add(((AddAssetsSearchContract.Model) mModel).getUnAddAssetsData(requestBody)
          .subscribe(new ISubscriber<>(new ICallback<UnAddAssetsOutput>() {
            @Override
            public void onResponse(String json, UnAddAssetsOutput result) {
              mView.dismissLoading();
              if (result.code == 0) {
                if (result.data != null && result.data.size() > 0) {
                  // The whole cached list for this address is replaced by the server's list before
                  // the first page is shown.
                  UnAddedTokenBeanDaoManager.clearAndAdd(mSelectedWallet.getAddress(), result.data);
                  if (!finalHasDbData) {
                    List<UnAddedTokenBean> tempDatas = null;
                    // The first page is capped at 20 rows. A reply of 35 tokens shows items 0 to
                    // 19 and sets mOffset to 1 so that scroll paging can continue from the
                    // database; a reply of 7 shows all 7.
                    if (result.data.size() >= 20) {
                      tempDatas = result.data.subList(0, 20);
                    } else {
                      tempDatas = result.data.subList(0, result.data.size());
                    }
                    mAdapter.notifyUnAdded(tempDatas, 0);
                    mOffset.incrementAndGet();
                  }
                }
              }
            }

            @Override
            public void onFailure(String json, String errorCode) {
              // A failure only hides the spinner, and the list keeps whatever it showed.
              mView.dismissLoading();
            }
          }, "getData")));
    }

  }

  /**
   * Local-only save: newly ticked tokens move from the not-added cache to the home tokens, and
   * unticked added tokens go to updateUnAddToken, without contacting the server.
   */
  @Override
  public void addAssetToDB() {
    final List<UnAddedTokenBean> selectedDataForUnAddDatas = getSelectedForUnAddDatas();
    if (selectedDataForUnAddDatas != null && selectedDataForUnAddDatas.size() > 0) {
      AssetsHomeDataDaoManager.addToken(selectedDataForUnAddDatas, mSelectedWallet.getAddress());

      UnAddedTokenBeanDaoManager.removeUnAddData(mSelectedWallet.getAddress(), selectedDataForUnAddDatas);
    }

    // Null when the added list has at most one token or none past the first is unticked; tokens
    // whose doDb is already 1 are left out.
    final List<TokenBean> unSelectedData = getUnSelectedDataInSelectedData();

    AssetsHomeDataDaoManager.updateUnAddToken(unSelectedData);

    // The event is posted only when one of the lists has entries, so a save with no changes
    // triggers no reload.
    if ((selectedDataForUnAddDatas != null && selectedDataForUnAddDatas.size() > 0) || (unSelectedData != null && unSelectedData.size() > 0)) {
      mRxManager.postSticky("RB_HOMEASSET_DB", "111");
    }
  }

  /**
   * Server save: sends ticked not-added tokens as additions and unticked added tokens as
   * cancellations, and updates the local databases only after a reply with code 0.
   */
  @Override
  public void requestAddAsset() {

    final List<UnAddedTokenBean> selectedDataForUnAddDatas = getSelectedForUnAddDatas();
    final List<UnAddedTokenBean> unSelectedData = getUnSelectedDataInOldSelectedData();
    if ((selectedDataForUnAddDatas != null && selectedDataForUnAddDatas.size() > 0) || (unSelectedData != null && unSelectedData.size() > 0)) {
      List<String> token10s = new ArrayList<>();
      List<String> token20s = new ArrayList<>();
      // getSelectedForUnAddDatas never returns null, so this loop also runs when only
      // cancellations exist. Type 1 tokens are sent by id and type 2 tokens by contract address;
      // other types, empty ids and empty addresses are left out.
      for (UnAddedTokenBean data : selectedDataForUnAddDatas) {
        if (data.type == 1 && !TextUtils.isEmpty(data.id)) {
          String t10 = data.id;
          token10s.add(t10);
        } else if (data.type == 2 && !TextUtils.isEmpty(data.contractAddress)) {
          token20s.add(data.contractAddress);
        }
      }

      AddAssetsInput input = new AddAssetsInput();
      input.token10 = token10s;
      input.token20 = token20s;
      List<String> token10Cancel = new ArrayList<>();
      List<String> token20Cancel = new ArrayList<>();
      if (unSelectedData != null && unSelectedData.size() > 0) {
        for (UnAddedTokenBean bean : unSelectedData) {
          if (bean.getType() == 1) {
            token10Cancel.add(bean.getId());
          } else if (bean.getType() == 2) {
            token20Cancel.add(bean.getContractAddress());
          }
        }
      }

      input.token10Cancel = token10Cancel;
      input.token20Cancel = token20Cancel;
      byte[] bytes = StringTronUtil.decode58Check(mSelectedWallet.getAddress());

      input.address = Hex.toHexString(bytes);

      String json = new Gson().toJson(input);
      RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

      ((AddAssetsSearchContract.Model) mModel).requestAddAssets(requestBody)
          .subscribe(new ISubscriber<>(new ICallback<AddAssetsOutput>() {
            @Override
            public void onResponse(String json, AddAssetsOutput result) {
              if (result != null && result.code == 0) {
                if (selectedDataForUnAddDatas != null && selectedDataForUnAddDatas.size() > 0) {
                  UnAddedTokenBeanDaoManager
                      .removeUnAddData(mSelectedWallet.getAddress(), selectedDataForUnAddDatas);
                }
                // The server's reply replaces the whole stored home token list for this address
                // rather than being merged with it.
                AssetsHomeDataDaoManager.clearAndAddToken(result.data, mSelectedWallet.getAddress());
                if (unSelectedData != null) {
                  // Cancelled tokens return to the not-added cache, so they appear in that list
                  // again after the reload posted below.
                  UnAddedTokenBeanDaoManager.addUnAddAssets(unSelectedData);
                }
                mRxManager.postSticky("RB_HOMEASSET_DB", "111");
              }
            }

            @Override
            public void onFailure(String json, String errorCode) {
              mView.dismissLoading();
            }
          }, "getData"));
    }
  }


  /**
   * Reloads on a worker thread, reading the not-added page at the current offset and the full home
   * data, then posts both to the adapter on the main thread.
   */
  @Override
  void getDBData() {
    ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
      @Override
      public void run() {
        Log.d(TAG, "mOffset.get():" + mOffset.get());
        final List<UnAddedTokenBean> unAddList = UnAddedTokenBeanDaoManager
            .getUnAddData(mSelectedWallet.getAddress(), mOffset.get());

        mAddedData = AssetsHomeDataDaoManager.getHomeData(mSelectedWallet.getAddress());

        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            if (mAddedData != null && mAddedData.token.size() > 0) {
              mAdapter.notifyAdded(mAddedData.token);
            }
            // Unlike scroll paging, this always advances mOffset, even for an empty or null page;
            // after the event resets it to 0, this moves it to 1.
            mAdapter.notifyUnAdded(unAddList, mOffset.getAndIncrement());
            Log.d(TAG, "notifyUnAdded end mOffset.get():" + mOffset.get());
          }
        });
      }
    });
  }

  /**
   * Bottom means the visible extent plus the scrolled offset reaches the content range: with a
   * range of 2000 and an extent of 800, an offset of 1200 gives 2000 and counts as bottom.
   */
  protected boolean isSlideToBottom(RecyclerView recyclerView) {
    if (recyclerView == null) {
      return false;
    }
    if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
        >= recyclerView.computeVerticalScrollRange()) {
      return true;
    }
    return false;
  }

  /**
   * Returns a new list that is empty when nothing is ticked and is never null.
   */
  public List<UnAddedTokenBean> getSelectedForUnAddDatas() {
    List<UnAddedTokenBean> list = new ArrayList<>();
    for (UnAddedTokenBean bean :
        mUnAddDatas) {
      if (bean.isSelected) {
        list.add(bean);
      }
    }
    return list;
  }

  /**
   * Ticked added tokens past index 0, wrapped as new UnAddedTokenBean objects; empty when the
   * added list has fewer than two entries.
   */
  public List<UnAddedTokenBean> getSelectedForAddedDatas() {
    List<UnAddedTokenBean> list = new ArrayList<>();
    if (mAddedData != null && mAddedData.token.size() > 1) {
      List<TokenBean> tempAddedDatas = mAddedData.token.subList(1, mAddedData.token.size());
      for (TokenBean bean :
          tempAddedDatas) {
        if (bean.isSelected) {
          list.add(new UnAddedTokenBean(bean));
        }
      }
    }
    return list;
  }

  /**
   * Returns null rather than an empty list when no token past index 0 is unticked, so callers must
   * null-check.
   */
  public List<UnAddedTokenBean> getUnSelectedDataInOldSelectedData() {
    List<UnAddedTokenBean> list = null;
    if (mAddedData != null && mAddedData.token.size() > 1) {
      List<TokenBean> tempAddedDatas = mAddedData.token.subList(1, mAddedData.token.size());
      for (TokenBean bean :
          tempAddedDatas) {
        if (!bean.isSelected) {
          if (list == null) {
            list = new ArrayList<>();
          }

          list.add(new UnAddedTokenBean(bean));
        }
      }
    }
    return list;
  }

  /**
   * Sets doDb to 2 on each returned token in place, so the beans inside mAddedData change too. The
   * list is created at the first unticked token even when that token is skipped for doDb 1, so the
   * result can be empty as well as null.
   */
  public List<TokenBean> getUnSelectedDataInSelectedData() {
    List<TokenBean> list = null;
    if (mAddedData != null && mAddedData.token.size() > 1) {
      List<TokenBean> tempAddedDatas = mAddedData.token.subList(1, mAddedData.token.size());
      for (TokenBean bean :
          tempAddedDatas) {
        if (!bean.isSelected) {
          if (list == null) {
            list = new ArrayList<>();
          }
          if (bean.doDb != 1) {
            bean.doDb = 2;
            list.add(bean);
          }
        }
      }
    }
    return list;
  }

  /**
   * Clears the subscriptions held by mRxManager, which include the event listener from onStart and
   * the getData request.
   */
  @Override
  public void onDestory() {
    if (mRxManager != null) {
      mRxManager.clear();
    }
  }

  /**
   * Rebuilds both lists from the databases for the given flags, starting again from page 0, and
   * records the flags so that later scroll paging applies the same filter.
   */
  @Override
  public void filterData(final boolean oldTrxSelect, final boolean oldTrc10Select,
      final boolean oldTrc20Select,
      final boolean oldTrxmarketUpSelect,
      final boolean oldTrxmarketNotSelect, final boolean oldTShowBalanced) {

    mView.getRecyclerView().smoothScrollToPosition(0);

    trxSelect = oldTrxSelect;
    trc10Select = oldTrc10Select;
    trc20Select = oldTrc20Select;
    trxmarketUpSelect = oldTrxmarketUpSelect;
    trxmarketNotSelect = oldTrxmarketNotSelect;
    showBalanced = oldTShowBalanced;
    // Resetting to 0 also blocks scroll paging until this task's result raises the offset again.
    mOffset.set(0);
    isFilter = true;

    // Cleared on the main thread; each worker task fills lists of its own.
    mFilterAddDatas.clear();
    mFilterUnAddDatas.clear();

    ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
      private List<TokenBean> mFilterAddDatas = new ArrayList<>();
      private List<UnAddedTokenBean> mFilterUnAddDatas = new ArrayList<>();

      @Override
      public void run() {
        // Read fresh from the database rather than taken from mAddedData, so the filter works on
        // the currently stored tokens.
        AssetsHomeData mAssetsHomeData = AssetsHomeDataDaoManager
            .getHomeData(mSelectedWallet.getAddress());

        // With every flag off, the filter is cleared, and the whole stored added list and the
        // first unfiltered not-added page are shown.
        if (!oldTrxSelect && !oldTrc10Select && !oldTrc20Select && !oldTrxmarketUpSelect && !oldTrxmarketNotSelect && !oldTShowBalanced) {

          if (mAddedData != null && mAddedData.token != null && mAddedData.token.size() > 0) {
            mFilterAddDatas = mAssetsHomeData.token;
          }

          if (unAddAllList != null) {
            List<UnAddedTokenBean> unAddList = UnAddedTokenBeanDaoManager
                .getUnAddData(mSelectedWallet.getAddress(), mOffset.get());
            mFilterUnAddDatas = unAddList;
          }


        } else {

          if (mAssetsHomeData != null && mAssetsHomeData.token != null && mAssetsHomeData.token.size() > 0) {

            int addSize = mAssetsHomeData.token.size();

            // Three independent tests decide each token. Type: if trxSelect, trc10Select or
            // trc20Select is set, type 0, 1 or 2 must match a set flag. Market: if exactly one
            // market flag is set, marketId must be non-zero for up and zero for not, while both or
            // neither set means no test. Balance: with showBalanced, balance must exceed 0. For
            // example, with trc20Select and market-up set, a type 2 token with marketId 5 is kept,
            // and type 2 with marketId 0 or any type 1 token is dropped.
            for (int i = 0; i < addSize; i++) {
              if (oldTrxSelect || oldTrc10Select || oldTrc20Select) {
                if (oldTrxSelect && mAssetsHomeData.token.get(i).type == 0 || oldTrc10Select && mAssetsHomeData.token.get(i).type == 1
                    || oldTrc20Select && mAssetsHomeData.token.get(i).type == 2) {
                  if (oldTrxmarketUpSelect || oldTrxmarketNotSelect) {
                    if (oldTrxmarketUpSelect && oldTrxmarketNotSelect) {
                      if (oldTShowBalanced) {
                        if (mAssetsHomeData.token.get(i).balance > 0.0) {
                          mFilterAddDatas.add(mAssetsHomeData.token.get(i));
                        }
                      } else {
                        mFilterAddDatas.add(mAssetsHomeData.token.get(i));
                      }
                    } else {
                      if (oldTrxmarketUpSelect && mAssetsHomeData.token.get(i).marketId != 0
                          || oldTrxmarketNotSelect && mAssetsHomeData.token.get(i).marketId == 0) {
                        if (oldTShowBalanced) {
                          if (mAssetsHomeData.token.get(i).balance > 0.0) {
                            mFilterAddDatas.add(mAssetsHomeData.token.get(i));
                          }
                        } else {
                          mFilterAddDatas.add(mAssetsHomeData.token.get(i));
                        }
                      }
                    }
                  } else {
                    if (oldTShowBalanced) {
                      if (mAssetsHomeData.token.get(i).balance > 0.0) {
                        mFilterAddDatas.add(mAssetsHomeData.token.get(i));
                      }
                    } else {
                      mFilterAddDatas.add(mAssetsHomeData.token.get(i));
                    }
                  }
                }
              } else {
                if (oldTrxmarketUpSelect || oldTrxmarketNotSelect) {
                  if (oldTrxmarketUpSelect && oldTrxmarketNotSelect) {
                    if (oldTShowBalanced) {
                      if (mAssetsHomeData.token.get(i).balance > 0.0) {
                        mFilterAddDatas.add(mAssetsHomeData.token.get(i));
                      }
                    } else {
                      mFilterAddDatas.add(mAssetsHomeData.token.get(i));
                    }
                  } else {
                    if (oldTrxmarketUpSelect && mAssetsHomeData.token.get(i).marketId != 0
                        || oldTrxmarketNotSelect && mAssetsHomeData.token.get(i).marketId == 0) {
                      if (oldTShowBalanced) {
                        if (mAssetsHomeData.token.get(i).balance > 0.0) {
                          mFilterAddDatas.add(mAssetsHomeData.token.get(i));
                        }
                      } else {
                        mFilterAddDatas.add(mAssetsHomeData.token.get(i));
                      }
                    }
                  }
                } else {
                  if (oldTShowBalanced) {
                    if (mAssetsHomeData.token.get(i).balance > 0.0) {
                      mFilterAddDatas.add(mAssetsHomeData.token.get(i));
                    }
                  } else {
                    mFilterAddDatas.add(mAssetsHomeData.token.get(i));
                  }
                }
              }
            }
          }

          // Not-added tokens are filtered by the database query with the same flags, at offset 0.
          mFilterUnAddDatas = UnAddedTokenBeanDaoManager
              .getFilterUnAddData(mSelectedWallet.getAddress(), mOffset.get(), oldTrxSelect,
                  oldTrc10Select, oldTrc20Select, oldTrxmarketUpSelect, oldTrxmarketNotSelect,
                  oldTShowBalanced);

        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            // showOrHideNoDataView gets false only when both lists are non-null and empty; any
            // other outcome passes true and refreshes the adapter.
            if (mFilterAddDatas != null && mFilterAddDatas.size() == 0 && mFilterUnAddDatas != null && mFilterUnAddDatas.size() == 0) {
              mView.showOrHideNoDataView(false);
            } else {
              mView.showOrHideNoDataView(true);
              if (mFilterAddDatas != null) {
                mAdapter.notifyAdded(mFilterAddDatas);
              }
              if (mFilterUnAddDatas != null) {
                if (mFilterUnAddDatas.size() > 20) {
                  mAdapter.notifyUnAdded(mFilterUnAddDatas, mOffset.get());
                }

                mAdapter.notifyUnAdded(mFilterUnAddDatas, mOffset.get());
                // Moves the offset from 0 to 1 so that bottom scrolling continues with filtered
                // pages; when the not-added list is null, the offset stays 0 and scroll paging
                // remains blocked.
                mOffset.incrementAndGet();

                LogUtils.i(TAG, "filter :   moffset: " + mOffset.get());
              }
            }
          }
        });

      }
    });

  }
}
