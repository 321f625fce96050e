/*
 * Shows an account's frozen balances and its energy and bandwidth usage, with collapsible detail
 * sections and a tabbed pager. processData sets the collapsed initial state and reads the launch
 * type. Each resume hides the unfreeze button, calls AccountUpdater and asks the presenter to
 * addSome. updateUI turns an account and a resource message into formatted figures and progress
 * fractions, and it keeps the last values in fields when either argument is null.
 */
package com.velrarex.wallet.bussiness.tabassets.tronpower;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bussiness.tabassets.instructions.TrxInstructionsActivity;
import com.velrarex.wallet.customview.CommonDialog;
import com.velrarex.wallet.customview.CustomViewPager;
import com.velrarex.wallet.customview.EnergyProgressView;
import com.velrarex.wallet.customview.xtablayout.XTabLayout;
import com.velrarex.wallet.utils.PopupWindowUtil;
import com.velrarex.wallet.utils.UIUtils;

import java.text.NumberFormat;
import java.util.Locale;

import org.velrarex.api.GrpcAPI;
import org.velrarex.net.task.AccountUpdater;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

public class TronPower2Activity extends BaseActivity<TronPower2Presenter, TronPower2Model> implements
    TronPower2Contract.View {
/**
 * Put before the formatted total, so a limit of 5000 shows as "/5,000" after the available amount.
 */
private static final String SPLIT_SYMBOL = "/";
public static void start(Context context) {
Intent intent = new Intent(context, TronPower2Activity.class);
context.startActivity(intent);
}
/**
 * The "resource_type" extra is read in processData, defaults to 0 and is returned by getFromType.
 */
public static void start(Context context,int type) {
Intent intent = new Intent(context, TronPower2Activity.class);
intent.putExtra("resource_type",type);
context.startActivity(intent);
}
@BindView(R.id.xTablayout)
XTabLayout xTablayout;
@BindView(R.id.viewPager)
CustomViewPager viewPager;
@BindView(R.id.unfreeze)
Button unfreeze;
@BindView(R.id.tv_trx)
TextView tvTrx;
@BindView(R.id.tv_trx1)
TextView tvTrx1;
@BindView(R.id.tv_myfreeze)
TextView tvMyfreeze;
@BindView(R.id.tv_otherfreeze)
TextView tvOtherfreeze;
@BindView(R.id.tv_trx2)
TextView tvTrx2;
@BindView(R.id.tv_totalfreeze)
TextView tvTotalfreeze;
@BindView(R.id.tv_myfreeze_bandwidth)
TextView tvMyfreezeBandwidth;
@BindView(R.id.tv_otherfreeze_bandwidth)
TextView tvOtherfreezeBandwidth;
@BindView(R.id.tv_trx10)
TextView tvTrx10;
@BindView(R.id.tv_totalfreeze_bandwidth)
TextView tvTotalfreezeBandwidth;
@BindView(R.id.tv_trx11)
TextView tvTrx11;
@BindView(R.id.tv_trx12)
TextView tvTrx12;


@BindView(R.id.my_energy)
TextView myEnergy;
@BindView(R.id.my_bandwidth)
TextView myBandwidth;
@BindView(R.id.energy_user)
TextView energyUser;
@BindView(R.id.energy_total)
TextView energyTotal;
@BindView(R.id.bandwidth_user)
TextView bandwidthUser;
@BindView(R.id.bandwidth_total)
TextView bandwidthTotal;
@BindView(R.id.my_progress_energy)
EnergyProgressView myProgressEnergy;
@BindView(R.id.my_progress_bandwidth)
EnergyProgressView myProgressBandwidth;
@BindView(R.id.ll_energy_detail)
LinearLayout llEnergyDetail;
@BindView(R.id.ll_bandwidth_detail)
LinearLayout llBandwidthDetail;
@BindView(R.id.ll_energy_quest)
LinearLayout llEnergyQuest;
@BindView(R.id.ll_bandwidth_quest)
LinearLayout llBandwidthQuest;
@BindView(R.id.ll_energy_arrow)
LinearLayout llEnergyArrow;
@BindView(R.id.ll_bandwidth_arrow)
LinearLayout llBandwidthArrow;
@BindView(R.id.bandwidth_quest)
ImageView bandwidthQuest;
@BindView(R.id.energy_quest)
ImageView energyQuest;
@BindView(R.id.iv_energy)
ImageView ivEnergy;
@BindView(R.id.iv_bandwidth)
ImageView ivBandwidth;

@Override
protected void setLayout() {
setView(R.layout.ac_tron_power_new,3);
setHeaderBar(getString(R.string.ohter_assets),getString(R.string.detailed_rules));
}
private Wallet mWallet;
private long frozenTotal;
/**
 * These flags mirror the expanded state of the two detail sections, so onViewClicked can toggle
 * them.
 */
private boolean isEnergyOpen;
private boolean isBandWidthOpen;

@Override
protected void processData() {
// Locale.US gives comma grouping whatever the device locale, so 1234567 shows as "1,234,567". This
// must run before updateUI can format anything.
numberFormat = NumberFormat.getNumberInstance(Locale.US);
// The screen starts with both sections collapsed and the unfreeze button hidden.
updateBandWindth(false);
updateEnenrgy(false);
updateFreezeBt(false);
showUnFreezeBt(false);
// Without an intent, type stays 0.
if (getIntent() != null){
  type = getIntent().getIntExtra("resource_type",0);
}

viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Page 0 hides the unfreeze button, and every other page shows it.
    if (position == 0) {
      showUnFreezeBt(false);
    } else {
      showUnFreezeBt(true);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
});
}

