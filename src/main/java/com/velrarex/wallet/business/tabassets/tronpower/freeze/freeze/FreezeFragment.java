/*
 * Lets the user freeze TRX balance to gain bandwidth or energy, either for the selected account or
 * delegated to another receiving address. Account data arrives from the presenter through updateUI
 * and refreshAccount, which store the network totals that the live estimate in updateGet divides
 * by. Editing either field clears its error and re-evaluates the button. A tap on freeze runs
 * local checks, builds the transaction on a background thread, then checks the node result on the
 * main thread. It may show a one-time warning when that address already holds a freeze of the same
 * resource, then opens the confirmation screen. The isFreezeBandwidth flag is shared by the
 * estimate, the labels, the transaction's resource code and the confirmation parameters.
 */
package com.velrarex.wallet.business.tabassets.tronpower.freeze.freeze;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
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
import com.velrarex.tron_base.frame.interfaces.OnBackground;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.UnFreezeResource;
import com.velrarex.wallet.business.tabassets.confirm.core.ConfirmTransactionNewActivity;
import com.velrarex.wallet.business.tabassets.transfer.parambuilder.utils.ParamBuildUtils;
import com.velrarex.wallet.business.tabassets.tronpower.TronPowerActivity;
import com.velrarex.wallet.business.tabmy.myhome.addressbook.AddressBookActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.Common7Dialog;
import com.velrarex.wallet.customview.CommonDialog;
import com.velrarex.wallet.utils.BigDecimalUtils;
import com.velrarex.wallet.utils.NoDoubleClickListener;
import com.velrarex.wallet.utils.PopupWindowUtil;
import com.velrarex.wallet.utils.SamsungMultisignUtils;
import com.velrarex.wallet.utils.ToastUtil;
import com.velrarex.wallet.utils.UIUtils;

import io.sentry.Sentry;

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
 * View half of FreezeContract; besides the presenter callbacks it exposes setData and
 * updateReceiveAddress so the hosting activity can push new lists, a new resource type or a
 * scanned address into it.
 */
public class FreezeFragment extends BaseFragment<FreezePresenter, EmptyModel> implements FreezeContract.View {

    @BindView(R.id.error_address)
    TextView errorAddress;
    @BindView(R.id.error_trx_count)
    TextView errorTrxCount;
    @BindView(R.id.et_freeze_address)
    EditText etFreezeAddress;
    @BindView(R.id.et_freeze_count)
    EditText etFreezeCount;
    @BindView(R.id.freeze)
    Button freezeButton;
    @BindView(R.id.get_about)
    TextView getAbout;
    @BindView(R.id.content_trx)
    RelativeLayout contentTrx;
    @BindView(R.id.content_address)
    RelativeLayout contentAddress;
    @BindView(R.id.resource_type)
    TextView resourceType;
    @BindView(R.id.get_vote)
    TextView getVote;
    @BindView(R.id.title_address)
    TextView titleAddress;
    @BindView(R.id.current_use)
    TextView currentUse;
    @BindView(R.id.ll_vote)
    LinearLayout llVote;
    @BindView(R.id.line_vote)
    ImageView lineVote;
    @BindView(R.id.rl_address_book)
    RelativeLayout rlAddressBook;
    @BindView(R.id.title_vote)
    TextView titleVote;
    @BindView(R.id.tv_equal)
    TextView tvEqual;

    /**
     * Passed unchanged as the duration argument of createFreezeBalanceTransaction; nothing in this
     * class modifies it.
     */
    private long mFreezeDay = 3;
    /**
     * Owner of the freeze: decoded as the sending account, and compared with the typed address to
     * decide whether the resource is delegated.
     */
    private String mSelectAddress;
    private Wallet mWallet;
    /**
     * Source of the total weights and limits used by both estimate methods; null until the
     * presenter calls updateUI or refreshAccount, and the estimates return zero while it is null.
     */
    private GrpcAPI.AccountResourceMessage accountNetMessage;
    private GrpcAPI.AccountResourceMessage tempAccountNetMessage;
    /**
     * Existing freezes whose receiving addresses are compared with the typed address after a
     * transaction is built; initData replaces null with an empty list so size() is always safe
     * there.
     */
    private List<UnFreezeResource> allFreezeEnergy;
    private List<UnFreezeResource> allFreezeBandwidth;

