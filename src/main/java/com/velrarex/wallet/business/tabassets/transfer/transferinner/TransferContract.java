/*
 * Declares the contract for the send screen's model, view and presenter layers. The Model fetches
 * asset data and builds shielded spend and receive notes. The View exposes setters for balances,
 * fees, address and amount errors and the send button, plus getters for its widgets and intent.
 * The abstract Presenter binds a Model and a View through BasePresenter's type parameters.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.wallet.bean.AssetsHomeOutput;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.db.bean.ShieldTokenNoteTxBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.RequestBody;

import org.velrarex.api.GrpcAPI;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.Wallet;

import rx.Observable;

/**
 * Contract of the send screen (TRX, TRC10, TRC20 and the shielded token).
 */
public interface TransferContract {

  interface Model extends BaseModel {
    /**
     * Returns an RxJava Observable, so no data arrives until the caller subscribes.
     */
    Observable<AssetsHomeOutput> getAssetsHomeData(RequestBody body);

    int removeZeroBalance(CopyOnWriteArrayList<TokenBean> tokenBeanList, TokenBean tokenBean);

    String isTRX(TokenBean token);

    ShieldTokenNoteTxBean checkHaveNote(List<ShieldTokenNoteTxBean> result, long value);

    /**
     * Builds a spend note from a stored note record, the Merkle voucher info it is checked against
     * and an alpha string.
     */
    GrpcAPI.SpendNote getSpendNote(ShieldTokenNoteTxBean data,
        org.velrarex.protos.Contract.IncrementalMerkleVoucherInfo merkleVoucherInfo, String alpha);

    GrpcAPI.ReceiveNote getReceiveNote(long value, String payment_address, String note);
  }

  interface View extends BaseView {
    void updateBalance(String isTrx, TokenBean token);

    /**
     * Overload taking a list of stored note records in place of an isTRX result and a token.
     */
    void updateBalance(List<ShieldTokenNoteTxBean> noteTxList);

    void updateFee(long fee, long six, long nofee);

    void setSendAddressErrorText(int res);

    void showSendAddressError(boolean isShow);

    void setReceiveAddressErrorText(int res);

    void showReceiveAddressError(boolean isShow);

    void setTransferCountErrorText(int res);

    void showTransferCountError(boolean isShow);

    void setButtonEnable(boolean enable);

    void setButtonText(int text);

    boolean isActive();

    void setCurSendWalletResMessage(GrpcAPI.AccountResourceMessage accountResMessage);

    double getNmBalacne();

    void changeDeletOrScan(int index, boolean delete);

    RecyclerView getTokenListView();

    EditText getEtNote();

    ErrorEdiTextLayout getEditSendAddress();

    Intent getIIntent();
  }

  /**
   * Callback for the getAccount overload that takes a listener, which receives the looked-up
   * Protocol.Account.
   */
  interface ViewListener {
    void viewListener(Protocol.Account account);
  }

  abstract class Presenter extends BasePresenter<Model, View> {
    public abstract void doSome();

    public abstract void send(String from, String to, double amount);

    /**
     * These abstract methods have no access modifier, so only classes in this package can call or
     * implement them.
     */
    abstract void sendShieldTtoZ(String from, String to, double amount);

    abstract void sendShieldZtoZ(String from, String to, double amount);

    abstract void sendShieldZtoT(String from, String to, double amount, boolean isActive);

    public abstract void updateIsTrx(String isTrx);

    public abstract void getAssetsHomeData(String sendAddress);

    public abstract void getAccount(int index, String address);

    /**
     * Same as the two-argument getAccount, but it also takes a ViewListener to hand the account
     * to.
     */
    public abstract void getAccount(int index, String address, ViewListener listener);

    public abstract Wallet getWallet();

    abstract TokenBean getToken();

    public abstract void notifyData(int position);

    public abstract CopyOnWriteArrayList<TokenBean> getTokenList();

    abstract TokenBean getShiledToken(boolean needUpdate);
  }
}
