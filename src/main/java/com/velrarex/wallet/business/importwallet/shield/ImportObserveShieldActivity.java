/*
 * Collects three keys (nsk, ak and ovk) and a shielded address, checks them, and passes them to
 * the next import step. All four rows share one scan listener. It records the tapped row in
 * mCurrentScannerId and asks the presenter for camera permission. The scan comes back through
 * onActivityResult, is passed to the presenter and returns through onScanResult, which fills the
 * remembered row. Per-row text watchers clear errors as the user types. Next runs every check
 * before the presenter opens the next step.
 */
package com.velrarex.wallet.business.importwallet.shield;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.wallet.R;

/**
 * mPresenter is the ShieldObserverPresenter given by BaseActivity's type parameter; validation,
 * permission, scanning and launching the next step are all delegated to it.
 */
public class ImportObserveShieldActivity extends BaseActivity<ShieldObserverPresenter, EmptyModel> {

    private static final String TAG = "ImportObserveShieldActivity";

    @BindView(R.id.ll_common_left)
    ViewGroup commonLeft;
    @BindView(R.id.item_nsk)
    ShieldObserverItemView itemNsk;
    @BindView(R.id.item_ak)
    ShieldObserverItemView itemAk;
    @BindView(R.id.item_ovk)
    ShieldObserverItemView itemOvk;
    @BindView(R.id.item_addr)
    ShieldObserverItemView itemAddress;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Each error panel must contain a TextView with id tv_error, which the presenter fills with
     * the message text.
     */
    @BindView(R.id.err_nsk)
    View errNsk;
    @BindView(R.id.err_ak)
    View errAk;
    @BindView(R.id.err_ovk)
    View errOvk;
    @BindView(R.id.err_addr)
    View errAddr;

    @OnClick({R.id.ll_common_left, R.id.btn_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_left:
                finish();
                break;
            // Both checks always run, so every invalid row is flagged at once. The error view
            // array must keep the same order as the item views (nsk, ovk, ak), because the
            // presenter pairs them by index.
            case R.id.btn_next:
                // 校验keys
                int errCount = mPresenter.validateKeys(new View[] {errNsk, errOvk, errAk}, itemNsk, itemOvk, itemAk);
                // 校验addr
                errCount += mPresenter.validateShieldAddress(errAddr, itemAddress);
                // Error codes are non-negative, so the sum is zero only when all four fields pass.
                // For example, an empty nsk (1) plus a malformed address (3) gives 4, and nothing
                // is launched.
                if (errCount == 0) {
                    mPresenter.createAndSaveWallet(ImportObserveShieldActivity.this, itemNsk.getContentText(), itemAk.getContentText(), itemOvk.getContentText(), itemAddress.getContentText());
                }
                break;
        }
    }

    /**
     * Zero until a scan icon is tapped; onActivityResult and onScanResult both rely on it to know
     * which row the scan belongs to.
     */
    private int mCurrentScannerId;     // 标识当前触发扫一扫的view的id

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);
        View.OnClickListener scanListener = v -> {
            assert mPresenter != null;
            // The scan icon's parent's parent must be the ShieldObserverItemView, so the icon has
            // to stay a direct child of the inflated row layout's root or this cast fails.
            mCurrentScannerId = ((ShieldObserverItemView)v.getParent().getParent()).getId();
            mPresenter.onClickScan();
        };
        itemNsk.setOnClickScanListener(scanListener);
        itemAk.setOnClickScanListener(scanListener);
        itemOvk.setOnClickScanListener(scanListener);
        itemAddress.setOnClickScanListener(scanListener);
        // 键盘输入监听
        itemNsk.setOnTextChangeCallback(new ItemTextWatcher(itemNsk, errNsk, btnNext));
        itemAk.setOnTextChangeCallback(new ItemTextWatcher(itemAk, errAk, btnNext));
        itemOvk.setOnTextChangeCallback(new ItemTextWatcher(itemOvk, errOvk, btnNext));
        itemAddress.setOnTextChangeCallback(new ItemTextWatcher(itemAddress, errAddr, btnNext));
    }

    @Override
    protected void setLayout() {
        setView(R.layout.activity_import_observe_shield, 1);
        setHeaderBar(getString(R.string.observe_import_title));
        setCommonTitle2(getString(R.string.step_1_2));
    }

    @Override
    protected void processData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShieldObserverPresenter.TYPE t = null;
        // A scanner id matching no row, such as zero when nothing was tapped, leaves t null, and
        // null is passed on.
        if (mCurrentScannerId == R.id.item_nsk) {
            t = ShieldObserverPresenter.TYPE.NSK;
        } else if (mCurrentScannerId == R.id.item_ak) {
            t = ShieldObserverPresenter.TYPE.AK;
        } else if (mCurrentScannerId == R.id.item_ovk) {
            t = ShieldObserverPresenter.TYPE.OVK;
        } else if (mCurrentScannerId == R.id.item_addr) {
            t = ShieldObserverPresenter.TYPE.ADDRESS;
        }
        mPresenter.handleScanResult(t, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The presenter's permission helper sees the result first; only a result it does not claim
        // reaches the default handling.
        if (!mPresenter.onRequestPermissionResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The presenter calls this with the scanned text. Null or empty text is ignored. Setting the
     * text fires that row's ItemTextWatcher, so a scan also clears the row's error and enables
     * Next.
     */
    public void onScanResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            ((ShieldObserverItemView)this.findViewById(mCurrentScannerId)).updateContentText(result);
        }
    }

    // 输入变化时清除错误提示
    private static class ItemTextWatcher implements TextWatcher {
        /**
         * One watcher per row: any edit clears that row's error border and hides its error panel.
         */
        private final ShieldObserverItemView item;
        private final Button extra;
        private final View errView;

        ItemTextWatcher(ShieldObserverItemView item, View errView, Button extra) {
            this.item = item;
            this.extra = extra;
            this.errView = errView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Next follows only the field just edited, so emptying one row disables it even while
            // the others are filled, and typing in any row enables it again.
            extra.setEnabled(!TextUtils.isEmpty(s.toString()));
            item.updateErrorUI(true, 0);
            errView.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
