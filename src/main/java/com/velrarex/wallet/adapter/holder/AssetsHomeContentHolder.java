/*
 * Binds an account and its asset data into a card that holds a vertical token list, and opens a
 * token's detail screen when a row is tapped. bindHolder sets up the list, creates its adapter
 * once and then pushes new data into it. The click listener reads the shared mData field, which
 * notify can replace without touching the adapter. Both entry points show the marker image only
 * when SpAPI reports test mode.
 */
package com.velrarex.wallet.adapter.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.AssetsHomeInnerTokenAdapter;
import com.velrarex.wallet.bean.AssetsHomeData;
import com.velrarex.wallet.business.tabassets.transfer.TokenDetailActivity;
import com.velrarex.wallet.customview.WrapContentLinearLayoutManager;

import io.sentry.Sentry;

import org.velrarex.net.SpAPI;
import org.velrarex.protos.Protocol;

public class AssetsHomeContentHolder extends BaseHolder {
  protected Context mContext;

  private AssetsHomeData mData;

  @BindView(R.id.rc_token)
  RecyclerView mTokenRecyclerView;
  @BindView(R.id.iv_shasta)
  ImageView mShastaIv;


  private AssetsHomeInnerTokenAdapter mAdapter;

  public AssetsHomeInnerTokenAdapter getmAdapter() {
    return mAdapter;
  }

  public AssetsHomeContentHolder(View itemView, Context context) {
    super(itemView);
    mContext = context;
    Log.w("whs", "创建Holder对象");
  }

  /**
   * Returns early when account or newData is null, so the previous data stays in place. oldData is
   * used only when the adapter is first created.
   */
  public void bindHolder(Protocol.Account account, AssetsHomeData oldData, AssetsHomeData newData, int type) {
    if (account == null || newData == null) {
      return;
    }

    if (SpAPI.THIS.isTest()){
      mShastaIv.setVisibility(View.VISIBLE);
    }else {
      mShastaIv.setVisibility(View.GONE);
    }

    this.mData = newData;
    this.setIsRecyclable(false);

    // A new layout manager is attached on every bind.
    LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

    mTokenRecyclerView.setLayoutManager(linearLayoutManager);

    ((SimpleItemAnimator) mTokenRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    // The adapter is built only on the first bind; after that notifyData refreshes it.
    if (mAdapter == null) {
      mAdapter = new AssetsHomeInnerTokenAdapter(account, oldData, mData, mContext);
      mTokenRecyclerView.setAdapter(mAdapter);
    }
    mAdapter.notifyData(account, mData, type);

    mAdapter.setOnItemClickListener(new AssetsHomeInnerTokenAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int token) {

        try {
          // A token with a negative balance shows a wait message instead of opening details. An
          // index past the list end skips both this check and the start call.
          if (mData.token.size() > token && mData.token.get(token) != null) {
            if (mData.token.get(token).getBalance() < 0) {
              IToast.getIToast().show(R.string.wait_to_finished);
              return;
            }
          }

          // Uses priceUSD when the USD setting is on, otherwise priceCny, and stays 0 when there
          // is no price. It reads the newData from the bind, so a later notify does not change it.
          double priceCny = 0;
          if (newData != null && newData.price != null) {
            if (SpAPI.THIS.isUsdPrice()) {
              priceCny = newData.price.priceUSD;
            } else {
              priceCny = newData.price.priceCny;
            }
          }
          if (mData.token.size() > token) {
            TokenDetailActivity.start(mContext, mData.token.get(token), priceCny);
          }
        } catch (Exception e) {
          Sentry.capture(e);
        }
      }
    });
  }

  /**
   * Updates only what the click listener reads; the adapter's rows stay unchanged until the next
   * bindHolder.
   */
  public void notify(AssetsHomeData newData) {
    this.mData = newData;

    if (SpAPI.THIS.isTest()){
      mShastaIv.setVisibility(View.VISIBLE);
    }else {
      mShastaIv.setVisibility(View.GONE);
    }
  }

}
