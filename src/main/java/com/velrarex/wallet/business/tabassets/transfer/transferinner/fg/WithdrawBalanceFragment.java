/*
 * Shows a withdraw-balance contract for confirmation, then sends it either to QR signing for
 * watch-only wallets or to a password panel for signing and sending. setContract unpacks the
 * generic transaction contract into mContract. updateUI fills the labels from the amount string,
 * the wallet address and the contract's owner address. processData wires the confirm button, hides
 * the fee rows, calls updateUI and installs the error-clearing watcher. updateUI fills no labels
 * until setContract has succeeded, because a null mContract makes it return early.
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

import com.google.protobuf.InvalidProtocolBufferException;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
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

public class WithdrawBalanceFragment extends ContractFragment {

    @BindView(R.id.eet_content)
    ErrorEdiTextLayout eetContent;
    @BindView(R.id.rl_top_two)
    RelativeLayout rlTopTwo;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.to)
    TextView to;
    @BindView(R.id.from)
    TextView from;
    @BindView(R.id.rl_sxf)
    RelativeLayout rlSxf;
    @BindView(R.id.tv_fee_amount_bw)
    TextView tvFeeAmountBw;
    @BindView(R.id.tv_fee_amount)
    TextView tvFeeAmount;
    @BindView(R.id.tv_no_bandwidth)
    TextView tvNoBandwidth;
    @BindView(R.id.rl_dk)
    RelativeLayout rlDk;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.v_middle)
    View vMiddle;
    @BindView(R.id.rl_middle_three)
    RelativeLayout rlMiddleThree;
    @BindView(R.id.v_middle_two)
    View vMiddleTwo;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.rl_middle_two)
    RelativeLayout rlMiddleTwo;
    @BindView(R.id.rl_amount)
    RelativeLayout rlAmount;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_bw_amount)
    TextView tvBwAmount;
    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    @BindView(R.id.bt_go)
    Button btGo;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.iv_close_two)
    LinearLayout ivCloseTwo;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_trx_amount)
    TextView tvTrxAmount;
    @BindView(R.id.iv_close_one)
    LinearLayout ivCloseOne;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.tv_real_money)
    TextView tvRealMoney;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.bt_send)
    Button btSend;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;



    /**
     * Null until setContract unpacks successfully; updateUI checks it before touching any contract
     * field.
     */
    private Contract.WithdrawBalanceContract mContract;

    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_transfercontract;
    }

    /**
     * Shared by btTo and updateUI, which both clear it and then put in the one hex-encoded
     * transaction.
     */
    private ArrayList<String> list = new ArrayList<>();

    @Override
    protected void processData() {

        btGo.setOnClickListener(new NoDoubleClickListener2() {
            @Override
            protected void onNoDoubleClick(View view) {
                btTo();
            }
        });

        init();
        rlSxf.setVisibility(View.GONE);
        rlDk.setVisibility(View.GONE);

        isShow(llMiddle, tvFeeAmount, tvNoBandwidth, tvFeeAmountBw);
        updateUI();
        hideError();
    }

    private void btTo() {
        // Starts false, so an amount that fails to parse as a double makes the confirm tap do
        // nothing.
        boolean isbalanceEnougth = false;
        try {
            isbalanceEnougth = isBalanceEnougth(Double.parseDouble(amount), btGo);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (isbalanceEnougth) {
            // Watch-only wallets go to SignTransactionActivity with the hex transaction and type
            // 10 on qrBean; other wallets get the password panel.
            if (mWallet.isWatchOnly()) {
                // Cleared first so repeated taps do not pile up duplicate hex entries.
                list.clear();
                list.add(Hex.toHexString(mTransactionBytes));
                qrBean.setType(10);
                qrBean.setAddress(mWallet.getAddress());
                qrBean.setHexList(list);
                SignTransactionActivity.start((BaseActivity) getIContext(),
                        mTransactionBytes, qrBean, tokenBean);
            } else {
                show(rlContent, rlPassword);
            }
        }
    }

    @Override
    public void setContract(Protocol.Transaction.Contract replaceContract) {
        try {
            // If parsing fails, mContract keeps its previous value, which is null the first time,
            // and updateUI then stops after setting the button texts.
            mContract = TransactionUtils.unpackContract(replaceContract,
                    Contract.WithdrawBalanceContract.class);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    @Override
    public double getcount() {
        // Falls back to 0 for an amount that is not numeric, for example "abc" gives 0.
        double c = 0;
        try {
            c = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return c;
    }

    @Override
    public View getView() {
        // Overrides Fragment.getView to return the confirm button, so updateUI's null check really
        // tests whether btGo is bound.
        return btGo;
    }

    public void updateUI() {

        try {
            // Button texts are set before the early return, so they appear even when no contract
            // has been set.
            btGo.setText(R.string.confirm);
            btSend.setText(R.string.commit);
            if (mContract == null || getView() == null) {
                return;
            }

            // Locale.US fixes '.' as the decimal mark and ',' for grouping, with at most 6
            // decimals: "1234.5678901" rounds to 1234.567890 and shows as "1,234.56789".
            NumberFormat mformat = NumberFormat.getNumberInstance(Locale.US);
            mformat.setMaximumFractionDigits(6);

            try {
                double c = Double.parseDouble(amount);
                count.setText(StringTronUtil.getResString(R.string.count)
                        + mformat.format(c) + "\t" + "TRX");
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse failure shows the raw amount string unchanged, followed by the TRX
                // suffix.
                count.setText(StringTronUtil.getResString(R.string.count) + amount + "\t" + "TRX");
            }

            // The "to" row shows the wallet's own address without a label, while "from" is
            // prefixed with the from string.
            to.setText(mWallet.getAddress());

            try {
                // The owner address bytes are Base58Check-encoded; if encoding throws, the from
                // label keeps its old text.
                from.setText(StringTronUtil.getResString(R.string.from) +
                        StringTronUtil.encode58Check(mContract.getOwnerAddress().toByteArray()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                double c = Double.parseDouble(amount);
                tvRealMoney.setText(mformat.format(c) + "\t" + "TRX");
            } catch (Exception e) {
                e.printStackTrace();
                tvRealMoney.setText(amount + "\t" + "TRX");
            }

            // Only NumberFormatException is caught here, so a null amount throws
            // NullPointerException out to the outer catch, which skips the address and offline
            // steps below.
            try {
                double c = Double.parseDouble(amount);
                tvAmount.setText(mformat.format(c) + "\t" + "TRX");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                tvAmount.setText(amount + "\t" + "TRX");
            }

            tvAddress.setText(mWallet.getAddress());

            //离线viwe签名
            if (!TronConfig.hasNet || SpAPI.THIS.isCold()) {
                // Without a network or in cold mode, builds the same type-10 QR data as the
                // watch-only path and switches straight to the password panel.
                list.clear();
                list.add(Hex.toHexString(mTransactionBytes));
                qrBean.setType(10);
                qrBean.setHexList(list);
                qrBean.setAddress(mWallet.getAddress());
                hideCtAndShowPd(rlContent, rlPassword);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据的篇幅
     */
    public  long getBandwidthCost() {
        // Returns 0 when the raw data has no contract or when any step throws.
        long dataSize = 0L;
        try {
            if (mTransactionUnsigned.getRawData() != null &&
                    mTransactionUnsigned.getRawData().getContractCount() != 0 &&
                    mTransactionUnsigned.getRawData().getContract(0) != null) {
                // Only the first contract's serialized size is counted, not the whole transaction.
                dataSize = mTransactionUnsigned.getRawData().getContract(0).getSerializedSize();
            }
        } catch (Exception e) {

        }

        return dataSize;
    }

    @Override
    public ErrorEdiTextLayout getEet() {
        return eetContent;
    }

    @OnClick({R.id.bt_send, R.id.iv_close_one, R.id.iv_close_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                // The password is trimmed, and the static currentPwdType is set to 7 just before
                // send is called.
                String pwd = etNewPassword.getText().toString().trim();
                TronConfig.currentPwdType = 7;
                send((BaseActivity) getIContext(), pwd, qrBean, btSend, type);
                break;
            case R.id.iv_close_one:
                mContext.finish();
                break;
            case R.id.iv_close_two:
                // Outside cold mode and with isActives false, closing returns from the password
                // panel to the content panel; otherwise the activity is finished.
                if (!SpAPI.THIS.isCold()&&!isActives) {
                    hide(rlContent, rlPassword);
                } else {
                    mContext.finish();
                }
                break;
        }
    }

    public void hideError() {
        // Each call adds another watcher; any edit to the password field clears the error shown on
        // eetContent.
        etNewPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged acts, so the error clears once the edit has been applied.
                eetContent.hideError();
            }
        });
    }

    /**
     * Takes no arguments; the contract is supplied afterwards through setContract.
     */
    public static WithdrawBalanceFragment newInstance() {
        WithdrawBalanceFragment f = new WithdrawBalanceFragment();
        return f;
    }
}
