/*
 * Shows a choice between a general and a shielded wallet and hands the pick to OptionPresenter,
 * which opens AddWalletActivity. The three-argument start checks the chain off the main thread and
 * opens this screen only on the Nile chain, otherwise it goes straight to AddWalletActivity. The
 * static isNile flag is shared state: start writes it, and each card click passes it on to goNext.
 * processData loads the launching intent into the presenter before any title is read, and a card
 * click finishes this screen after forwarding.
 */
package com.velrarex.wallet.business.creat.creatwallet;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arasthel.asyncjob.AsyncJob;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.addwallet.AddWalletActivity;
import com.velrarex.wallet.business.creat.creatwallet.presenter.OptionPresenter;
import com.velrarex.wallet.business.tabassets.web.CommonWeb2Activity;
import com.velrarex.wallet.utils.ChainUtil;

import org.velrarex.net.SpAPI;

public class WalletTypeOptionActivity extends BaseActivity<OptionPresenter, EmptyModel> {
  private static final String TAG = "WalletTypeOption";

  @BindView(R.id.create_opt_general)
  ViewGroup createOptGeneral;
  @BindView(R.id.create_opt_shield)
  ViewGroup createOptShield;
  @BindView(R.id.create_option_desc)
  TextView  mTvTitle;
  @BindView(R.id.create_option_desc_shield)
  TextView  mTvTitleShield;

  @BindView(R.id.create_option_icon)
  ImageView iconGeneral;
  @BindView(R.id.create_opt_icon_shield)
  ImageView iconShield;
  @BindView(R.id.learn_more)
  TextView  mTvLearnMore;
  @BindView(R.id.icon_arrow)
  ImageView mIvArrow;
  @BindView(R.id.iv_close)
  ImageView ivClose;
  /**
   * Static, so its value outlives any one screen; only the asynchronous start writes it, so it is
   * false until that start has run and otherwise keeps the last chain result.
   */
  private static boolean isNile = false;

  /**
   * walletData may be null, and it is only added to the intent when present.
   */
  public static void start(final Context f, final int actionType, @Nullable String walletData) {
    // The chain check runs on a background thread and startActivity runs on the main thread, so
    // the caller is never blocked by the lookup.
    AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
      @Override
      public void doOnBackground() {
        // init nileDebug flag or not
        isNile = ChainUtil.isNileChain();
        Log.w(TAG, "is NILE chain ?" + isNile);

        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
          @Override
          public void doInUIThread() {
            Intent intent;
            // On the Nile chain this chooser opens with the action; otherwise AddWalletActivity
            // opens directly and gets no action extra.
            if (isNile) {
              intent = new Intent(f, WalletTypeOptionActivity.class);
              intent.putExtra("wallet_action", actionType);
            } else {
              intent = new Intent(f, AddWalletActivity.class);
            }
            if (walletData != null) {
              intent.putExtra("wallet_data", walletData);
            }
            f.startActivity(intent);
          }
        });
      }
    });
  }

  @Deprecated
  public static void start(Context f, int actionType) {
    Intent intent = new Intent(f, WalletTypeOptionActivity.class);
    intent.putExtra("wallet_action", actionType);
    f.startActivity(intent);
  }

  @Override
  protected void setLayout() {
    setView(R.layout.activity_create_wallet_zero, 0);
  }

  @Override
  protected void processData() {
    // Must come first, because both title getters branch on the action the presenter reads from
    // this intent.
    mPresenter.processData(getIntent());
    setHeaderBar(mPresenter.getHeadTitleString(getResources()));
    setCommonTitle2(mPresenter.getTitleStepString(getResources()));
    // Starts on the general type, so goNext would send 0 if no card had set it.
    mPresenter.setType(0);
  }

  @OnClick({R.id.create_opt_general, R.id.create_opt_shield, R.id.learn_more, R.id.iv_close})
  public void onOptionSelected(View v) {
    switch (v.getId()) {
      case R.id.create_opt_general:
        mPresenter.setType(0);
        updateViews(0);
        // setType comes before goNext because goNext reads the type into the intent; finish then
        // removes the chooser from the back stack.
        mPresenter.goNext(this, isNile);
        finish();
        break;
      case R.id.create_opt_shield:
        mPresenter.setType(1);
        updateViews(1);
        mPresenter.goNext(this, isNile);
        finish();
        break;
      case R.id.learn_more:
        // When useLanguage returns "2" the first help article opens, otherwise the second; both
        // use the shield description string as the page title.
        CommonWeb2Activity.start(this, ("2".equals(SpAPI.THIS.useLanguage())
            ? "https://helpdesk.example/hc/zh-cn/articles/360040015231-%E5%85%B3%E4%BA%8E%E5%8C%BF%E5%90%8D%E4%BA%A4%E6%98%93"
            : "https://helpdesk.example/hc/en-us/articles/360040015331-About-Shielded-Transaction"),
            getString(R.string.create_opt_desc_shield));
        break;
      case R.id.iv_close:
        finish();
        break;
    }
  }


  /**
   * Moves the selected background to the chosen card and sets the shield title and icon colour;
   * values other than 0 and 1 change nothing.
   */
  private void updateViews(int selectId) {
    if (selectId == 0) {
      createOptShield.setBackgroundResource(R.mipmap.wallet_content_bg);
      createOptGeneral.setBackgroundResource(R.drawable.bg_selected);
      mTvTitleShield.setTextColor(getResources().getColor(R.color.blue_no_alpha));
      iconShield.setColorFilter(getResources().getColor(R.color.blue_no_alpha));
    } else if (selectId == 1) {
      createOptGeneral.setBackgroundResource(R.mipmap.wallet_content_bg);
      createOptShield.setBackgroundResource(R.drawable.bg_selected);
      mTvTitleShield.setTextColor(getResources().getColor(R.color.white));
      iconShield.setColorFilter(getResources().getColor(R.color.white));
    }
  }
}
