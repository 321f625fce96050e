/*
 * Shows an account's energy and bandwidth: what it froze itself, what others delegated to it, how
 * much of each limit is left, and its voting power. It also lets the user pick energy or bandwidth
 * as the current resource type. updateUI, a TronPowerContract.View callback, turns a
 * Protocol.Account and an AccountResourceMessage into text and progress bars. The other contract
 * callbacks toggle the detail sections and the unfreeze button. The chosen type lives in `type`:
 * it starts from the launch extra "resource_type", changes on clicks and is read back through
 * getFromType. A camera-permission flow opens the scanner, and its result goes to the presenter's
 * updateFreezeAddress.
 */
package com.velrarex.wallet.business.tabassets.tronpower;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.instructions.TrxInstructionsActivity;
import com.velrarex.wallet.business.tabmy.proposals.ChangeAddressActivity;
import com.velrarex.wallet.customview.YellowEnergyProgressView;
import com.velrarex.wallet.customview.qr.ScannerActivity;
import com.velrarex.wallet.interfaces.PermissionInterface;
import com.velrarex.wallet.utils.DensityUtils;
import com.velrarex.wallet.utils.NoDoubleClickListener;
import com.velrarex.wallet.utils.PermissionHelper;
import com.velrarex.wallet.utils.UIUtils;

import io.sentry.Sentry;

import java.text.NumberFormat;
import java.util.Locale;

import org.velrarex.api.GrpcAPI;
import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.net.task.AccountUpdater;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;