@Override
protected void onLeftButtonClick() {
super.onLeftButtonClick();
finish();
}

@Override
protected void onRightButtonClick() {
super.onRightButtonClick();
TrxInstructionsActivity.start(mContext,
        StringTronUtil.getResString(R.string.trc_freszing_thawing),
        StringTronUtil.getResString(R.string.tron_power_doc3),"");
}



@Override
public void onPointerCaptureChanged(boolean hasCapture) {

}

@Override
public void updateUI(Protocol.Account account, GrpcAPI.AccountResourceMessage resourceMessage) {
if (account != null) {
  // The field is reset before summing so that repeated updates do not add onto the previous total.
  bandwidthFromSelf = 0;
  energyFromSelf = account.getAccountResource().getFrozenBalanceForEnergy().getFrozenBalance();
  energyFromOthers = account.getAccountResource().getAcquiredDelegatedFrozenBalanceForEnergy();
  bandwidthFrmOthers = account.getAcquiredDelegatedFrozenBalanceForBandwidth();
  if (account.getFrozenList() == null || account.getFrozenList().size() == 0){
    bandwidthFromSelf = 0;
  }else {
    // Sums every frozen entry. For example, entries of 3,000,000 and 2,000,000 give 5,000,000,
    // which displays as "5".
    for (Protocol.Account.Frozen frozen : account.getFrozenList()){
      bandwidthFromSelf += frozen.getFrozenBalance();
    }
  }
}
if (resourceMessage != null) {
  energy = resourceMessage.getEnergyLimit();
  energyUsed = resourceMessage.getEnergyUsed();
  // Staked and free limits are added together. A net limit of 1000 and a free limit of 600 give
  // 1600, and usage is combined the same way.
  bandwidth = resourceMessage.getNetLimit() + resourceMessage.getFreeNetLimit();
  bandwidthUsed = resourceMessage.getNetUsed() + resourceMessage.getFreeNetUsed();
}
// Long division by 1,000,000 drops any fraction, so 2,500,000 shows as "2".
tvMyfreeze.setText(numberFormat.format(energyFromSelf / 1000000));
tvOtherfreeze.setText(numberFormat.format(energyFromOthers / 1000000));
tvMyfreezeBandwidth.setText(numberFormat.format(bandwidthFromSelf / 1000000));
tvOtherfreezeBandwidth.setText(numberFormat.format(bandwidthFrmOthers / 1000000));
// Available equals limit minus used. With a limit of 1000 and 250 used, the screen shows "750"
// then "/1,000".
energyUser.setText(numberFormat.format(energy - energyUsed));
energyTotal.setText(SPLIT_SYMBOL + numberFormat.format(energy));
bandwidthUser.setText(numberFormat.format(bandwidth - bandwidthUsed));
bandwidthTotal.setText(SPLIT_SYMBOL + numberFormat.format(bandwidth));
// A zero limit would divide by zero, so the bar is set to 0 instead.
if (energy != 0) {
  // Storing into a float keeps the division fractional. With 750 of 1000 remaining the bar gets
  // 0.75 rather than integer 0.
  float tempEnergy = (energy - energyUsed);
  myProgressEnergy.setProgressValue(tempEnergy / energy);
}else {
  myProgressEnergy.setProgressValue(0);
}
if (bandwidth != 0) {
  float tempBandwidth = (bandwidth - bandwidthUsed);
  myProgressBandwidth.setProgressValue(tempBandwidth / bandwidth);
}else {
  myProgressBandwidth.setProgressValue(0);
}
// Each part is truncated before adding. So 1,500,000 from self and 1,500,000 from others total
// "2", not "3".
tvTotalfreeze.setText(numberFormat.format(energyFromOthers / 1000000+energyFromSelf / 1000000));
tvTotalfreezeBandwidth.setText(numberFormat.format(bandwidthFrmOthers / 1000000+bandwidthFromSelf / 1000000));

}
@Override
public void updateEnenrgy(boolean isOpen) {
    // The state is stored so the next arrow click flips it.
    isEnergyOpen = isOpen;
  // When the section is collapsed, the arrow shows the open icon, and the reverse when expanded.
  if (!isOpen) {
   ivEnergy.setImageResource(R.mipmap.resources_open);
   llEnergyDetail.setVisibility(View.GONE);
  } else {
    ivEnergy.setImageResource(R.mipmap.resources_close);
    llEnergyDetail.setVisibility(View.VISIBLE);
  }
}

