/*
 * Shows the recommended-assets tab as one vertical list, with loading and saving handled by the
 * presenter. The presenter reaches the list through getHotRecycleView, so the list must be bound
 * and given its layout manager before the data arrives; pending switch changes go back to the
 * presenter when the tab stops.
 */
package com.velrarex.wallet.business.tabassets.addassets;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.wallet.R;
import com.velrarex.wallet.config.TronConfig;

public class RecommendAssetsInnerFragment extends BaseFragment<RecommendAssetsPresenter, RecommendAssetsModel>
    implements RecommendAssetsContract.View {


  private static final String TAG = "RecommendAssetsInnerFragmen";

  /**
   * Bound by ButterKnife from R.id.rc_list in the item_rc layout that setLayout returns.
   * processData and getHotRecycleView use it without a null check.
   */
  @BindView(R.id.rc_list)
  RecyclerView mRecyclerView;

  @Override
  protected void processData() {
    dismissLoadingPage();
    // The layout manager is set before getData so the adapter attached from the response can lay
    // out its rows.
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getIContext(), LinearLayoutManager.VERTICAL, false));
    mPresenter.getData();
  }

  public static RecommendAssetsInnerFragment newInstance() {
    RecommendAssetsInnerFragment fragment = new RecommendAssetsInnerFragment();
    return fragment;
  }

  @Override
  protected int setLayout() {
    Log.d(TAG, "onCreateView");

    setType(2);

    return R.layout.item_rc;
  }

  @Override
  protected void onReLoadButtonClick() {
    super.onReLoadButtonClick();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void showOrHideNoDataView(boolean isVisible) {
  }

  /**
   * The presenter calls this to attach its adapter once and to refresh that adapter on later
   * responses.
   */
  @Override
  public RecyclerView getHotRecycleView() {
    return mRecyclerView;
  }

  /**
   * Switch changes are saved when the tab stops: through requestAddAsset when TronConfig.hasNet,
   * otherwise through addAssetToDB.
   */
  @Override
  public void onStop() {
    super.onStop();
    if (TronConfig.hasNet) {
      mPresenter.requestAddAsset();
    } else {
      mPresenter.addAssetToDB();
    }
  }

  @Override
  public void onDetach() {
    Log.d(TAG, "onDetach");
    super.onDetach();

  }
}
