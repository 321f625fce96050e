/*
 * Shows an account-permission-update transaction and sends it once the owner's TRX balance passes
 * a fixed 100 TRX threshold. processData may first rebuild the unsigned transaction with
 * permission id 0 and a fresh expiration. It then reads the owner address from the first contract
 * and either hands watch-only wallets to SignTransactionActivity or fills in the fee display. A
 * send click submits directly when offline, on a cold device or with no owner address. Otherwise
 * it queries the owner account on a background thread and calls send back on the UI thread only if
 * the balance is high enough.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner.fg;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.QrBean;
import com.velrarex.wallet.business.tabassets.transfer.SignTransactionActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.utils.BandwidthUtils;
import com.velrarex.wallet.utils.ToastUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.spongycastle.util.encoders.Hex;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.ConnectErrorException;
import org.velrarex.walletserver.StringTronUtil;

public class UpdateContractFragment extends ContractFragment {

    @BindView(R.id.bt_send)
    Button btSend;
    @BindView(R.id.tv_owner)
    TextView tvOwner;
    Unbinder unbinder;
    @BindView(R.id.iv_close_two)
    LinearLayout ivCloseTwo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_top_two)
    RelativeLayout rlTopTwo;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.tv_trx_amount)
    TextView tvTrxAmount;
    @BindView(R.id.tv_type2)
    TextView tvType2;
    @BindView(R.id.rl_sxf)
    RelativeLayout rlSxf;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_bw_amount)
    TextView tvBwAmount;
    @BindView(R.id.tv_no_bandwidth)
    TextView tvNoBandwidth;
    @BindView(R.id.rl_dk)
    RelativeLayout rlDk;
    @BindView(R.id.eet_content)
    ErrorEdiTextLayout eetContent;
    @BindView(R.id.v_middle_two)
    View vMiddleTwo;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    /**
     * Set only by setContract; updateUI returns early while it is null, so the fee display stays
     * empty until a contract has been unpacked.
     */
    private Contract.AccountPermissionUpdateContract mContract;
    /**
     * Reused on every refresh; the list is cleared before the hex is added, so it always holds
     * exactly one entry, the current transaction bytes.
     */
    private QrBean qrBean = new QrBean();
    private ArrayList<String> list = new ArrayList<>();

    /**
     * Base58Check form of the contract's owner address; it stays null if the first contract is not
     * a permission update or fails to parse, which makes the send click skip the balance query.
     */
    private String ownerAddress;
    /**
     * Starts true and is only ever set to false in the click handler, so after one failed balance
     * check later clicks keep failing for this fragment instance.
     */
    boolean balanceEnougthMs = true;
    /**
     * Written on the background thread in the click handler and read inside the UI-thread runnable
     * posted right after it.
     */
    private Protocol.Account account;


    public static UpdateContractFragment newInstance() {
        UpdateContractFragment fragment = new UpdateContractFragment();
        return fragment;
    }

    @Override
    protected void processData() {
        init();
        llMiddle.setVisibility(View.GONE);
        tvType2.setText(getString(R.string.xhdk));
        // The owner label is shown only when the inherited modifyIndex is 0.
        if (modifyIndex == 0) {
            tvOwner.setVisibility(View.VISIBLE);
        } else {
            tvOwner.setVisibility(View.GONE);
        }
        // Rewrites the first contract to use permission id 0 and sets the expiration to now plus
        // 600000 ms (10 minutes). It then reserializes mTransactionBytes so the hex placed in the
        // QR data matches the modified transaction.
        if (isActives) {
            Protocol.Transaction.Builder transactionBuilder = mTransactionUnsigned.toBuilder();
            Protocol.Transaction.raw.Builder rawBuilder = mTransactionUnsigned.getRawData().toBuilder();
            Protocol.Transaction.Contract.Builder contractBuilder = mTransactionUnsigned.getRawData().getContract(0).toBuilder();
            contractBuilder.setPermissionId(0);
            rawBuilder.setContract(0, contractBuilder.build());
            long time = System.currentTimeMillis() + 60 * 10 * 1000;
            rawBuilder.setExpiration(time);
            transactionBuilder.setRawData(rawBuilder.build());
            mTransactionUnsigned = transactionBuilder.build();
            mTransactionBytes = mTransactionUnsigned.toByteArray();
        }


        // Owner extraction needs at least one contract whose type is
        // AccountPermissionUpdateContract; a parse failure is only logged and leaves ownerAddress
        // unset.
        if (mTransactionUnsigned.getRawData() != null
                && mTransactionUnsigned.getRawData().getContractCount() > 0
                && mTransactionUnsigned.getRawData().getContract(0).getType()
                == Protocol.Transaction.Contract.ContractType.AccountPermissionUpdateContract) {
            try {
                Contract.AccountPermissionUpdateContract accountPermissionUpdateContract = TransactionUtils
                        .unpackContract(mTransactionUnsigned.getRawData().getContract(0),
                                Contract.AccountPermissionUpdateContract.class);
                ByteString ownerByte = accountPermissionUpdateContract.getOwnerAddress();
                ownerAddress = StringTronUtil.encode58Check(ownerByte.toByteArray());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        btSend.setText(R.string.pay);
        // Watch-only wallets never see this screen: the root view is hidden, the QR data gets type
        // 5 and the wallet address, and signing moves to SignTransactionActivity unless the 100
        // TRX balance check fails, in which case the activity finishes.
        if (mWallet.isWatchOnly()) {
            list.clear();
            list.add(Hex.toHexString(mTransactionBytes));
            qrBean.setType(5);
            qrBean.setAddress(mWallet.getAddress());
            qrBean.setHexList(list);
            root.setVisibility(View.GONE);
            // This local shadows the field of the same name, so this check does not change the
            // state used by the send click.
            boolean balanceEnougthMs = isBalanceEnougthMs(100.0, btSend);
            if (!balanceEnougthMs) {
                ToastUtil.getInstance().showToast(getIContext(), getString(R.string.error_price));
                ((BaseActivity) getIContext()).finish();
                return;
            }
            SignTransactionActivity.start((BaseActivity) getIContext(), mTransactionBytes, qrBean, tokenBean);
        } else {
            updateUI();
        }
        // Attaches a new text listener on each processData call.
        hideError();
    }


    @Override
    protected int setLayout() {
        // The type is set to 0 before the layout id is returned.
        setType(0);
        return R.layout.fg_ms_contract;
    }

    /**
     * On a parse failure mContract keeps its previous value and the UI is not refreshed.
     */
    @Override
    public void setContract(Protocol.Transaction.Contract contract) {
        try {
            mContract = TransactionUtils
                    .unpackContract(contract,
                            Contract.AccountPermissionUpdateContract.class);
            updateUI();

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public double getcount() {
        return 0.0;
    }

    /**
     * Returns the send button, so the null test in updateUI checks that binding rather than a root
     * view.
     */
    @Override
    public View getView() {
        return btSend;
    }

    /**
     * Rebuilds the QR payload with type 5 and shows a fixed 100 TRX fee next to the bandwidth cost
     * that BandwidthUtils computes for the whole unsigned transaction.
     */
    public void updateUI() {
        if (mContract == null || getView() == null) {
            return;
        }
        NumberFormat numberInstance = NumberFormat.getNumberInstance(Locale.US);
        numberInstance.setMaximumFractionDigits(6);
        list.clear();
        list.add(Hex.toHexString(mTransactionBytes));
        qrBean.setAddress(mWallet.getAddress());
        qrBean.setType(5);
        qrBean.setHexList(list);

        // The fixed 100 matches the balance threshold the send click enforces.
        tvTrxAmount.setText(100 + " TRX");
        String bd = getString(R.string.bandwidth);
        tvBwAmount.setText(BandwidthUtils.getBandwidthCost(mTransactionUnsigned) + " " + bd);

    }

    /**
     * Returns the serialized byte size of the first contract, or 0 when there is none or reading
     * it throws; updateUI does not use this method.
     */
    public long getBandwidthCost() {
        long cost = 0L;
        try {
            if (mTransactionUnsigned.getRawData() != null
                    && mTransactionUnsigned.getRawData().getContractCount() != 0
                    && mTransactionUnsigned.getRawData().getContract(0) != null) {
                cost = mTransactionUnsigned.getRawData().getContract(0).getSerializedSize();
            }
        } catch (Exception e) {
        }
        return cost;
    }


    @OnClick({R.id.iv_close_two, R.id.bt_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close_two:
                getActivity().finish();
                break;
            case R.id.bt_send:
                ((BaseActivity) getIContext()).showLoading(StringTronUtil.getResString(R.string.sending));

                // Without a network, on a cold device or without a known owner, the balance query
                // is skipped and send is called straight away.
                if (!TronConfig.hasNet || SpAPI.THIS.isCold() || StringTronUtil.isEmpty(ownerAddress)) {
                    String password = etNewPassword.getText().toString().trim();
                    // The password type must be set before send, which is given transaction type
                    // 5.
                    TronConfig.currentPwdType = 7;
                    send((BaseActivity) getIContext(), password, qrBean, btSend, 5);
                    return;
                }

                // The account query runs off the UI thread; the loading dialog is dismissed and
                // any error message is shown from posted UI runnables.
                runOnThreeThread(() -> {
                    byte[] bs = StringTronUtil.decodeFromBase58Check(ownerAddress);
                    try {
                        account = TronAPI.queryAccount(bs, false);
                    } catch (ConnectErrorException e) {
                        e.printStackTrace();
                        runOnUIThread(() -> {
                            ((BaseActivity) getIContext()).dismissLoading();
                            if (!StringTronUtil.isEmpty(e.getMessage())) {
                                ToastUtil.getInstance().showToast(getIContext(), e.getMessage());
                            }
                        });
                        return;
                    }
                    runOnUIThread(() -> {
                        dismissLoading();
                        // A null or empty account counts as an insufficient balance.
                        if (account == null || account.toString().length() == 0) {
                            balanceEnougthMs = false;
                        } else {
                            // The balance is in units of 1/1,000,000 TRX, so 100,000,000 becomes
                            // 100.0, which still fails because the check needs strictly more than
                            // 100.
                            double trxCount = (double) account.getBalance() / 1000000;
                            if (trxCount <= 100) {
                                balanceEnougthMs = false;
                            }
                        }
                        // On failure the button is disabled and relabelled with the error text, so
                        // the user cannot resend from this screen.
                        if (!balanceEnougthMs) {
                            btSend.setEnabled(false);
                            btSend.setText(getString(R.string.error_price));
                            ((BaseActivity) getIContext()).dismissLoading();

                        } else {
                            //发起修改权限交易
                            String password = etNewPassword.getText().toString().trim();
                            TronConfig.currentPwdType = 7;
                            send((BaseActivity) getIContext(), password, qrBean, btSend, 5);
                        }
                    });

                });


                break;

        }
    }

    /**
     * Shows a long success toast with the settings-success icon instead of a plain message.
     */
    @Override
    public void showToast(BaseActivity context) {
        IToast.getIToast()
                .setIcon(R.mipmap.ic_setting_success)
                .showLong(getResources().getString(R.string.setting_success));
    }

    @Override
    public ErrorEdiTextLayout getEet() {
        return eetContent;
    }

    /**
     * Clears the error on the password layout as soon as the password text changes.
     */
    public void hideError() {
        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                eetContent.hideError();
            }
        });
    }


}
