/*
 * Reads an unsigned transaction, and optionally a second one, from the fragment arguments, then
 * loads a wallet and its balance so the confirm page can show a fee and check funds. It signs on a
 * worker thread and then takes one of three routes: a cold-mode QR hand-off, a direct broadcast,
 * or a server submission when isActives is set. init must run first, because it creates rxManager
 * and sets mWallet, mTransactionUnsigned and trxBalance, which every later method reads. isShow
 * sets mTRX_Cost, which isBalanceEnougth compares against. send then signs and hands off to
 * broadcastTransaction, broadcastTransaction20 for two chained transactions, or msSend. Outcomes
 * are reported through toasts, failure dialogs and RxManager events such as BroadcastSuccess,
 * TRANSFER_INNER, UPDATE_SUCCESS and VOTE_INCOME_SUCCESS.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner.fg;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arasthel.asyncjob.AsyncJob;
import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.ChainBean;
import com.velrarex.wallet.bean.QrBean;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.TransactionBean2;
import com.velrarex.wallet.bean.TransactionResult;
import com.velrarex.wallet.business.tabassets.transfer.SignTransactionActivity;
import com.velrarex.wallet.business.tabassets.transfer.SignedTransactionActivity;
import com.velrarex.wallet.business.tabassets.transfer.TokenDetailActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.net.HttpAPI;
import com.velrarex.wallet.net.JsonFormat;
import com.velrarex.wallet.utils.AnimationUtil;
import com.velrarex.wallet.utils.BandwidthUtils;
import com.velrarex.wallet.utils.FailUtils;
import com.velrarex.wallet.utils.PasswordInputUtils;
import com.velrarex.wallet.utils.SaveHashUtils;
import com.velrarex.wallet.utils.UIUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.spongycastle.util.encoders.DecoderException;
import org.spongycastle.util.encoders.Hex;
import org.velrarex.api.GrpcAPI;
import org.velrarex.common.crypto.Hash;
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

import rx.Observable;

/**
 * Subclasses supply the root view, the amount, the contract and the error text layout where
 * password errors are shown; this base class holds the transaction and wallet state shared by the
 * whole confirm-sign-broadcast flow.
 */
public abstract class ContractFragment extends BaseFragment<EmptyPresenter,EmptyModel>{

    public String isTrx;        // 资产类型标识 (M_TRX / M_TRC10)
    public QrBean qrBean;       // 冷钱包签名传的对象
    public Wallet mWallet;      // 使用哪个钱包
    public byte[] mTransactionBytes;    // 不签名的流数据
    // 两个交易组
    public byte[] mTransactionBytes2 = null;    // 不签名的流数据

    public double trxBalance;   // 当前用户账户余额
    public double mTRX_Cost;    // 当前交易所需的TRX费用

    public int type;            // 用于判断当前页面类型
    public int modifyIndex;     // 修改项的位置，成功后随 UPDATE_SUCCESS 发出
    public boolean isActives;   // 为 true 时通过服务端提交交易而不直接广播
    public String amount;
    public String outAddress;   // 外部传入的地址

    // 指定的钱包名，为空时使用当前选中的钱包
    private String walletName;
    /**
     * Read from the "TRC" argument; it is passed along with BroadcastSuccess events and to
     * TokenDetailActivity after a successful send.
     */
    public TokenBean tokenBean;


    public enum PAGETYPE{

        TYPE_MY,
        TYPE_OTHER
    }


    public abstract double getcount();

    /**
     * Does nothing by default, so only subclasses that track a count need to override it.
     */
    public void setCount(int count){};

    public abstract void setContract(Protocol.Transaction.Contract contract);

    /**
     * Replaces the content panel with the password panel and slides both; hide reverses this, and
     * hideCtAndShowPd does the same swap as show without any animation.
     */
    public void show(RelativeLayout rlContent,RelativeLayout rlPassword)
    {
        rlContent.setVisibility(View.GONE);
        rlPassword.setVisibility(View.VISIBLE);
        rlContent.setAnimation(AnimationUtil.moveToViewLeft());
        rlPassword.setAnimation(AnimationUtil.moveToViewRightLocation());
    }

