/*
 * Signs and sends a batch of unfreeze transactions that arrive as fragment arguments. processData
 * parses each serialized transaction into two parallel lists and loads the selected wallet;
 * watch-only wallets are handed straight to an external signing screen. For other wallets the send
 * click checks the password, then decrypts the wallet and signs every transaction on a background
 * thread. Cold mode shows the signed hex as QR data; otherwise broadcastTransactionUf2 sends them
 * one at a time, and the success and fail counters choose the final toast and event. The send
 * click does nothing useful until processData has set mWallet and filled ptList.
 */
package com.velrarex.wallet.bussiness.tabassets.transfer.transferinner.fg;

import android.content.Intent;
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
import com.velrarex.tron_base.frame.interfaces.OnBackground;
import com.velrarex.tron_base.frame.interfaces.OnMainThread;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.QrBean;
import com.velrarex.wallet.bean.TransactionBean;
import com.velrarex.wallet.bussiness.tabassets.transfer.SignTransactionActivity;
import com.velrarex.wallet.bussiness.tabassets.transfer.SignedTransactionActivity;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.utils.FailUtils;
import com.velrarex.wallet.utils.PasswordInputUtils;
import com.velrarex.wallet.utils.UIUtils;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.spongycastle.util.encoders.DecoderException;
import org.spongycastle.util.encoders.Hex;
import org.velrarex.api.GrpcAPI;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.CipherException;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.net.task.AccountUpdater;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

