/*
 * Shows a signed transaction's QR data as a QR code for another device to scan. It reads the QR
 * bean and transaction bytes from the launching intent. When the bean yields JSON, that JSON is
 * drawn. Otherwise a failure record is written to the cold-fail log, including the parsed
 * transaction as JSON, and a dialog is shown whose button closes the screen. The dialog is
 * dismissed in onDestroy if it was created.
 */
package com.velrarex.wallet.business.tabassets.transfer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.ColdFailLogBean;
import com.velrarex.wallet.bean.QrBean;
import com.velrarex.wallet.business.tabassets.db.ColdFailLogBeanDaoManager;
import com.velrarex.wallet.customview.CommonDialog;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

public class SignedTransactionActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

    @BindView(R.id.iv_qr2)
    ImageView ivQr2;
    private int mWidth;
    /**
     * Stays null if extras are missing or parsing throws. It is read only when building the
     * failure log.
     */
    Protocol.Transaction mTransactionSigned;
    private CommonDialog commonDialog;
    private String json;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_sign, 6);
        setHeaderBar(getString(R.string.scan_signed_title));
    }

    @Override
    protected void processData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                QrBean qrBean = (QrBean) extras.getParcelable("qr_code_data");
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                // Gson turns a null bean into the text "null", which is not empty. So a missing
                // bean leaves json null, as do missing extras or a step before this line throwing.
                json = qrBean == null ? null : gson.toJson(qrBean);

                byte[] bytes = extras.getByteArray("transaction_data_extra");
                // The JSON is set before this parse, so a bad or missing byte array still lets the
                // QR code be drawn. The empty catch swallows that failure.
                mTransactionSigned = org.velrarex.protos.Protocol.Transaction.parseFrom(bytes);
            } catch (Exception e) {
            }
        }
        if (!StringTronUtil.isEmpty(json)) {
            ivQr2.setImageBitmap(WalletUtils.strToQR(json, UIUtils.dip2px(248), UIUtils.dip2px(248), null));
        } else {

            try {
                // Left empty when there is no parsed transaction, so the log record still gets a
                // non-null string.
                String transctionStr = "";
                if (mTransactionSigned != null) {
                    JSONObject jsonObject = WalletUtils.printTransactionToJSONs(mTransactionSigned);
                    transctionStr = jsonObject.toJSONString();
                }

                Wallet mWallet = WalletUtils.getSelectedWallet();

                ColdFailLogBean bean = new ColdFailLogBean();
                bean.activityName = "SignedTransactionActivity";
                bean.methodName = "processData";
                bean.transactionStr = transctionStr;
                bean.aReturn = "";
                // When no wallet is selected, the address is blank instead of null.
                bean.address = mWallet == null ? "" : mWallet.getAddress();
                bean.hasLoad = false;
                // The record keeps hasLoad false and the current time in epoch milliseconds.
                bean.time = System.currentTimeMillis();
                bean.error = "sign qr json is empty";
                ColdFailLogBeanDaoManager.addErrorLog(bean);


            } catch (Exception e) {
                // A failure while logging is only printed, so the failure dialog below still
                // appears.
                e.printStackTrace();
            }

            commonDialog = new CommonDialog(this);
            commonDialog.setTitle(R.string.broadcast_fail)
                    .setInnerTitle(R.string.retry)
                    .setErrorImage().setSingleButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SignedTransactionActivity.this.finish();
                }
            }).show();
        }
    }


    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is only created on the failure path, hence the null check.
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
    }


}