@Override
public void updateBandWindth(boolean isOpen) {
  isBandWidthOpen = isOpen;
  if (!isOpen) {
    ivBandwidth.setImageResource(R.mipmap.resources_open);
    llBandwidthDetail.setVisibility(View.GONE);
  } else {
    ivBandwidth.setImageResource(R.mipmap.resources_close);
    llBandwidthDetail.setVisibility(View.VISIBLE);
  }
}
@Override
public void updateFreezeBt(boolean isShow) {
// This method has the same visible effect as showUnFreezeBt.
if (isShow) {
  unfreeze.setVisibility(View.VISIBLE);
} else {
  unfreeze.setVisibility(View.GONE);
}
}
private NumberFormat numberFormat;
private long totalEnergy = 0;
private long energyFromSelf = 0;
private long energyFromOthers = 0;
private long totalBandwidth = 0;
private long bandwidthFromSelf = 0;
private long bandwidthFrmOthers = 0;

@Override
public XTabLayout getTabLayout() {
  return xTablayout;
}

@Override
public CustomViewPager getViewPager() {
  return viewPager;
}

@Override
public FragmentManager getMyFragmentManager() {
return getSupportFragmentManager();
}

private boolean mUpdatingUI = false;


/**
 * These hold the last resource figures, so a null resourceMessage redisplays the previous values.
 */
private long energy = 0, energyUsed = 0, bandwidth = 0, bandwidthUsed = 0;
private int type = 0;

@Override
public void updateBtStatus(boolean canClick) {
  // Enabled and clickable are set together, so the button both looks and acts disabled.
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
protected void onDestroy() {
super.onDestroy();
UIUtils.hideSoftKeyBoard(this);
// The dialog is dismissed only when one exists.
if(commonDialog != null){
  commonDialog.dismiss();
}
}

@Override
protected void onResume() {
  super.onResume();
  dismissLoadingDialog();
  AccountUpdater.singleShot(0);
  // The unfreeze button is hidden on every resume, even when the pager is on a later page. It
  // appears again only when the page changes.
  unfreeze.setVisibility(View.GONE);
  // Runs after the account update call on each resume.
  mPresenter.addSome();

}

private CommonDialog commonDialog;


@OnClick({R.id.ll_bandwidth_arrow, R.id.ll_bandwidth_quest, R.id.ll_energy_arrow, R.id.ll_energy_quest})
public void onViewClicked(View view) {
  switch (view.getId()) {
    case R.id.ll_bandwidth_arrow:
      // Flips the bandwidth section between expanded and collapsed, using the stored flag.
      updateBandWindth(isBandWidthOpen ? false :true);
      break;
    case R.id.ll_bandwidth_quest:
      // The popup is anchored to the question-mark icon inside the clicked row.
      PopupWindowUtil.showFreezePop(this,R.string.bandwidth_tips,bandwidthQuest);
      break;
    case R.id.ll_energy_arrow:
      updateEnenrgy(isEnergyOpen ? false :true);
      break;
    case R.id.ll_energy_quest:
      PopupWindowUtil.showFreezePop(this, R.string.energy_tips,energyQuest);
      break;
  }
}

}
