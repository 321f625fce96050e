/*
 * Shows a confirmation screen for a smart-contract deposit or withdrawal and lets the user sign
 * and send it. processData uses the inherited type to pick deposit or withdraw wording. Watch-only
 * wallets are then handed to SignTransactionActivity with the transaction hex packed into a
 * QrBean; other wallets see the screen, which updateUI fills in. setContract unpacks a
 * TriggerSmartContract and refreshes the view, but updateUI returns at once until both the
 * contract and the bound send button exist. The send button passes the trimmed password, qrBean
 * and type to the inherited send.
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

import com.google.protobuf.InvalidProtocolBufferException;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.QrBean;
import com.velrarex.wallet.business.tabassets.transfer.SignTransactionActivity;
import com.velrarex.wallet.config.T;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.utils.BandwidthUtils;

import io.sentry.Sentry;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.spongycastle.util.encoders.Hex;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.SpAPI;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;

public class DepositWithdrawFragment extends ContractFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_top_two)
    RelativeLayout rlTopTwo;
    @BindView(R.id.iv_close_two)
    LinearLayout ivCloseTwo;
    @BindView(R.id.v_middle_two)
    View vMiddleTwo;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.bt_send)
    Button btSend;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.rl_dk)
    RelativeLayout rlDk;
    @BindView(R.id.tv_trx_amount)
    TextView tvTrxAmount;
    @BindView(R.id.rl_sxf)
    RelativeLayout rlSxf;
    @BindView(R.id.tv_bw_amount)
    TextView tvBwAmount;
    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    @BindView(R.id.tv_no_bandwidth)
    TextView tvNoBandwidth;
    Unbinder unbinder;
    /**
     * Shared by processData and updateUI. Both clear list before refilling it, so each QR payload
     * holds only the hex built by that call.
     */
    private QrBean qrBean = new QrBean();
    private ArrayList<String> list = new ArrayList<>();

    public static DepositWithdrawFragment newInstance() {
        DepositWithdrawFragment fragment = new DepositWithdrawFragment();
        return fragment;
    }

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.eet_content)
    ErrorEdiTextLayout eetContent;

    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_ms_contract;
    }

    @Override
    protected void processData() {
        init();

        String string = getString(R.string.deposit_withdraw);
        String s = "";
        // A type of 8 selects deposit wording; any other value selects withdraw wording. The
        // shared format string gets the deposit3 or withdraw2 text inserted into it.
        if (type == 8) {
            tvType.setText(getString(R.string.deposit));
            tvTitle.setText(R.string.ds);
            s = String.format(string, getString(R.string.deposit3));
        } else {
            tvType.setText(getString(R.string.withdraw));
            tvTitle.setText(R.string.ws);
            s = String.format(string, getString(R.string.withdraw2));
        }
        tvNoBandwidth.setText(s);

        // Watch-only wallets sign elsewhere, so the hex is packed into qrBean as type 8 and the
        // signing activity is opened straight away.
        if (mWallet.isWatchOnly()) {
            list.clear();
            list.add(Hex.toHexString(mTransactionBytes));
            // A second hex entry, taken from mTransactionBytes2, is added only for an M_TRC20
            // deposit. Withdrawals and other tokens carry a single entry.
            if ("M_TRC20".equals(isTrx) && type == 8) {
                list.add(Hex.toHexString(mTransactionBytes2));
            }
            qrBean.setType(8);
            qrBean.setAddress(mWallet.getAddress());
            qrBean.setHexList(list);

            SignTransactionActivity.start((BaseActivity) getIContext(), mTransactionBytes, qrBean, tokenBean);
            // INVISIBLE keeps the layout in place while the signing activity is shown over it.
            root.setVisibility(View.INVISIBLE);
        } else {
            root.setVisibility(View.VISIBLE);
            updateUI();
        }
        hideError();
    }

    private Contract.TriggerSmartContract mContract;

    /**
     * If parsing fails, the error is printed and reported to Sentry, and mContract keeps its
     * previous value (null at first), so updateUI stays a no-op.
     */
    @Override
    public void setContract(Protocol.Transaction.Contract contract) {
        try {
            mContract = TransactionUtils.unpackContract(contract, Contract.TriggerSmartContract.class);
            updateUI();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            Sentry.capture(e);
        }
    }

    /**
     * This screen always reports a count of 0.
     */
    @Override
    public double getcount() {
        return 0;
    }

    /**
     * Returns the send button, so the null check in updateUI effectively asks whether views are
     * bound yet.
     */
    @Override
    public View getView() {
        return btSend;
    }

    public void updateUI() {
        if (mContract == null || getView() == null) {
            return;
        }
        // US locale with at most 6 fraction digits: a T.amount of 1234.5678912 shows as
        // 1,234.567891.
        NumberFormat instance = NumberFormat.getNumberInstance(Locale.US);
        instance.setMaximumFractionDigits(6);
        // In cold mode the QR payload holds one hex entry, and the fee, deduction and middle rows
        // are hidden.
        if (SpAPI.THIS.isCold()) {
            list.clear();
            list.add(Hex.toHexString(mTransactionBytes));
            qrBean.setType(8);
            qrBean.setHexList(list);
            qrBean.setAddress(mWallet.getAddress());
            rlSxf.setVisibility(View.GONE);
            rlDk.setVisibility(View.GONE);
            llMiddle.setVisibility(View.GONE);
        } else {
            // The token label is shortName, unless that is null or empty, in which case name is
            // used.
            if (tokenBean.shortName != null) {
                tvTrxAmount.setText(instance.format(T.amount) + "\t" + (tokenBean.shortName.equals("") ? tokenBean.name : tokenBean.shortName));
            } else {
                tvTrxAmount.setText(instance.format(T.amount) + "\t" + tokenBean.name);
            }
        }
        String bd = getString(R.string.bandwidth);
        // The bandwidth line is set in both modes, computed by BandwidthUtils from the unsigned
        // transaction.
        tvBwAmount.setText(BandwidthUtils.getBandwidthCost(mTransactionUnsigned) + " " + bd);

    }

    /**
     * Returns the serialized byte size of the first contract in the raw data. It returns 0 when
     * there is no contract or when any exception is thrown while reading it.
     */
    public long getBandwidthCost() {
        long contractSize = 0;
        try {
            if (mTransactionUnsigned.getRawData() != null
                    && mTransactionUnsigned.getRawData().getContractCount() != 0
                    && mTransactionUnsigned.getRawData().getContract(0) != null) {
                contractSize = (long) mTransactionUnsigned.getRawData().getContract(0)
                        .getSerializedSize();
            }
        } catch (Exception e) {
        }
        return contractSize;
    }


    @OnClick({R.id.bt_send, R.id.iv_close_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                String trim = etNewPassword.getText().toString().trim();
                // Sets the global password type to 7 before calling send; the freeze screen uses 5
                // instead.
                TronConfig.currentPwdType = 7;
                send((BaseActivity) getIContext(), trim, qrBean, btSend, type);
                break;
            case R.id.iv_close_two:
                // Closing finishes the host activity rather than going back to an earlier panel.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void showToast(BaseActivity activity) {
        IToast.getIToast().setIcon(R.mipmap.broadcast_success)
                .showLong(getResources().getString(R.string.broadcast_success));
    }

    @Override
    public ErrorEdiTextLayout getEet() {
        return eetContent;
    }


    /**
     * Clears the error on the password layout as soon as the text changes. Each call registers
     * another watcher, and processData calls it once.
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
