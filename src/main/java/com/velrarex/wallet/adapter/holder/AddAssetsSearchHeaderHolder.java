/*
 * View holder for an asset-search header whose views and clicks are bound by ButterKnife; a tap on
 * the search bar opens AddAssetsSearchResultActivity2, using the context given at construction.
 */
package com.velrarex.wallet.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.addassets.searchresult.AddAssetsSearchResultActivity2;

public class AddAssetsSearchHeaderHolder extends BaseHolder {

  @BindView(R.id.ll_search)
  LinearLayout llSearch;
  @BindView(R.id.tv_trx)
  TextView tvTrx;
  @BindView(R.id.tv_trx10)
  TextView tvTrx10;
  @BindView(R.id.tv_trx20)
  TextView tvTrx20;
  @BindView(R.id.confirm)
  Button confirm;
  @BindView(R.id.reset)
  Button reset;
  @BindView(R.id.content_filter)
  RelativeLayout contentFilter;
  @BindView(R.id.tv_show_balanced)
  TextView tvShowBalanced;
  @BindView(R.id.tv_trxmarket_up)
  TextView tvTrxmarketUp;
  @BindView(R.id.tv_trxmarket_not)
  TextView tvTrxmarketNot;
  /**
   * Context used to start the search result screen.
   */
  private Context mContext;
  private boolean isFilterShow = false;

  public AddAssetsSearchHeaderHolder(View itemView, Context mContext) {
    super(itemView);
    this.mContext = mContext;
  }

  public void bindHolder() {

  }

  /**
   * Maps isFilterShow onto the filter panel; GONE rather than INVISIBLE, so a hidden panel takes
   * no layout space.
   */
  private void updateFilter() {
    if (isFilterShow) {
      contentFilter.setVisibility(View.VISIBLE);
    } else {
      contentFilter.setVisibility(View.GONE);
    }
  }

  /**
   * ButterKnife routes taps on all nine listed views to this method, and the switch picks the
   * action by view id.
   */
  @OnClick({R.id.ll_search, R.id.tv_trx, R.id.tv_trx10,
          R.id.tv_trx20, R.id.confirm, R.id.tv_trxmarket_up,
          R.id.tv_trxmarket_not, R.id.tv_show_balanced, R.id.reset})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_search:
        AddAssetsSearchResultActivity2.startActivity(mContext);
        break;
    }
  }
}