    public void hideCtAndShowPd(RelativeLayout rlContent,RelativeLayout rlPassword){
        rlContent.setVisibility(View.GONE);
        rlPassword.setVisibility(View.VISIBLE);
    }

    public void hide(RelativeLayout rlContent,RelativeLayout rlPassword)
    {
        rlContent.setVisibility(View.VISIBLE);
        rlPassword.setVisibility(View.GONE);
        rlContent.setAnimation(AnimationUtil.moveToViewLeftLocation());
        rlPassword.setAnimation(AnimationUtil.moveToViewRight());
    }

    /**
     * send shows password errors through this layout's showError2, always posted to the layout's
     * own queue so it runs on the UI thread even when called from the signing worker.
     */
    public abstract ErrorEdiTextLayout getEet();

    /**
     * Written only by init; the fee and balance methods read it, so calling them before init
     * succeeds would fail on null.
     */
    public Protocol.Transaction mTransactionUnsigned;       // 创建流数据
    private Protocol.Transaction mTransactionUnsigned2 = null;  // 添加两个交易组的数据
    private Protocol.Transaction mTransactionSigned2;
    /**
     * Set on the worker thread in send and read afterwards on the UI thread by the broadcast and
     * QR paths.
     */
    Protocol.Transaction mTransactionSigned = null;     // 签名好的数据
    /**
     * Created in init; broadcasts, msSend and the success events all go through it, so none of
     * them work before init has run.
     */
    private RxManager rxManager;

    /**
     * Reads the arguments, parses the transaction(s) and picks the wallet. On any failure it shows
     * an error and exits, leaving mWallet null; send checks for that and returns early.
     */
    public void init() {
        // init event manager
        rxManager = new RxManager();

        // read the page arguments
        isTrx = getArguments().getString("isTRX", "");
        type = getArguments().getInt("type", 0);
        modifyIndex = getArguments().getInt("MODIFY_INDEX", 0);
        isActives = getArguments().getBoolean("isActives", false);

        qrBean = getArguments().getParcelable("qrbean");
        amount = getArguments().getString("amount");
        walletName = getArguments().getString("wallet_name");

        // A missing address becomes an empty string, so the later comparison with the wallet
        // address in msSend never sees null.
        outAddress = getArguments().getString("outAddress") == null ? "" : getArguments().getString("outAddress");
        // Optional; when absent it stays null and send signs and broadcasts only one transaction.
        mTransactionBytes2 = getArguments().getByteArray("transaction_data_extra2");

        // A fresh QrBean is used when none was passed, so send's cold-mode path can fill it
        // without a null check.
        if (qrBean == null) {
            qrBean = new QrBean();
        }

        tokenBean = getArguments().getParcelable("TRC");

        // Parse the transaction to be signed
        try {
            // A missing or malformed byte array falls into the catch below, which shows an error
            // and exits.
            mTransactionBytes =  getArguments().getByteArray("transaction_data_extra");
            mTransactionUnsigned = Protocol.Transaction.parseFrom(mTransactionBytes);
        } catch (InvalidProtocolBufferException | DecoderException | NullPointerException e) {
            ToastError(R.string.could_not_parse_transaction);
            exit();
            // Returning here keeps the contract count check below from running on a null
            // mTransactionUnsigned.
            return;
        }

        if (mTransactionBytes2 != null) {
            try {
                // Parsed with the same rules as the first transaction; a bad second transaction
                // aborts the page even if the first one is valid.
                mTransactionUnsigned2 = Protocol.Transaction.parseFrom(mTransactionBytes2);
            } catch (InvalidProtocolBufferException | DecoderException | NullPointerException e) {
                ToastError(R.string.could_not_parse_transaction);
                exit();
                return ;
            }
        }

        // A transaction with no contracts can't be sent. The page exits before a wallet is chosen,
        // so trxBalance stays 0.
        if (mTransactionUnsigned.getRawData().getContractCount() == 0) {
            ToastError(R.string.no_valid_contract_check_input);
            exit();
        } else {
            if(walletName==null){
                mWallet = WalletUtils.getSelectedWallet();
            }else {
                mWallet = WalletUtils.getWallet(walletName);
            }

            // The named wallet may not exist, in which case the page exits just as it does when no
            // wallet is selected.
            if (mWallet == null) {
                ToastError(R.string.no_wallet_selected);
                exit();
            } else {
                // sun -> TRX
                trxBalance = WalletUtils.getAccount(mContext,mWallet.getWalletName()).getBalance()/1E06;
            }
        }
    }