    /**
     * Last parsed amount in TRX, before conversion to sun.
     */
    private BigDecimal mFreezeAmount;

    private Common7Dialog dialog;

    /**
     * 0 selects energy; any other value selects bandwidth, as mapped in processData and initData.
     */
    private int type;

    private boolean refresh;

    private boolean isFreezeBandwidth = false;//false是energy

    /**
     * Spendable balance in TRX. The button is only enabled while it is above zero, and freeze
     * rejects any amount larger than it.
     */
    private double canUseTrxCount = 0;
    @BindView(R.id.rl_scan)
    RelativeLayout rlScan;
    @BindView(R.id.rl_cancle)
    RelativeLayout rlCancle;
    @BindView(R.id.bandwidth_question)
    ImageView bandwidthQuestion;
    @BindView(R.id.ll_bandwidth_question)
    LinearLayout llBandwidthQuestion;


    /**
     * One handler for the clear, scan and help buttons, dispatched by view id.
     */
    @OnClick({R.id.ll_bandwidth_question,R.id.rl_cancle,R.id.rl_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_cancle:
                // Clearing the text fires the address TextWatcher, which also hides any address
                // error.
                etFreezeAddress.setText("");
                rlCancle.setVisibility(View.GONE);
                rlScan.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_scan:
                ((TronPowerActivity)getActivity()).scanClick();
                break;
            case R.id.ll_bandwidth_question:
                // The help popup text follows the resource type currently selected.
                if (isFreezeBandwidth) {
                    PopupWindowUtil.showFreezePop(mContext,R.string.freeze_tips_bandwidth,bandwidthQuestion);

                } else {
                    PopupWindowUtil.showFreezePop(mContext,R.string.freeze_tips_energy,bandwidthQuestion);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Setting the text runs the address TextWatcher, so a pushed address also clears the address
     * error.
     */
    public void updateReceiveAddress(String address) {
        etFreezeAddress.setText(address);
    }

    /**
     * Whole-number US format used for the energy or bandwidth estimate; numberFormat1 keeps three
     * decimals for the balance line. Both are created in initData.
     */
    private NumberFormat numberFormat;
    private NumberFormat numberFormat1;

    private CommonDialog commonDialog;

    private int totalBindWidth;
    private int totalEnergy;

    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_freeze;
    }

    /**
     * Packs the arguments that processData reads back under the same keys; each list is cast to
     * Serializable, so the passed list implementation must be serializable or the cast throws.
     */
    public static FreezeFragment getFreezeFragment(List<UnFreezeResource> allEnergy, List<UnFreezeResource> allBandwidth, int fromtype, String selectAddress) {
        FreezeFragment temFragment = new FreezeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("all_energy", (Serializable) allEnergy);
        bundle.putSerializable("all_bandwidth", (Serializable) allBandwidth);
        bundle.putInt("fromtype", fromtype);
        bundle.putString("selectAddress", selectAddress);
        temFragment.setArguments(bundle);
        return temFragment;
    }

    /**
     * With mrefresh set, clears the amount and resets the address once the views are bound;
     * before that, initView sets them.
     */
    public void setData(List<UnFreezeResource> allEnergy, List<UnFreezeResource> allBandwidth, int type, boolean mrefresh, String selectAddress) {
        allFreezeEnergy = allEnergy;
        allFreezeBandwidth = allBandwidth;
        this.type = type;
        refresh = mrefresh;
        mSelectAddress = selectAddress;
        if (mrefresh) {
            if (etFreezeCount != null) {
                etFreezeCount.setText("");
                etFreezeAddress.setText(mSelectAddress);
            }
        }
        // initData re-reads the wallet, asks the presenter for the new address's account and
        // remaps type; updateGet then refreshes the labels and estimate.
        initData();
        updateGet();
    }

    @Override
    protected void processData() {
        // Arguments exist only when the fragment was built through getFreezeFragment; otherwise
        // the fields keep their defaults.
        if (getArguments() != null) {
            allFreezeEnergy = (List<UnFreezeResource>) getArguments().getSerializable("all_energy");
            allFreezeBandwidth = (List<UnFreezeResource>) getArguments().getSerializable("all_bandwidth");
            type = getArguments().getInt("fromtype");
            mSelectAddress = getArguments().getString("selectAddress");
            if (type == 0) {
                isFreezeBandwidth = false;
            } else {
                isFreezeBandwidth = true;
            }
        }

        // Data is prepared before initView so mSelectAddress and isFreezeBandwidth are set when
        // the fields and labels are filled.
        initData();
        initView();
    }

    private void initData() {
        // Re-read on every call, so a wallet switch followed by setData takes effect here.
        mWallet = WalletUtils.getSelectedWallet();
        numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(0);

        numberFormat1 = NumberFormat.getNumberInstance(Locale.US);
        numberFormat1.setMaximumFractionDigits(3);

        // The account request needs both an attached presenter and a selected wallet; without them
        // canUseTrxCount stays 0 and the button stays disabled.
        if (mPresenter != null && mWallet != null) {
            mPresenter.addAccount(mSelectAddress);
        }
        if (allFreezeBandwidth == null) {
            allFreezeBandwidth = new ArrayList<>();
        }
        if (allFreezeEnergy == null) {
            allFreezeEnergy = new ArrayList<>();
        }

        // Repeats the mapping from processData so a type supplied later through setData also
        // updates the flag.
        if (type == 0) {
            isFreezeBandwidth = false;
        } else {
            isFreezeBandwidth = true;
        }


    }

    private void initView() {
        // On a side chain the vote row and its divider are hidden; if no chain is known, only the
        // vote title, value and equals sign are forced visible.
        if (SpAPI.THIS.getCurrentChain() != null) {
            if (!SpAPI.THIS.getCurrentChain().isMainChain) {
                llVote.setVisibility(View.GONE);
                lineVote.setVisibility(View.GONE);
            } else {
                llVote.setVisibility(View.VISIBLE);
                lineVote.setVisibility(View.VISIBLE);
            }
        } else {
            titleVote.setVisibility(View.VISIBLE);
            getVote.setVisibility(View.VISIBLE);
            tvEqual.setVisibility(View.VISIBLE);
        }

        initListener();

        if (refresh) {
            etFreezeCount.setText("");
        }

        // Runs the address watcher, which clears the error and sets the button from
        // canUseTrxCount.
        etFreezeAddress.setText(mSelectAddress);


        updateGet();
    }

    private void initListener() {
        etFreezeAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setErrorStatus(false);
                updateBtStatus(canUseTrxCount > 0);
            }
        });

        etFreezeCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setErrorCountStatus(false);
                updateBtStatus(canUseTrxCount > 0);
                updateGet();
            }
        });

        // NoDoubleClickListener guards against repeated taps starting several transaction builds.
        freezeButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                freeze();
            }
        });

        rlAddressBook.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Request code 2027 is matched in onActivityResult to receive the chosen address.
                AddressBookActivity.start(mContext, FreezeFragment.this, "type_select_address", 2027);
            }
        });
    }

    @Override
    public Bundle getBundle() {
        // Returns the arguments set by getFreezeFragment, or null if the fragment was created
        // another way.
        return this.getArguments();
    }

    @Override
    public void updateUI(Protocol.Account mAccount, GrpcAPI.AccountResourceMessage accountResMessage) {
        // Stored before the null checks, so the estimates use the new totals even when no account
        // is given.
        accountNetMessage = accountResMessage;
        if (mWallet != null && mAccount != null) {
            // Balance is in sun; dividing by 1e6 to three decimals gives TRX, e.g. 12,500,000 sun
            // becomes 12.5.
            canUseTrxCount = BigDecimalUtils.div(mAccount.getBalance(), 1E06, 3);
            if (canUseTrxCount <= 0) {
                updateBtStatus(false);
            } else {
                updateBtStatus(true);
            }
            try {
                currentUse.setText(mContext.getResources().getString(R.string.current_trx_use, numberFormat1.format(canUseTrxCount)));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            // With both total weights at zero every estimate would be 0, so the presenter is asked
            // to load the data again; a failure there is reported to Sentry.
            if ( accountResMessage != null && accountNetMessage.getTotalNetWeight() == 0 && accountNetMessage.getTotalEnergyWeight() == 0) {
                try {
                    if (mPresenter != null) {
                        mPresenter.getData();
                    }
                } catch (Exception e) {
                    Sentry.capture(e);
                }
            }
        }
    }

    @Override
    public String getAddress() {
        return StringTronUtil.getText(etFreezeAddress);
    }

    @Override
    public void setErrorStatus(boolean show) {
        // Shown: a red border on the inner box and a transparent outer box; hidden: a transparent
        // inner box and a shadowed outer one. The message is always set, but only visible when
        // shown.
        contentAddress.setBackgroundResource(show ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_transparent);
        rlAddress.setBackgroundResource(show ? R.drawable.roundborder_transparent : R.mipmap.add_shadow_single);
        errorAddress.setText(R.string.incor_address_format);
        errorAddress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setErrorStatus(boolean show, int stringId) {
        contentAddress.setBackgroundResource(show ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_transparent);
        rlAddress.setBackgroundResource(show ? R.drawable.roundborder_transparent : R.mipmap.add_shadow_single);
        errorAddress.setText(stringId);
        errorAddress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_input_trx)
    RelativeLayout rlInputTrx;

    @Override
    public void setErrorCountStatus(boolean show) {

        // Default message is the insufficient-balance text; the outer box gets its shadow back
        // when the error is hidden.
        contentTrx.setBackgroundResource(show ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_transparent);
        rlInputTrx.setBackgroundResource(show ? R.drawable.roundborder_transparent : R.mipmap.add_shadow_single);
        errorTrxCount.setText(R.string.avail_trx_insuf);
        errorTrxCount.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setErrorCountStatus(boolean show, int stringId) {
        // resource id 0 clears the background
        contentTrx.setBackgroundResource(show ? R.drawable.roundborder_ff5959 : 0);
        rlInputTrx.setBackgroundResource(show ? R.drawable.roundborder_transparent : R.mipmap.add_shadow_single);
        errorTrxCount.setText(stringId);
        errorTrxCount.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    @Override
    public void updateBtStatus(boolean enabled) {
        if (enabled) {
            freezeButton.setEnabled(true);
            freezeButton.setClickable(true);
        } else {
            freezeButton.setEnabled(false);
            freezeButton.setClickable(false);
        }
    }

    @Override
    public BigDecimal expectGetEnergy(BigDecimal freezeBalance) {
        BigDecimal result = new BigDecimal(0);
        if (!(accountNetMessage == null) && (compareWithZero(freezeBalance, BigDecimal.ZERO) == 1)) {
            BigDecimal totalEnergyWeight = new BigDecimal(accountNetMessage.getTotalEnergyWeight());
            long totalEnergyLimit = accountNetMessage.getTotalEnergyLimit();
            BigDecimal totalLimit = new BigDecimal(totalEnergyLimit);
            if (totalEnergyWeight.compareTo(BigDecimal.ZERO) != 0) {
                result = freezeBalance.multiply(totalLimit).divide(totalEnergyWeight, 4, RoundingMode.HALF_UP);
            }
        }
        return result;
    }

    @Override
    public BigDecimal expectGetBandWidth(BigDecimal freezeBalance) {
        BigDecimal result = new BigDecimal(0);
        if (!(accountNetMessage == null) && (compareWithZero(freezeBalance, BigDecimal.ZERO) == 1)) {
            BigDecimal totalBandWeight = new BigDecimal(accountNetMessage.getTotalNetWeight());
            long totalNetLimit = accountNetMessage.getTotalNetLimit();
            BigDecimal totalLimit = new BigDecimal(totalNetLimit);
            if (totalBandWeight.compareTo(BigDecimal.ZERO) != 0) {
                result = freezeBalance.multiply(totalLimit).divide(totalBandWeight, 4, RoundingMode.HALF_UP);
            }
        }
        return result;
    }

    @Override
    public void changePowerType(int type) {
        switch (type) {
            case 0:
                isFreezeBandwidth = false;
                break;
            case 1:
                isFreezeBandwidth = true;
                break;
            default:
                break;
        }
        updateGet();
    }

    @Override
    public void refreshAccount(GrpcAPI.AccountResourceMessage accountResourceMessage) {
        accountNetMessage = accountResourceMessage;
    }


    /**
     * Sets the labels for the current resource, copies the raw amount text into the vote value,
     * and shows the estimate in whole units, e.g. 1234.5678 is shown as "1,235". Any exception
     * from the view access is printed and sent to Sentry.
     */
    private void updateGet() {

        try {
            resourceType.setText(isFreezeBandwidth ? R.string.bandwidth : R.string.energy);

            titleAddress.setText(isFreezeBandwidth ? R.string.bandwidth_receiving_address : R.string.energy_receiving_address);

            if (!TextUtils.isEmpty(etFreezeCount.getText().toString())) {

                getVote.setText(etFreezeCount.getText().toString());
                try {
                    // Unparsable text is cleared, which re-enters the amount watcher and reaches
                    // the empty branch, showing 0 for both values.
                    BigDecimal bg = new BigDecimal(etFreezeCount.getText().toString().trim());
                    mFreezeAmount = etFreezeCount.getText().toString().length() > 0 ? bg : new BigDecimal(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    etFreezeCount.setText("");
                    mFreezeAmount = new BigDecimal(0);
                }

                // "-0" compares equal to zero, so it is rejected by text; it and negative values
                // are replaced with "0" and both displays are zeroed.
                if ((compareWithZero(mFreezeAmount, BigDecimal.ZERO) >= 0) && (!etFreezeCount.getText().toString().equals("-0"))) {
                    if (isFreezeBandwidth) {
                        getAbout.setText(numberFormat.format(expectGetBandWidth(mFreezeAmount)));
                    } else {
                        getAbout.setText(numberFormat.format(expectGetEnergy(mFreezeAmount)));
                    }
                } else {
                    etFreezeCount.setText("0");
                    getAbout.setText("0");
                    getVote.setText("0");
                }
            } else {
                getAbout.setText("0");
                getVote.setText("0");

            }
        } catch (Exception e) {
            e.printStackTrace();
            Sentry.capture(e);
        }
    }

    /**
     * Compares any two values, not only with zero. BigDecimal.compareTo returns exactly -1, 0 or
     * 1, which the callers' == 1 and == -1 tests rely on.
     */
    private int compareWithZero(BigDecimal number1, BigDecimal numble2) {
        return number1.compareTo(numble2);
    }

    /**
     * Checks run in order: wallet and chain restrictions, amount, balance, then address. Only when
     * all pass does a background build start, and the first failing check shows its error and
     * returns.
     */
    public void freeze() {
        // A Samsung wallet address is refused when the current chain is not the main chain.
        if (SamsungMultisignUtils.isSamsungWallet(mSelectAddress)&&!SpAPI.THIS.getCurIsMainChain()) {
            toast(getString(R.string.no_samsung_to_shield));
            return;
        }
        // Watch-only wallets are refused on side chains only.
        if (mWallet != null && mWallet.isWatchOnly() && !SpAPI.THIS.getCurrentChain().isMainChain) {
            toast(getString(R.string.no_support));
            return;
        }
        // Also refused when a Samsung multisign owner is found in the host activity's owner
        // permission for this address.
        if (SamsungMultisignUtils.isSamsungMultiOwner(mSelectAddress, ((TronPowerActivity) getActivity()).getAccount().getOwnerPermission())) {
            toast(getString(R.string.no_samsung_to_shield));
            return;
        }

        TronConfig.currentPwdType = 5;

        if (TextUtils.isEmpty(etFreezeCount.getText().toString())) {
            setErrorCountStatus(true, R.string.freeze_empty);
            updateBtStatus(false);
            return;
        }

        BigDecimal bg = null;
        if (!TextUtils.isEmpty(etFreezeCount.getText().toString())) {
            bg = new BigDecimal(etFreezeCount.getText().toString().trim());
            mFreezeAmount = etFreezeCount.getText().toString().length() > 0 ? bg : new BigDecimal(0);
        } else {
            bg = new BigDecimal(0);
            mFreezeAmount = etFreezeCount.getText().toString().length() > 0 ? bg : new BigDecimal(0);
        }
        // Converts TRX to sun: 1.5 TRX becomes 1,500,000.
        final BigDecimal amount = mFreezeAmount.multiply(new BigDecimal(1000000));

        // Disabled from here on; the main-thread callback re-enables it, and on an early return
        // below an edit to either field re-enables it through the watchers.
        updateBtStatus(false);

        // An amount below one sun is treated like an empty field.
        if (compareWithZero(amount, BigDecimal.ONE) == -1) {
            setErrorCountStatus(true, R.string.freeze_empty);
            updateBtStatus(false);
            return;
        }

        // e.g. a balance of 10.5 TRX and an entry of 11 shows the insufficient-balance error.
        if (compareWithZero(mFreezeAmount, BigDecimal.valueOf(canUseTrxCount)) == 1) {
            setErrorCountStatus(true);
            return;
        }
        setErrorCountStatus(false);

        final String address = getAddress();

        if (StringTronUtil.isEmpty(address)) {
            setErrorStatus(true, R.string.address_empty);
            return;
        }

        // Addresses of the type StringTronUtil reports as ZTRON get their own message before the
        // general format check.
        if (StringTronUtil.isAddressValid2(etFreezeAddress.getText().toString()) == StringTronUtil.TronAddress.ZTRON) {
            setErrorStatus(true, R.string.incor_address_no_tron);
            return;
        }

        // The typed text must decode from Base58Check to a valid address; otherwise the default
        // format message is shown.
        if (!StringTronUtil.isAddressValid(StringTronUtil.decodeFromBase58Check(address))) {
            setErrorStatus(true);
            return;
        }

        setErrorStatus(false);

        // Dismissed in the main-thread job once the build finishes, whatever its result.
        showLoadingDialog();


        runOnThreeThread(new OnBackground() {
            @Override
            public void doOnBackground() {
                GrpcAPI.TransactionExtention extention = null;
                try {
                    if (mWallet != null) {
                        // A null receiver freezes for the owner itself; a different address makes
                        // it a delegated freeze. longValue drops fractional sun, so 0.0000015 TRX
                        // (1.5 sun) is sent as 1.
                        extention = TronAPI.createFreezeBalanceTransaction(
                                StringTronUtil.decodeFromBase58Check(mSelectAddress),
                                amount.longValue(),
                                mFreezeDay,
                                mSelectAddress.equals(address) ? null : StringTronUtil.decodeFromBase58Check(address),
                                isFreezeBandwidth ? Contract.ResourceCode.BANDWIDTH : Contract.ResourceCode.ENERGY);
                    }
                } catch (Exception ignore) {
                }

                GrpcAPI.TransactionExtention finalExtention = extention;
                AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                    @Override
                    public void doInUIThread() {
                        updateBtStatus(true);
                        dismissLoadingDialog();


                        if (finalExtention != null && finalExtention.hasResult()) {
                            // The node's result message is matched by text. Both substrings must
                            // appear before the address is flagged with address_unuse; any other
                            // failed result shows freeze_fail.
                            if (new String(finalExtention.getResult().getMessage().toByteArray()).contains("contract validate error :") && new String(finalExtention.getResult().getMessage().toByteArray()).contains("not exists")) {
                                setErrorStatus(true, R.string.address_unuse);
                                return;
                            }
                            // A result that is present but false is reported as a generic failure.
                            if (!finalExtention.getResult().getResult()) {
                                ToastUtil.getInstance().showToast(mContext, R.string.freeze_fail);
                                return;
                            }
                        } else {

                            ToastUtil.getInstance().showToast(mContext, R.string.freeze_fail);
                            return;
                        }


                        // If the receiver already appears among the existing bandwidth freezes,
                        // the warning dialog is shown until the user confirms it once for this
                        // wallet and key; other receivers go straight to confirmation.
                        if (isFreezeBandwidth) {

                            int size = allFreezeBandwidth.size();
                            boolean hassame = false;
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    // Stored receivers are raw bytes, so they are
                                    // Base58Check-encoded to compare with the typed text.
                                    String addressTemp = StringTronUtil.encode58Check(allFreezeBandwidth.get(i).resource.getTo().toByteArray());
                                    if (addressTemp.equals(address)) {
                                        hassame = true;
                                        break;
                                    }
                                }
                            }

                            if (hassame) {
                                if (mWallet != null && SpAPI.THIS.hasShowTips(mWallet.getWalletName(), address + "&&bandwidth")) {
                                    toConfirmWithSamsungSdk(finalExtention.getTransaction());
                                } else {
                                    showDialog(finalExtention.getTransaction(), address + "&&bandwidth");
                                }

                            } else {
                                toConfirmWithSamsungSdk(finalExtention.getTransaction());
                            }

                        } else {
                            // Same flow for energy, with the key suffix "&&energy" so the two
                            // resources are tracked separately.
                            int size = allFreezeEnergy.size();
                            boolean hassame = false;
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    String addressTemp = StringTronUtil.encode58Check(allFreezeEnergy.get(i).resource.getTo().toByteArray());
                                    if (addressTemp.equals(address)) {
                                        hassame = true;
                                        break;
                                    }
                                }
                            }

                            if (hassame) {
                                if (mWallet != null && SpAPI.THIS.hasShowTips(mWallet.getWalletName(), address + "&&energy")) {
                                    toConfirmWithSamsungSdk(finalExtention.getTransaction());
                                } else {
                                    showDialog(finalExtention.getTransaction(), address + "&&energy");
                                }
                            } else {
                                toConfirmWithSamsungSdk(finalExtention.getTransaction());
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Confirming records the tip as shown for the key, so this dialog is skipped next time, then
     * opens confirmation with the permission flag fixed to true instead of calling toConfirm.
     */
    private void showDialog(org.velrarex.protos.Protocol.Transaction finalExtention, String key) {
        dialog = new Common7Dialog(getIContext())
                .setTitle(R.string.tips)
                .setContent(R.string.freeze_tips1)
                .setContent1(R.string.freeze_tips2)
                .setBtListener(R.string.confirm_no_mistake, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mWallet != null) {
                            SpAPI.THIS.setShowTips(mWallet.getWalletName(), key, true);
                        }
                        ConfirmTransactionNewActivity.startActivity(mContext, ParamBuildUtils.getFreezeTransactionParamBuilder(isFreezeBandwidth, true, finalExtention), mWallet.getCreateType() == 7);
                        dialog.dismiss();
                    }
                })
                .setCancleBt(R.string.cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Only delegates to toConfirm.
     */
    public void toConfirmWithSamsungSdk(org.velrarex.protos.Protocol.Transaction transaction) {
        toConfirm(transaction);
    }

    /**
     * For a wallet whose create type is 7 the owner-permission check is skipped and true is passed
     * as the last flag; otherwise the permission is checked against the host activity's account.
     */
    public void toConfirm(org.velrarex.protos.Protocol.Transaction transaction) {
        boolean isSamsung = mWallet.getCreateType() == 7;
        boolean hasPer = true;
        if(!isSamsung){
            try{
                TronPowerActivity ac = (TronPowerActivity) mContext;
                // If the check throws, hasPer stays true.
                hasPer = WalletUtils.checkHaveOwnerPers(mWallet.getAddress(), ac.getAccount().getOwnerPermission());
            }catch (Exception e){

            }
        }
        ConfirmTransactionNewActivity.startActivity(mContext, ParamBuildUtils.getFreezeTransactionParamBuilder(isFreezeBandwidth, hasPer, transaction), isSamsung);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2027 && data != null) {
                String selectAddress = data.getStringExtra("address_book_select");
                if (!StringTronUtil.isEmpty(selectAddress)) {
                    etFreezeAddress.setText(selectAddress);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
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
