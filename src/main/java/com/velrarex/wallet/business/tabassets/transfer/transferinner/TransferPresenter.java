/*
 * Builds unsigned transfer transactions for the transfer screen: native coin, TRC10 and TRC20
 * transfers, plus shielded transparent-to-shielded, shielded-to-shielded and
 * shielded-to-transparent transfers, each handed to ConfirmTransactionNewActivity. doSome reads
 * the transfer kind and token from the intent and fills the token list. It then either starts the
 * sending-account lookup or loads the wallet's stored notes, and starts the shielded fee lookup.
 * Each send method calls logEvent, builds on a background thread through mView.runOnThreeThread,
 * then returns to the UI thread to reset the button and open confirmation. Fields such as token,
 * isTrx, sendAccount, noteList, the fee fields, alpha and noteTxBean are written by these
 * background tasks and read by later calls. After a BroadcastSuccess event, updateNoteStatus
 * checks whether the note chosen by the last shielded send is now spent.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.arasthel.asyncjob.AsyncJob;
import com.facebook.common.util.Hex;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.tron_base.frame.utils.LogUtils;
import com.velrarex.tron_base.frame.utils.ThreadPoolManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.TokenListAdapter;
import com.velrarex.wallet.bean.AssetsHomeData;
import com.velrarex.wallet.bean.AssetsHomeOutput;
import com.velrarex.wallet.bean.HomeAssetsInput;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.business.shieldwallet.ShieldBlcokManager;
import com.velrarex.wallet.business.tabassets.confirm.core.ConfirmTransactionNewActivity;
import com.velrarex.wallet.business.tabassets.db.AssetsHomeDataDaoManager;
import com.velrarex.wallet.business.tabassets.transfer.parambuilder.utils.ParamBuildUtils;
import com.velrarex.wallet.config.T;
import com.velrarex.wallet.db.Controller.ShieldTokenNoteTxController;
import com.velrarex.wallet.db.bean.ShieldTokenNoteTxBean;
import com.velrarex.wallet.utils.SamsungMultisignUtils;

import io.sentry.Sentry;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.velrarex.api.GrpcAPI;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.net.input.TriggerContractRequest;
import org.velrarex.net.rb.RbUtil;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.ConnectErrorException;
import org.velrarex.walletserver.PermissionException;
import org.velrarex.walletserver.ShieldWallet;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

/**
 * Presenter half of TransferContract; mView and mModel come from the base class and are used
 * throughout without null checks.
 */
public class TransferPresenter extends TransferContract.Presenter{

    /**
     * Transfer kind compared in send against "M_TRX", "M_TRC10" and "M_TRC20"; any other value
     * builds no transaction there, so the UI step reports a creation failure.
     */
    private String isTrx;
    private TokenBean token;
    /**
     * A CopyOnWriteArrayList, so initAdapter can remove entries while iterating and the list can
     * be replaced from the network callback while other code reads it.
     */
    private CopyOnWriteArrayList<TokenBean> tokenBeanList;
    private TokenListAdapter tokenListAdapter;
    /**
     * Set from the wallet in initAdapter and again in getAssetsHomeData; doSome passes it to
     * getAccount, so initAdapter must run first.
     */
    public  String sendAddress;

    /**
     * Written by getAccount with index 0 on a background thread; null until that finishes or after
     * a connection error, and send then reports a creation failure.
     */
    private Protocol.Account sendAccount;
    private Protocol.Account receiveAccount;

    private Wallet mWallet;

    /**
     * Shielded fees in the token's smallest unit; getFee replaces these defaults with cached or
     * chain-parameter values. have_account_fee is charged for shielded sends and active
     * recipients, none_account_fee for inactive transparent recipients.
     */
    private long have_account_fee = 100000L;
    private long none_account_fee = 1000000L;
    /**
     * Scale factor passed to mView.updateFee, set by getFee from the shielded asset's precision;
     * the send methods declare locals of the same name that shadow it.
     */
    private long six = 1000000L;
    /**
     * Stored notes for a shielded wallet, loaded in doSome; stays null for other wallets.
     */
    private List<ShieldTokenNoteTxBean> noteList;
    /**
     * Note picked by the last shielded-to-shielded or shielded-to-transparent send, read later by
     * updateNoteStatus.
     */
    private ShieldTokenNoteTxBean noteTxBean;
    /**
     * Randomness taken from the built spend note and passed to the confirmation builder, with the
     * flag set to true.
     */
    private byte[] alpha;

    /**
     * Set only in doSome for shielded wallets; the two shielded-spend paths read its keys and
     * address.
     */
    private ShieldWallet currnetShieldWallet;



