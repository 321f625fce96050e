/*
 * Presenter for the add-assets search screen. It keeps keyword search results and a
 * server-recommended "top tokens" list, tracks which tokens the user switched on or off, and saves
 * those choices to the server or the local database. Keywords pass through a PublishSubject whose
 * switchMap keeps only the latest lookup; each result replaces mSearchResultList and refreshes the
 * adapter. requestAddAsset and addAssetToDB gather selections from both lists and post a sticky
 * "RB_HOMEASSET_DB" event after saving. onStart must run first, since it builds the subject,
 * adapter, model and wallet that the other methods use.
 */
package com.velrarex.wallet.business.tabassets.addassets.searchresult;

import com.velrarex.wallet.business.tabassets.addassets.AddAssetsSearchModel;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.AddAssetsTokenAdapter;
import com.velrarex.wallet.adapter.AddAssetsUnAddTokenAdapter;
import com.velrarex.wallet.bean.AddAssetsInput;
import com.velrarex.wallet.bean.AddAssetsOutput;
import com.velrarex.wallet.bean.AssetsHomeData;
import com.velrarex.wallet.bean.HomeAssetsInput;
import com.velrarex.wallet.bean.RecommendAssetsHomeOutput;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.UnAddedTokenBean;
import com.velrarex.wallet.business.tabassets.db.AssetsHomeDataDaoManager;
import com.velrarex.wallet.business.tabassets.db.UnAddedTokenBeanDaoManager;
import com.velrarex.wallet.config.TronConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.bouncycastle.util.encoders.Hex;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

public class AddAssetsSearchResultPresenter extends AddAssetsSearchResultContract.Presenter {

  public static final String TAG = "AddAssetsSearchResult";
  /**
   * Backing list of mAdapter; the isSelected flag on each entry marks a token the user wants to
   * add. It is cleared and refilled on every search result.
   */
  private List<UnAddedTokenBean> mSearchResultList = new ArrayList<>();
  /**
   * These three lists cache the last computed selections and are recomputed on each save rather
   * than kept in step with the UI.
   */
  private List<UnAddedTokenBean> mSelectedDataForResult = new ArrayList<>();
  private List<UnAddedTokenBean> mTopSelectedDataForResult = new ArrayList<>();

  private List<UnAddedTokenBean> mTopUnSelectedDataForHasAdd = new ArrayList<>();

  /**
   * Filled in getTopTokens from the server's token list: mTopHasAdd gets tokens already in assets,
   * and mTopNoAdd gets tokens that are not.
   */
  private List<TokenBean> mTopHasAdd = new ArrayList<>();
  private List<TokenBean> mTopNoAdd = new ArrayList<>();


  private AddAssetsTokenAdapter mTopAdapter;
  private List<TokenBean> mTopResultList = new ArrayList<>();
  private AddAssetsUnAddTokenAdapter mAdapter;
  private PublishSubject mPublishSubject;
  private Disposable mSearchDisposable;
  private AddAssetsSearchModel mAddAssetModel;
  private Wallet mSelectedWallet;
  /**
   * Set by any switch toggle in the search list and checked when the next search result arrives,
   * so pending toggles are saved before the list is replaced.
   */
  public boolean isChange = false;


  private AssetsHomeData mAddedData;


  @Override
  protected void onStart() {
    initSubject();
    initRcList();

    // Saving goes through this separate model, while searching and top-token loading use mModel.
    mAddAssetModel = new AddAssetsSearchModel();
    mSelectedWallet = WalletUtils.getSelectedWallet();
    Log.d(TAG, "getHomeData");
    mAddedData = AssetsHomeDataDaoManager.getHomeData(mSelectedWallet.getAddress());

  }

  /**
   * The adapter is built on mSearchResultList itself, which is why later updates clear and refill
   * that same list instead of replacing it.
   */
  public void initRcList() {
    mAdapter = new AddAssetsUnAddTokenAdapter(mSearchResultList, mView.getIContext());
    mAdapter.setSwitchListener(new AddAssetsUnAddTokenAdapter.ISwitchListener() {
      @Override
      public void onClickSwitch() {
        //如果切换开关 标志位改变
        isChange = true;
      }
    });
    mView.getRecyclerView().setAdapter(mAdapter);

  }

