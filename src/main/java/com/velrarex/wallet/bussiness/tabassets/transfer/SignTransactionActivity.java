/*
 * Shows a transaction's data as a QR code, then scans a QR code back and returns its contents to
 * the caller. start launches this activity for a result with request code 2019, passing a QrBean
 * and a TokenBean. processData serializes the QrBean to JSON with Gson and renders it as a 248dp
 * square QR image. The scan button asks for the camera permission through PermissionHelper, and a
 * grant opens ScannerActivity. onActivityResult hex-decodes the scanned text and sends it back
 * with result code 2019, together with the original TokenBean, before finishing.
 */
package com.velrarex.wallet.bussiness.tabassets.transfer;

import android.Manifest;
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
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.QrBean;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.customview.qr.ScannerActivity;
import com.velrarex.wallet.interfaces.PermissionInterface;
import com.velrarex.wallet.utils.PermissionHelper;
import com.velrarex.wallet.utils.UIUtils;

import org.spongycastle.util.encoders.Hex;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.StringTronUtil;

/**
 * Show the QR code which contains the transaction data.
 */
public class SignTransactionActivity extends BaseActivity<EmptyPresenter, EmptyModel> implements PermissionInterface {
    @BindView(R.id.iv_qr3)
    ImageView ivQr3;
    @BindView(R.id.toscan)
    Button toScan;

    private int mWidth;

    private PermissionHelper mPermissionHelper;
    private TokenBean tokenBean;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_sign3, 6);
        setHeaderBar(getString(R.string.scan_signed_title));


    }

    /**
     * The caller must be a BaseActivity because the activity is started for a result, and the
     * caller's onActivityResult receives request code 2019.
     */
    public static void start(BaseActivity context, byte[] transactionData, QrBean qrBean, TokenBean tokenBean) {
        Intent intent = new Intent(context, SignTransactionActivity.class);
        intent.putExtra("transaction_data_extra", transactionData);
        intent.putExtra("qr_code_data", qrBean);
        intent.putExtra("token_data",tokenBean);
        context.startActivityForResult(intent, 2019);
    }

    /**
     * Any exception while reading extras or building the image is caught and logged, which leaves
     * the QR view empty.
     */
    @Override
    protected void processData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                QrBean qrBean = bundle.getParcelable("qr_code_data");
                tokenBean=bundle.getParcelable("token_data");
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                String s = gson.toJson(qrBean);
                if (!StringTronUtil.isEmpty(s)) {
                    // Both sides are converted from 248dp to pixels, so the bitmap size follows
                    // the screen density.
                    Bitmap bitmap = WalletUtils.strToQR(s, UIUtils.dip2px(248.0F), UIUtils.dip2px(248.0F), null);
                    ivQr3.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }

    @OnClick(R.id.toscan)
    public void onViewClicked() {

        // The helper is created here, or in onRequestPermissionsResult if the activity was
        // recreated before the permission result arrived.
        mPermissionHelper = new PermissionHelper(this, this);

        mPermissionHelper.requestPermissions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // IntentIntegrator returns null for request codes it does not recognise, and those results
        // go to the superclass. A cancelled scan has null contents and leaves the activity open.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            if (scanResult.getContents() != null) {
                String resultData = data.getStringExtra("SCAN_RESULT");
                byte[] transactionData = null;
                try {
                    // If the scanned text is not valid hex, transactionData stays null and the raw
                    // text is still returned under "qr_code_data".
                    transactionData = Hex.decode(resultData);
                } catch (Exception e) {
                }
                Intent intent = new Intent();
                intent.putExtra("qr_code_data", resultData);
                intent.putExtra("transaction_data_extra", transactionData);
                intent.putExtra("token_data",tokenBean);
                // The tokenBean from the launch intent is passed back alongside the scan.
                setResult(2019, intent);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Identifies the camera request; onRequestPermissionsResult hands the result to
     * PermissionHelper together with this code.
     */
    @Override
    public int getPermissionsRequestCode() {
        return 2001;
    }

    @Override
    public String[] getPermissions() {
        String[] permissions = {
                Manifest.permission.CAMERA,
        };
        return permissions;
    }

    @Override
    public void requestPermissionsSuccess() {
        // Scanning starts from here after the camera permission is granted.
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
            mPermissionHelper = new PermissionHelper(this, this);
        }
        // Results the helper does not claim fall through to the default handling.
        if (!mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
