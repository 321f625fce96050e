/*
 * Parses a batch of unsigned transactions from the fragment arguments and then takes one of three
 * routes. A wallet with create type 7 signs the first transaction through a device keystore
 * wrapper and broadcasts it. A watch-only wallet is sent to a QR signing screen. Any other wallet
 * waits for a password. On send, the password unlocks the wallet on a background thread, and each
 * transaction is re-timestamped and signed. The signed transactions are then either shown as QR
 * hex in cold mode or broadcast one at a time. The success and fail fields tally each outcome and
 * decide whether to finish, show the failure dialog or show the partial-failure dialog.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner.fg;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arasthel.asyncjob.AsyncJob;
import com.google.protobuf.InvalidProtocolBufferException;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.ChainBean;
import com.velrarex.wallet.bean.QrBean;
import com.velrarex.wallet.bean.TransactionBean;
import com.velrarex.wallet.business.tabassets.transfer.SignTransactionActivity;
import com.velrarex.wallet.business.tabassets.transfer.SignedTransactionActivity;
import com.velrarex.wallet.customview.CustomDialog;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.samsung.SamsungSDKWrapper;
import com.velrarex.wallet.utils.FailUtils;
import com.velrarex.wallet.utils.PasswordInputUtils;
import com.velrarex.wallet.utils.ToastUtil;
import com.velrarex.wallet.utils.UIUtils;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.spongycastle.util.encoders.DecoderException;
import org.spongycastle.util.encoders.Hex;
import org.velrarex.api.GrpcAPI;
import org.velrarex.common.utils.ByteArray;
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

    @BindView(R.id.receive_address2)
    TextView receiveAddress2;
    @BindView(R.id.iv_close_two)
    LinearLayout ivCloseTwo;
    @BindView(R.id.rl_top_two)
    RelativeLayout rlTopTwo;
    @BindView(R.id.v_middle_two)
    View vMiddleTwo;
    @BindView(R.id.tv_trx_amount)
    TextView tvTrxAmount;
    @BindView(R.id.count)
    TextView tvCount;
    @BindView(R.id.rl_sxf)
    RelativeLayout rlSxf;
    @BindView(R.id.tv_bw_amount)
    TextView tvBwAmount;
    @BindView(R.id.rl_dk)
    RelativeLayout rlDk;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.bt_send)
    Button btSend;
    @BindView(R.id.eet_content)
    ErrorEdiTextLayout eetContent;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.receive_address)
    TextView receiveAddress;
    /**
     * Holds the value given to setCount, which getcount returns widened to a double.
     */
    private int counts;

    /**
     * Left empty because the transactions come from the parcel read in processData, not from a
     * single contract.
     */
    @Override
    public void setContract(Protocol.Transaction.Contract contract) {

    }

    @Override
    protected void processData() {
        // Both rows are hidden for this screen before any data is parsed.
        rlSxf.setVisibility(View.GONE);
        rlDk.setVisibility(View.GONE);
        // If the argument is absent, getBytes on a null bean throws NullPointerException, which
        // the catch below turns into the parse-error toast and an exit.
        TransactionBean mTransactionList = getArguments().getParcelable("transaction_data_extra_list");
        try {
            // Raw bytes and parsed transactions are added at the same index of bytesList and
            // ptList, so the QR hex and the signing loop stay in the same order; mTransactionBytes
            // ends up holding the last entry.
            for (int i = 0; i < mTransactionList.getBytes().size(); i++) {
                mTransactionBytes = mTransactionList.getBytes().get(i);
                mTransactionUnsigned = Protocol.Transaction.parseFrom(mTransactionBytes);
                bytesList.add(mTransactionBytes);
                ptList.add(mTransactionUnsigned);
            }
        } catch (InvalidProtocolBufferException | DecoderException | NullPointerException e) {
            // One malformed entry aborts the whole batch, so nothing is signed and the fragment
            // exits.
            ToastError(R.string.could_not_parse_transaction);
            exit();
            return;
        }
        mWallet = WalletUtils.getSelectedWallet();
        // This branch passes only the first entry of the byte list to startSignSamsung, and the
        // password form is not used for it.
        if (mWallet != null && mWallet.getCreateType() == 7) {
            try {
                // An empty seed hash shows the unavailable dialog with variant 1, a hash that
                // differs from the cached one shows variant 2, and only a matching hash starts
                // signing.
                String sc = SamsungSDKWrapper.checkSeedHashEmpty(getView().getContext(), false);
                if (StringTronUtil.isEmpty(sc)) {
                    FailUtils.showSamsungKeystoreUnAvailableDialog((BaseActivity) getView().getContext(), 1);
                } else {
                    String seedHashCached = SpAPI.THIS.getSamsung_SEED_HASH();
                    String seedHash = SamsungSDKWrapper.checkSeedHashEmpty(getView().getContext(), false);
                    if (!seedHash.equals(seedHashCached))
                        FailUtils.showSamsungKeystoreUnAvailableDialog((BaseActivity) getView().getContext(), 2);
                    else
                        startSignSamsung(mTransactionList.getBytes().get(0));
                }
            } catch (Exception e) {
                // Any exception in the keystore branch shows the sign-failure toast and leaves the
                // screen.
                e.printStackTrace();
                ToastError(R.string.sign_fail);
                exit();
            }
        } else {
            // Read here and used later by the signing loop; if it is null, signing gets no chain
            // id and treats the chain as main.
            currentChain = SpAPI.THIS.getCurrentChain();
            if (mWallet == null) {
                ToastError(R.string.no_wallet_selected);
                exit();
            } else {
                // Each unsigned transaction is hex-encoded in list order; in cold mode this list
                // is later cleared and refilled with signed hex.
                ArrayList<String> arrayList = new ArrayList<>();
                for (int i = 0; i < bytesList.size(); i++) {
                    arrayList.add(Hex.toHexString(bytesList.get(i)));
                }

                qrBean.setHexList(arrayList);
                qrBean.setType(2);
                qrBean.setAddress(mWallet.getAddress());

                // A watch-only wallet cannot sign here, so the form is hidden and the QR data goes
                // to the signing screen with request code 2019. The result arrives in mContext's
                // activity-result callback.
                if (mWallet.isWatchOnly()) {
                    root.setVisibility(View.GONE);
                    Intent intent = new Intent(mContext, SignTransactionActivity.class);
                    intent.putExtra("transaction_data_extra", mTransactionBytes);
                    intent.putExtra("qr_code_data", qrBean);
                    mContext.startActivityForResult(intent, 2019);
                }
                // These steps also run for watch-only wallets, behind the hidden root.
                time.setVisibility(View.GONE);
                hideError();
                updateUI();
            }
        }
    }

    public void startSignSamsung(byte[] mTransactionBytes) {
        // The callback receives signed bytes, parses them and broadcasts them with mContext as the
        // activity; a parse failure is only printed.
        SamsungSDKWrapper.startSign(mContext, mWallet.getAddress(), mTransactionBytes, new SamsungSDKWrapper.SignCallBack() {
            @Override
            public void onSignSuccess(byte[] signedTransactionData) {
                try {
                    broadcastTransaction((BaseActivity) mContext, Protocol.Transaction.parseFrom(signedTransactionData));
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(String s) {
                // The toast is shown only when a message exists and the context is still set;
                // nothing else is reset on failure.
                Log.d("UnfreezeContract", "startVerifySeed error:" + s);
                if (s != null && mContext != null) {
                    ToastUtil.getInstance().showToast(mContext, mContext.getString(R.string.sign_fail));
                }

            }
        });
    }

    public void broadcastTransaction(final BaseActivity activity, final Protocol.Transaction mTransactionSigned) {
        // The network call runs off the main thread; a null Return counts as failure, and every UI
        // change is posted back to the main thread.
        AsyncJob.doInBackground(() -> {
            final GrpcAPI.Return bResult = TronAPI.broadcastTransaction2(mTransactionSigned);
            final boolean result = bResult == null ? false : bResult.getResult();
            AsyncJob.doOnMainThread(() -> {
                activity.dismissLoading();
                // The account refresh is requested on both outcomes, before the activity finishes
                // or the failure dialog opens.
                AccountUpdater.singleShot(0);
                if (result) {
                    IToast.getIToast().setImage(R.mipmap.broadcast_success).show(activity.getString(R.string.broadcast_success));
                    activity.finish();
                } else {
                    // The failed Return, the transaction and the wallet address are reported
                    // before the dialog is shown.
                    FailUtils.sendFail(bResult, mTransactionSigned, mWallet.getAddress());
                    FailUtils.showFailDialog(activity, bResult);
                }
            });
        });
    }

    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_unfreezecontract;
    }

    @Override
    public void setCount(int count) {
        this.counts = count;
    }


    /**
     * Returns the send button instead of the fragment root, and processData reads its context
     * through this method, so btSend must already be bound.
     */
    @Override
    public View getView() {
        return btSend;
    }

    @Override
    public double getcount() {
        return counts;
    }

    private NumberFormat numberFormat;
    /**
     * Sum of the account's frozen balances from updateUI; divided by 1000000L, it is shown on
     * screen and posted with the success event.
     */
    private long frozenTotal;
    /**
     * bytesList and ptList are parallel lists filled once in processData, and signing reads ptList
     * by index.
     */
    private ArrayList<byte[]> bytesList = new ArrayList<>();
    private ArrayList<Protocol.Transaction> ptList = new ArrayList<>();
    /**
     * Carries the hex list, type 2 and the wallet address to both the watch-only signing screen
     * and the cold-mode display screen.
     */
    private QrBean qrBean = new QrBean();
    private byte[] mTransactionBytes;
    private Protocol.Transaction mTransactionUnsigned;
    private Wallet mWallet;
    private ChainBean currentChain;
    /**
     * Per-batch broadcast counters, reset at each send and compared with the batch size after
     * every broadcast.
     */
    private int success = 0;
    private int fail = 0;


    public static UnFreezeContractFragment newInstance() {
        UnFreezeContractFragment f = new UnFreezeContractFragment();
        return f;
    }

    public void updateUI() {
        // Example: frozen balances of 1,500,000 and 2,700,000 sum to 4,200,000, and integer
        // division by 1000000L shows 4 with US grouping. The field is not reset here, so each call
        // adds to the sum already held.
        numberFormat = NumberFormat.getNumberInstance(Locale.US);
        Protocol.Account account = WalletUtils.getAccount(mContext, SpAPI.THIS.getSelectedWallet());
        // An empty frozen list shows zero and leaves frozenTotal unchanged.
        if (account.getFrozenList() == null || account.getFrozenList().size() == 0){
            tvCount.setText(StringTronUtil.getResString(R.string.count) + numberFormat.format(0));
        }else {
            for (Protocol.Account.Frozen frozen : account.getFrozenList()){
                frozenTotal += frozen.getFrozenBalance();
            }
            tvCount.setText(StringTronUtil.getResString(R.string.count) + numberFormat.format(frozenTotal / 1000000L));
        }
    }


    @OnClick({R.id.bt_send, R.id.iv_close_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                // Resetting the counters makes a retry count only the new batch's outcomes.
                success = 0;
                fail = 0;
                String passWord = etNewPassword.getText().toString().trim();
                if (mWallet != null) {
                    if (StringTronUtil.isEmpty(passWord)) {
                        ToastError(R.string.et_null);
                        return;
                    } else {

                        // Password attempts are tracked per wallet name; the same key 6 is used
                        // for the success and failure updates below.
                        if (PasswordInputUtils.canPwdInput(mContext, mWallet.getWalletName(), 6)) {
                            showLoading(StringTronUtil.getResString(R.string.sending));
                            // The button stays disabled until a terminal broadcast outcome or an
                            // unlock error enables it again, which blocks a second send of the
                            // same batch.
                            btSend.setEnabled(false);
                            runOnThreeThread(() -> {
                                try {
                                    // A wrong password surfaces as CipherException; on success
                                    // mWallet is replaced by the unlocked wallet, which provides
                                    // the EC key for signing.
                                    mWallet = WalletUtils.getWallet(mWallet.getWalletName(), passWord);

                                    //成功解锁钱包
                                    PasswordInputUtils.updateSuccessPwd(mContext, mWallet.getWalletName(), 6);

                                    ArrayList<Protocol.Transaction> signList = new ArrayList<>();
                                    for (int i = 0; i < ptList.size(); i++) {
                                        // Each transaction gets a fresh timestamp before signing,
                                        // so the signature covers the refreshed data and not the
                                        // bytes from processData.
                                        Protocol.Transaction unsignTransaction = TransactionUtils.setTimestamp(ptList.get(i));
                                        Protocol.Transaction item = TransactionUtils.sign(unsignTransaction,
                                                mWallet.getECKey(),
                                                currentChain == null ? null : ByteArray.fromHexString(currentChain.chainId),
                                                currentChain == null ? true : currentChain.isMainChain);
                                        signList.add(item);
                                    }


                                    runOnUIThread(() -> {
                                        UIUtils.hideSoftKeyBoard(getActivity());
                                        // In cold mode the signed transactions are hex-encoded
                                        // into the same qrBean list, in batch order, for display,
                                        // and nothing is broadcast.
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
                                            // transaction.
                                            broadcastTransactionUf2(0, signList);

                                        }

                                        PasswordInputUtils.updateSuccessPwd(mContext, mWallet.getWalletName(), 6);
                                    });

                                } catch (CipherException e) {
                                    // Both catch paths record a failed attempt for the wallet;
                                    // only a cipher error shows the wrong-password toast, while an
                                    // IO error just clears loading and re-enables the button.
                                    PasswordInputUtils.updatePwdInput(mContext, mWallet.getWalletName(), 6);
                                    e.printStackTrace();
                                    runOnUIThread(() -> {
                                        dismissLoading();
                                        btSend.setEnabled(true);
                                        ToastError(R.string.error_password);
                                    });
                                } catch (IOException e) {
                                    PasswordInputUtils.updatePwdInput(mContext, mWallet.getWalletName(), 6);
                                    e.printStackTrace();
                                    runOnUIThread(() -> {
                                        dismissLoading();
                                        btSend.setEnabled(true);
                                    });
                                }
                            });
                        } else {
                            ((BaseActivity) mContext).toast(mContext.getString(R.string.password_input_error));
                        }
                    }
                }
                break;
            case R.id.iv_close_two:
                mContext.finish();
                break;
        }
    }

    @Override
    public ErrorEdiTextLayout getEet() {
        return eetContent;
    }

    public void hideError() {
        // Each call adds another listener, and any edit to the password clears the error shown on
        // the layout.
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

    // Broadcasts the signed transactions one after another, starting at index
    public void broadcastTransactionUf2(int index, ArrayList<Protocol.Transaction> signList) {

        // Each call broadcasts one item on a background thread, updates the counters on the UI
        // thread, and only then starts the next index, so broadcasts never overlap.
        runOnThreeThread(() -> {
            Protocol.Transaction signedTransaction = signList.get(index);
            final GrpcAPI.Return bResult = TronAPI.broadcastTransaction2(signedTransaction);
            final boolean result = bResult == null ? false : bResult.getResult();

            runOnUIThread(() -> {

                if (result) {
                    success = success + 1;
                } else {
                    fail = fail + 1;
                    FailUtils.sendFail(bResult, signList.get(index), mWallet.getAddress());
                }

                // Example with three transactions that succeed, fail and succeed: index 0 gives
                // success 1 and continues, index 1 gives fail 1 and continues, and index 2 gives a
                // total of 3, so toDialog(1) runs. A single transaction always reaches one of the
                // first two branches.
                if (success == signList.size()) {
                    dismissLoading();
                    btSend.setEnabled(true);
                    RxManager rxManager = new RxManager();
                    // The success event carries the whole-unit frozen total computed in updateUI.
                    rxManager.post("BroadcastSuccess", frozenTotal / 1000000L);
                    IToast.getIToast().setImage(R.mipmap.broadcast_success).show(getIContext().getString(R.string.broadcast_success));
                    ((BaseActivity) getIContext()).finish();
                } else if (fail == signList.size()) {
                    RxManager rxManager = new RxManager();
                    rxManager.post("BroadcastFail", "");
                    dismissLoading();
                    btSend.setEnabled(true);
                    // When every broadcast fails, the dialog shows only the Return from the last
                    // attempt.
                    FailUtils.showFailDialog(mContext, bResult);
                } else if (success + fail == signList.size()) {
                    dismissLoading();
                    btSend.setEnabled(true);
                    // On a mixed result the dialog reports how many broadcasts failed, and the
                    // activity is left open until its OK button.
                    toDialog(fail);
                } else {
                    int nextIndex = index + 1;
                    broadcastTransactionUf2(nextIndex, signList);
                }
                // A refresh is requested after every item, including ones that lead to the next
                // index.
                AccountUpdater.singleShot(0);
            });

        });
    }

    /**
     * Builds a single-button failure dialog whose text formats unfreeze_fail2 with the failed
     * count; pressing OK posts the failure event and finishes the activity.
     */
    private void toDialog(int num) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getIContext());
        CustomDialog dialog = null;
        dialog = builder
                .style(R.style.loading_dialog)
                .cancelTouchout(true)
                .heightDimenRes(ViewGroup.LayoutParams.WRAP_CONTENT)
                .widthDimenRes(ViewGroup.LayoutParams.MATCH_PARENT)
                .setGravity(Gravity.CENTER)
                .view(R.layout.fail_dialog)
                .build();

        View view1 = builder.getView();
        TextView view = (TextView) view1.findViewById(R.id.tv_cancle);
        TextView view2 = (TextView) view1.findViewById(R.id.tv_ok);
        TextView tvContent = (TextView) view1.findViewById(R.id.tv_content);
        TextView tvOk2 = (TextView) view1.findViewById(R.id.tv_ok2);
        LinearLayout llDouble = (LinearLayout) view1.findViewById(R.id.ll_double);
        // The two-button row is hidden so that only the single OK button can close the dialog.
        llDouble.setVisibility(View.GONE);
        tvOk2.setVisibility(View.VISIBLE);

        String strFail = getIContext().getString(R.string.unfreeze_fail2);
        String format = String.format(strFail, num);
        tvContent.setText(format);

        // The inner listener needs an effectively final reference to dismiss the built dialog.
        CustomDialog finalDialog = dialog;
        tvOk2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
                RxManager rxManager = new RxManager();
                rxManager.post("BroadcastFail", "");
                ((BaseActivity) getIContext()).finish();
            }
        });

        // The later setCanceledOnTouchOutside(false) call leaves the OK button as the way to close
        // the dialog by touch.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }
}