  /**
   * Wires the keyword pipeline once. Keywords are filtered, looked up, and delivered to onNext on
   * whatever thread the model's Observable emits.
   */
  private void initSubject() {
    mPublishSubject = PublishSubject.create();
    mPublishSubject
        .filter(new Predicate<String>() {
          @Override
          public boolean test(String o) {
            // Empty keywords are dropped, so clearing the search box does not fire a lookup: "" is
            // dropped, while any one-character keyword passes.
            return o.length() > 0;
          }
        })
        .switchMap(new Function<String, Observable<List<UnAddedTokenBean>>>() {
          @Override
          public Observable<List<UnAddedTokenBean>> apply(String keyword) throws Exception {
            // A failed lookup becomes an empty list, so the outer stream never errors and stays
            // subscribed, and the screen shows its no-data state. switchMap drops the previous
            // lookup when a newer keyword arrives.
            return mModel.getResultForKey(keyword)
                .onErrorReturnItem(new ArrayList<UnAddedTokenBean>());
          }
        })
        .subscribe(new Observer<List<UnAddedTokenBean>>() {
          @Override
          public void onSubscribe(Disposable d) {
            // Kept so that onDestroy can end the subscription to the subject.
            mSearchDisposable = d;
          }

          @Override
          public void onNext(List<UnAddedTokenBean> searchTokenForyKeyOutput) {

            // The old beans, and their isSelected flags, are about to be cleared, so toggles made
            // on the previous results are saved first. The path depends on whether the network is
            // available.
            if (isChange) {
              isChange = false;
              if (TronConfig.hasNet) {
                requestAddAsset();
              } else {
                addAssetToDB();
              }
            }
            mSearchResultList.clear();
            // A null or empty result shows the no-data view (false); a non-empty result fills the
            // list and shows it (true).
            if (searchTokenForyKeyOutput != null && searchTokenForyKeyOutput != null
                && searchTokenForyKeyOutput.size() > 0) {
              mSearchResultList.addAll(searchTokenForyKeyOutput);
              mView.showOrHideNoDataView(true);
              showSearchResult();
            } else {
              mView.showOrHideNoDataView(false);
            }

          }

          @Override
          public void onError(Throwable throwable) {

          }

          @Override
          public void onComplete() {

          }
        });
  }


  private void showSearchResult() {
    mView.showOrHideNoDataView(true);
    mAdapter.notifyData(mSearchResultList);
  }


  @Override
  public void startSearch(String keyword) {
    // Only feeds the subject; the filtering, lookup and display all happen in the pipeline set up
    // by initSubject.
    mPublishSubject.onNext(keyword);
  }

  @Override
  void clearData() {
    // Empties the results without saving, and isChange is left as it is, so pending toggles are
    // saved with the next result.
    mSearchResultList.clear();
    mAdapter.notifyData(mSearchResultList);
  }


  @Override
  public void onDestroy() {
    if (mSearchDisposable != null) {
      mSearchDisposable.dispose();
    }
    super.onDestroy();
  }

  /**
   * Offline save path with three groups. Selected search results and selected not-yet-added top
   * tokens are added to home data and removed from the un-added table. Added top tokens the user
   * switched off go to updateUnAddToken.
   */
  @Override
  public void addAssetToDB() {

    mSelectedDataForResult = getSectedDatForResult();
    if (mSelectedDataForResult != null && mSelectedDataForResult.size() > 0) {
      AssetsHomeDataDaoManager.addToken(mSelectedDataForResult, mSelectedWallet.getAddress());
      UnAddedTokenBeanDaoManager
          .removeUnAddData(mSelectedWallet.getAddress(), mSelectedDataForResult);

    }
    //recommend add
    List<UnAddedTokenBean> selectedDataForUnAddDatas = getTopForUnAddDatas();
    if (selectedDataForUnAddDatas != null && selectedDataForUnAddDatas.size() > 0) {
      AssetsHomeDataDaoManager.addToken(selectedDataForUnAddDatas, mSelectedWallet.getAddress());
      UnAddedTokenBeanDaoManager
          .removeUnAddData(mSelectedWallet.getAddress(), selectedDataForUnAddDatas);
    }

    List<TokenBean> unSelectedData = getTopForAddData();
    // updateUnAddToken is called even when the list is empty.
    AssetsHomeDataDaoManager.updateUnAddToken(unSelectedData);

    // The refresh event is only posted when at least one of the three groups had entries.
    if (selectedDataForUnAddDatas != null && selectedDataForUnAddDatas.size() > 0
        || unSelectedData != null && unSelectedData.size() > 0
        || (mSelectedDataForResult != null && mSelectedDataForResult.size() > 0)) {
      // A sticky post, so a subscriber that registers later still receives the last event.
      mRxManager.postSticky("RB_HOMEASSET_DB", "111");
    }


  }