    /**
     * Decides whether the bandwidth covers this transaction or a fee is due, and stores that fee
     * in mTRX_Cost for the balance checks. Call it before isBalanceEnougth, otherwise the fee
     * counts as 0. Amounts are formatted in US style with at most six decimals.
     */
    public void isShow(LinearLayout llMiddle, TextView tvFeeAmount,TextView tvNoBandwidth,TextView tvFeeAmountBw){
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(6);
        if (BandwidthUtils.isEnoughBandwidth(getIContext(),BandwidthUtils.getBandwidthCost(mTransactionUnsigned))){
            mTRX_Cost=0;
            llMiddle.setVisibility(View.GONE);
            tvFeeAmount.setVisibility(View.GONE);
            tvFeeAmountBw.setText(numberFormat.format(BandwidthUtils.getBandwidthCost(mTransactionUnsigned))+" "+getString(R.string.bandwidth));
        }else {
            // 带宽不足时折算成TRX费用
            mTRX_Cost = BandwidthUtils.getBandwidthCost(mTransactionUnsigned)/100000.0;
            llMiddle.setVisibility(View.VISIBLE);
            tvFeeAmount.setVisibility(View.GONE);
            String noBw = getResources().getString(R.string.no_band_width);
            String format = String.format(noBw, "" + BandwidthUtils.getBandwidthCost(mTransactionUnsigned), "" + mTRX_Cost);
            tvNoBandwidth.setText(format);
            tvFeeAmount.setText("+" + numberFormat.format(mTRX_Cost)+"TRX");
            tvFeeAmountBw.setText("-" + numberFormat.format(mTRX_Cost)+"TRX");
        }
    }



    /**
     * Same mTRX_Cost rule as the overload above, but only toggles the middle row and fills the
     * shortage text, without any fee amount views.
     */
    public void isShow(LinearLayout llMiddle,TextView tvNoBandwidth,TextView tvFeeAmountBw){
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(6);
        if (BandwidthUtils.isEnoughBandwidth(getIContext(),BandwidthUtils.getBandwidthCost(mTransactionUnsigned))){
            mTRX_Cost=0;
            llMiddle.setVisibility(View.GONE);
        }else {
            mTRX_Cost = BandwidthUtils.getBandwidthCost(mTransactionUnsigned)/100000.0;
            llMiddle.setVisibility(View.VISIBLE);
            tvNoBandwidth.setText(String.format(getString(R.string.no_band_width), "" + BandwidthUtils.getBandwidthCost(mTransactionUnsigned), "" + mTRX_Cost));
        }
    }