public class UnFreezeContractFragment extends ContractFragment {

    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.iv_close_two)
    LinearLayout ivCloseTwo;
    @BindView(R.id.eet_content)
    ErrorEdiTextLayout eetContent;
    @BindView(R.id.bt_send)
    Button btSend;
    @BindView(R.id.tv_trx_amount)
    TextView tvTrxAmount;
    @BindView(R.id.tv_bw_amount)
    TextView tvBwAmount;
    @BindView(R.id.receive_address)
    TextView receiveAddress;
    @BindView(R.id.receive_address2)
    TextView receiveAddress2;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.rl_top_two)
    RelativeLayout rlTopTwo;
    @BindView(R.id.v_middle_two)
    View vMiddleTwo;
    @BindView(R.id.count)
    TextView tvCount;
    @BindView(R.id.rl_sxf)
    RelativeLayout rlSxf;
    @BindView(R.id.rl_dk)
    RelativeLayout rlDk;
    private Wallet mWallet;
    private Protocol.Transaction mTransactionUnsigned;
    private Protocol.Transaction mTransactionSigned;
    private byte[] mTransactionBytes;
    /**
     * Parallel to ptList: the same index holds the raw bytes and the parsed transaction, both
     * appended in argument order by processData.
     */
    private ArrayList<byte[]> bytesList = new ArrayList<>();
    private ArrayList<Protocol.Transaction> ptList = new ArrayList<>();
    /**
     * Carries the hex list used for QR display; processData fills it with unsigned hex and type 2,
     * and cold-mode signing later overwrites the list in place with signed hex.
     */
    private QrBean qrBean = new QrBean();
    /**
     * Broadcast counters, reset on every send click and incremented only on the UI thread inside
     * broadcastTransactionUf2.
     */
    private int success = 0;
    private int fail = 0;
    /**
     * Summed by updateUI onto its current value in the smallest unit; display and the success
     * event divide it by 1,000,000 with long division.
     */
    private long frozenTotal;
    private NumberFormat numberFormat;
    /**
     * Stored by setCount and returned by getcount widened to double.
     */
    private int counts;


    @Override
    protected void processData() {
        rlSxf.setVisibility(View.GONE);
        rlDk.setVisibility(View.GONE);
        try {
            // A missing argument or null byte list throws NullPointerException, which the catch
            // below turns into an error toast and exit; one unparsable entry aborts the whole
            // batch.
            TransactionBean mTransactionList = getArguments()
                    .getParcelable("transaction_data_extra_list");
            for (int i = 0; i < mTransactionList.getBytes().size(); i++) {
                // After the loop this field holds the last entry, which is the only raw
                // transaction put into the watch-only intent below.
                mTransactionBytes = (byte[]) mTransactionList.getBytes().get(i);
                mTransactionUnsigned = Protocol.Transaction.parseFrom(mTransactionBytes);
                bytesList.add(mTransactionBytes);
                ptList.add(mTransactionUnsigned);
            }
        } catch (InvalidProtocolBufferException | DecoderException | NullPointerException e) {
            ToastError(R.string.could_not_parse_transaction);
            exit();
            return;
        }
        // Read only after parsing succeeds; a null wallet exits, so the send handler's null check
        // then skips all work.
        mWallet = WalletUtils.getSelectedWallet();
        if (mWallet == null) {
            ToastError(R.string.no_wallet_selected);
            exit();
        } else {
            // Hex-encodes each unsigned transaction in list order for the QR payload.
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < bytesList.size(); i++) {
                arrayList.add(Hex.toHexString(bytesList.get(i)));
            }
            qrBean.setHexList(arrayList);
            qrBean.setType(2);
            // Watch-only wallets hand the unsigned transactions off for external signing
            if (mWallet.isWatchOnly()) {
                Intent intent = new Intent(mContext, SignTransactionActivity.class);
                intent.putExtra("transaction_data_extra", mTransactionBytes);
                intent.putExtra("qr_code_data", qrBean);
                // Started for a result with request code 2019, so the hosting activity receives
                // the outcome of external signing.
                mContext.startActivityForResult(intent, 2019);
            }
            time.setVisibility(View.GONE);
            // Installs the watcher that clears the field error whenever the password text changes.
            hideError();
        }
    }


    @Override
    protected int setLayout() {
        // Sets the type on the base class before the layout is returned.
        setType(0);
        return R.layout.fg_unfreezecontract;
    }

    @OnClick({R.id.bt_send, R.id.iv_close_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                // Zeroed here so a retry after a partial broadcast starts counting again from
                // nothing.
                success = 0;
                fail = 0;
                final String passWord = etNewPassword.getText().toString().trim();
                if (mWallet != null) {
                    if (StringTronUtil.isEmpty(passWord)) {
                        ToastError(R.string.et_null);
                        break;
                    }

                    // The wallet name and the value 6 are also passed to the success and failure
                    // updates, so failed attempts recorded below affect this check.
                    if (PasswordInputUtils.canPwdInput(mContext, mWallet.getWalletName(), 6)) {
                        showLoading(StringTronUtil.getResString(R.string.sending));
                        // Disabled to block a second send while signing runs; every failure path
                        // and every finished broadcast turns it back on.
                        btSend.setEnabled(false);
                        runOnThreeThread(new OnBackground() {
                            @Override
                            public void doOnBackground() {
                                try {
                                    // Decrypting with the typed password is the actual password
                                    // check: a wrong one throws CipherException before anything is
                                    // signed.
                                    mWallet = WalletUtils.getWallet(mWallet.getWalletName(), passWord);
                                    PasswordInputUtils.updateSuccessPwd(mContext, mWallet.getWalletName(), 6);
                                    final ArrayList<Protocol.Transaction> signList = new ArrayList<>();
                                    for (int i = 0; i < ptList.size(); i++) {
                                        // The timestamp is refreshed before signing so each
                                        // signature covers the new value; signList keeps ptList
                                        // order.
                                        Protocol.Transaction transaction = TransactionUtils.setTimestamp(ptList.get(i));
                                        Protocol.Transaction sign = TransactionUtils.sign(transaction, mWallet.getECKey());
                                        signList.add(sign);
                                    }

                                    runOnUIThread(new OnMainThread() {
                                        @Override
                                        public void doInUIThread() {
                                            UIUtils.hideSoftKeyBoard(getActivity());
                                            // In cold mode nothing is broadcast; the signed hex
                                            // replaces the unsigned hex in the same QR bean and
                                            // the next screen displays it.
                                            if (SpAPI.THIS.isCold()) {
                                                List<String> hexList = qrBean.getHexList();
                                                hexList.clear();
                                                for (int i = 0; i < signList.size(); i++) {
                                                    hexList.add(Hex.toHexString(signList.get(i).toByteArray()));
                                                }
                                                Intent intent = new Intent(getActivity(), SignedTransactionActivity.class);
                                                intent.putExtra("qr_code_data", qrBean);
                                                go(intent);
                                                exit();
                                            } else {
                                                // Starts the sequential broadcast chain at the first
                                                // signed transaction.
                                                broadcastTransactionUf2(0, signList);
                                            }
                                            PasswordInputUtils.updateSuccessPwd(mContext, mWallet.getWalletName(), 6);
                                        }
                                    });
                                } catch (CipherException e) {
                                    // Records a failed attempt against the wallet name before
                                    // telling the user the password is wrong.
                                    PasswordInputUtils.updatePwdInput(mContext, mWallet.getWalletName(), 6);
                                    e.printStackTrace();
                                    runOnUIThread(new OnMainThread() {
                                        @Override
                                        public void doInUIThread() {
                                            dismissLoading();
                                            btSend.setEnabled(true);
                                            ToastError(R.string.error_password);
                                        }
                                    });
                                } catch (IOException e) {
                                    // An IOException is also recorded as a failed attempt, but
                                    // only the loading state and button are restored, with no
                                    // toast.
                                    PasswordInputUtils.updatePwdInput(mContext, mWallet.getWalletName(), 6);
                                    e.printStackTrace();
                                    runOnUIThread(new OnMainThread() {
                                        @Override
                                        public void doInUIThread() {
                                            dismissLoading();
                                            btSend.setEnabled(true);
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        ((BaseActivity) mContext).toast(mContext.getString(R.string.password_input_error));
                    }
                }

                break;

            case R.id.iv_close_two:
                // Closing finishes the host activity without sending anything.
                mContext.finish();
                break;
        }
    }

    @Override
    public void setContract(Protocol.Transaction.Contract contract) {

    }

    @Override
    public ErrorEdiTextLayout getEet() {
        return eetContent;
    }

    @Override
    public void setCount(int count) {
        this.counts = count;
    }

    /**
     * Each call adds another watcher; each one only hides the error on eetContent after any edit.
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

    @Override
    public View getView() {
        // Returns the send button rather than the fragment's root view.
        return btSend;
    }

    @Override
    public double getcount() {
        return counts;
    }

    public static UnFreezeContractFragment newInstance() {
        UnFreezeContractFragment fragment = new UnFreezeContractFragment();
        return fragment;
    }

    public void updateUI() {
        // US formatting gives comma grouping regardless of device locale.
        numberFormat = NumberFormat.getNumberInstance(Locale.US);
        Protocol.Account account = WalletUtils.getAccount(mContext, SpAPI.THIS.getSelectedWallet());
        // An account with no frozen entries shows a count of 0 and leaves frozenTotal unchanged.
        if (account.getFrozenList() == null || account.getFrozenList().size() == 0) {
            tvCount.setText(StringTronUtil.getResString(R.string.count) + numberFormat.format(0));
        } else {
            for (Protocol.Account.Frozen frozen : account.getFrozenList()) {
                frozenTotal += frozen.getFrozenBalance();
            }
            // Example: frozen balances of 1,500,000 and 1,000,000 sum to 2,500,000, and long
            // division shows 2.
            tvCount.setText(StringTronUtil.getResString(R.string.count) + numberFormat.format(frozenTotal / 1000000));
        }
    }


    // Broadcasts the signed transactions one after another, starting at index
    public void broadcastTransactionUf2(final int index, final ArrayList<Protocol.Transaction> signList) {
        runOnThreeThread(new OnBackground() {
            @Override
            public void doOnBackground() {
                // A null reply is treated as a failed send, and it is still passed to FailUtils
                // along with the transaction.
                final GrpcAPI.Return aReturn = TronAPI.broadcastTransaction2(signList.get(index));
                final boolean sent = (aReturn == null ? false : aReturn.getResult());

                runOnUIThread(new OnMainThread() {
                    @Override
                    public void doInUIThread() {
                        if (sent) {
                            success++;
                        } else {
                            fail++;
                            FailUtils.sendFail(aReturn, signList.get(index), mWallet.getAddress());
                        }

                        // Checked in this order after each reply: all succeeded, all failed, all
                        // answered with a mix, otherwise continue. With three transactions
                        // answering success, fail, success, the counts after each reply are 1/0,
                        // then 1/1, both of which continue, then 2/1, which totals 3 and shows the
                        // mixed message with 2 and 1.
                        if (success == signList.size()) {
                            dismissLoading();
                            btSend.setEnabled(true);
                            // Posts the whole-unit frozen total computed by updateUI, or 0 if
                            // updateUI never ran.
                            new RxManager().post("BroadcastSuccess", frozenTotal / 1000000);
                            IToast.getIToast().setImage(R.mipmap.broadcast_success).show(getIContext().getString(R.string.broadcast_success));
                            getActivity().finish();
                        } else if (fail == signList.size()) {
                            new RxManager().post("BroadcastFail", "");
                            dismissLoading();
                            btSend.setEnabled(true);
                            IToast.getIToast().setImage(R.mipmap.broadcast_fail).show(getIContext().getString(R.string.broadcast_fail));
                            getActivity().finish();
                        } else if (success + fail == signList.size()) {
                            dismissLoading();
                            btSend.setEnabled(true);
                            // A mixed outcome posts the failure event even though its toast uses
                            // the success image.
                            new RxManager().post("BroadcastFail", "");
                            String bs = getIContext().getResources().getString(R.string.broadcast_success2);
                            String format = String.format(bs, success, fail);
                            IToast.getIToast().setImage(R.mipmap.broadcast_success).show(format);
                            getActivity().finish();
                        } else {
                            // The next broadcast starts only after this reply is counted, so sends
                            // never overlap and keep signList order.
                            broadcastTransactionUf2(index + 1, signList);
                        }
                        // Runs after every reply, including intermediate ones that continue the
                        // chain.
                        AccountUpdater.singleShot(0);
                    }
                });
            }
        });
    }
}
