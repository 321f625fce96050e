/*
 * Shows the confirmation screen for an account-permission update transaction and sends it.
 * setContract unpacks the contract, and processData prepares the unsigned transaction. For a
 * watch-only wallet, processData then hands off to SignTransactionActivity with a QR payload;
 * otherwise it fills in the fixed 100 TRX fee and the bandwidth cost. When online and not in cold
 * mode, pressing send first checks on a background thread that the account holds at least 100 TRX,
 * then calls the inherited send with password type 7 and QR type 5. processData or updateUI fills
 * the QR payload in qrBean and list, and the click handler reuses it.
 */
package com.velrarex.wallet.bussiness.tabassets.transfer.transferinner.fg;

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
import com.velrarex.wallet.bussiness.tabassets.transfer.SignTransactionActivity;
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

    Unbinder unbinder;
    @BindView(R.id.iv_close_two)
    LinearLayout ivCloseTwo;
    @BindView(R.id.tv_trx_amount)
    TextView tvTrxAmount;
    @BindView(R.id.tv_bw_amount)
    TextView tvBwAmount;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.bt_send)
    Button btSend;
    @BindView(R.id.rl_top_two)
    RelativeLayout rlTopTwo;
    @BindView(R.id.rl_dk)
    RelativeLayout rlDk;
    @BindView(R.id.rl_sxf)
    RelativeLayout rlSxf;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.v_middle_two)
    View vMiddleTwo;
    /**
     * Stays null until setContract parses a contract, and updateUI draws nothing while it is null.
     */
    private Contract.AccountPermissionUpdateContract mContract;

    /**
     * qrBean and list carry the hex of mTransactionBytes as the QR payload given to send or
     * SignTransactionActivity; list is cleared before each refill, so it holds one entry.
     */
    private QrBean qrBean = new QrBean();
    private ArrayList<String> list = new ArrayList<>();
    private Protocol.Account account;
    @BindView(R.id.eet_content)
    ErrorEdiTextLayout eetContent;
    /**
     * Starts true and is only ever set to false, by the balance check in onViewClicked, so once a
     * check fails the send button stays blocked for this fragment instance.
     */
    boolean balanceEnougthMs = true;

    public static UpdateContractFragment newInstance() {

        UpdateContractFragment fragment = new UpdateContractFragment();
        return fragment;
    }

    @Override
    protected void processData() {
        init();
        // For an activated wallet, the first contract gets permission id 0 and a new expiration
        // before the transaction is stored back; protobuf messages are immutable, so the contract,
        // raw data and transaction are each rebuilt through their builders.
        if (isActives) {
            Protocol.Transaction.Builder transactionBuilder = mTransactionUnsigned.toBuilder();
            Protocol.Transaction.raw.Builder rawBuilder = mTransactionUnsigned.getRawData().toBuilder();
            Protocol.Transaction.Contract.Builder contractBuilder = mTransactionUnsigned.getRawData().getContract(0).toBuilder();
            contractBuilder.setPermissionId(0);
            rawBuilder.setContract(0, contractBuilder.build());
            // Expiration is now plus 10 × 60 × 1000 = 600,000 ms, ten minutes ahead.
            long time = System.currentTimeMillis() + 10 * 60 * 1000;
            rawBuilder.setExpiration(time);
            transactionBuilder.setRawData(rawBuilder.build());

            mTransactionUnsigned = transactionBuilder.build();
        }
        btSend.setText(R.string.pay);
        // Watch-only wallets cannot sign here, so signing goes to SignTransactionActivity, but
        // only if the inherited check against 100 TRX passes; otherwise the host activity is
        // closed.
        if (mWallet.isWatchOnly()) {
            list.clear();
            list.add(Hex.toHexString(mTransactionBytes));
            qrBean.setType(5);
            qrBean.setHexList(list);
            // This local shadows the balanceEnougthMs field, which is left untouched.
            boolean balanceEnougthMs = isBalanceEnougthMs(100.0, btSend);
            if (balanceEnougthMs) {
                SignTransactionActivity.start((BaseActivity) getIContext(), mTransactionBytes, qrBean, tokenBean);
            } else {
                ToastUtil.getInstance().showToast(getIContext(), getString(R.string.error_price));
                ((BaseActivity) getIContext()).finish();
                return;
            }
        } else {
            updateUI();
        }
        // From here on, every edit to the password field clears the error shown by eetContent.
        hideError();
    }

    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_ms_contract;
    }

    @Override
    public void setContract(Protocol.Transaction.Contract contract) {
        try {
            // On a parse failure the stack trace is printed, mContract keeps its previous value
            // and the screen is not redrawn.
            mContract = TransactionUtils.unpackContract(contract, Contract.AccountPermissionUpdateContract.class);
            updateUI();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public double getcount() {
        return 0;
    }

    @Override
    public View getView() {
        // Because the send button is returned instead of a root view, updateUI's null check tests
        // whether the bound views exist yet.
        return btSend;
    }

    public void updateUI() {
        if (mContract == null || getView() == null) {
            return;
        }
        NumberFormat nft = NumberFormat.getNumberInstance(Locale.US);
        nft.setMaximumFractionDigits(6);
        list.clear();
        list.add(Hex.toHexString(mTransactionBytes));
        qrBean.setType(5);
        qrBean.setHexList(list);
        // The fee is fixed text matching the 100 TRX threshold checked on send; it is not computed
        // from the transaction.
        tvTrxAmount.setText("100 TRX");
        String bd = getString(R.string.bandwidth);
        // The bandwidth figure comes from BandwidthUtils on mTransactionUnsigned, not from the
        // local getBandwidthCost below.
        tvBwAmount.setText(BandwidthUtils.getBandwidthCost(mTransactionUnsigned) + " " + bd);
    }

    /**
     * Counts only the serialized byte size of the first contract; it returns 0 when there are no
     * contracts or when any exception is thrown while reading them.
     */
    public long getBandwidthCost() {
        long serializedSize = 0;
        try {
            if (mTransactionUnsigned.getRawData() != null && mTransactionUnsigned.getRawData().getContractCount() != 0 && mTransactionUnsigned.getRawData().getContract(0) != null) {
                serializedSize = mTransactionUnsigned.getRawData().getContract(0).getSerializedSize();
            }
        } catch (Exception e) {
        }
        return serializedSize;
    }

    @OnClick({R.id.bt_send, R.id.iv_close_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                ((BaseActivity) getIContext()).showLoading(StringTronUtil.getResString(R.string.sending));
                // Only an online, non-cold wallet checks the balance first; otherwise the password
                // goes straight to send with no balance check.
                if (TronConfig.hasNet && !SpAPI.THIS.isCold()) {
                    // The account query is a network call, so it runs off the UI thread, and every
                    // view update is posted back through runOnUIThread.
                    runOnThreeThread(() -> {
                        byte[] address = StringTronUtil.decodeFromBase58Check(mWallet.getAddress());
                        try {
                            account = TronAPI.queryAccount(address, false);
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
                            // A missing account, or one whose text form is empty, counts as not
                            // funded.
                            if (account == null || account.toString().length() == 0) {
                                balanceEnougthMs = false;
                            } else if (account.getBalance() / 1000000.0 < 100.0) {
                                balanceEnougthMs = false;
                            }
                            if (!balanceEnougthMs) {
                                btSend.setEnabled(false);
                                btSend.setText(getString(R.string.error_price));
                                ((BaseActivity) getIContext()).dismissLoading();
                                return;
                            }
                            String mPasswd = etNewPassword.getText().toString().trim();
                            // Password type 7 and QR type 5 are what this permission-update screen
                            // passes to the shared send path; the vote screen uses password type
                            // 9.
                            TronConfig.currentPwdType = 7;
                            send((BaseActivity) getIContext(), mPasswd, qrBean, btSend, 5);
                        });
                    });
                } else {
                    String mPasswd = etNewPassword.getText().toString().trim();
                    TronConfig.currentPwdType = 7;
                    send((BaseActivity) getIContext(), mPasswd, qrBean, btSend, 5);
                }
                break;
            case R.id.iv_close_two:
                // Closes the whole host activity, not just a panel.
                getActivity().finish();
                break;
            default:
        }
    }

    @Override
    public void showToast(BaseActivity baseActivity) {
        // Replaces the base toast with a long setting-success message and icon.
        IToast.getIToast().setIcon(R.mipmap.ic_setting_success).showLong(getResources().getString(R.string.setting_success));
    }

    @Override
    public ErrorEdiTextLayout getEet() {
        return eetContent;
    }

    public void hideError() {
        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                eetContent.hideError();
            }
        });
    }
}
