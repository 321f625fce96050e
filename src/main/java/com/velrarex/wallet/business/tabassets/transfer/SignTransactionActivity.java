/*
 * Shows a transaction's QR data as a QR code, then scans a signed result back and returns it to
 * the caller. start opens the screen for a result, passing the QR bean and token bean. processData
 * turns the bean into JSON and draws it. The scan button asks for camera permission through
 * PermissionHelper, and on success opens ScannerActivity. Its result comes back in
 * onActivityResult, which checks that it holds a transaction with at least one signature. Both the
 * scanned result and a cancel are returned with result code 2019. The caller tells them apart by
 * the "cancle" extra.
 */
package com.velrarex.wallet.business.tabassets.transfer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.QrBean;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.customview.qr.ScannerActivity;
import com.velrarex.wallet.interfaces.PermissionInterface;
import com.velrarex.wallet.utils.PermissionHelper;
import com.velrarex.wallet.utils.UIUtils;

import org.spongycastle.util.encoders.Hex;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;

public class SignTransactionActivity extends BaseActivity<EmptyPresenter, EmptyModel> implements PermissionInterface {
    @BindView(R.id.iv_qr3)
    ImageView ivQr3;
    private int mWidth;
    private GsonBuilder builder;
    private Gson gson;
    @BindView(R.id.toscan)
    Button toScan;
    private PermissionHelper mPermissionHelper;
    private TokenBean tokenBean;

    /**
     * The caller gets request code 2019 back in its onActivityResult, with either the cancel flag
     * or the scanned QR JSON and token bean.
     */
    public static void start(BaseActivity context, byte[] mTransactionBytes, QrBean qrBean, TokenBean tokenBean) {
        Intent intent = new Intent(context, SignTransactionActivity.class);
        intent.putExtra("transaction_data_extra", mTransactionBytes);
        intent.putExtra("qr_code_data", qrBean);
        intent.putExtra("token_data", tokenBean);
        context.startActivityForResult(intent, 2019);
    }


    @Override
    protected void setLayout() {
        setView(R.layout.ac_sign3, 6);
        setHeaderBar(getString(R.string.scan_signed_title));

    }

    @Override
    protected void processData() {

        // The gson field built here is the one onActivityResult uses to parse a scan. If it is
        // still null there, the outer catch turns the failure into a parse-error toast.
        builder = new GsonBuilder();
        gson = builder.create();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                QrBean qrBean = (QrBean) extras.getParcelable("qr_code_data");
                tokenBean = extras.getParcelable("token_data");
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                String json = gson.toJson(qrBean);
                // An empty JSON string cancels the screen and shows a parse error instead of
                // drawing anything.
                if (StringTronUtil.isEmpty(json)) {
                    cancle();
                    ToastAsBottom(R.string.parsererror);
                } else {
                    // The limit counts bytes in the default charset, not characters. A 1001-byte
                    // JSON string cancels with the too-big message, while a 1000-byte one is
                    // drawn.
                    if (json.getBytes().length > 1000) {
                        ToastAsBottom(R.string.qr_too_big);
                        cancle();
                        return;
                    }
                    // The QR code is drawn 248 dp square, converted to pixels for this device.
                    Bitmap bitmap = WalletUtils.strToQR(json, UIUtils.dip2px(248), UIUtils.dip2px(248), null);
                    ivQr3.setImageBitmap(bitmap);
                }

            } catch (Exception e) {
                // Any exception while reading the extras or drawing the code cancels the screen
                // with a parse error.
                e.printStackTrace();
                cancle();
                ToastAsBottom(R.string.parsererror);
            }

        }
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        // The header back button also cancels, so the caller still gets result 2019 with the
        // cancel flag.
        cancle();
    }

    private void cancle() {
        Intent intent = new Intent();
        intent.putExtra("cancle", true);
        // The same code 2019 is used for success and cancel, so callers must check the "cancle"
        // extra rather than the result code.
        setResult(2019, intent);
        finish();
    }

    @OnClick(R.id.toscan)
    public void onViewClicked() {
        // A new helper is made on each click, and later permission callbacks route through it.
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionHelper.requestPermissions();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request codes it does not recognise, the zxing integrator returns null, and those
        // results go to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        try {
            if (result != null) {
                if (result.getContents() != null) {
                    // The raw scan text is read from the "SCAN_RESULT" extra and parsed as a
                    // QrBean. Only its first hex entry is decoded.
                    String scanResult = data.getStringExtra("SCAN_RESULT");
                    QrBean qrBean = gson.fromJson(scanResult, QrBean.class);
                    // An empty hex list throws here, and the outer catch shows a parse error while
                    // the screen stays open.
                    String hexStr = qrBean.getHexList().get(0);
                    Protocol.Transaction transaction = null;
                    try {
                        // If the hex does not decode to a Transaction, a parse error is shown and
                        // the activity stays open.
                        transaction = Protocol.Transaction.parseFrom(Hex.decode(hexStr));
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        IToast.getIToast().showAsBottomn(R.string.parsererror);
                        return;
                    }
                    if (transaction != null) {
                        int signs = transaction.getSignatureCount();
                        // A transaction with zero signatures is rejected with the signfirst
                        // message. The screen stays open for another scan.
                        if (signs == 0) {
                            IToast.getIToast().showLongBottom(getString(R.string.signfirst));
                            return;
                        }
                    }
                    Intent intent = new Intent();
                    // The raw scanned JSON string is returned, not the parsed bean, along with the
                    // token bean from start.
                    intent.putExtra("qr_code_data", scanResult);
                    intent.putExtra("token_data", tokenBean);
                    setResult(2019, intent);
                    finish();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            // Null data, malformed JSON or a missing hex list all end here, with a parse-error
            // toast and no result set.
            IToast.getIToast().showAsBottomn(R.string.parsererror);
        }
    }

    @Override
    public int getPermissionsRequestCode() {
        // PermissionHelper uses this code for its request and matches it again in
        // onRequestPermissionsResult.
        return 2001;
    }

    @Override
    public String[] getPermissions() {
        // The camera is the only permission asked for.
        String[] mPermissiones = new String[]{
                "android.permission.CAMERA"
        };
        return mPermissiones;
    }

    @Override
    public void requestPermissionsSuccess() {
        toScan();
    }

    private void toScan() {
        ScannerActivity.start(this);
    }

    @Override
    public void requestPermissionsFail() {
        ToastError(R.string.error_permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mPermissionHelper == null) {
            // If no helper exists yet, one is made so the permission result can still be matched.
            mPermissionHelper = new PermissionHelper(this, this);
        }
        // Results the helper does not handle fall through to the default handling.
        if (!mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
