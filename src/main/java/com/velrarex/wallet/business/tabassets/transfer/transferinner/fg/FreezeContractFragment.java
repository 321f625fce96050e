/*
 * Shows the details of a TRX freeze (amount, duration, receiver and resource type) and lets the
 * user confirm and send it. updateUI derives the TRX amount from the contract's frozen balance and
 * keeps it in blance for the balance check. It also builds a type-4 QrBean from the transaction
 * hex. The go button checks the balance, then either opens SignTransactionActivity for watch-only
 * wallets or swaps the content panel for the password panel, whose send button calls the inherited
 * send. In cold mode, updateUI moves straight to the password panel.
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
import com.velrarex.wallet.bean.QrBean;
import com.velrarex.wallet.business.tabassets.transfer.SignTransactionActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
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

public class FreezeContractFragment extends ContractFragment {
    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    Unbinder unbinder;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_fee_amount)
    TextView tvFeeAmount;
    @BindView(R.id.rl_amount)
    RelativeLayout rlAmount;
    @BindView(R.id.tv_resource_type)
    TextView tvResourceType;
    @BindView(R.id.rl_rt)
    RelativeLayout rlRt;
    @BindView(R.id.receive_new_address)
    TextView receiveNewAddress;
    @BindView(R.id.rl_ra)
    RelativeLayout rlRa;
    @BindView(R.id.tv_no_bandwidth)
    TextView tvNoBandwidth;
    @BindView(R.id.tv_real_amount)
    TextView tvRealAmount;
    @BindView(R.id.rl_real_amount)
    RelativeLayout rlRealAmount;
    @BindView(R.id.tv_fee_amount_bw)
    TextView tvFeeAmountBw;
    @BindView(R.id.rl_middle_three)
    RelativeLayout rlMiddleThree;
    @BindView(R.id.v_middle)
    View vMiddle;
    @BindView(R.id.bt_go)
    Button btGo;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.receive_address)
    TextView receiveAddress;
    @BindView(R.id.tv_bw_amount)
    TextView tvBwAmount;
    @BindView(R.id.rl_sxf)
    RelativeLayout rlSxf;
    @BindView(R.id.tv_trx_amount)
    TextView tvTrxAmount;
    @BindView(R.id.rl_dk)
    RelativeLayout rlDk;
    @BindView(R.id.iv_close_two)
    LinearLayout ivCloseTwo;
    @BindView(R.id.iv_close_one)
    LinearLayout ivCloseOne;
    @BindView(R.id.rl_top_two)
    RelativeLayout rlTopTwo;
    @BindView(R.id.v_middle_two)
    View vMiddleTwo;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.bt_send)
    Button btSend;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.eet_content)
    ErrorEdiTextLayout eetContent;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.receive_address2)
    TextView receiveAddress2;

    public static FreezeContractFragment newInstance() {
        FreezeContractFragment fragment = new FreezeContractFragment();
        return fragment;
    }

    /**
     * qrBean is filled only inside updateUI once a contract is present; until then btTo would pass
     * on an empty bean.
     */
    private QrBean qrBean = new QrBean();
    private ArrayList<String> list = new ArrayList<>();

    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_freezecontract;
    }

    @Override
    protected void processData() {
        // The go button uses NoDoubleClickListener2 instead of a plain listener, and its clicks
        // lead to btTo.
        btGo.setOnClickListener(new NoDoubleClickListener2() {
            @Override
            protected void onNoDoubleClick(View v) {
                btTo();
            }
        });
        // The fee and deduction rows are hidden before init and are never shown again by this
        // class.
        rlSxf.setVisibility(View.GONE);
        rlDk.setVisibility(View.GONE);
        init();
        isShow(llMiddle, tvFeeAmount, tvNoBandwidth, tvFeeAmountBw);
        updateUI();
        hideError();
    }

    private Contract.FreezeBalanceContract mContract;

    /**
     * Acts only when isBalanceEnougth accepts blance, so it relies on updateUI having already set
     * blance.
     */
    private void btTo() {
        boolean isOk = isBalanceEnougth(blance, btGo);
        if (isOk) {
            if (mWallet.isWatchOnly()) {
                SignTransactionActivity.start((BaseActivity) getIContext(), mTransactionBytes, qrBean, tokenBean);
            } else {
                show(rlContent, rlPassword);
            }
        }
    }

    @Override
    public View getView() {
        return btGo;
    }

    /**
     * Unlike the deposit screen, a parse failure is only printed. mContract keeps its earlier
     * value and updateUI returns early.
     */
    @Override
    public void setContract(Protocol.Transaction.Contract contract) {
        try {
            mContract = TransactionUtils.unpackContract(contract, Contract.FreezeBalanceContract.class);
            updateUI();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * The frozen amount in TRX from the last updateUI, or 0.0 before then. getcount returns it for
     * the balance check.
     */
    private double blance;

    @Override
    public double getcount() {
        return blance;
    }

    public void updateUI() {
        if (mContract == null || getView() == null) {
            return;
        }
        NumberFormat instance = NumberFormat.getNumberInstance(Locale.US);

        // Divides the raw frozen balance by 1,000,000: for example, 2500000 becomes 2.5 and is
        // shown as 2.5TRX.
        blance = mContract.getFrozenBalance() / 1000000.0;
        count.setText(StringTronUtil.getResString(R.string.count) + instance.format(blance));
        // The duration goes through the same formatter, so large values get US digit grouping.
        time.setText(StringTronUtil.getResString(R.string.time) + instance.format(mContract.getFrozenDuration()));

        // When the receiver bytes are empty, this line falls back to the owner's Base58Check
        // address. A protobuf ByteString yields an empty array rather than null, so the length
        // test is the one that decides.
        receiveAddress2.setText(mContract.getReceiverAddress().toByteArray() != null && mContract.getReceiverAddress().toByteArray().length != 0 ?
                StringTronUtil.encode58Check(mContract.getReceiverAddress().toByteArray())
                : StringTronUtil.encode58Check(mContract.getOwnerAddress().toByteArray()));
        tvAmount.setText(instance.format(blance) + "TRX");
        tvRealAmount.setText(instance.format(blance) + "TRX");
        // Unlike receiveAddress2, this field falls back to a prompt string instead of the owner
        // address.
        receiveNewAddress.setText(mContract.getReceiverAddress().toByteArray() != null && mContract.getReceiverAddress().toByteArray().length != 0 ?
                StringTronUtil.encode58Check(mContract.getReceiverAddress().toByteArray())
                : getString(R.string.select_wallet_address));
        // A type of 0 shows energy; any other value shows bandwidth.
        tvResourceType.setText(type == 0 ? getString(R.string.energy) : getString(R.string.bandwidth));

        list.clear();
        list.add(Hex.toHexString(mTransactionBytes));
        qrBean.setType(4);
        qrBean.setAddress(mWallet.getAddress());
        qrBean.setHexList(list);

        // Cold mode skips the content panel and shows the password entry directly.
        if (SpAPI.THIS.isCold()) {
            hideCtAndShowPd(rlContent, rlPassword);
        }

    }

    @OnClick({R.id.bt_send, R.id.iv_close_two, R.id.iv_close_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                // Sets the global password type to 5. The literal 4 is passed as the type,
                // matching qrBean's type, rather than the field type.
                TronConfig.currentPwdType = 5;
                String trim = etNewPassword.getText().toString().trim();
                send((BaseActivity) getIContext(), trim, qrBean, btSend, 4);
                break;
            case R.id.iv_close_one:
                mContext.finish();
                break;
            // With no network, this closes the screen. Otherwise it goes back from the password
            // panel to the content panel.
            case R.id.iv_close_two:
                if (!TronConfig.hasNet) {
                    mContext.finish();
                } else {
                    hide(rlContent, rlPassword);
                }
                break;
        }
    }

    @Override
    public ErrorEdiTextLayout getEet() {
        return eetContent;
    }


    /**
     * Hides the password error on every text change. Each call adds a new watcher; processData
     * calls it once.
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
