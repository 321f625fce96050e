/*
 * Lets the user freeze TRX from the selected wallet for either bandwidth or energy, and can
 * delegate the resource to another receiving address. Fragment arguments or setData supply the
 * existing freeze lists and the resource type. initData then loads the wallet and formatters, and
 * initView wires watchers so every amount edit recomputes the estimate in updateGet. The presenter
 * feeds the balance and network resource totals through updateUI and refreshAccount, and those
 * values drive both the estimate and the balance check. freeze validates the input, builds the
 * transaction on a background thread, then on the main thread shows a one-time warning or opens
 * the confirmation screen.
 */
package com.velrarex.wallet.bussiness.tabassets.tronpower.freeze.freeze;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arasthel.asyncjob.AsyncJob;
import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.UnFreezeResource;
import com.velrarex.wallet.bussiness.tabassets.transfer.transferinner.ConfirmTransactionActivity;
import com.velrarex.wallet.bussiness.tabassets.tronpower.TronPowerActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.Common7Dialog;
import com.velrarex.wallet.customview.CommonDialog;
import com.velrarex.wallet.utils.NoDoubleClickListener;
import com.velrarex.wallet.utils.PopupWindowUtil;
import com.velrarex.wallet.utils.ToastUtil;
import com.velrarex.wallet.utils.UIUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.velrarex.api.GrpcAPI;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

/**
 * Implements the view side of FreezeContract. The presenter calls back into updateUI,
 * refreshAccount, updateBtStatus and the error setters declared here.
 */