  /**
   * Online save path. It returns early when nothing is selected and nothing is cancelled.
   * Otherwise it posts additions and cancellations in one request.
   */
  @Override
  public void requestAddAsset() {
    List<UnAddedTokenBean> selectedData = getSelectedUnAddData();

    List<UnAddedTokenBean> unSelectedData = getSelectedAddData();

    if (selectedData != null) {
      Log.d(TAG, "selectedData" + selectedData.size());
    }
    if ((selectedData == null || selectedData.size() == 0)
        && (unSelectedData == null || unSelectedData.size() == 0)) {
      return;
    }
    // These lists stay null when there is no matching bean, so Gson leaves them out of the JSON by
    // default. The cancel lists are always created and go out as empty arrays. For example, one
    // type-1 bean and one type-2 bean give token10 the id and token20 the contractAddress.
    List<String> token10 = null;
    List<String> token20 = null;
    for (UnAddedTokenBean data : selectedData) {
      // Beans of any other type, or with an empty id or contract address, are skipped here. The
      // cancel loop below does not check for emptiness.
      if (data.type == 1 && !TextUtils.isEmpty(data.id)) {
        if (token10 == null) {
          token10 = new ArrayList<>();
        }
        String t10 = data.id;
        token10.add(t10);
      } else if (data.type == 2 && !TextUtils.isEmpty(data.contractAddress)) {
        if (token20 == null) {
          token20 = new ArrayList<>();
        }
        token20.add(data.contractAddress);
      }
    }
    AddAssetsInput input = new AddAssetsInput();
    input.token10 = token10;
    input.token20 = token20;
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

    // The Base58Check address is decoded to raw bytes and sent as hex. An address that fails to
    // decode ends the save without a request.
    byte[] addressData = StringTronUtil.decode58Check(mSelectedWallet.getAddress());
    if (addressData == null) {
      return;
    }
    input.address = Hex.toHexString(addressData);
    String jsonInfo = new Gson().toJson(input);

    RequestBody info = RequestBody.create(MediaType
        .parse("application/json; charset=utf-8"), jsonInfo);

    mAddAssetModel.requestAddAssets(info).subscribe(new ISubscriber<AddAssetsOutput>(
        new ICallback<AddAssetsOutput>() {
          @Override
          public void onResponse(String sign, AddAssetsOutput result) {

            // A null result or a non-zero code is dropped without any local change or event.
            if (result == null || result.code != 0) {
              return;
            }
            // The tokens the server returns are removed from the un-added table. clearAndAddToken
            // then replaces the wallet's home tokens with that list.
            if (result.data != null && result.data.size() > 0) {
              Log.d(TAG, "mSelectedDataForResult" + result.data.size());
              UnAddedTokenBeanDaoManager
                  .removeTokenList(mSelectedWallet.getAddress(), result.data);
            }

            if (result.data != null && result.data.size() > 0) {
              AssetsHomeDataDaoManager.clearAndAddToken(result.data,
                  mSelectedWallet.getAddress());
            }
            Log.d(TAG, "RB_HOMEASSET_DB is send");
            // Posted whenever the code is 0, even if data was empty and nothing local changed.
            mRxManager.postSticky("RB_HOMEASSET_DB", "111");
          }

          @Override
          public void onFailure(String sign, String message) {
            // On failure only the loading indicator is dismissed; the selections are not kept for
            // a retry.
            mView.dismissLoading();


          }
        }, "getData"));

  }

  /**
   * Search-result beans that the user switched on.
   */
  private List<UnAddedTokenBean> getSectedDatForResult() {
    List<UnAddedTokenBean> selectedData = new ArrayList<>();
    for (UnAddedTokenBean searchBean : mSearchResultList) {
      if (searchBean.isSelected) {
        selectedData.add(searchBean);
      }
    }

    return selectedData;
  }

  /**
   * Top tokens not yet in assets that the user switched on, each wrapped as a new
   * UnAddedTokenBean.
   */
  private List<UnAddedTokenBean> getTopTokenSelectedForResult() {
    List<UnAddedTokenBean> selectedData = new ArrayList<>();
    if (mTopNoAdd != null && mTopNoAdd.size() > 0) {
      for (TokenBean bean : mTopNoAdd) {
        if (bean.isSelected) {
          selectedData
              .add(new UnAddedTokenBean(bean));
        }
      }
    }
    return selectedData;
  }

  /**
   * Top tokens already in assets that the user switched off; these become the cancel list.
   */
  private List<UnAddedTokenBean> getTopTokenSelectedAddForResult() {
    List<UnAddedTokenBean> selectedData = new ArrayList<>();

    if (mTopHasAdd != null && mTopHasAdd.size() > 0) {
      for (TokenBean bean : mTopHasAdd) {
        if (bean.isSelected == false) {
          selectedData
              .add(new UnAddedTokenBean(bean));
        }
      }
    }

    return selectedData;
  }

  /**
   * Combines selected search results with selected top tokens, refreshing both caches as a side
   * effect.
   */
  private List<UnAddedTokenBean> getSelectedUnAddData() {
    List<UnAddedTokenBean> selectedData = new ArrayList<>();

    mSelectedDataForResult = getSectedDatForResult();
    if (mSelectedDataForResult != null) {

      selectedData.addAll(mSelectedDataForResult);
    }
    mTopSelectedDataForResult = getTopTokenSelectedForResult();
    if (mTopSelectedDataForResult != null && mTopSelectedDataForResult.size() > 0) {
      selectedData.addAll(mTopSelectedDataForResult);
    }
    return selectedData;

  }

