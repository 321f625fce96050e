/*
 * Drives the shielded import screen. It requests camera permission, opens the QR scanner, routes
 * the scanned text back to the activity, checks the keys and address, and bundles them for the
 * next import activity. onClickScan creates the permission helper on first use and requests
 * CAMERA. A granted request opens ScannerActivity, and the activity later feeds the result into
 * handleScanResult. The validation methods return error codes, update each row's border and error
 * panel, and the activity adds the codes to decide whether to proceed.
 */
package com.velrarex.wallet.business.importwallet.shield;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.LogUtils;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.importwallet.ImportWalletTwoActivity;
import com.velrarex.wallet.customview.qr.ScannerActivity;
import com.velrarex.wallet.interfaces.PermissionInterface;
import com.velrarex.wallet.utils.PermissionHelper;

import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.StringTronUtil;

/**
 * ImportObserveShield Presenter
 */
public class ShieldObserverPresenter extends EmptyPresenter implements PermissionInterface {
    private static final String TAG = "ShieldObserverPresenter";
    /**
     * The request code the permission helper reports through getPermissionsRequestCode for the
     * camera request.
     */
    private static final int REQ_CODE = 2000;

    /**
     * Codes are distinct and non-negative because callers add them together and treat only a total
     * of zero as success.
     */
    public static final int ERR_OK          = 0;    // 校验通过
    public static final int ERR_NULL        = 1;    // 输入为空
    public static final int ERR_FMT         = 2;    // 格式不合法
    public static final int ERR_ADDR_FMT    = 3;    // 隐私地址格式不合法
    public static final int ERR_ADDR_NULL   = 4;    // 地址为空
    /**
     * The address already belongs to a stored wallet.
     */
    public static final int ERR_ADDR_EXISTS = 5;

    public enum TYPE {
        NSK,
        AK,
        OVK,
        ADDRESS
    }

    PermissionHelper mPermHelper;

    public void onClickScan() {
        grantPermission();
    }

    private void grantPermission() {
        // The helper is built on the first scan tap, so onRequestPermissionResult expects a scan
        // to have been requested before it runs.
        if (mPermHelper == null) {
            mPermHelper = new PermissionHelper((BaseActivity) mView, this);
        }
        mPermHelper.requestPermissions();
    }

    // ------------- 权限申请callback -----------------
    public void onPermissionGrant() {
        ScannerActivity.start((BaseActivity) mView);
    }

    public void handleScanResult(TYPE type,
                                 int requestCode, int resultCode, final @Nullable Intent data) {
        // parseActivityResult returns null for results it does not recognise as a scan, so other
        // activity results are skipped here.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String address = result.getContents();
            // 扫描内容可能是私钥，不写入日志
            LogUtils.w(TAG, "HandleScanResult 扫描地址");
            // The text may be null or empty when the scan produced nothing; onScanResult ignores
            // both.
            String singleResult = parseAddress(address, type);
            ((ImportObserveShieldActivity)mView).onScanResult(singleResult);
        }
    }

    private String parseAddress(String result, TYPE type) {
        return result;
    }

    // implements of PermissionInterface
    @Override
    public int getPermissionsRequestCode() {
        return REQ_CODE;
    }

    @Override
    public String[] getPermissions() {
        return new String[]{ Manifest.permission.CAMERA };
    }

    @Override
    public void requestPermissionsSuccess() {
        onPermissionGrant();
    }

    @Override
    public void requestPermissionsFail() {
        mView.ToastError(R.string.error_permission);
    }

    public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Returns whether the helper handled this request; the activity falls back to default
        // handling otherwise.
        return mPermHelper.requestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 输入校验
    public int validateKeys(View[] errViews, ShieldObserverItemView ... more) {
        // Every row passed in is checked with the same private-key rule and paired by index with
        // errViews, so both arrays need the same length and order. Example: empty nsk (1),
        // malformed ovk (2) and valid ak (0) give 3 and show two error panels.
        int errCount = 0;
        for (int i = 0; i < more.length; i++) {
            ShieldObserverItemView cur = more[i];
            int err = validateNsk(cur.getContentText());
            cur.updateErrorUI(err == ERR_OK, getErrorTextResource(err));
            errCount += err;
            errViews[i].setVisibility(err == ERR_OK ? View.GONE : View.VISIBLE);
            if (err != ERR_OK) {
                // Each error panel must contain a TextView with id tv_error.
                TextView tv = errViews[i].findViewById(R.id.tv_error);
                tv.setText(getErrorTextResource(err));
            }
        }
        return errCount;
    }

    public int validateShieldAddress(View _layout, ShieldObserverItemView addr) {
        int errCount = ERR_OK;
        // 校验addr
        if (TextUtils.isEmpty(addr.getContentText())) {
            // Checks run in order: empty, already stored, then format, so only the first failing
            // one is reported.
            errCount = ERR_ADDR_NULL;
        } else if (addressAlreadyExists(addr.getContentText())) {
            errCount = ERR_ADDR_EXISTS;
        } else if (StringTronUtil.isAddressValid2(addr.getContentText()) != StringTronUtil.TronAddress.ZTRON) {
            // Any address that isAddressValid2 classifies as something other than ZTRON is a
            // format error.
            errCount = ERR_ADDR_FMT;
        }

        addr.updateErrorUI(errCount == ERR_OK, getErrorTextResource(errCount));
        _layout.setVisibility(errCount == ERR_OK ? View.GONE : View.VISIBLE);
        TextView tv = _layout.findViewById(R.id.tv_error);
        if (errCount != ERR_OK) {
            tv.setText(getErrorTextResource(errCount));
        }
        return errCount;
    }

    private int validateNsk(String nsk) {
        int errCount = ERR_OK;
        if (TextUtils.isEmpty(nsk)) {
            errCount = ERR_NULL;
        } else if (!StringTronUtil.isPrivateKeyValid(nsk)) {
            errCount = ERR_FMT;
        }
        return errCount;
    }

    private int getErrorTextResource(int result) {
        // Maps an error code to its message string. ERR_OK and unknown codes give -1, which
        // callers never pass to setText because they set text only on failure.
        return  result == ERR_NULL ? R.string.err_empty_key :
                result == ERR_FMT ? R.string.err_fmt_invalidate :
                result == ERR_ADDR_FMT ? R.string.err_addr_fmt_invalidate :
                result == ERR_ADDR_NULL ? R.string.please_input_address :
                result == ERR_ADDR_EXISTS ? R.string.shield_address_already_exists : -1;
    }

    /**
     * Nothing is stored here. The keys go into a Bundle with a fixed wallet_type and the shield
     * flag, and the address key is left out when empty, before ImportWalletTwoActivity takes over.
     */
    public void createAndSaveWallet(Context ctx, String nsk, String ak, String ovk, @Nullable String address) {
        Bundle b = new Bundle();
        b.putInt("wallet_type", 4);
        b.putBoolean("is_wallet_shield", true);
        b.putString("nsk", nsk);
        b.putString("ak", ak);
        b.putString("ovk", ovk);
        if (!TextUtils.isEmpty(address)) {
            b.putString("address", address);
        }
        ImportWalletTwoActivity.startByShield(ctx, b);
    }


    // 校验该地址是否已有对应钱包
    public boolean addressAlreadyExists(String address) {
        // True when the wallet lookup finds a stored wallet for exactly this string.
        return WalletUtils.getWalletForAddress(address) != null;
    }
}
