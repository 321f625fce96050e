/*
 * Shows a TriggerSmartContract transaction for confirmation and starts its signing. setContract
 * unpacks the contract and calls updateUI, which fills the labels from the contract owner, the
 * T.amount and T.toAddress values and the bandwidth cost of the inherited unsigned transaction.
 * processData wires btGo and then branches on isActives. Watch-only wallets get the hex of
 * mTransactionBytes, which is passed to SignTransactionActivity through qrBean. Other wallets get
 * the password panel, and bt_send passes the typed password to the inherited send method.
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
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.transfer.SignTransactionActivity;
import com.velrarex.wallet.config.T;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.utils.BandwidthUtils;
import com.velrarex.wallet.utils.NoDoubleClickListener2;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.spongycastle.util.encoders.Hex;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.SpAPI;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;

public class TriggerSmartContractFragment extends ContractFragment {

    @BindView(R.id.from)
    TextView from;
    @BindView(R.id.to)
    TextView to;
    @BindView(R.id.count)
    TextView count;

    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_real_money)
    TextView tvRealMoney;
    @BindView(R.id.tv_no_bandwidth)
    TextView tvNoBandwidth;


    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_fee_amount)
    TextView tvFeeAmount;
    @BindView(R.id.rl_middle_two)
    RelativeLayout rlMiddleTwo;
    @BindView(R.id.v_middle_two)
    View vMiddleTwo;
    @BindView(R.id.rl_middle_three)
    RelativeLayout rlMiddleThree;
    @BindView(R.id.tv_trx_amount)
    TextView tvTrxAmount;
    @BindView(R.id.rl_sxf)
    RelativeLayout rlSxf;
    @BindView(R.id.tv_bw_amount)
    TextView tvBwAmount;
    @BindView(R.id.rl_dk)
    RelativeLayout rlDk;
    @BindView(R.id.tv_fee_amount_bw)
    TextView tvFeeAmountBw;
    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.v_middle)
    View vMiddle;
    @BindView(R.id.iv_close_two)
    LinearLayout ivCloseTwo;
    @BindView(R.id.rl_top_two)
    RelativeLayout rlTopTwo;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.bt_send)
    Button btSend;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.rl_amount)
    RelativeLayout rlAmount;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.bt_go)
    Button btGo;
    @BindView(R.id.iv_close_one)
    LinearLayout ivCloseOne;
    @BindView(R.id.eet_content)
    ErrorEdiTextLayout eetContent;

    /**
     * Reused as a one-element holder for the hex form of mTransactionBytes; every filler clears it
     * first, so repeated calls never stack up entries.
     */
    private ArrayList<String> list = new ArrayList<>();
    private Contract.TriggerSmartContract mContract;
    Unbinder unbinder;
    private double blance;


    public static TriggerSmartContractFragment newInstance() {
        TriggerSmartContractFragment fragment = new TriggerSmartContractFragment();
        return fragment;
    }

    @Override
    protected int setLayout() {
        // setType(0) runs before the layout id is returned, so the type is in place when the
        // layout is built.
        setType(0);
        return R.layout.fg_transfercontract;
    }

    @Override
    protected void processData() {
        // NoDoubleClickListener2 wraps btTo so that a fast double tap does not start signing
        // twice.
        btGo.setOnClickListener(new NoDoubleClickListener2() {
            @Override
            protected void onNoDoubleClick(View v) {
                btTo();
            }
        });
        init();
        // When isActives is set, signing starts at once instead of waiting for a tap on btGo.
        if (isActives) {
            if (mWallet.isWatchOnly()) {
                list.clear();
                list.add(Hex.toHexString(mTransactionBytes));
                qrBean.setType(type);
                qrBean.setHexList(list);
                qrBean.setAddress(mWallet.getAddress());
                // The confirmation screen is hidden because this watch-only path moves straight to
                // the signing activity.
                rlRoot.setVisibility(View.GONE);
                SignTransactionActivity.start(((BaseActivity) getIContext()),
                        mTransactionBytes, qrBean, tokenBean);

            } else {
                hideCtAndShowPd(rlContent, rlPassword);
                rlSxf.setVisibility(View.GONE);
                rlDk.setVisibility(View.GONE);
                String bd = getString(R.string.bandwidth);
                // The bandwidth cost is printed unformatted here, unlike updateUI, which passes it
                // through NumberFormat.
                tvBwAmount.setText(BandwidthUtils.getBandwidthCost(mTransactionUnsigned) + " " + bd);
            }
        } else {
            rlSxf.setVisibility(View.GONE);
            rlDk.setVisibility(View.GONE);
            // The inactive path shows the middle fee section and builds the labels through
            // updateUI.
            isShow(llMiddle, tvFeeAmount, tvNoBandwidth, tvFeeAmountBw);
            llMiddle.setVisibility(View.VISIBLE);
            updateUI();
        }
        // Runs on each processData call, and each call adds one more text watcher to the password
        // field.
        hideError();
    }

    /**
     * Does the same as the start of processData, but on a btGo tap: watch-only wallets go to
     * signing with the hex list, and others see the password panel.
     */
    private void btTo() {
        if (mWallet.isWatchOnly()) {
            list.clear();
            list.add(Hex.toHexString(mTransactionBytes));
            qrBean.setType(type);
            qrBean.setHexList(list);
            qrBean.setAddress(mWallet.getAddress());
            SignTransactionActivity.start(((BaseActivity) getIContext()),
                    mTransactionBytes, qrBean, tokenBean);

        } else {
            show(rlContent, rlPassword);
        }
    }

    /**
     * Returns btGo instead of the fragment's root view; updateUI treats a null result as "views
     * not bound yet".
     */
    @Override
    public View getView() {
        return btGo;
    }


    @Override

    public void setContract(Protocol.Transaction.Contract contract) {
        // If the payload does not parse as a TriggerSmartContract, the exception is only printed,
        // so mContract and the labels keep their earlier state.
        try {
            mContract = TransactionUtils.unpackContract(contract, Contract.TriggerSmartContract.class);
            updateUI();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public double getcount() {
        return blance;
    }

    public Contract.TriggerSmartContract getmContract() {
        return mContract;
    }

    public void updateUI() {
        // Both checks are needed: setContract can run before the views are bound, and processData
        // can run before a contract is set.
        if (mContract != null && getView() != null) {
            // A US locale with at most six fraction digits turns 1234.56789012 into "1,234.56789".
            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
            numberFormat.setMaximumFractionDigits(6);
            count.setText(StringTronUtil.getResString(R.string.count)
                    + numberFormat.format(T.amount));
            // The raw owner address bytes are shown as Base58Check text through encode58Check.
            from.setText(StringTronUtil.getResString(R.string.from) + StringTronUtil.encode58Check(
                    mContract.getOwnerAddress().toByteArray()));
            to.setText(StringTronUtil.getResString(R.string.to) + T.toAddress);
            // In cold mode the hex list is prepared and the password panel is shown, so the amount
            // and address rows are not filled.
            if (SpAPI.THIS.isCold()) {
                list.clear();
                list.add(Hex.toHexString(mTransactionBytes));
                qrBean.setType(qrBean.getType());
                qrBean.setHexList(list);
                qrBean.setAddress(mWallet.getAddress());
                hideCtAndShowPd(rlContent, rlPassword);
            } else {
                // The token label uses shortName, or name when shortName is empty.
                tvRealMoney.setText(numberFormat.format(T.amount) + "\t" + ((tokenBean.shortName.equals("")) ? tokenBean.name : tokenBean.shortName));
                tvAmount.setText(numberFormat.format(T.amount) + "\t" + ((tokenBean.shortName.equals("")) ? tokenBean.name : tokenBean.shortName));
                tvAddress.setText(T.toAddress);
            }
            tvFeeAmountBw.setText(numberFormat.format(BandwidthUtils.getBandwidthCost(mTransactionUnsigned)) + getString(R.string.bandwidth));
            tvNoBandwidth.setText(R.string.trc20_transfer);

        }

    }

    @OnClick({R.id.iv_close_two, R.id.bt_send, R.id.iv_close_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close_two:
                // In cold mode or on the isActives path, no content screen stays behind, so
                // closing finishes the activity; otherwise it only goes back from the password
                // panel to the content.
                if (SpAPI.THIS.isCold() || isActives) {
                    mContext.finish();
                } else {
                    hide(rlContent, rlPassword);
                }
                break;
            case R.id.bt_send:
                String newPasswordString = etNewPassword.getText().toString().trim();
                // currentPwdType is set just before send, so its value is in place when send runs.
                TronConfig.currentPwdType = 7;
                send(((BaseActivity) getIContext()),
                        newPasswordString, qrBean, btSend, type);
                break;
            case R.id.iv_close_one:
                mContext.finish();
                break;
        }
    }

    @Override
    public ErrorEdiTextLayout getEet() {
        return eetContent;
    }

    /**
     * Any edit to the password clears the error shown in eetContent, so an old error goes away as
     * soon as the user retypes.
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