    @Override
    protected void onStart() {
        mWallet = WalletUtils.getSelectedWallet();
        if(mWallet == null) {
            mView.exit();
            return;
        }
        mRxManager.on("TRANSFER_INNER",o-> mView.exit());

        // Shows the resource message WalletUtils returns for the wallet name right away;
        // getAccount with index 0 later sets one queried by address.
        GrpcAPI.AccountResourceMessage accountNetMessage = WalletUtils.getAccountRes(mView.getIContext(), WalletUtils.getSelectedWallet().getWalletName());
        mView.setCurSendWalletResMessage(accountNetMessage);

        // updateNoteStatus makes a synchronous TronAPI query, so it is moved onto the pool thread
        // instead of running in the event handler.
        mRxManager.on("BroadcastSuccess", o -> {
            LogUtils.i("ShieldedAPIScan", "onEvent BroadcastSuccess：");
            ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
                @Override
                public void run() {
                    updateNoteStatus();
                }
            });
        });
    }

    /**
     * Rebuilds a GrpcAPI.Note from the Base64 fields stored in noteTxBean and asks
     * TronAPI.noteIsSpend, using the wallet's ak and nk plus the note's txid and index. Only a
     * true result marks the bean spent, saves it through the controller, and posts a
     * shielded-account refresh on the main thread. Nothing happens for non-shielded wallets or
     * when no note has been chosen.
     */
    final void updateNoteStatus() {
        if (WalletUtils.getSelectedWallet() != null && WalletUtils.getSelectedWallet().isShieldedWallet()) {
            ShieldWallet shieldWallet = (ShieldWallet) WalletUtils.getSelectedWallet();
            ShieldTokenNoteTxBean bean = noteTxBean;
            if (bean != null && shieldWallet != null) {
                GrpcAPI.Note.Builder noteBuild = GrpcAPI.Note.newBuilder();
                // Flag 0 is Base64.DEFAULT; memo, rcm and txid must be stored in that encoding.
                noteBuild.setMemo(ByteString.copyFrom(Base64.decode(bean.getMemo(), 0)));
                noteBuild.setRcm(ByteString.copyFrom(Base64.decode(bean.getRcm(), 0)));
                noteBuild.setPaymentAddress(bean.getPayment_address());
                noteBuild.setValue(bean.getValue());
                byte[] txid = Base64.decode(bean.getTxid(), 0);
                int index = bean.getIndex();
                GrpcAPI.SpendResult noteIsSpend = TronAPI.noteIsSpend(shieldWallet.getAk(), shieldWallet.getNk(), noteBuild.build(), txid, index);
                LogUtils.i("ShieldedAPIScan", "check if speed   " + Hex.encodeHex(txid, false));
                // A null or false answer leaves the bean unspent, so the note can still be offered
                // by checkHaveNote.
                if ( noteIsSpend != null && noteIsSpend.getResult()){
                    LogUtils.i("ShieldedAPIScan", "check if speed   True");
                    bean.setIs_spend(true);
                    AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                        @Override
                        public void doInUIThread() {
                            RbUtil.THIS.sendUpdateShieldAccounts();
                        }
                    });
                    // The database write runs on the pool thread after the refresh is posted, so
                    // the refresh can run before the bean is saved.
                    ShieldTokenNoteTxController.getInstance(AppContextUtil.getContext()).update(bean);
                }
            }
        }
    }

    @Override
    public void doSome() {
        Intent intent = mView.getIIntent();
        // The "TRC" token may be absent; initAdapter then falls back to the first listed token.
        isTrx = intent.getStringExtra("isTRX");
        token = intent.getParcelableExtra("TRC");

        mView.updateBalance(isTrx, token);
        // Must come before getAccount below, because it sets sendAddress from the wallet.
        initAdapter();

        // Shielded wallets load notes instead of an account, so sendAccount stays null for them.
        if(WalletUtils.getSelectedWallet().isShieldedWallet()) {
            currnetShieldWallet = (ShieldWallet) WalletUtils.getSelectedWallet();
            noteList = ShieldTokenNoteTxController.getInstance(AppContextUtil.getContext()).searchAllByAddress(currnetShieldWallet.getAddress());
        } else {
            getAccount(0, sendAddress);
        }

        // Fees are fetched for every wallet, since getFee also sets the scale and note balance
        // shown in the view.
        getFee();
    }


    @Override
    public void send(String from, String to, double amount) {
        // This wallet type is refused on a side chain before logEvent, so the button is never
        // disabled on this path.
        if(mWallet.isSamsungWallet() && !SpAPI.THIS.getCurrentChain().isMainChain) {
            mView.toast(mView.getIContext().getString(R.string.no_samsung_to_shield));
            return;
        }

        // logEvent disables the button and shows "sending"; in the watch-only side-chain case it
        // only warns, and the repeated check returns here too.
        logEvent(amount);
        if(isWatchOnlySideChain())
            return;

        // Addresses are decoded on the caller's thread; the background task only uses the bytes.
        final byte[] fromByte = StringTronUtil.decodeFromBase58Check(from);
        final byte[] toByte = StringTronUtil.decodeFromBase58Check(to);

        mView.runOnThreeThread(() -> {
            Protocol.Transaction transaction = null;
            try {
                if ("M_TRX".equals(isTrx)) {
                    // Native amounts always use six decimals: mul(1.5, 1e6) multiplies "1.5" by
                    // "1000000.0" and yields 1500000.
                    Contract.TransferContract contract = TronAPI.createTransferContract(toByte, fromByte, mul(amount, 1e6));
                    GrpcAPI.TransactionExtention transferTransaction = TronAPI.createTransaction4Transfer2(contract);

                    // A missing result or an empty transaction counts as failure; the early return
                    // skips the UI block, so restoreSendButton re-enables the button.
                    if (!transferTransaction.hasResult() || transferTransaction.getTransaction().toString().length()<=0) {
                        mView.ToastSuc(R.string.create_transaction_fail);
                        restoreSendButton();
                        return;
                    }
                    transaction = transferTransaction.getTransaction();
                    T.toAddress = to;
                    T.amount = amount;
                }else if ("M_TRC10".equals(isTrx)) {
                    // Precision 0 casts and truncates (2.9 gives 2); otherwise mul scales it, so
                    // 1.25 at precision 2 gives 125.
                    long num = (long) amount;
                    if (token.getPrecision() != 0) {
                        double pow = Math.pow(10, token.getPrecision());
                        num = mul(amount, pow);
                    }
                    GrpcAPI.TransactionExtention transferAssetTransaction =
                            TronAPI.createTransferAssetTransaction(toByte, (token.getId() + "").getBytes(),
                                    fromByte, num);

                    if (!transferAssetTransaction.hasResult() || transferAssetTransaction.getTransaction().toString().length() <= 0) {
                        mView.ToastSuc(R.string.create_transaction_fail);
                        restoreSendButton();
                        return;
                    }
                    transaction = transferAssetTransaction.getTransaction();
                    T.toAddress = to;
                    T.amount = amount;
                }else if ("M_TRC20".equals(isTrx)) {
                    // Unlike TRC10, rounding is half-up: 2.5 at precision 0 gives 3. A nonzero
                    // precision is applied by double multiplication before BigDecimal.
                    BigDecimal bigDecimal;
                    if (token.getPrecision() != 0) {
                        double pow = Math.pow(10, token.getPrecision());
                        bigDecimal = new BigDecimal(amount * pow);
                    } else {
                        bigDecimal = new BigDecimal(amount);
                    }
                    // The contract arguments are the recipient and the integer amount joined by a
                    // comma, matching transfer(address,uint256).
                    String aesEncryArgsStr = to + "," + bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);

                    String contractAddresss = token.getContractAddress();

                    String methodStr = "transfer(address,uint256)";
                    TriggerContractRequest triggerContractRequest = new TriggerContractRequest();
                    triggerContractRequest.setMethodStr(methodStr);
                    triggerContractRequest.setArgsStr(aesEncryArgsStr);
                    triggerContractRequest.setFeeLimit(TronAPI.getFeeLimit());
                    triggerContractRequest.setContractAddrStr(contractAddresss);
                    triggerContractRequest.setHex(false);
                    triggerContractRequest.setTokenCallValue(0L);
                    triggerContractRequest.setOwer(fromByte);
                    GrpcAPI.TransactionExtention transactionExtention = TronAPI.triggerContract2(triggerContractRequest);
                    TronAPI.addRequestABIMethod(methodStr,transactionExtention);

                    // Only hasResult is checked here; an empty transaction is caught later by the
                    // UI-thread check.
                    if (!transactionExtention.hasResult()) {
                        mView.ToastSuc(R.string.create_transaction_fail);
                        restoreSendButton();
                        return;
                    }

                    transaction = transactionExtention.getTransaction();

                    T.toAddress = to;
                    T.amount = amount;
                }
            } catch (Exception e) {
                LogUtils.i("create transfer fail : "+ e.toString());
            }
            // With no loaded account, or on PermissionException, the sender is treated as holding
            // owner permission.
            boolean hasPer = true;
            try {
                if (sendAccount == null || sendAccount.toString().length() <= 0) {
                    hasPer = true;
                } else {
                    hasPer = WalletUtils.checkHaveOwnerPers(mWallet.getAddress(),sendAccount.getOwnerPermission());}
            } catch (PermissionException e) {
                e.printStackTrace();
            }

            String note = mView.getEtNote().getText().toString().trim();
            // The memo is added only to a built transaction with non-empty note text.
            if(!note.equals("") && transaction != null)
                transaction = TransactionUtils.addMemo(transaction,note);

            // Effectively final copies so the UI lambda can capture them.
            Protocol.Transaction finalTransaction = transaction;
            boolean finalHasPer = hasPer;
            mView.runOnUIThread(() -> {
                mView.setButtonEnable(true);
                mView.setButtonText(R.string.send);

                // Refused when that wallet type lacks owner permission, or when the sender address
                // is a multi-owner address of that type according to its owner permission.
                if((mWallet.isSamsungWallet() && !finalHasPer)
                        || (SamsungMultisignUtils.isSamsungWallet(from) && sendAccount!=null && SamsungMultisignUtils.isSamsungMultiOwner(from, sendAccount.getOwnerPermission()))) {
                    mView.toast(mView.getIContext().getString(R.string.no_samsung_to_shield));
                } else if (finalTransaction == null || finalTransaction.toString().equals("")||sendAccount == null){
                    try {mView.ToastSuc(R.string.create_transaction_fail);} catch (Exception ignored) {}
                }else {
                    // The third argument to startActivity is true only when the sender's wallet
                    // has create type 7.
                    Wallet tmp = WalletUtils.getWalletForAddress(from);
                    ConfirmTransactionNewActivity.startActivity(mView.getIContext(),ParamBuildUtils.getTransferTransactionParamBuilder(isTrx, from, token, finalHasPer, finalTransaction,
                            false,null)
                            , tmp!=null&&tmp.getCreateType() == 7);
                }

            });
        });

    }

    /**
     * Same reset the UI block performs; used on early returns that skip that block.
     */
    private void restoreSendButton() {
        mView.runOnUIThread(() -> {
            mView.setButtonEnable(true);
            mView.setButtonText(R.string.send);
        });
    }

    private boolean isWatchOnlySideChain() {
        return mWallet.isWatchOnly() && !SpAPI.THIS.getCurrentChain().isMainChain;
    }

    /**
     * Also the place where every send path disables the button and shows "sending", so early
     * returns after it must re-enable the button.
     */
    private void logEvent(double amount) {
        // Returning here skips the button change and the analytics event; the caller then stops
        // as well.
        if(isWatchOnlySideChain()) {
            mView.ToastWar(R.string.no_support);
            return;
        }

        mView.setButtonEnable(false);
        mView.setButtonText(R.string.sending);

        // Analytics failures, including a null token, are sent to Sentry and not rethrown, so the
        // send continues.
        try {
            Bundle data = new Bundle();
            data.putString("event", token.name);
            data.putString("value", "" + amount);
            FirebaseAnalytics.getInstance(mView.getIContext()).logEvent("Submit_Transaction", data);
        } catch (Exception e) {
            Sentry.capture(e);
        }
    }



    @Override
    void sendShieldTtoZ(String from, String to, double amount) {
        logEvent(amount);
        if(isWatchOnlySideChain())
            return;

        mView.runOnThreeThread(() -> {
            Protocol.Transaction transaction = null;
            try {
                // Local scale from the selected token's precision, shadowing the field set by
                // getFee.
                long six = (long) Math.pow(10, token.getPrecision());
                long fromAmount = (long) (six * amount) + have_account_fee;
                long toAmount = 0;
                // The cast truncates any fraction below one smallest unit.
                long value = (long) (six * amount);

                T.toAddress = to;
                T.amount = amount;
                T.shieldFee = have_account_fee / Math.pow(10, token.getPrecision());

                String note = mView.getEtNote().getText().toString().trim();
                GrpcAPI.ReceiveNote receiveNote = mModel.getReceiveNote(value,to,note);

                List<GrpcAPI.ReceiveNote> receiveNotes = new ArrayList<>();
                receiveNotes.add(receiveNote);

                // The outgoing viewing key comes from ShieldedAPI's spending key, not from a
                // wallet field, because the sender is transparent.
                byte[] spendingKey = org.velrarex.core.ShieldedAPI.getSpendingKey();
                byte[] ovk = org.velrarex.core.ShieldedAPI.getExpandedSpendingKey(spendingKey).getOvk();

                // No spend keys or spend notes here; the transparent source, fromAmount and a zero
                // transparent output fund the single receive note.
                GrpcAPI.TransactionExtention shieldedTransactionException = TronAPI.createShieldedTransactionWithoutSpendAuthSig(null,
                        null, ovk,
                        StringTronUtil.decode58Check(from), null,
                        fromAmount, toAmount, null, receiveNotes);

                transaction = TransactionUtils.setTimestamp(shieldedTransactionException.getTransaction());
            } catch (Exception e) {
                e.printStackTrace();
            }

            Protocol.Transaction finalTransaction = transaction;
            mView.runOnUIThread(() -> {
                mView.setButtonEnable(true);
                mView.setButtonText(R.string.send);

                // Unlike the shielded-spend paths, this one also requires sendAccount to be
                // loaded.
                if (finalTransaction == null || finalTransaction.toString().equals("")||sendAccount == null){
                    try {mView.ToastSuc(R.string.create_transaction_fail);}
                    catch (Exception ignored) {}
                }else {
                    // Permission is passed as true, with the shielded flag false and no alpha.
                    ConfirmTransactionNewActivity.startActivity(mView.getIContext(),ParamBuildUtils.getTransferTransactionParamBuilder(isTrx, from, token, true, finalTransaction,
                            false,null));
                }
            });
        });
    }

    @Override
    void sendShieldZtoZ(String from, String to, double amount) {
        logEvent(amount);
        if(isWatchOnlySideChain())
            return;

        long six = (long) Math.pow(10, token.getPrecision());
        long value = (long) (six * amount);

        // Kept in the field, so updateNoteStatus marks it spent after a broadcast.
        noteTxBean = mModel.checkHaveNote(noteList, have_account_fee + value);
        // No matching note: the button that logEvent disabled is restored here, since no
        // background task runs.
        if(noteTxBean == null){
            mView.toast("无可用note");
            mView.setButtonEnable(true);
            mView.setButtonText(R.string.send);
            return;
        }
        // Local copy so the task keeps this note even if another send replaces the field.
        ShieldTokenNoteTxBean noteUse = noteTxBean;

        mView.runOnThreeThread(() -> {
            Protocol.Transaction transaction = null;
            try {
                long fromAmount = noteUse.getValue();
                long valueRemain = fromAmount - value - have_account_fee;

                T.toAddress = to;
                T.amount = amount;
                T.shieldFee = have_account_fee / Math.pow(10, token.getPrecision());

                String note = mView.getEtNote().getText().toString().trim();
                // The Merkle voucher for this note's index and txid is fetched before the spend
                // note, because getSpendNote takes it.
                Contract.IncrementalMerkleVoucherInfo voucherInfo = TronAPI.getMerkleTreeVoucherInfo(1, noteUse.getIndex(), noteUse.getTxidByte());
                GrpcAPI.SpendNote spendNote = mModel.getSpendNote(noteUse,voucherInfo,note);
                GrpcAPI.ReceiveNote receiveNote = mModel.getReceiveNote(value,to,note);
                GrpcAPI.ReceiveNote receiveNoteMe = mModel.getReceiveNote(valueRemain, currnetShieldWallet.getAddress(),note);
                List<GrpcAPI.SpendNote> spendNoteList = new ArrayList<>();
                spendNoteList.add(spendNote);
                List<GrpcAPI.ReceiveNote> receiveNoteList = new ArrayList<>();
                receiveNoteList.add(receiveNote);
                receiveNoteList.add(receiveNoteMe);

                // Transparent input and output are both 0; value moves only through the spend note
                // and the two receive notes.
                GrpcAPI.TransactionExtention shieldedTransactionException = TronAPI.createShieldedTransactionWithoutSpendAuthSig(currnetShieldWallet.getAk(),
                        currnetShieldWallet.getNsk(), currnetShieldWallet.getOvk(),
                        null, null,
                        0L, 0L, spendNoteList, receiveNoteList);

                transaction = shieldedTransactionException.getTransaction();
                // Written on the background thread before the UI lambda is posted, and read there
                // for the confirmation builder.
                alpha =spendNote.getAlpha().toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            }


            Protocol.Transaction finalTransaction = transaction;
            mView.runOnUIThread(() -> {
                mView.setButtonEnable(true);
                mView.setButtonText(R.string.send);

                if (finalTransaction == null || finalTransaction.toString().equals("")){
                    try {mView.ToastSuc(R.string.create_transaction_fail);}catch (Exception ignored) {}
                }else {
                    ConfirmTransactionNewActivity.startActivity(mView.getIContext(),ParamBuildUtils.getTransferTransactionParamBuilder(isTrx, from, token, true, finalTransaction,
                            true,alpha));
                }
            });
        });
    }

    @Override
    void sendShieldZtoT(String from, String to, double amount, boolean isActive) {
        logEvent(amount);
        if(isWatchOnlySideChain())
            return;

        long six = (long) Math.pow(10, token.getPrecision());
        long value = (long) (six * amount);
        // The note must cover the value plus the fee that matches the recipient's state.
        long l = isActive ? (value + have_account_fee) : (value + none_account_fee);

        // The chosen note is stored in the field, which feeds updateNoteStatus after a broadcast.
        noteTxBean = mModel.checkHaveNote(noteList, l);
        if(noteTxBean == null){
            mView.toast("无可用note");
            mView.setButtonEnable(true);
            mView.setButtonText(R.string.send);
            return;
        }
        ShieldTokenNoteTxBean noteUse = noteTxBean;

        mView.runOnThreeThread(() -> {
            Protocol.Transaction transaction = null;
            try {
                long fromAmount = noteUse.getValue();
                long toAmount;
                if (!isActive) {
                    toAmount = value + none_account_fee;
                } else {
                    toAmount = value + have_account_fee;
                }
                long valueRemain = fromAmount - toAmount;

                T.toAddress = to;
                T.amount = amount;
                // The fee shown is toAmount minus value, converted back to token units.
                T.shieldFee = (toAmount - value) / Math.pow(10, token.getPrecision());

                Contract.IncrementalMerkleVoucherInfo voucherInfo = TronAPI.getMerkleTreeVoucherInfo(1, noteUse.getIndex(), noteUse.getTxidByte());
                // Spend and change notes carry no memo here; the note text is attached to the
                // whole transaction further down.
                GrpcAPI.SpendNote spendNote = mModel.getSpendNote(noteUse,voucherInfo,null);
                GrpcAPI.ReceiveNote receiveNoteMe = mModel.getReceiveNote(valueRemain, currnetShieldWallet.getAddress(),null);

                // The transparent output is the recipient's decoded address with value; the fee is
                // the part of toAmount not sent.
                GrpcAPI.TransactionExtention shieldedTransactionException = TronAPI.createShieldedTransactionWithoutSpendAuthSig(currnetShieldWallet.getAk(),
                        currnetShieldWallet.getNsk(), currnetShieldWallet.getOvk(),
                        null, StringTronUtil.decode58Check(to),
                        0L, value, spendNote, receiveNoteMe);

                transaction = shieldedTransactionException.getTransaction();
                alpha =spendNote.getAlpha().toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Unlike the shielded-to-shielded path, the note text becomes a transaction memo after
            // building.
            String note = mView.getEtNote().getText().toString().trim();
            if(!note.equals("") && transaction != null)
                transaction = TransactionUtils.addMemo(transaction,note);


            Protocol.Transaction finalTransaction = transaction;
            mView.runOnUIThread(() -> {
                mView.setButtonEnable(true);
                mView.setButtonText(R.string.send);

                if (finalTransaction == null || finalTransaction.toString().equals("")){
                    try {mView.ToastSuc(R.string.create_transaction_fail);}catch (Exception ignored) {}
                }else {
                    ConfirmTransactionNewActivity.startActivity(mView.getIContext(),ParamBuildUtils.getTransferTransactionParamBuilder(isTrx, from, token, true, finalTransaction,
                            true,alpha));
                }
            });

        });
    }


    @Override
    public void updateIsTrx(String isTrx) {
        // Changes only the kind used by send; token and balance display are not touched.
        this.isTrx = isTrx;
    }

    /**
     * Fills the token list from stored home data, dropping type 3 entries and defaulting the token
     * to the first one. With no stored data it starts an asynchronous reload and shows only the
     * current token until it returns. Any exception is printed and leaves the adapter unset.
     */
    private void initAdapter() {
        try {
            sendAddress = mWallet.getAddress();
            AssetsHomeData homeData = AssetsHomeDataDaoManager.getHomeData(sendAddress);
            if (homeData != null)
                tokenBeanList = homeData.getToken();

            if (tokenBeanList != null) {
                // type 3 tokens are not offered for transfer
                for (TokenBean bean : tokenBeanList) {
                    // Removing inside the for-each is allowed because the CopyOnWriteArrayList
                    // iterator walks a snapshot.
                    if (bean.type == 3)
                        tokenBeanList.remove(bean);
                }
                // An empty list throws here; the catch below then skips adapter setup.
                if (token == null)
                    token = tokenBeanList.get(0);
            } else
                getAssetsHomeData(WalletUtils.getSelectedWallet().getAddress());

            // Placeholder list holding only the current token, later replaced by
            // getAssetsHomeData's response.
            if (tokenBeanList == null) {
                tokenBeanList = new CopyOnWriteArrayList<>();
                tokenBeanList.add(token);
            }

            // The model trims the list and returns the position of the current token, used as the
            // adapter selection.
            int selection =mModel.removeZeroBalance(tokenBeanList, token);

            // A token with zero balance gets selection -1, so no row starts selected.
            if (token.getBalance() != 0) {
                tokenListAdapter = new TokenListAdapter(mView.getIContext(), tokenBeanList, selection);
            } else {
                tokenListAdapter = new TokenListAdapter(mView.getIContext(), tokenBeanList, -1);
            }

            mView.getTokenListView().setLayoutManager(new LinearLayoutManager(mView.getIContext()));
            mView.getTokenListView().setAdapter(tokenListAdapter);

        } catch (Exception e) {
            // Later calls guard against the adapter being null, but getToken and notifyData still
            // assume a list.
            e.printStackTrace();
        }
    }

    @Override
    public void getAssetsHomeData(String sendAddress) {
        if(StringTronUtil.TronAddress.ZTRON == StringTronUtil.isAddressValid2(sendAddress) || TextUtils.isEmpty(sendAddress) || StringTronUtil.decode58Check(sendAddress)==null)
            return;

        this.sendAddress = sendAddress;
        mView.showLoading(mView.getIContext().getString(R.string.loading));
        HomeAssetsInput input = new HomeAssetsInput();
        // The server takes the address as hex of its decoded bytes, not Base58Check.
        input.address = org.bouncycastle.util.encoders.Hex.toHexString(StringTronUtil.decode58Check(sendAddress));
        String s = new Gson().toJson(input);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);

        mModel.getAssetsHomeData(body).subscribe(new ISubscriber<>(new ICallback<AssetsHomeOutput>() {
            @Override
            public void onResponse(String tag, AssetsHomeOutput result) {
                // The loading dialog is dismissed here for every response.
                mView.dismissLoading();
                // A nonzero code or an empty token list keeps the current list and token.
                if (result.code == 0) {
                    if (result.data != null && result.data.token.size() > 0) {
                        tokenBeanList = result.data.getToken();

                        int selectPosition =mModel.removeZeroBalance(tokenBeanList, token);

                        // The selected token and transfer kind are reset from the new list, then
                        // the balance and adapter are refreshed.
                        token = tokenBeanList.get(selectPosition);

                        isTrx = mModel.isTRX(token);

                        mView.updateBalance(isTrx, token);

                        if (tokenListAdapter != null)
                            tokenListAdapter.notifyData(tokenBeanList,selectPosition);

                        mView.dismissLoading();
                    }
                }
            }

            @Override
            public void onFailure(String tag, String msg) {
                mView.dismissLoading();
            }
        }, "transfer"));
    }

    @Override
    public void getAccount(int index, String address) {
        // Same lookup with no listener.
        getAccount(index, address,null);
    }

    @Override
    public void getAccount(int index, String address,TransferContract.ViewListener listener) {
        mView.runOnThreeThread(()->{
            byte[] addressByte = StringTronUtil.decode58Check(address);
            switch (index) {
                case 0:
                    sendAccount = getAccount(addressByte);
                    GrpcAPI.AccountResourceMessage accountResMessage = TronAPI.getAccountRes(addressByte);
                    mView.setCurSendWalletResMessage(accountResMessage);

                    if (listener != null)
                        listener.viewListener(sendAccount);
                    break;

                case 1:
                    receiveAccount = getAccount(addressByte);
                    if (listener != null)
                        listener.viewListener(receiveAccount);
                    break;
            }
        });
    }

    @Override
    public Wallet getWallet() {
        return mWallet;
    }

    @Override
    TokenBean getToken() {

        if (token == null)
            token = tokenBeanList.get(0);

        return token;
    }

    @Override
    public void notifyData(int position) {
        if(tokenListAdapter!=null){
            tokenListAdapter.notifyData(tokenBeanList, position);
        }
        token = tokenBeanList.get(position);
    }

    /**
     * Does not refresh the adapter, balance or isTrx.
     */
    public void setToken(TokenBean token) {
        this.token = token;
    }

    @Override
    public CopyOnWriteArrayList<TokenBean> getTokenList() {
        return tokenBeanList;
    }

    /**
     * Returns null on ConnectErrorException; other exceptions from queryAccount reach the caller.
     */
    private Protocol.Account getAccount(byte[] address) {
        Protocol.Account account;
        try {
            account = TronAPI.queryAccount(address, false);
        } catch (ConnectErrorException e) {
            e.printStackTrace();
            account = null;
        }

        return account;
    }

    /**
     * Goes through Double.toString so decimal text is multiplied exactly: 0.29 and 100 give 29,
     * whereas the double product 28.999999999999996 would truncate to 28. longValue then drops any
     * fraction.
     */
    public long mul(double d1, double d2) {
        BigDecimal bd1 = new BigDecimal(Double.toString(d1));
        BigDecimal bd2 = new BigDecimal(Double.toString(d2));
        return bd1.multiply(bd2).longValue();
    }

    /**
     * 10 raised to the selected token's precision, so precision 6 gives 1000000.
     */
    public long getSix() {
        long six = (long) Math.pow(10, token.getPrecision());
        return six;
    }

    @Override
    TokenBean getShiledToken(boolean needUpdate) {
        TokenBean tokenBean = null;
        int position = -1;
        for(int i = 0; i < tokenBeanList.size(); i++){
            if(tokenBeanList.get(i).isShield()){
                tokenBean = tokenBeanList.get(i);
                position = i;
                break;
            }
        }
        if (tokenBean == null){
            tokenBean = getDefaultShieldToken();
        }
        if (needUpdate){
            tokenListAdapter.notifyData(tokenBeanList, position);
        }

        return tokenBean;
    }

    /**
     * The id and precision come from ShieldBlcokManager and the balance from the view, because
     * this token is not in the home data.
     */
    public TokenBean getDefaultShieldToken(){
        TokenBean tokenBean = new TokenBean();
        tokenBean.id = ShieldBlcokManager.newInstance().getTokenId() + "";
        tokenBean.description = "TRON";
        tokenBean.name = "TRZ";
        tokenBean.shortName = "TRZ";
        tokenBean.type = 1;
        tokenBean.isShield = true;
        tokenBean.precision = ShieldBlcokManager.newInstance().getSixIntPrecision();
        tokenBean.totalBalance = 0;
        tokenBean.balance = mView.getNmBalacne();
        return tokenBean;
    }

    private void getFee() {
        // On a background thread, takes nonzero cached fees from ShieldBlcokManager and reads
        // chain parameters when either cached value is zero. It then sets the scale from the
        // shielded asset's precision and updates the view. A null chain-parameter response returns
        // early, so the view gets no fee update.
        mView.runOnThreeThread(() -> {
            TokenBean shiledToken = getShiledToken(false);
            int tokenId = Integer.parseInt(shiledToken.getId());

            long cachedNoneFee = ShieldBlcokManager.newInstance().getNone_account_fee();
            long cachedHaveFee = ShieldBlcokManager.newInstance().getHave_account_fee();
            if (cachedNoneFee != 0)
                none_account_fee = cachedNoneFee;
            if (cachedHaveFee != 0)
                have_account_fee = cachedHaveFee;
            // Chain values overwrite both fee fields, including one that was already cached.
            if(cachedNoneFee == 0 || cachedHaveFee == 0){
                Protocol.ChainParameters chainParameters = TronAPI.getChainParameters();
                if (chainParameters == null) {
                    return;
                }
                List<Protocol.ChainParameters.ChainParameter> chainParameterList = chainParameters.getChainParameterList();
                if(chainParameterList!=null&&chainParameterList.size()!=0){
                    // i counts the matched fee keys in the order the chain lists them.
                    int i = 0;
                    for (Protocol.ChainParameters.ChainParameter parameter : chainParameterList) {
                        if ("getShieldedTransactionFee".equals(parameter.getKey())) {
                            have_account_fee = parameter.getValue();
                            Log.i("ShieldedAPI", "have_account_fee：" + parameter.getValue());
                            i++;
                            // When the shielded fee is the first key matched, none_account_fee
                            // starts equal to it, and the create-account fee replaces it if it
                            // comes later.
                            if (i == 1) {
                                none_account_fee = have_account_fee;
                            }
                        } else if ("getShieldedTransactionCreateAccountFee".equals(parameter.getKey())) {
                            none_account_fee = parameter.getValue();
                            Log.i("ShieldedAPI", "none_account_fee：" + parameter.getValue());
                            i++;
                        }
                    }
                }
            }

            // The shielded token's id is parsed as an int above; an empty or missing asset leaves
            // six at its current value.
            Contract.AssetIssueContract assetIssue = TronAPI.getAssetIssueById(tokenId);
            if (assetIssue != null && assetIssue.toString().length() != 0) {
                six = (long) Math.pow(10, assetIssue.getPrecision());
                Log.i("ShieldedAPI", "six：" + assetIssue.getPrecision());
            }

            mView.runOnUIThread(()->{
                // The note list balance is sent only for shielded wallets, where doSome loaded
                // noteList.
                mView.updateFee(have_account_fee,six,none_account_fee);

                if(noteList != null)
                    mView.updateBalance(noteList);
            });
        });
    }


}
