/*
 * Shows an account's TRON energy and bandwidth resources and the frozen balances behind them, and
 * hands the freeze and unfreeze work to TronPowerPresenter through the TronPowerContract.View
 * callbacks. processData sets the starting UI and reads the requested resource type, then wires up
 * the presenter. updateUI turns an Account and an AccountResourceMessage into the shown numbers,
 * progress bars and voting power. The type field records whether energy (0) or bandwidth (other
 * values) is selected and is shared with the presenter through getFromType. Scanning an address
 * goes from a camera permission request, to ScannerActivity, to onActivityResult, and then to
 * presenter.updateFreezeAddress.
 */
package com.velrarex.wallet.bussiness.tabassets.tronpower;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bussiness.tabassets.instructions.TrxInstructionsActivity;
import com.velrarex.wallet.customview.CommonDialog;
import com.velrarex.wallet.customview.YellowEnergyProgressView;
import com.velrarex.wallet.customview.qr.ScannerActivity;
import com.velrarex.wallet.interfaces.PermissionInterface;
import com.velrarex.wallet.utils.DensityUtils;
import com.velrarex.wallet.utils.PermissionHelper;
import com.velrarex.wallet.utils.UIUtils;

import java.text.NumberFormat;
import java.util.Locale;

import org.velrarex.api.GrpcAPI;
import org.velrarex.net.task.AccountUpdater;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

/**
 * Tron power management ui
 */