public class TronPowerActivity extends BaseActivity<TronPowerPresenter, TronPowerModel> implements
    TronPowerContract.View, PermissionInterface {


  /**
   * Put before each total, so a section reads as remaining then total, for example "700" next to
   * "/1,000".
   */
  private static final String SPLIT_SYMBOL = "/";


  /**
   * Built in processData with Locale.US, so thousands are grouped with commas whatever the device
   * locale. updateUI needs it set before it runs.
   */
  private NumberFormat numberFormat;
  /**
   * These two expand flags are shared by updateEnenrgy and updateBandWindth. The small background
   * is used only while both are false.
   */
  private boolean isEnergyOpen;
  private boolean isBandWidthOpen;

  /**
   * Voting-power sum in the same raw units as the frozen balances. updateUI divides it by
   * 1,000,000 for display.
   */
  private long mFrozen;
  private long totalEnergy = 0L;
  private long energyFromSelf = 0L;
  private long energyFromOthers = 0L;
  private long totalBandwidth = 0L;
  private long bandwidthFromSelf = 0L;
  private long bandwidthFrmOthers = 0L;
  private long energyUsed;
  private long bandwidthUsed;
  private long frozenTotal;
  /**
   * Energy limit and bandwidth limit from the last non-null AccountResourceMessage. A null
   * response keeps the previous values.
   */
  private long energy;
  private long bandwidth;
  /**
   * 0 selects energy and any other value selects bandwidth, as updateCurrentTypeUi shows.
   */
  private int type = 0;
  @BindView(R.id.tv_trx)
  TextView tvTrx;
  @BindView (R.id.tv_voting_power)
  TextView tvVotingPower;
  @BindView (R.id.tv_trx1)
  TextView tvTrx1;
  @BindView(R.id.tv_trx2)
  TextView tvTrx2;
  @BindView(R.id.tv_myfreeze)
  TextView tvMyfreeze;
  @BindView(R.id.tv_otherfreeze)
  TextView tvOtherfreeze;
  @BindView(R.id.tv_totalfreeze)
  TextView tvTotalfreeze;

  @BindView(R.id.energy_total)
  TextView energyTotal;
  @BindView(R.id.energy_user)
  TextView energyUser;
  @BindView(R.id.my_energy)
  TextView myEnergy;


  @BindView(R.id.tv_trx10)
  TextView tvTrx10;
  @BindView(R.id.tv_trx11)
  TextView tvTrx11;

  @BindView (R.id.tv_trx12)
  TextView tvTrx12;

  @BindView (R.id.tv_myfreeze_bandwidth)
  TextView tvMyfreezeBandwidth;
  @BindView (R.id.tv_otherfreeze_bandwidth)
  TextView tvOtherfreezeBandwidth;
  @BindView (R.id.tv_totalfreeze_bandwidth)
  TextView tvTotalfreezeBandwidth;

  @BindView (R.id.my_progress_bandwidth)
  YellowEnergyProgressView myProgressBandwidth;

  @BindView (R.id.my_progress_energy)
  YellowEnergyProgressView myProgressEnergy;
  @BindView (R.id.my_bandwidth)
  TextView myBandwidth;

  @BindView (R.id.bandwidth_total)
  TextView bandwidthTotal;
  @BindView (R.id.bandwidth_user)
  TextView bandwidthUser;

  @BindView(R.id.ll_content)
  LinearLayout llContent;
  @BindView(R.id.centent)
  FrameLayout centent;
  @BindView (R.id.ll_energy_detail)
  LinearLayout llEnergyDetail;
  @BindView(R.id.iv_energy)
  ImageView ivEnergy;
  @BindView (R.id.ll_bandwidth_detail)
  LinearLayout llBandwidthDetail;
  @BindView(R.id.iv_bandwidth)
  ImageView ivBandwidth;

  @BindView(R.id.rl_vote_power)
  RelativeLayout rlVotePower;

  @BindView(R.id.unfreeze)
  Button unfreeze;

  @BindView(R.id.tv_current_type)
  TextView tvCurrentType;
  @BindView(R.id.select_power_type)
  LinearLayout selectPowerType;
  @BindView(R.id.tv_energy)
  TextView tvEnergy;
  @BindView(R.id.tv_bandwidth)
  TextView tvBandwidth;

  @BindView(R.id.select_energy)
  ImageView selectEnergy;

  @BindView(R.id.select_bandwidth)
  ImageView selectBandwidth;

  @BindView(R.id.ll_bandwidth_arrow)
  LinearLayout llBandwidthArrow;
  @BindView(R.id.ll_energy_arrow)
  LinearLayout llEnergyArrow;

  /**
   * Created by scanClick, or lazily in onRequestPermissionsResult when it is still null.
   */
  private PermissionHelper mPermissionHelper;
  /**
   * Screen height, measured once in processData and used in onViewClicked to choose where the type
   * selector dialog opens.
   */
  private int heightPixels;
  private int widthPixels;

  /**
   * No "resource_type" extra is sent, so processData falls back to 0 and the screen opens with
   * energy selected.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, TronPowerActivity.class);
    context.startActivity(intent);
  }

  public static void start(Context context, int type) {
    Intent intent = new Intent(context, TronPowerActivity.class);
    intent.putExtra("resource_type", type);
    context.startActivity(intent);
  }

  @Override
  protected void setLayout() {
    setView(R.layout.ac_tron_power_new, 6);
    getHeaderHolder().view.setBackground(getResources().getDrawable(R.mipmap.add_wallet_head));
    setCommonRight2(getResources().getString(R.string.multisig));
    getHeaderHolder().ivCommonTitle2
        .setBackground(getResources().getDrawable(R.drawable.ripple_vote_note));
    getHeaderHolder().ivCommonTitle2.setVisibility(View.VISIBLE);
    setHeaderBar(getString(R.string.ohter_assets));
    getHeaderHolder().tvCommonRight2.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Some wallet kinds get a toast here. The others open the address-change screen with
            // the presenter's current address passed in as the selected one.
            if (WalletUtils.getSelectedWallet().isSamsungWallet()) {
              toast(getString(R.string.no_samsung_to_shield));
            } else {
              String selectAddress = mPresenter.getCurrentAddress();
              ChangeAddressActivity.start((BaseActivity)mContext,
                  StringTronUtil.getResString(R.string.change_resource_address),
                  StringTronUtil.getResString(R.string.resource_address),
                  StringTronUtil.getResString(R.string.multisignature_power), selectAddress);
            }
          }
        });
    getHeaderHolder().ivCommonTitle2.setOnClickListener(
        new NoDoubleClickListener() {
          @Override
          protected void onNoDoubleClick(View v) {
            TrxInstructionsActivity.start(mContext,
                StringTronUtil.getResString(R.string.trc_freszing_thawing),
                StringTronUtil.getResString(R.string.instruction_tron_power1),
                StringTronUtil.getResString(R.string.instruction_tron_power2),
                StringTronUtil.getResString(R.string.instruction_tron_power3),
                StringTronUtil.getResString(R.string.instruction_tron_power4),
                StringTronUtil.getResString(R.string.instruction_tron_power5),
                StringTronUtil.getResString(R.string.instruction_tron_power6), true);
          }
        });
  }

  /**
   * The order matters: numberFormat is set before any data can be formatted, and both sections
   * start collapsed. `type` is read from the intent before updateCurrentTypeUi paints the
   * selection. Any exception is printed and the rest of the setup is skipped.
   */
  @Override
  protected void processData() {
    try {
      numberFormat = NumberFormat.getNumberInstance(Locale.US);
      if (unfreeze != null) {
        unfreeze.setVisibility(View.GONE);
      }
      // When no current chain is known, the vote-power row keeps its layout visibility. Otherwise
      // it shows only on the main chain.
      if (SpAPI.THIS.getCurrentChain() != null && rlVotePower != null) {
        if (!SpAPI.THIS.getCurrentChain().isMainChain) {
          rlVotePower.setVisibility(View.GONE);
        } else {
          rlVotePower.setVisibility(View.VISIBLE);
        }
      }
      // Both flags end false after these two calls, so the content gets the small background.
      updateBandWindth(false);
      updateEnenrgy(false);
      updateFreezeBt(false);
      showUnFreezeBt(false);
      if (getIntent() != null) {
        // A missing extra gives 0, the energy type.
        type = getIntent().getIntExtra("resource_type", 0);
      }
      updateCurrentTypeUi(type);
      mPresenter.addSome();
      mPresenter.setOnClickListener(getSupportFragmentManager());
      getScreenHeight();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onLeftButtonClick() {
    super.onLeftButtonClick();
    finish();
  }


  @Override
  public void updateUI(Protocol.Account account, GrpcAPI.AccountResourceMessage response) {
    // An account that is null or prints as an empty string leaves every field and view unchanged.
    if (account == null || account.toString().length() == 0) {
      return;
    }
    {
      // Reset because the loop below adds to it. Without the reset, each refresh would keep adding
      // the frozen entries again.
      bandwidthFromSelf = 0L;
      energyFromSelf = account.getAccountResource().getFrozenBalanceForEnergy().getFrozenBalance();
      energyFromOthers = account.getAccountResource()
          .getAcquiredDelegatedFrozenBalanceForEnergy();
      // Bandwidth received from others comes from the account itself, while energy received from
      // others comes from its account resource.
      bandwidthFrmOthers = account.getAcquiredDelegatedFrozenBalanceForBandwidth();

      if (account.getFrozenList() == null || account.getFrozenList().size() == 0) {
        bandwidthFromSelf = 0L;
      } else {
        // Own bandwidth is the sum of every Frozen entry, for example 2,000,000 + 3,000,000 =
        // 5,000,000.
        for (Protocol.Account.Frozen frozen : account.getFrozenList()) {
          bandwidthFromSelf = bandwidthFromSelf + frozen.getFrozenBalance();
        }
      }
    }

    if (response != null) {
      energy = response.getEnergyLimit();
      energyUsed = response.getEnergyUsed();
      // Both limits and both usages add the paid part and the free part, so the bars cover free
      // bandwidth as well.
      bandwidth = response.getNetLimit() + response.getFreeNetLimit();
      bandwidthUsed = response.getNetUsed() + response.getFreeNetUsed();
    }
    // Long division truncates before formatting: 2,500,000 shows as "2" and 999,999 shows as "0".
    tvMyfreeze.setText(numberFormat.format(energyFromSelf / 1000000));
    tvOtherfreeze.setText(numberFormat.format(energyFromOthers / 1000000));
    tvMyfreezeBandwidth.setText((numberFormat.format(bandwidthFromSelf / 1000000)));
    tvOtherfreezeBandwidth.setText(numberFormat.format(bandwidthFrmOthers / 1000000));

    // Remaining is limit minus used, for example limit 1,000 and used 300 show "700" and "/1,000".
    energyUser.setText(numberFormat.format(energy - energyUsed));
    energyTotal.setText(SPLIT_SYMBOL + numberFormat.format(energy));
    bandwidthUser.setText(numberFormat.format(bandwidth - bandwidthUsed));
    bandwidthTotal.setText(SPLIT_SYMBOL + numberFormat.format(bandwidth));

    // The zero check avoids dividing by a zero limit. tempEnergy is a float, so 700 / 1,000 gives
    // 0.7 rather than an integer 0.
    if (energy != 0) {
      float tempEnergy = energy - energyUsed;
      myProgressEnergy.setProgressValue(tempEnergy / energy);
    } else {
      myProgressEnergy.setProgressValue(0f);
    }

    if (bandwidth != 0) {
      float tempBandwidth = bandwidth - bandwidthUsed;
      myProgressBandwidth.setProgressValue(tempBandwidth / bandwidth);
    } else {
      myProgressBandwidth.setProgressValue(0f);
    }

    // Each part is truncated on its own before adding: 1,500,000 from others plus 1,500,000 from
    // self shows "2", not "3".
    tvTotalfreeze.setText(numberFormat.format(energyFromOthers / 1000000L + energyFromSelf / 1000000L));
    tvTotalfreezeBandwidth.setText(numberFormat.format(bandwidthFrmOthers / 1000000L +
        bandwidthFromSelf / 1000000L));
    // Voting power counts the account's own energy freeze, energy and bandwidth it delegated to
    // others, and its own bandwidth freezes. It does not count what it received, so it can differ
    // from the totals above. If an exception occurs, the partial sum reached so far is still
    // shown.
    mFrozen = 0L;
    try {
      if (account.getAccountResource() != null) {
        mFrozen += account.getAccountResource().getFrozenBalanceForEnergy()
            .getFrozenBalance();
        mFrozen += account.getAccountResource().getDelegatedFrozenBalanceForEnergy();
      }
      mFrozen += account.getDelegatedFrozenBalanceForBandwidth();
      for (Protocol.Account.Frozen frozen : account.getFrozenList()) {
        mFrozen += frozen.getFrozenBalance();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    tvVotingPower.setText(numberFormat.format(mFrozen / 1000000L));
  }

  @Override
  public void updateEnenrgy(boolean isOpen) {
    // The new state is stored before the background check, so the check sees this section's new
    // state and the other section's current one.
    isEnergyOpen = isOpen;
    if (!isOpen) {
      ivEnergy.setImageResource(R.mipmap.ic_open_vote);
      llEnergyDetail.setVisibility(View.GONE);
    } else {
      ivEnergy.setImageResource(R.mipmap.ic_close_arrow);
      llEnergyDetail.setVisibility(View.VISIBLE);
    }
    if (!isEnergyOpen && !isBandWidthOpen) {
      llContent.setBackgroundResource(R.mipmap.bg_power_small);
    } else {
      llContent.setBackgroundResource(R.mipmap.bg_power);
    }
  }

  @Override
  public void updateBandWindth(boolean isOpen) {
    // Mirrors updateEnenrgy for the bandwidth section. Either section being open gives the large
    // background.
    isBandWidthOpen = isOpen;
    if (!isOpen) {
      ivBandwidth.setImageResource(R.mipmap.ic_open_vote);
      llBandwidthDetail.setVisibility(View.GONE);
    } else {
      ivBandwidth.setImageResource(R.mipmap.ic_close_arrow);
      llBandwidthDetail.setVisibility(View.VISIBLE);
    }
    if (!isEnergyOpen && !isBandWidthOpen) {
      llContent.setBackgroundResource(R.mipmap.bg_power_small);
    } else {
      llContent.setBackgroundResource(R.mipmap.bg_power);
    }
  }

  /**
   * Has the same visibility effect on the unfreeze button as showUnFreezeBt.
   */
  @Override
  public void updateFreezeBt(boolean isShow) {
    if (isShow) {
      unfreeze.setVisibility(View.VISIBLE);
    } else {
      unfreeze.setVisibility(View.GONE);
    }
  }

  @Override
  public FragmentManager getMyFragmentManager() {
    return getSupportFragmentManager();
  }

  @Override
  public void updateBtStatus(boolean canClick) {
    // Enabled and clickable are always set together, so a disabled button also takes no clicks.
    if (canClick) {
      unfreeze.setEnabled(true);
      unfreeze.setClickable(true);
    } else {
      unfreeze.setEnabled(false);
      unfreeze.setClickable(false);
    }
  }

  @Override
  public void showUnFreezeBt(boolean isShow) {
    if (isShow) {
      unfreeze.setVisibility(View.VISIBLE);
    } else {
      unfreeze.setVisibility(View.GONE);
    }
  }

  @Override
  public int getFromType() {
    return type;
  }

  @Override
  public int getContentId() {
    return R.id.centent;
  }

  @Override
  public void updateCurrenPower(int type) {
    // Type 0 shows the freeze label and hides the unfreeze button. Any other value shows the
    // unfreeze label and the button.
    if (type == 0) {
      tvCurrentType.setText(getResources().getString(R.string.freeze));
      showUnFreezeBt(false);
    } else {
      tvCurrentType.setText(getResources().getString(R.string.unfreeze));
      showUnFreezeBt(true);
    }
  }

  @Override
  public LinearLayout getFreezeSelect() {
    return selectPowerType;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    UIUtils.hideSoftKeyBoard(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Called with 0 on every resume, so it runs on first display and again on each return to the
    // screen.
    AccountUpdater.singleShot(0);
  }

  @Override
  public void onCreate2(Bundle savedInstanceState) {
    super.onCreate2(savedInstanceState);
    // The presenter gets the saved state together with the fragment manager, after the base class
    // has handled creation.
    mPresenter.onCreate2(savedInstanceState, getSupportFragmentManager());
  }

  @OnClick({R.id.ll_bandwidth, R.id.ll_bandwidth_arrow, R.id.ll_energy_arrow, R.id.select_power_type, R.id.ll_energy})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // The arrow rows only expand or collapse details. The ll_energy and ll_bandwidth rows change
      // the selected type in the UI first and then tell the presenter.
      case R.id.ll_energy_arrow:
        updateEnenrgy(!isEnergyOpen);
        break;
      case R.id.ll_bandwidth_arrow:
        updateBandWindth(!isBandWidthOpen);
        break;
      case R.id.ll_energy:
        updateCurrentTypeUi(0);
        mPresenter.updatePowerType(0);
        break;
      case R.id.ll_bandwidth:
        updateCurrentTypeUi(1);
        mPresenter.updatePowerType(1);
        break;
      case R.id.select_power_type:
        UIUtils.hideSoftKeyBoard(this);
        int[] location = new int[2];
        selectPowerType.getLocationOnScreen(location);
        // Chooses the dialog placement from where the selector sits on screen. With heightPixels
        // 1,920 and 20dp = 60px, the threshold is 900, so a top y of 1,000 passes true and 800
        // passes false.
        if (location[1] > heightPixels / 2 - DensityUtils.dp2px(this, 20)) {
          mPresenter.showFreezeSelectDialog(true);
        } else {
          mPresenter.showFreezeSelectDialog(false);
        }
        break;
    }
  }

  private void getScreenHeight() {
    DisplayMetrics outMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
    widthPixels = outMetrics.widthPixels;
    heightPixels = outMetrics.heightPixels;
  }

  /**
   * Stores the type as well as painting it, so getFromType returns the last choice. Any value
   * other than 0 highlights bandwidth.
   */
  private void updateCurrentTypeUi(int type) {
    this.type = type;
    if (type == 0) {
      tvEnergy.setTextColor(getResources().getColor(R.color.blue_13));
      selectEnergy.setImageResource(R.mipmap.resources_select);
      tvBandwidth.setTextColor(getResources().getColor(R.color.black_02));
      selectBandwidth.setImageResource(R.mipmap.resources_normal);
    } else {
      tvEnergy.setTextColor(getResources().getColor(R.color.black_02));
      selectEnergy.setImageResource(R.mipmap.resources_normal);
      tvBandwidth.setTextColor(getResources().getColor(R.color.blue_13));
      selectBandwidth.setImageResource(R.mipmap.resources_select);
    }
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {

  }

  @Override
  public void showLoading(boolean isShow) {
    if (isShow) {
      showLoadingDialog(getString(R.string.loading));
    } else {
      dismissLoadingDialog();
    }
  }

  /**
   * Entry point for scanning: the helper asks for the permissions from getPermissions, then calls
   * requestPermissionsSuccess (which opens the scanner) or requestPermissionsFail.
   */
  public void scanClick() {
    mPermissionHelper = new PermissionHelper(this, this);
    mPermissionHelper.requestPermissions();
  }


  private void toScan() {
    ScannerActivity.start(TronPowerActivity.this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Result code 3001 with data goes to the presenter first. Otherwise a ZXing scan result with
    // contents hands its "SCAN_RESULT" extra to updateFreezeAddress. Results that are neither go
    // to the base class.
    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
    if (resultCode == 3001 && data != null) {
      mPresenter.onActivityResult(requestCode, resultCode, data);
    } else if (result != null) {
      if (result.getContents() != null) {
        String content  =  data.getStringExtra("SCAN_RESULT");
        mPresenter.updateFreezeAddress(content);
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public int getPermissionsRequestCode() {
    // Request code that the helper matches against when onRequestPermissionsResult arrives.
    return 2001;
  }

  @Override
  public String[] getPermissions() {
    return new String[]{"android.permission.CAMERA"};
  }

  @Override
  public void requestPermissionsSuccess() {
    toScan();
  }

  @Override
  public void requestPermissionsFail() {
    ToastError(R.string.error_permission);

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    try {
      // A helper is created here when the result arrives without scanClick having run on this
      // instance. The base class handles the result only if the helper returns false. Exceptions
      // are reported to Sentry instead of being thrown.
      if (mPermissionHelper == null) {
        mPermissionHelper = new PermissionHelper(this, this);
      }
      if (!mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    } catch (Exception e) {
      Sentry.capture(e);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // The presenter writes its state into the bundle before the base class saves.
    mPresenter.onSaveInstanceState(outState);
    super.onSaveInstanceState(outState);
  }

  /**
   * Gives other code the presenter's current account.
   */
  public Protocol.Account getAccount() {
    return mPresenter.getAccount();
  }
}
