/*
 * Fetches the pending multi-signature list for one tab and signs a chosen entry. Loading
 * subscribes through mRxManager and always answers the view, with null on failure. Signing opens
 * the wallet and signs away from the UI thread and serialises the result to JSON. It then returns
 * to the UI thread to post the result and report success from the backend's result code.
 */
package com.velrarex.wallet.business.tabmy.dealsign;

import com.google.gson.Gson;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.wallet.bean.ChainBean;
import com.velrarex.wallet.bean.DealSignOutput;
import com.velrarex.wallet.bean.TransactionBean2;
import com.velrarex.wallet.bean.TransactionResult;
import com.velrarex.wallet.net.JsonFormat;

import org.velrarex.common.utils.ByteArray;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.Wallet;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Loads the multi-signature transactions of one tab and adds this wallet's signature to one,
 * sending it back to the backend's queue, which broadcasts it once the weights reach the threshold.
 */
public class DealSignPresenter extends DealSignContract.Presenter {

    @Override
    protected void onStart() {
    }

    @Override
    void getData(String address, int state) {
        // Only the first page is fetched: offset 0 and at most 50 entries, with no paging past
        // that here.
        mRxManager.add(mModel.getDealSignList(address, state, 0, 50).subscribe(new ISubscriber<>(new ICallback<DealSignOutput>() {
            @Override
            public void onResponse(String tag, DealSignOutput output) {
                mView.showList(state, output == null ? null : output.data);
            }

            @Override
            public void onFailure(String tag, String msg) {
                mView.showList(state, null);
            }
        })));
    }

    @Override
    void sign(String walletName, String password, DealSignOutput.DataBeanX.DataBean bean) {
        // The chain is read before leaving the UI thread. When none is set, signing gets no chain
        // id and treats the chain as the main one.
        ChainBean chain = SpAPI.THIS.getCurrentChain();
        mView.runOnThreeThread(() -> {
            String body;
            try {
                // Opening the wallet with the password, parsing and signing may all throw. Any
                // exception ends in signResult(false, null), so the view sees a wrong password and
                // a malformed transaction the same way.
                Wallet wallet = WalletUtils.getWallet(walletName, password);
                Protocol.Transaction.Builder builder = Protocol.Transaction.newBuilder();
                // currentTransaction holds the transaction as JSON; it is merged into a fresh
                // protobuf builder so it can be signed as a Protocol.Transaction.
                JsonFormat.merge(bean.currentTransaction, builder);
                Protocol.Transaction signed = TransactionUtils.sign(builder.build(), wallet.getECKey(),
                        chain == null ? null : ByteArray.fromHexString(chain.chainId), chain == null || chain.isMainChain);
                TransactionBean2 bean2 = new TransactionBean2();
                bean2.setAddress(wallet.getAddress());
                bean2.setNetType(SpAPI.THIS.isTest() ? "shasta" : "main_net");
                // The signed protobuf is printed back to JSON and read into TransactionBean2's
                // transaction bean, so Gson writes it as nested JSON rather than as a string.
                bean2.setTransaction(new Gson().fromJson(JsonFormat.printToString(signed), TransactionBean2.TransactionBean.class));
                body = new Gson().toJson(bean2);
            } catch (Exception e) {
                mView.runOnUIThread(() -> mView.signResult(false, null));
                return;
            }
            mView.runOnUIThread(() -> mRxManager.add(mModel.transaction(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body))
                    .subscribe(new ISubscriber<>(new ICallback<TransactionResult>() {
                        @Override
                        public void onResponse(String tag, TransactionResult result) {
                            // Success needs a non-null result with code 0; its message, or the
                            // network failure's message below, is passed on as it is.
                            mView.signResult(result != null && result.getCode() == 0, result == null ? null : result.getMessage());
                        }

                        @Override
                        public void onFailure(String tag, String msg) {
                            mView.signResult(false, msg);
                        }
                    }))));
        });
    }
}