public class FreezeFragment  extends BaseFragment<FreezePresenter, EmptyModel> implements FreezeContract.View {
    @BindView(R.id.et_freeze_address)
    EditText etFreezeAddress;
    @BindView(R.id.et_freeze_count)
    EditText etFreezeCount;
    @BindView(R.id.get_vote)
    TextView getVote;
    @BindView(R.id.get_about)
    TextView getAbout;
    @BindView(R.id.error_trx_count)
    TextView errorTrxCount;
    @BindView(R.id.current_use)
    TextView currentUse;
    @BindView(R.id.error_address)
    TextView errorAddress;
    @BindView(R.id.freeze)
    Button freezeButton;
    @BindView(R.id.content_address)
    RelativeLayout contentAddress;
    @BindView(R.id.content_trx)
    RelativeLayout contentTrx;
    @BindView(R.id.resource_type)
    TextView resourceType;
    @BindView(R.id.bandwidth_question)
    ImageView bandwidthQuestion;
    @BindView(R.id.ll_bandwidth_question)
    LinearLayout llBandwidthQuestion;
    @BindView(R.id.rl_cancle)
    RelativeLayout rlCancle;
    @BindView(R.id.rl_scan)
    RelativeLayout rlScan;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_input_trx)
    RelativeLayout rlInputTrx;
    @BindView(R.id.title_address)
    TextView titleAddress;
    private Wallet mWallet;
    private Common7Dialog dialog;
    private CommonDialog commonDialog;
    /**
     * accountNetMessage supplies the network-wide limits and weights used by expectGetEnergy and
     * expectGetBandWidth. updateUI replaces it from stored wallet data, and refreshAccount
     * replaces it from the presenter.
     */
    private GrpcAPI.AccountResourceMessage accountNetMessage, tempAccountNetMessage;
    /**
     * Spendable balance in TRX, written only by updateUI. Until the first updateUI it stays 0, so
     * freeze rejects any positive amount as exceeding the balance.
     */
    private double canUseTrxCount = 0;
    private int totalBindWidth, totalEnergy;
    /**
     * Last parsed amount in TRX, shared by updateGet and freeze.
     */
    private BigDecimal mFreezeAmount;
    /**
     * Set by setData, so that an amount-clearing request made before the views exist is applied
     * later in initView.
     */
    private boolean refresh;

    /**
     * 0 selects energy and any other value selects bandwidth, as mapped in processData and
     * initData.
     */
    private int type;
    /**
     * Existing freezes, searched by receiving address in freeze to decide whether the
     * repeat-delegation warning is needed.
     */
    private List<UnFreezeResource> allFreezeBandwidth;
    private List<UnFreezeResource> allFreezeEnergy;
    private boolean isFreezeBandwidth = false;
    /**
     * numberFormat prints whole numbers with US grouping for the estimated resource. numberFormat1
     * keeps up to three decimals for the balance, e.g. 1234.5678 prints as "1,234.568".
     */
    private NumberFormat numberFormat,numberFormat1;

    @Override
    protected void processData() {
        // Arguments come from getFreezeFragment. A missing list stays null here and initData
        // replaces it with an empty list.
        if (getArguments() !=null){
            allFreezeEnergy= (List<UnFreezeResource>) getArguments().getSerializable("all_energy");
            allFreezeBandwidth= (List<UnFreezeResource>) getArguments().getSerializable("all_bandwidth");
            type=getArguments().getInt("fromtype");
            if (type==0){
                isFreezeBandwidth=false;
            }else {
                isFreezeBandwidth=true;
            }
        }
        // initData must run before initView, because initView reads the wallet address that
        // initData loads.
        initData();
        initView();
    }

    private void initData() {
        // Every later use of mWallet assumes a wallet is selected; the next lines dereference it
        // right away.
        mWallet = WalletUtils.getSelectedWallet();
        numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(0);
        numberFormat1 = NumberFormat.getNumberInstance(Locale.US);
        numberFormat1.setMaximumFractionDigits(3);
        if (mPresenter != null) {
            mPresenter.addAccount(mWallet.getWalletName());
        }
        // The null guards also cover setData, which may pass null lists; freeze later calls size()
        // on both lists.
        if (allFreezeBandwidth == null) {
            allFreezeBandwidth=new ArrayList<>();
        }
        if (allFreezeEnergy == null) {
            allFreezeEnergy=new ArrayList<>();
        }
        // The type mapping is repeated here because setData changes type and calls initData
        // without going through processData.
        if (type==0){
            isFreezeBandwidth=false;
        }else {
            isFreezeBandwidth=true;
        }
    }

    private void initView() {
        etFreezeAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setErrorStatus(false);
            }
        });
        etFreezeCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setErrorCountStatus(false);
                updateGet();
            }
        });
        // Applies a clear-amount request that setData recorded before the views were bound.
        if (refresh){
            etFreezeCount.setText("");
        }
        // The receiver defaults to the wallet's own address; freeze then passes no separate
        // receiver.
        etFreezeAddress.setText(mWallet.getAddress());
        updateGet();

        freezeButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                freeze();
            }
        });
    }

    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_freeze;
    }

    /**
     * Packs both lists and the type into arguments for processData to read back. The lists must be
     * Serializable at runtime, otherwise the casts throw ClassCastException.
     */
    public static FreezeFragment getFreezeFragment(List<UnFreezeResource> allFreezeEnergy,List<UnFreezeResource> allFreezeBandwidth,int type) {
        FreezeFragment fragment=new FreezeFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("all_energy", (Serializable) allFreezeEnergy);
        bundle.putSerializable("all_bandwidth", (Serializable) allFreezeBandwidth);
        bundle.putInt("fromtype",type);
        fragment.setArguments(bundle);
        return fragment;
    }


        /**
         * Updates an already-created fragment. The views may not be bound yet, hence the null
         * checks on etFreezeCount; the refresh flag is stored so initView can honour it later.
         */
        public void setData(List<UnFreezeResource> allFreezeEnergy,List<UnFreezeResource> allFreezeBandwidth,int type,boolean mRefresh){
        this.allFreezeEnergy=allFreezeEnergy;
        this.allFreezeBandwidth=allFreezeBandwidth;
        this.type=type;
        this.refresh=mRefresh;
        if (mRefresh){
            if (etFreezeCount != null) {
                etFreezeCount.setText("");
                etFreezeAddress.setText(mWallet.getAddress());
            }
        }
        initData();
        if (etFreezeCount != null) {
            updateGet();
        }
    }

    @Override
    public Bundle getBundle() {
        return getArguments();
    }

    @Override
    public void updateUI(Protocol.Account mAccount) {
        // A missing wallet or account leaves the previous balance and button state untouched.
        if (mWallet == null || mAccount == null) {
            return;
        }

        // Balance is held in sun, and dividing by 1,000,000 gives TRX; e.g. 2,500,000 sun becomes
        // 2.5, shown as "2.5".
        canUseTrxCount = ((double) mAccount.getBalance() / (double) 1000000);
        if (canUseTrxCount <= 0) {
            updateBtStatus(false);
        } else {
            updateBtStatus(true);
        }
        currentUse.setText(getContext().getString(R.string.current_trx_use, (numberFormat1.format(canUseTrxCount))));
        accountNetMessage = WalletUtils.getAccountRes(mContext, mWallet.getWalletName());
        // When both network weights are zero, no usable totals are stored, so the presenter is
        // asked for fresh data. Estimates read 0 until the totals arrive.
        if (accountNetMessage.getTotalNetWeight() == 0 && accountNetMessage.getTotalEnergyWeight() == 0) {
            mPresenter.getData();
        }
    }

    @Override
    public String getAddress() {
        return StringTronUtil.getText(etFreezeAddress);
    }

    /**
     * On error, the inner address box gets a red border and the outer shadow is removed; without
     * an error both revert. The message is always the invalid-format text.
     */
    @Override
    public void setErrorStatus(boolean hasError) {
        contentAddress.setBackgroundResource(hasError ? R.drawable.roundborder_ff5959 :
                R.drawable.roundborder_transparent);
        rlAddress.setBackgroundResource(hasError ? R.drawable.roundborder_transparent :
                R.mipmap.add_shadow_single);
        errorAddress.setText(R.string.incor_address_format);
        errorAddress.setVisibility(hasError ? View.VISIBLE : View.GONE);
    }

    /**
     * Same styling as the one-argument version, but the caller chooses the message resource.
     */
    @Override
    public void setErrorStatus(boolean hasError, int errorId) {
        contentAddress.setBackgroundResource(hasError ? R.drawable.roundborder_ff5959 :
                R.drawable.roundborder_transparent);
        rlAddress.setBackgroundResource(hasError ? R.drawable.roundborder_transparent :
                R.mipmap.add_shadow_single);
        errorAddress.setText(errorId);
        errorAddress.setVisibility(hasError ? View.VISIBLE : View.GONE);
    }

    /**
     * Styles the amount box like the address box, with the insufficient-balance message as the
     * fixed text.
     */
    @Override
    public void setErrorCountStatus(boolean hasError) {
        contentTrx.setBackgroundResource(hasError ? R.drawable.roundborder_ff5959 :
                R.drawable.roundborder_transparent);
        rlInputTrx.setBackgroundResource(hasError ? R.drawable.roundborder_transparent :
                R.mipmap.add_shadow_single);
        errorTrxCount.setText(R.string.avail_trx_insuf);
        errorTrxCount.setVisibility(hasError ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setErrorCountStatus(boolean hasError, int errorId) {
        contentTrx.setBackgroundResource(hasError ? R.drawable.roundborder_ff5959 : null);
        rlInputTrx.setBackgroundResource(hasError ? R.drawable.roundborder_transparent :
                R.mipmap.add_shadow_single);
        errorTrxCount.setText(errorId);
        errorTrxCount.setVisibility(hasError ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateBtStatus(boolean canClick) {
        if (canClick) {
            freezeButton.setEnabled(true);
            freezeButton.setClickable(true);
        } else {
            freezeButton.setEnabled(true);
            freezeButton.setClickable(true);
        }
    }

    @Override
    public BigDecimal expectGetEnergy(BigDecimal freezeCount) {
        BigDecimal bigDecimal;
        // A comparison result other than 1 covers both zero and negative amounts, so either yields
        // 0 instead of a division.
        if (accountNetMessage == null || compareWithZero(freezeCount, BigDecimal.ZERO) != 1) {
            bigDecimal = new BigDecimal(0);
        } else {
            BigDecimal totalEnergyWeight = new BigDecimal(accountNetMessage.getTotalEnergyWeight());
            long totalEnergyLimit = accountNetMessage.getTotalEnergyLimit();
            BigDecimal energyLimit = new BigDecimal(totalEnergyLimit);
            if (totalEnergyWeight.compareTo(BigDecimal.ZERO) != 0) {
                bigDecimal = freezeCount.multiply(energyLimit).divide(totalEnergyWeight, 4, RoundingMode.HALF_UP);
            } else {
               bigDecimal = new BigDecimal(0);
            }
        }
        return bigDecimal;
    }

    @Override
    public BigDecimal expectGetBandWidth(BigDecimal freezeCount) {
        BigDecimal bigDecimal;
        if (accountNetMessage == null || compareWithZero(freezeCount, BigDecimal.ZERO) != 1) {
            bigDecimal = new BigDecimal(0);
        } else {
            BigDecimal totalBandWeight = new BigDecimal(accountNetMessage.getTotalNetWeight());
            long totalNetLimit = accountNetMessage.getTotalNetLimit();
            BigDecimal netLimit = new BigDecimal(totalNetLimit);
            if (totalBandWeight.compareTo(BigDecimal.ZERO) != 0) {
                bigDecimal = freezeCount.multiply(netLimit).divide(totalBandWeight, 4, RoundingMode.HALF_UP);
            } else {
                bigDecimal = new BigDecimal(0);
            }
        }
        return bigDecimal;
    }

    @Override
    public void changePowerType(int powerType) {
        switch (powerType) {
            case 0:
                isFreezeBandwidth = false;
                break;
            case 1:
                isFreezeBandwidth = true;
                break;
        }
        updateGet();
    }

    @Override
    public void refreshAccount(GrpcAPI.AccountResourceMessage message) {
        accountNetMessage = message;
    }

    @OnClick({R.id.rl_cancle, R.id.ll_bandwidth_question, R.id.rl_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bandwidth_question:
                // The help popup text follows the currently selected resource.
                if (isFreezeBandwidth) {
                    PopupWindowUtil.showFreezePop(mContext,R.string.freeze_tips_bandwidth,bandwidthQuestion);
                } else {
                    PopupWindowUtil.showFreezePop(mContext,R.string.freeze_tips_energy,bandwidthQuestion);
                }
                break;
            case R.id.rl_cancle:
                // Clearing the address swaps the clear button for the scan button.
                etFreezeAddress.setText("");
                rlCancle.setVisibility(View.GONE);
                rlScan.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_scan:
                // Assumes the host activity is TronPowerActivity; any other host makes this cast
                // throw.
                TronPowerActivity activity= (TronPowerActivity) getActivity();
                activity.scanClick();
                break;
        }
    }

    /**
     * Setting the text fires the address watcher, which clears any address error.
     */
    public void updateReceiveAddress(String address){
        etFreezeAddress.setText(address);
    }

    private void updateGet() {
        // Labels are updated first so a resource switch shows even when no amount is entered.
        resourceType.setText(isFreezeBandwidth ? R.string.bandwidth : R.string.energy);
        titleAddress.setText(isFreezeBandwidth ? R.string.bandwidth_receiving_address : R
                .string.energy_receiving_address);
        if (!TextUtils.isEmpty(etFreezeCount.getText().toString())) {
            getVote.setText(etFreezeCount.getText().toString());
            try {
                // Text such as "1.2.3" throws NumberFormatException. The catch clears the field
                // and uses 0 as the amount.
                BigDecimal bg = new BigDecimal(etFreezeCount.getText().toString().trim());
                mFreezeAmount = (etFreezeCount.getText().toString().length() > 0) ? bg : new
                        BigDecimal(0);
            } catch (Exception e) {
                e.printStackTrace();
                etFreezeCount.setText("");
                mFreezeAmount = new BigDecimal(0);
            }
            // The estimate is shown as a whole number, so 12.5 prints as "12" under the format's
            // default half-even rounding.
            if (isFreezeBandwidth) {
                getAbout.setText(numberFormat.format(expectGetBandWidth(mFreezeAmount)));
            } else {
                getAbout.setText(numberFormat.format(expectGetEnergy(mFreezeAmount)));
            }
        } else {
            getAbout.setText("0");
            getVote.setText("0");
        }
    }

    /**
     * Returns -1, 0 or 1 from BigDecimal.compareTo; it compares any two values, not only against
     * zero. Scale is ignored, so 1.0 equals 1.
     */
    private int compareWithZero(BigDecimal number1, BigDecimal numble2) {
        return number1.compareTo(numble2);
    }

    public void freeze() {
        TronConfig.currentPwdType = 5;
        // An empty amount is rejected before any parsing.
        if (TextUtils.isEmpty(etFreezeCount.getText().toString())) {
            setErrorCountStatus(true, R.string.trx_empty);
            updateBtStatus(false);
        } else {
            if (!(TextUtils.isEmpty(etFreezeCount.getText().toString()))) {
                // Parsing here relies on updateGet having already cleared any unparsable text as
                // it was typed.
                BigDecimal bg = new BigDecimal(etFreezeCount.getText().toString().trim
                        ());
                mFreezeAmount = (etFreezeCount.getText().toString().length() > 0) ? bg
                        : new BigDecimal(0);
            } else {
                BigDecimal bg;
                bg = new BigDecimal(0);
                mFreezeAmount = (etFreezeCount.getText().toString().length() > 0) ? bg
                        : new BigDecimal(0);
            }
            // TRX to SUN
            BigDecimal amount = mFreezeAmount.multiply(new BigDecimal(1000000));
            updateBtStatus(false);
            // An amount below one sun is rejected with the empty-amount message.
            if (compareWithZero(amount, BigDecimal.ONE) == -1) {
                setErrorCountStatus(true, R.string.trx_empty);
                updateBtStatus(false);
            } else if (compareWithZero(mFreezeAmount, BigDecimal.valueOf(canUseTrxCount)) == 1) {
                // For example, with a balance of 2.5 TRX, entering 3 shows the
                // insufficient-balance error.
                setErrorCountStatus(true);
            } else {
                setErrorCountStatus(false);
                String address = getAddress();
                // The address must be non-empty and must decode from Base58Check to bytes that
                // isAddressValid accepts.
                if (StringTronUtil.isEmpty(address)) {
                    setErrorStatus(true, R.string.address_empty);
                } else if (!StringTronUtil.isAddressValid(StringTronUtil.decodeFromBase58Check(address))) {
                    setErrorStatus(true);
                } else {
                    setErrorStatus(false);
                    // The loading dialog is dismissed on the main thread in every outcome of the
                    // background job.
                    showLoadingDialog();
                    AsyncJob.doInBackground(() -> {
                        GrpcAPI.TransactionExtention transactionExtention = null;
                        try {
                            // longValue drops fractional sun, so 1.0000005 TRX is sent as
                            // 1,000,000. The receiver is null when the address is the wallet's
                            // own. Any exception leaves the result null, which is reported as a
                            // failed freeze.
                            transactionExtention = TronAPI.createFreezeBalanceTransaction(StringTronUtil.decodeFromBase58Check(mWallet.getAddress
                                    ()), amount.longValue(), 3, mWallet.getAddress().equals(address) ? null : StringTronUtil.decodeFromBase58Check(address), isFreezeBandwidth ? Contract.ResourceCode.BANDWIDTH : Contract.ResourceCode.ENERGY);
                        } catch (Exception ignore) {

                        }
                        // An effectively final copy so the main-thread lambda can capture the
                        // result.
                        GrpcAPI.TransactionExtention finalTransactionExtention = transactionExtention;
                        AsyncJob.doOnMainThread(() -> {
                            freezeButton.setEnabled(true);
                            dismissLoadingDialog();
                            // A missing result, or one without a result field, is treated as
                            // failure.
                            if (finalTransactionExtention == null || !finalTransactionExtention.hasResult()) {
                                ToastUtil.getInstance().showToast(mContext, R.string.freeze_fail);
                                return;
                            }
                            // A validation message containing both phrases is shown as an unused
                            // receiving address on the address field rather than a toast. The
                            // bytes are decoded with the platform default charset.
                            if ( new String(finalTransactionExtention.getResult().getMessage().toByteArray()).contains("contract validate error :") && new String(finalTransactionExtention.getResult().getMessage
                                    ().toByteArray()).contains("not exists")) {
                                setErrorStatus(true, R.string.address_unuse);
                                return;
                            }
                            if (!finalTransactionExtention.getResult().getResult()) {
                                ToastUtil.getInstance().showToast(mContext, R.string.freeze_fail);
                                return;
                            }
                            // If an existing freeze already targets this address and the warning
                            // has not been acknowledged for this wallet and key, the dialog is
                            // shown. Otherwise the confirmation screen opens directly.
                            if (isFreezeBandwidth) {
                                int allFreezeBandwidthLen=allFreezeBandwidth.size();
                                boolean isExists=false;
                                if (allFreezeBandwidthLen>0){
                                    for (int i=0;i<allFreezeBandwidthLen;i++){
                                        UnFreezeResource resource=allFreezeBandwidth.get(i);
                                       // Stored receiver bytes are Base58Check-encoded so they
                                       // compare as exact strings with the typed address.
                                       String   addressNow = StringTronUtil.encode58Check(resource.resource.getTo().toByteArray());
                                        if (addressNow.equals(address)){
                                            isExists=true;
                                            break;
                                        }
                                    }
                                }
                                if (isExists){
                                    if (SpAPI.THIS.hasShowTips(mWallet.getWalletName(),address+"&&bandwidth")) {
                                        // The confirmation screen receives 1 for bandwidth and 0
                                        // for energy.
                                        ConfirmTransactionActivity.start(mContext, finalTransactionExtention.getTransaction(),isFreezeBandwidth ? 1 : 0);
                                    } else {
                                        showDialog(finalTransactionExtention.getTransaction(),address+"&&bandwidth");
                                    }
                                }else {
                                    ConfirmTransactionActivity.start(mContext, finalTransactionExtention.getTransaction(),
                                            isFreezeBandwidth ? 1 : 0);
                                }
                            } else {
                                // Mirrors the bandwidth branch, using the energy list and the
                                // "&&energy" key.
                                int allFreezeEnergyLen=allFreezeEnergy.size();
                                boolean isExists=false;
                                if (allFreezeEnergyLen>0){
                                    for (int i=0;i<allFreezeEnergyLen;i++){
                                        UnFreezeResource resource=allFreezeEnergy.get(i);
                                        String   addressNow = StringTronUtil.encode58Check(resource.resource.getTo().toByteArray());
                                        if (addressNow.equals(address)){
                                            isExists=true;
                                            break;
                                        }
                                    }
                                }
                                if (isExists){
                                    if (SpAPI.THIS.hasShowTips(mWallet.getWalletName(),address+"&&energy")) {
                                        ConfirmTransactionActivity.start(mContext, finalTransactionExtention.getTransaction(),isFreezeBandwidth ? 1 : 0);
                                    } else {
                                        showDialog(finalTransactionExtention.getTransaction(),address+"&&energy");
                                    }
                                }else {
                                    ConfirmTransactionActivity.start(mContext, finalTransactionExtention.getTransaction(),
                                            isFreezeBandwidth ? 1 : 0);
                                }
                            }
                        });
                    });
                }
            }
        }
    }

    /**
     * Confirming stores the flag for this wallet and key, so later freezes to the same target skip
     * the warning. Cancelling stores nothing, so the warning appears again next time.
     */
    private void showDialog(Protocol.Transaction transaction,String key) {
        dialog = new Common7Dialog(getIContext()).setTitle(R.string.tips)
                .setContent(R.string.freeze_tips1)
                .setContent1(R.string.freeze_tips2)
                .setBtListener(R.string.confirm_no_mistake, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SpAPI.THIS.setShowTips(mWallet.getWalletName(),key, true);
                        ConfirmTransactionActivity.start(mContext, transaction,isFreezeBandwidth ? 1 : 0);
                        dialog.dismiss();
                    }
                }).setCancleBt(R.string.cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }



    @Override
    public void onDestroyView() {
        // Dialogs are dismissed and the keyboard hidden so they do not stay attached once the view
        // is gone.
        super.onDestroyView();
        UIUtils.hideSoftKeyBoard(mContext);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
    }
}
