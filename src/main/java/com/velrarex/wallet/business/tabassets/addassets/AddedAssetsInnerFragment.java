/*
 * Lists the wallet's added assets in a RecyclerView and hands the loading and saving work to an
 * AddAssets presenter. processData hides the loading page, then asks the presenter for locally
 * stored data before fetching fresh data. Each time the fragment stops, pending asset choices are
 * saved: to the server when TronConfig.hasNet is set, otherwise to the local database.
 */
package com.velrarex.wallet.business.tabassets.addassets;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.config.TronConfig;

public class AddedAssetsInnerFragment extends BaseFragment<AddAssetsPresenter, AddAssetsModel>
    implements AddAssetsContract.View {


  private static final String TAG = "AddedAssetsInnerFragmen";
  @BindView(R.id.rc_list)
  RecyclerView mRecyclerView;

  private RxManager rxManager;

  @Override
  protected void processData() {

    Log.d(TAG, "processData");
    dismissLoadingPage();
    mPresenter.getDBData();
    mPresenter.getData();


  }

  public static AddedAssetsInnerFragment newInstance() {
    AddedAssetsInnerFragment fragment = new AddedAssetsInnerFragment();
    return fragment;
  }

  @Override
  protected int setLayout() {
    setType(2);
    return R.layout.item_rc;
  }

  @Override
  protected void onReLoadButtonClick() {
    super.onReLoadButtonClick();

    // rxManager is only created here, on a reload, so it stays null on the normal path.
    rxManager = new RxManager();

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The null check covers fragments that were never reloaded.
    if (rxManager != null) {
      rxManager.clear();
    }
  }

  @Override
  public RecyclerView getRecyclerView() {
    Log.d(TAG, "getRecyclerView");
    return mRecyclerView;
  }

  @Override
  public void showOrHideNoDataView(boolean isVisible) {

  }

  @Override
  public void onStop() {
    Log.d(TAG, "onStop");
    super.onStop();
    // This runs on every stop, not only on exit, so choices are saved whenever the fragment leaves
    // the screen.
    if (TronConfig.hasNet) {
      mPresenter.requestAddAsset();
    } else {
      mPresenter.addAssetToDB();
    }
  }
}
