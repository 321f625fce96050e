/*
 * Shows a transaction's data as a QR code. The QR is built from the QrBean passed in the launch
 * intent, serialized to JSON with Gson and drawn 248dp square. When there are no extras, the
 * QrBean is null or serialization throws, json stays null. In that case an error dialog is shown
 * instead, and its single button closes the activity. The dialog is dismissed in onDestroy.
 */
package com.velrarex.wallet.bussiness.tabassets.transfer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.QrBean;
import com.velrarex.wallet.customview.CommonDialog;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;

/**
 * Show the QR code which contains the transaction data.
 */
public class SignedTransactionActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    @BindView(R.id.iv_qr2)
    ImageView ivQr2;
    private int mWidth;
    Protocol.Transaction mTransactionSigned;
    private String json;
    private CommonDialog commonDialog;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_sign, 6);
        setHeaderBar(getString(R.string.scan_signed_title));


    }

    @Override
    protected void processData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                QrBean qrBean = bundle.getParcelable("qr_code_data");
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                // A null QrBean is kept as null JSON instead of being serialized. Gson would
                // render null as the text "null", which would pass the emptiness check below.
                json = qrBean == null ? null : gson.toJson(qrBean);
            } catch (Exception e) {

            }
        }
        // Exceptions above are swallowed, so a failed read reaches this point with json still
        // null.
        if (!StringTronUtil.isEmpty(json)) {

            Bitmap mBitmap = WalletUtils.strToQR(json, UIUtils.dip2px(248.0F), UIUtils.dip2px(248.0F), null);
            ivQr2.setImageBitmap(mBitmap);
        } else {
            commonDialog = new CommonDialog(this);
            commonDialog.setTitle(R.string.broadcast_fail).setInnerTitle(R.string.retry).setErrorImage().setSingleButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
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
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (commonDialog != null)
            commonDialog.dismiss();
    }
}