    /**
     * Entry point of the confirm button. Watch-only wallets are sent to an external signer.
     * Otherwise the password is checked, the transaction is signed off the UI thread, and the
     * result goes to the QR screen (cold mode) or to a broadcast path.
     */
    public void send(BaseActivity activity,String password,QrBean qrBean,View view,int type) {
        if (mWallet == null) {
            return;
        }
        // A watch-only wallet has no key, so the unsigned bytes go to SignTransactionActivity; its
        // result comes back to the activity under request code 2019.
        if (mWallet.isWatchOnly()) {
            Intent i = new Intent(getIContext(), SignTransactionActivity.class);
            i.putExtra("transaction_data_extra", mTransactionBytes);
            i.putExtra("qr_code_data", qrBean);
            activity.startActivityForResult(i, 2019);
            return;
        }

        if (StringTronUtil.isEmpty(password)) {
            ((BaseActivity) getIContext()).ToastError(R.string.et_null);
            // For type 5 the caller already showed a loading dialog, since this method never shows
            // one for that type, so it has to be dismissed here.
            if (type == 5) {
                activity.dismissLoading();
            }
            return;
        }

        // When PasswordInputUtils refuses further input for this wallet and password type, the
        // method returns before any decryption is tried.
        if (!PasswordInputUtils.canPwdInput(mContext, mWallet.getWalletName(), TronConfig.currentPwdType)) {
            try {
                activity.toast(activity.getString(R.string.password_input_error));
                activity.dismissLoading();
                getEet().post(new Runnable() {
                    @Override
                    public void run() {
                        getEet().showError2();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if (StringTronUtil.isEmpty(password)) {
            PasswordInputUtils.updatePwdInput(activity, mWallet.getWalletName(), TronConfig.currentPwdType);
            getEet().post(new Runnable() {
                @Override
                public void run() {
                    getEet().showError2();
                }
            });
            return;
        }
         // type 5 不显示加载框
        if (type != 5) {
            activity.showLoading(StringTronUtil.getResString(R.string.sending));
        }


        // Captured on the UI thread so the worker signs with the wallet chosen at this moment.
        final String WalletName = mWallet.getWalletName();

        // A null chain means signing with no chain id and the main-chain flag set to true.
        final ChainBean currentChain = SpAPI.THIS.getCurrentChain();

        // Disabled so a second tap can't start another signing. It is re-enabled on a signing
        // failure and after a broadcast result.
        view.setEnabled(false);
        // The wallet is reloaded with the password to get its key; the catch blocks below treat a
        // CipherException or IOException as a failed password input.
        runOnThreeThread(() -> {
            try {
                //  sign the transaction
                mTransactionSigned = TransactionUtils.sign(TransactionUtils.setTimestamp(mTransactionUnsigned),
                        WalletUtils.getWallet(WalletName, password).getECKey(),
                        currentChain==null?null:ByteArray.fromHexString(currentChain.chainId),
                        currentChain==null?true:currentChain.isMainChain);
                // The second transaction gets its own fresh timestamp but the same key and chain
                // settings as the first.
                if (mTransactionUnsigned2 != null) {
                    mTransactionSigned2 = TransactionUtils.sign(TransactionUtils.setTimestamp(mTransactionUnsigned2),
                            WalletUtils.getWallet(WalletName, password).getECKey(),
                            currentChain==null?null:ByteArray.fromHexString(currentChain.chainId),
                            currentChain==null?true:currentChain.isMainChain);
                }
                // Reached only after every signing step succeeds, so the failed-input state is
                // updated as a success.
                PasswordInputUtils.updateSuccessPwd(activity, mWallet.getWalletName(), TronConfig.currentPwdType);
                runOnUIThread(() -> {
                    UIUtils.hideSoftKeyBoard((BaseActivity) getIContext());
                    // In cold mode nothing is broadcast: the hex list is cleared and refilled with
                    // one entry per signed transaction, then SignedTransactionActivity shows them
                    // and this page exits.
                    if (SpAPI.THIS.isCold()) {
                        List<String> qrString = qrBean.getHexList();
                        qrString.clear();
                        qrString.add(Hex.toHexString(mTransactionSigned.toByteArray()));
                        if (mTransactionSigned2 != null) {
                            qrString.add(Hex.toHexString(mTransactionSigned2.toByteArray()));
                        }
                        Intent intent = new Intent(getIContext(), SignedTransactionActivity.class);
                        intent.putExtra("transaction_data_extra", mTransactionSigned.toByteArray());
                        intent.putExtra("qr_code_data", qrBean);
                        activity.go(intent);
                        activity.exit();
                        activity.dismissLoading();
                    } else {
                        // Two signed transactions are broadcast in order starting at index 0; the
                        // type is not passed on, so type-specific handling applies only to the
                        // single-transaction path.
                        if (mTransactionSigned2 != null) {
                            ArrayList<Protocol.Transaction> mlist = new ArrayList<>();
                            mlist.add(mTransactionSigned);
                            mlist.add(mTransactionSigned2);
                            broadcastTransaction20(view,activity, mlist, 0,tokenBean);
                        } else {
                            broadcastTransaction(view,activity, mTransactionSigned, type,tokenBean);
                        }
                    }
                });
            } catch (CipherException e) {
                // The failed attempt is recorded before the error is shown, so repeated failures
                // count towards the limit checked by canPwdInput.
                PasswordInputUtils.updatePwdInput(activity, mWallet.getWalletName(), TronConfig.currentPwdType);
                e.printStackTrace();
                getEet().post(new Runnable() {
                    @Override
                    public void run() {
                        getEet().showError2();
                    }
                });
                // The loading dialog and button are reset on the UI thread, since this catch block
                // runs on the worker.
                runOnUIThread(() -> {
                    activity.dismissLoading();
                    view.setEnabled(true);
                });
            } catch (IOException e) {
                PasswordInputUtils.updatePwdInput(activity, mWallet.getWalletName(), TronConfig.currentPwdType);
                e.printStackTrace();
                getEet().post(new Runnable() {
                    @Override
                    public void run() {
                        getEet().showError2();
                    }
                });
                runOnUIThread(() -> {
                    activity.dismissLoading();
                    view.setEnabled(true);
                });
            }
        });
    }


    /**
     * With isActives the signed transaction goes to the server through msSend. Otherwise it is
     * broadcast on a worker thread and the result is handled on the UI thread, where the toast and
     * events depend on type.
     */
    public void broadcastTransaction(View view, BaseActivity activity,
                                     Protocol.Transaction transaction, int type,TokenBean tokenBean) {

        if (isActives) {
            msSend(view,activity,transaction,type,tokenBean);
        } else {
            runOnThreeThread(() -> {
                GrpcAPI.Return ret = TronAPI.broadcastTransaction2(transaction);
                // A null return counts as failure, so the failure branch below can receive a null
                // ret.
                boolean flag = ret == null ? false : ret.getResult();
                runOnUIThread(() -> {
                    activity.dismissLoading();
                    if (view != null) view.setEnabled(true);
                    // Asks for an account refresh whether the broadcast worked or not.
                    AccountUpdater.singleShot(0);
                    if (flag) {
                        rxManager.post("BroadcastSuccess", tokenBean);
                        // Type 5 shows no toast, type 10 shows the submitted message, and every
                        // other type shows the generic success toast.
                        switch (type) {
                            case 5:
                                break;
                            case 10:
                                IToast.getIToast().setImage(R.mipmap.broadcast_success).show(activity.getString(R.string.transaction_submitted));
                                break;
                            default:
                                showToast(activity);
                                break;
                        }

                        // The saved record is the transaction id plus its timestamp in short date
                        // and time format; an error here is only logged, so the page still
                        // finishes.
                        try {
                            SaveHashUtils.saveHashInfo(activity, getTxID(transaction) + ",time:" + DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                    DateFormat.SHORT).format(new Date(transaction.getRawData().getTimestamp())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Picks the follow-up event. Type 1 also opens the token detail page, and
                        // type 5 sends modifyIndex with UPDATE_SUCCESS so the caller knows which
                        // item changed.
                        switch (type) {
                            case 1:

                                TokenDetailActivity.start(activity, tokenBean);
                                rxManager.post("TRANSFER_INNER", "");

                                switch (tokenBean.getType()) {
                                    case 1:
                                        String tokenId20 = tokenBean.shortName;
                                        break;
                                    case 2:
                                        String contractAddress = tokenBean.shortName;
                                        break;
                                }
                                break;
                            case 5:
                                rxManager.post("UPDATE_SUCCESS", modifyIndex);
                                break;
                            case 10:
                                rxManager.post("VOTE_INCOME_SUCCESS", "");
                                break;
                            default:
                                break;
                        }
                        // Every success path closes the page, whatever the type.
                        activity.finish();
                    } else {
                        // On failure the page stays open. The dialog is skipped if the activity is
                        // already closing, so it never attaches to a dead window.
                        FailUtils.sendFail(ret,transaction,mWallet.getAddress());
                        if (!activity.isFinishing()) {
                            FailUtils.showFailDialog(activity, ret, type);
                        }
                    }
                });
            });
        }
    }

    /**
     * Broadcasts mlist.get(index), and when index 0 succeeds it calls itself with index 1. Only
     * the last step dismisses loading, saves the hash and finishes. A failure at index 1 leaves
     * the index 0 transaction already broadcast.
     */
    public void broadcastTransaction20(View view,BaseActivity activity, ArrayList<Protocol.Transaction> mlist, int index, TokenBean  tokenBean) {
        runOnThreeThread(() -> {
            GrpcAPI.Return ret = TronAPI.broadcastTransaction2(mlist.get(index));
            boolean flag = ret == null ? false : ret.getResult();
            runOnUIThread(() -> {
                // After index 0 the loading dialog stays up and the button stays disabled while
                // the second broadcast runs.
                if (index == 1) {
                    activity.dismissLoading();
                    view.setEnabled(true);
                }
                AccountUpdater.singleShot(0);
                if (flag) {
                    if (index == 1) {
                        rxManager.post("BroadcastSuccess", tokenBean);
                        showToast(activity);
                        try {
                            SaveHashUtils.saveHashInfo(activity, getTxID(mlist.get(index)) + ",time:" + DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                    DateFormat.SHORT).format(new Date(mTransactionSigned.getRawData().getTimestamp())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        activity.finish();
                    } else {
                        broadcastTransaction20(view,activity, mlist, 1,tokenBean);
                    }
                } else {
                    // A failure at either index ends the chain, so the UI is reset here even when
                    // index is 0.
                    activity.dismissLoading();
                    view.setEnabled(true);
                    FailUtils.sendFail(ret,mlist.get(index),mWallet.getAddress());
                    if (!activity.isFinishing()) {
                        FailUtils.showFailDialog(activity, ret);
                    }
                }
            });
        });
    }

    public void showToast(BaseActivity activity){
        IToast.getIToast().setImage(R.mipmap.broadcast_success).show(activity.getString(R.string.broadcast_success));
    }


    /**
     * Loading is dismissed only for the last transaction, and success handling runs only then. A
     * failure closes the page at any step. The outcome is known only after the broadcast, so it
     * is shown there and not returned.
     */
    public void broadcastTransactionUf(View view,BaseActivity activity, boolean isLast, Protocol.Transaction transaction,double toalAmount) {
        view.setEnabled(false);
        AsyncJob.doInBackground(() -> {
            // Uses broadcastTransaction, which yields only a boolean, so no failure details reach
            // the user.
            boolean sent = TronAPI.broadcastTransaction(transaction);
            AsyncJob.doOnMainThread(() -> {
                if (isLast) {
                    activity.dismissLoading();
                }
                AccountUpdater.singleShot(0);
                // A successful transaction that is not the last does nothing further here and only
                // re-enables the view below.
                if (sent & isLast) {
                    rxManager.post("BroadcastSuccess", toalAmount);
                    showToast(activity);
                    activity.finish();
                } else if (!sent) {
                    IToast.getIToast().setImage(R.mipmap.broadcast_fail).show(activity.getString(R.string.broadcast_fail));
                    activity.finish();
                }
                view.setEnabled(true);
            });
        });
    }


    /*判断余额是否充足*/
    public boolean isBalanceEnougth(double blance,Button btGo){

        // TRX transfers pass if the balance covers the amount and either the bandwidth covers the
        // cost or the balance covers the fee plus the amount. For example, a balance of 10 with
        // amount 10 and fee 0.00268 fails. TRC10
        // transfers check only the fee, since the token amount is not TRX. Being offline, or any
        // other type, always passes.
        if ("M_TRX".equals(isTrx) && TronConfig.hasNet) {
            // mTRX_Cost is 0 unless isShow has run, so without isShow only the amount is checked
            // against the balance.
            if (trxBalance >= blance && (BandwidthUtils.isEnoughBandwidth(getIContext(),BandwidthUtils.getBandwidthCost(mTransactionUnsigned)) || trxBalance >= mTRX_Cost+blance)) {
                return true;
            }else {
                // The button is disabled with the price error text; this method never re-enables
                // it.
                btGo.setEnabled(false);
                btGo.setText(getString(R.string.error_price));
            }
        }else if ("M_TRC10".equals(isTrx) && TronConfig.hasNet) {
            if (trxBalance < mTRX_Cost) {
                btGo.setEnabled(false);
                btGo.setText(getString(R.string.error_price));
            } else {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /*判断余额是否充足*/
    public boolean isBalanceEnougthMs(double blance,Button btGo) {
        if (!TronConfig.hasNet) {
            return true;
        }
        if (trxBalance < blance) {
            btGo.setEnabled(false);
            btGo.setText(getString(R.string.error_price));
        } else {
            if (BandwidthUtils.isEnoughBandwidth(getIContext(), BandwidthUtils.getBandwidthCost(mTransactionUnsigned)) || trxBalance >= BandwidthUtils.getBandwidthCost
                    (mTransactionUnsigned) / 100000.0
                    + blance) {
                return true;
            } else {
                btGo.setEnabled(false);
                btGo.setText(getString(R.string.error_price));
            }
        }
        return false;
    }

    /*判断余额是否充足*/
    public boolean isBalanceEnougthMsWtach(double blance)
    {
        if (!TronConfig.hasNet) {
            return true;
        }
        if (trxBalance < blance) {
        } else {
            if (BandwidthUtils.isEnoughBandwidth(getIContext(), BandwidthUtils.getBandwidthCost(mTransactionUnsigned)) || trxBalance >= BandwidthUtils
                    .getBandwidthCost
                            (mTransactionUnsigned) / 100000.0
                            + blance) {
                return true;
            }
        }
        return false;
    }


    /*计算交易ID*/
    private String getTxID(Protocol.Transaction transaction) {

        return Hex.toHexString(Hash.sha256(transaction.getRawData().toByteArray()));
    }

    // 将签名交易提交到服务端
    public void msSend(View view, BaseActivity activity,
                       Protocol.Transaction transaction, int type, TokenBean tokenBean) {


        view.setEnabled(false);
        TransactionBean2 transactionBean2 = new TransactionBean2();
        transactionBean2.setAddress(mWallet.getAddress());
        String tx = JsonFormat.printToString(transaction);
        TransactionBean2.TransactionBean bean = new Gson().fromJson(tx, TransactionBean2.TransactionBean.class);
        transactionBean2.setTransaction(bean);
        if (SpAPI.THIS.isTest()) {
            transactionBean2.setNetType("shasta");
        } else {
            transactionBean2.setNetType("main_net");
        }
        String transactionBean2j = new Gson().toJson(transactionBean2);
        RequestBody Body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), transactionBean2j);

        // The subscription is kept in rxManager, which holds it together with the event posts
        // above.
        rxManager.add(transaction(Body).subscribe(new ISubscriber<TransactionResult>(new ICallback<TransactionResult>() {
            @Override
            public void onResponse(String tag, TransactionResult transactionResult) {
                activity.dismissLoading();
                view.setEnabled(true);
                // Only code 0 counts as success. On any other code the page stays open with the
                // button enabled again, so the user can retry.
                if (transactionResult.getCode() == 0) {
                    IToast.getIToast().setImage(R.mipmap.broadcast_success).show(activity.getString(R.string.sign_success2));
                    // Type 6 just finishes. Type 7 opens the token detail and posts
                    // BroadcastSuccess only when outAddress is this wallet's own address, and
                    // otherwise posts TRANSFER_INNER with "1". Every other type finishes with no
                    // event.
                    if (type == 6) {
                        activity.finish();
                    } else {
                        switch (type) {
                            case 7:
                                if (outAddress != null && mWallet.getAddress().equals(outAddress)) {
                                    TokenDetailActivity.start(activity, tokenBean);
                                    rxManager.post("TRANSFER_INNER", "");
                                    rxManager.post("BroadcastSuccess", ContractFragment.this.tokenBean);
                                } else
                                    rxManager.post("TRANSFER_INNER", "1");
                                break;
                        }
                        activity.finish();
                    }

                } else {
                    IToast.getIToast().setImage(R.mipmap.broadcast_fail).show(activity.getString(R.string.sign_fail));
                }
            }

            @Override
            public void onFailure(String tag, String msg) {
                activity.dismissLoading();
                IToast.getIToast().setImage(R.mipmap.broadcast_fail).show(activity.getString(R.string.sign_fail));
                view.setEnabled(true);
                activity.finish();

            }
        }, "getReleaseData")));

    }

    @Override
    public abstract View getView();

    // 提交交易的请求
    public Observable<TransactionResult> transaction(RequestBody info) {
        return IRequest.getAPI(HttpAPI.class)
                .transaction(info)
                .compose(RxSchedulers.io_main());
    }



}