  private List<UnAddedTokenBean> getSelectedAddData() {
    List<UnAddedTokenBean> selectedData = new ArrayList<>();
    mTopUnSelectedDataForHasAdd = getTopTokenSelectedAddForResult();
    if (mTopUnSelectedDataForHasAdd != null && mTopUnSelectedDataForHasAdd.size() > 0) {
      selectedData.addAll(mTopUnSelectedDataForHasAdd);
    }
    return selectedData;
  }


  /**
   * Shows loading, then fetches the recommended tokens. The wallet is looked up here if onStart
   * has not set it yet.
   */
  @Override
  public void getTopTokens() {
    mView.showLoading(mView.getIContext().getResources().getString(R.string.loading2));
    HomeAssetsInput input = new HomeAssetsInput();
    if (mSelectedWallet == null) {
      mSelectedWallet = WalletUtils.getSelectedWallet();
    }
    if (mSelectedWallet != null) {
      byte[] addressData = StringTronUtil.decode58Check(mSelectedWallet.getAddress());
      if (addressData == null) {
        mView.dismissLoading();
        return;
      }
      input.address = Hex.toHexString(addressData);
      String jsonInfo = new Gson().toJson(input);

      RequestBody info = RequestBody.create(MediaType
          .parse("application/json; charset=utf-8"), jsonInfo);

      mModel.requestTopTokens(info).subscribe(new ISubscriber<RecommendAssetsHomeOutput>(
              new ICallback<RecommendAssetsHomeOutput>() {
                @Override
                public void onResponse(String sign, RecommendAssetsHomeOutput result) {
                  mView.dismissLoading();
                  // A response is used only when code is 0 and the token list is non-empty;
                  // anything else hides the top-tokens section.
                  if (result != null && result.code == 0
                      && result.data != null && result.data.token != null && result.data.token
                      .size() > 0) {
                    mTopResultList = result.data.getToken();

                    mTopHasAdd.clear();
                    mTopNoAdd.clear();

                    // Each switch starts out matching current holdings. For example, token A with
                    // isInAssets true and token B with it false give mTopHasAdd=[A] and
                    // mTopNoAdd=[B], with A selected and B not.
                    for (int i = 0; i < mTopResultList.size(); i++) {
                      if (result.data.token.get(i).isInAssets) {
                        mTopResultList.get(i).isSelected = true;
                        mTopHasAdd.add(result.data.token.get(i));
                      } else {
                        mTopResultList.get(i).isSelected = false;
                        mTopNoAdd.add(result.data.token.get(i));
                      }
                    }
                    // The adapter is created and attached once; later loads only notify it with
                    // the new list.
                    if (mTopAdapter == null) {
                      mTopAdapter = new AddAssetsTokenAdapter(mTopResultList, mView.getIContext());
                      mView.getHotRecycleView().setAdapter(mTopAdapter);

                    } else {
                      mTopAdapter.notifyData(mTopResultList);
                    }
                    mView.showOrHideTopTokens(true);
                  } else {
                    mView.showOrHideTopTokens(false);
                  }
                }

                @Override
                public void onFailure(String sign, String message) {
                  mView.dismissLoading();
                  mView.showOrHideTopTokens(false);
                }
              }, "requestTopTokens"));

    }
  }

  /**
   * Top tokens in assets that are now switched off, excluding any with doDb equal to 1. doDb is
   * set to 2 on the bean itself, which changes the objects held in mTopHasAdd.
   */
  private List<TokenBean> getTopForAddData() {
    List<TokenBean> unAddedTokenBeans = new ArrayList<>();
    if (mTopHasAdd != null && mTopHasAdd.size() > 0) {
      for (TokenBean token : mTopHasAdd) {
        if (!token.isSelected) {
          if (unAddedTokenBeans == null) {
            unAddedTokenBeans = new ArrayList<>();
          }
          if (token.doDb != 1) {
            token.doDb = 2;
            unAddedTokenBeans.add(token);
          }
        }
      }
    }

    return unAddedTokenBeans;
  }

  /**
   * Same filter as getTopTokenSelectedForResult; this public copy is the one addAssetToDB uses.
   */
  public List<UnAddedTokenBean> getTopForUnAddDatas() {
    List<UnAddedTokenBean> selectedData = new ArrayList<>();
    if (mTopNoAdd != null && mTopNoAdd.size() > 0) {
      for (TokenBean bean : mTopNoAdd) {
        if (bean.isSelected) {
          selectedData
              .add(new UnAddedTokenBean(bean));

        }
      }
    }
    return selectedData;
  }

}