public class TronPowerActivity extends BaseActivity<TronPowerPresenter, TronPowerModel> implements TronPowerContract.View, PermissionInterface {
    /**
     * processData and the update methods use these ButterKnife-bound views directly, so binding
     * must be done before any of them runs.
     */
    @BindView(R.id.select_energy)
    ImageView selectEnergy;
    @BindView(R.id.select_bandwidth)
    ImageView selectBandwidth;
    @BindView(R.id.tv_energy)
    TextView tvEnergy;
    @BindView(R.id.tv_bandwidth)
    TextView tvBandwidth;
    @BindView(R.id.iv_energy)
    ImageView ivEnergy;
    @BindView(R.id.ll_energy_arrow)
    LinearLayout llEnergyArrow;
    @BindView(R.id.energy_user)
    TextView energyUser;
    @BindView(R.id.energy_total)
    TextView energyTotal;
    @BindView(R.id.my_progress_energy)
    YellowEnergyProgressView myProgressEnergy;
    @BindView(R.id.tv_myfreeze)
    TextView tvMyfreeze;
    @BindView(R.id.tv_otherfreeze)
    TextView tvOtherfreeze;
    @BindView(R.id.my_energy)
    TextView myEnergy;
    @BindView(R.id.ll_energy_detail)
    LinearLayout llEnergyDetail;
    @BindView(R.id.iv_bandwidth)
    ImageView ivBandwidth;
    @BindView(R.id.ll_bandwidth_arrow)
    LinearLayout llBandwidthArrow;
    @BindView(R.id.bandwidth_user)
    TextView bandwidthUser;
    @BindView(R.id.bandwidth_total)
    TextView bandwidthTotal;
    @BindView(R.id.my_progress_bandwidth)
    YellowEnergyProgressView myProgressBandwidth;
    @BindView(R.id.tv_myfreeze_bandwidth)
    TextView tvMyfreezeBandwidth;
    @BindView(R.id.tv_otherfreeze_bandwidth)
    TextView tvOtherfreezeBandwidth;
    @BindView(R.id.my_bandwidth)
    TextView myBandwidth;
    @BindView(R.id.ll_bandwidth_detail)
    LinearLayout llBandwidthDetail;
    @BindView(R.id.tv_totalfreeze)
    TextView tvTotalfreeze;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_trx)
    TextView tvTrx;
    @BindView(R.id.tv_trx1)
    TextView tvTrx1;
    @BindView(R.id.tv_trx2)
    TextView tvTrx2;
    @BindView(R.id.tv_totalfreeze_bandwidth)
    TextView tvTotalfreezeBandwidth;
    @BindView(R.id.tv_trx10)
    TextView tvTrx10;
    @BindView(R.id.tv_trx11)
    TextView tvTrx11;
    @BindView(R.id.tv_trx12)
    TextView tvTrx12;
    @BindView(R.id.select_power_type)
    LinearLayout selectPowerType;
    @BindView(R.id.tv_current_type)
    TextView tvCurrentType;
    @BindView(R.id.unfreeze)
    Button unfreeze;
    /**
     * getContentId returns the id of this frame to the presenter.
     */
    @BindView(R.id.centent)
    FrameLayout centent;
    @BindView(R.id.tv_voting_power)
    TextView tvVotingPower;

    /**
     * Put before the limit in energyTotal and bandwidthTotal, so a limit of 5000 shows as
     * "/5,000".
     */
    private static final String SPLIT_SYMBOL = "/";

    private boolean mUpdatingUI = false;
    /**
     * These record which detail panels are expanded. Both update methods read both flags to choose
     * the container background.
     */
    private boolean isEnergyOpen;
    private boolean isBandWidthOpen;

    private long totalEnergy = 0;
    /**
     * Raw frozen balances from the Account. They are shown only after integer division by
     * 1,000,000.
     */
    private long energyFromSelf = 0;
    private long energyFromOthers = 0;
    private long totalBandwidth = 0;
    private long bandwidthFromSelf = 0;
    private long bandwidthFrmOthers = 0;
    /**
     * Limits and usage copied from AccountResourceMessage. When updateUI gets a null message, the
     * previous values stay and are shown again.
     */
    private long energy;
    private long energyUsed;
    private long bandwidth;
    private long bandwidthUsed;
    private Wallet mWallet;
    /**
     * 0 selects energy and any other value selects bandwidth. It is set from the intent extra and
     * then by updateCurrentTypeUi.
     */
    private int type = 0;
    private int currentType;
    private long frozenTotal;
    private NumberFormat numberFormat;
    private CommonDialog commonDialog;
    /**
     * Voting power total built in updateUI from own and delegated frozen balances.
     */
    private long mFrozen;

    public static void start(Context context) {
        Intent intent = new Intent(context, TronPowerActivity.class);
        context.startActivity(intent);
    }

    /**
     * The extra is read in processData. A missing extra falls back to 0, which is energy.
     */
    public static void start(Context context, int resourceType) {
        Intent intent = new Intent(context, TronPowerActivity.class);
        intent.putExtra("resource_type", resourceType);
        context.startActivity(intent);
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_tron_power_new, 6);
        getHeaderHolder().view.setBackground(getResources().getDrawable(R.mipmap.add_wallet_head));
        setCommonRight2(getResources().getString(R.string.detailed_rules));
        setHeaderBar(getString(R.string.ohter_assets));
        // The right header action opens the instructions screen with a title, six instruction
        // strings and a trailing true flag.
        getHeaderHolder().tvCommonRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrxInstructionsActivity.start(mContext, StringTronUtil.getResString(R.string.trc_freszing_thawing), StringTronUtil.getResString(R.string.instruction_tron_power1),
                        StringTronUtil.getResString(R.string.instruction_tron_power2), StringTronUtil.getResString(R.string.instruction_tron_power3),
                        StringTronUtil.getResString(R.string.instruction_tron_power4), StringTronUtil.getResString(R.string.instruction_tron_power5),
                        StringTronUtil.getResString(R.string.instruction_tron_power6), true);
            }
        });
    }

    @Override
    protected void processData() {
        // US locale groups thousands with commas whatever the device locale is, so 1234567 becomes
        // "1,234,567".
        numberFormat = NumberFormat.getNumberInstance(Locale.US);
        // Starting state: both detail panels collapsed and the unfreeze button hidden, before any
        // account data arrives.
        unfreeze.setVisibility(View.GONE);
        updateBandWindth(false);
        updateEnenrgy(false);
        updateFreezeBt(false);
        showUnFreezeBt(false);
        if (getIntent() != null)
            type = getIntent().getIntExtra("resource_type", 0);
        // Highlights the resource that came from the intent and also stores it in type, so the
        // presenter sees it through getFromType.
        updateCurrentTypeUi(type);
        mPresenter.addSome();
        mPresenter.setOnClickListener(getSupportFragmentManager());
        // Fills heightPixels. The select_power_type click needs it; without it the threshold would
        // be computed from 0.
        getScreenHeight();
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIUtils.hideSoftKeyBoard(this);
        if (commonDialog != null) commonDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests an account refresh with argument 0 each time the screen comes back to the
        // foreground.
        AccountUpdater.singleShot(0);
    }

    @Override
    public void updateUI(Protocol.Account account, GrpcAPI.AccountResourceMessage contractStatus) {

        if (account != null) {
            // Reset because the frozen list is added up with +=, which would otherwise double the
            // total on each repeated updateUI call.
            bandwidthFromSelf = 0;
            // Energy frozen by this account itself, versus energy acquired by delegation on the
            // next line.
            energyFromSelf = account.getAccountResource().getFrozenBalanceForEnergy().getFrozenBalance();
            energyFromOthers = account.getAccountResource().getAcquiredDelegatedFrozenBalanceForEnergy();
            bandwidthFrmOthers = account.getAcquiredDelegatedFrozenBalanceForBandwidth();
            if (account.getFrozenList() == null || account.getFrozenList().size() == 0) {
                bandwidthFromSelf = 0;
            } else
                for (Protocol.Account.Frozen frozen : account.getFrozenList()) {
                    // Own bandwidth freeze is the sum of every entry in the frozen list. For
                    // example, entries of 3,000,000 and 2,000,000 give 5,000,000.
                    bandwidthFromSelf += frozen.getFrozenBalance();
                }
        }
        if (contractStatus != null) {
            energy = contractStatus.getEnergyLimit();
            energyUsed = contractStatus.getEnergyUsed();
            // Bandwidth adds the staked and the free allowances. For example, NetLimit 500 plus
            // FreeNetLimit 1500 gives 2000, and usage is added up the same way.
            bandwidth = contractStatus.getNetLimit() + contractStatus.getFreeNetLimit();
            bandwidthUsed = contractStatus.getNetUsed() + contractStatus.getFreeNetUsed();
        }
        // Integer division drops the remainder, so a balance of 2,500,000 displays as "2".
        tvMyfreeze.setText(numberFormat.format(energyFromSelf / 1000000L));
        tvOtherfreeze.setText(numberFormat.format(energyFromOthers / 1000000L));
        tvMyfreezeBandwidth.setText(numberFormat.format(bandwidthFromSelf / 1000000L));
        tvOtherfreezeBandwidth.setText(numberFormat.format(bandwidthFrmOthers / 1000000L));

        // Shows what is still available over the limit. With energy 5000 and energyUsed 1200 this
        // shows "3,800" and "/5,000".
        energyUser.setText(numberFormat.format(energy - energyUsed));
        energyTotal.setText(TronPowerActivity.SPLIT_SYMBOL + numberFormat.format(energy));
        bandwidthUser.setText(numberFormat.format(bandwidth - bandwidthUsed));
        bandwidthTotal.setText(TronPowerActivity.SPLIT_SYMBOL + numberFormat.format(bandwidth));
        // A zero limit would divide by zero, so it shows an empty bar. Otherwise the bar is the
        // remaining share: 3800 / 5000 = 0.76.
        if (energy != 0) {
            // Assigning to a float before dividing makes the division floating point rather than
            // integer.
            float tempEnergy = energy - energyUsed;
            myProgressEnergy.setProgressValue(tempEnergy / energy);
        } else
            myProgressEnergy.setProgressValue(0f);
        if (bandwidth != 0) {
            float tempBandwidth = bandwidth - bandwidthUsed;
            myProgressBandwidth.setProgressValue(tempBandwidth / bandwidth);
        } else
            myProgressBandwidth.setProgressValue(0f);
        // Each part is truncated before adding. With 1,500,000 from each side this shows 2, not 3.
        tvTotalfreeze.setText(numberFormat.format((energyFromOthers / 1000000L) + (energyFromSelf / 1000000L)));
        tvTotalfreezeBandwidth.setText(numberFormat.format((bandwidthFrmOthers / 1000000L) + (bandwidthFromSelf / 1000000L)));

        if (account != null) {
            // Voting power counts own energy freeze, bandwidth and energy delegated to others, and
            // the own bandwidth frozen list. Resources acquired from others are left out. It is
            // recomputed from zero on each call.
            mFrozen = 0L;
            mFrozen += account.getAccountResource().getFrozenBalanceForEnergy().getFrozenBalance();
            mFrozen += account.getDelegatedFrozenBalanceForBandwidth();
            mFrozen += account.getAccountResource().getDelegatedFrozenBalanceForEnergy();

            for (Protocol.Account.Frozen frozen : account.getFrozenList()) {
                mFrozen += frozen.getFrozenBalance();
            }
            tvVotingPower.setText(numberFormat.format(mFrozen / 1000000L));
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow)
            showLoadingDialog(getString(R.string.loading));
        else
            dismissLoadingDialog();
    }

    @Override
    public void updateEnenrgy(boolean isOpen) {
        // Stored before the background check below so that the check sees the new state.
        isEnergyOpen = isOpen;
        if (!isOpen) {
            ivEnergy.setImageResource(R.mipmap.ic_open_vote);
            llEnergyDetail.setVisibility(View.GONE);
        } else {
            ivEnergy.setImageResource(R.mipmap.ic_close_arrow);
            llEnergyDetail.setVisibility(View.VISIBLE);
        }
        // The taller background is used while at least one panel is expanded. The compact one is
        // used only when both are collapsed.
        if (isEnergyOpen || isBandWidthOpen) {
            llContent.setBackgroundResource(R.mipmap.bg_power);
        } else {
            llContent.setBackgroundResource(R.mipmap.bg_power_small);
        }

    }

    @Override
    public void updateBandWindth(boolean isOpen) {
        isBandWidthOpen = isOpen;
        if (!isOpen) {
            ivBandwidth.setImageResource(R.mipmap.ic_open_vote);
            llBandwidthDetail.setVisibility(View.GONE);
        } else {
            ivBandwidth.setImageResource(R.mipmap.ic_close_arrow);
            llBandwidthDetail.setVisibility(View.VISIBLE);
        }
        // Same background rule as in updateEnenrgy, since either panel can change it.
        if (isEnergyOpen || isBandWidthOpen) {
            llContent.setBackgroundResource(R.mipmap.bg_power);
        } else {
            llContent.setBackgroundResource(R.mipmap.bg_power_small);
        }
    }

    @Override
    public void updateFreezeBt(boolean isShow) {

        // Does the same as showUnFreezeBt: it only switches the unfreeze button's visibility.
        if (isShow)
            unfreeze.setVisibility(View.VISIBLE);
        else
            unfreeze.setVisibility(View.GONE);
    }

    @Override
    public FragmentManager getMyFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void updateBtStatus(boolean canClick) {
        // Sets enabled and clickable together, so a disabled button neither looks active nor takes
        // clicks.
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
        if (isShow)
            unfreeze.setVisibility(View.VISIBLE);
        else
            unfreeze.setVisibility(View.GONE);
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

        // 0 labels the mode as freeze and hides the unfreeze button. Any other value labels it
        // unfreeze and shows the button.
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

    @OnClick({R.id.ll_energy_arrow, R.id.ll_bandwidth_arrow, R.id.ll_energy, R.id.select_power_type, R.id.ll_bandwidth})
    public void onViewClicked(View view) {
        // The arrows toggle their own panel. The ll_energy and ll_bandwidth rows update the local
        // highlight first and then tell the presenter the new type.
        switch (view.getId()) {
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
                UIUtils.hideSoftKeyBoard(TronPowerActivity.this);
                // location[1] is the selector's top edge in screen pixels. With heightPixels 1920
                // and 20dp at 60px the threshold is 900, so a top edge at 1000 passes true and one
                // at 400 passes false.
                int[] location = new int[2];
                selectPowerType.getLocationOnScreen(location);
                // open the dialog upwards when the selector sits in the lower half of the screen
                if (location[1] > (heightPixels / 2 - DensityUtils.dp2px(TronPowerActivity.this, 20.0F))) {
                    mPresenter.showFreezeSelectDialog(true);
                } else {
                    mPresenter.showFreezeSelectDialog(false);
                }
                break;
        }
    }

    private int widthPixels;
    private int heightPixels;

    /**
     * Reads the default display's metrics once, and only heightPixels is used later, by the
     * selector click.
     */
    private void getScreenHeight() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        widthPixels = outMetrics.widthPixels;
        heightPixels = outMetrics.heightPixels;
    }

    /**
     * Stores the choice in type and gives the chosen resource the blue text and selected icon,
     * while the other one gets black text and the normal icon.
     */
    private void updateCurrentTypeUi(int type) {
        this.type = type;
        if (type == 0) {
            tvEnergy.setTextColor(this.getResources().getColor(R.color.blue_13));
            selectEnergy.setImageResource(R.mipmap.resources_select);
            tvBandwidth.setTextColor(this.getResources().getColor(R.color.black_02));
            selectBandwidth.setImageResource(R.mipmap.resources_normal);
        } else {
            tvEnergy.setTextColor(this.getResources().getColor(R.color.black_02));
            selectEnergy.setImageResource(R.mipmap.resources_normal);
            tvBandwidth.setTextColor(this.getResources().getColor(R.color.blue_13));
            selectBandwidth.setImageResource(R.mipmap.resources_select);
        }
    }

    private PermissionHelper mPermissionHelper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes it does not own, and those go on to
        // super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                // The address comes from the "SCAN_RESULT" extra of the returned intent, and is
                // read only when the parsed result has contents.
                String content = data.getStringExtra("SCAN_RESULT");
                mPresenter.updateFreezeAddress(content);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Starts the camera permission flow. PermissionHelper calls back requestPermissionsSuccess,
     * which opens the scanner, or requestPermissionsFail, which shows an error toast.
     */
    public void scanClick() {
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionHelper.requestPermissions();
    }

    private void toScan() {
        ScannerActivity.start(this);
    }

    @Override
    public int getPermissionsRequestCode() {
        // Request code PermissionHelper uses for this screen's permission request.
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
    protected void onSaveInstanceState(Bundle outState) {
        // The presenter writes its state into the bundle before super saves the view state.
        mPresenter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);
        // Gives the presenter the saved state together with the fragment manager after the base
        // class has handled onCreate2.
        mPresenter.onCreate2(savedInstanceState, getSupportFragmentManager());
    }
}
