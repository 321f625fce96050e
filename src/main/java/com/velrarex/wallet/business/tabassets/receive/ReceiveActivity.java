/*
 * Shows the selected wallet's address as text and as a QR bitmap, and copies it to the clipboard
 * on tap.
 */
package com.velrarex.wallet.business.tabassets.receive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.qr.CodeUtils;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.net.WalletUtils;

/**
 * The selected wallet's address as text and as a QR code, with copy.
 */
public class ReceiveActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_receive_qr)
    ImageView ivQr;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_receive, 1);
        setHeaderBar(getString(R.string.receive_title));
    }

    @Override
    protected void processData() {
        // The address is read once, when the screen is set up; it is not read again if the
        // selection changes later.
        String address = WalletUtils.getSelectedWallet().getAddress();
        tvAddress.setText(address);
        // The QR code is 200 dp square, converted to pixels for this device by dip2px.
        ivQr.setImageBitmap(CodeUtils.createQRCode(address, UIUtils.dip2px(200)));
    }

    @Override
    protected void onLeftButtonClick() {
        finish();
    }

    @OnClick(R.id.tv_copy)
    public void onViewClicked(View view) {
        // Copies the displayed text, which is the same address encoded in the QR code.
        UIUtils.copy(tvAddress.getText().toString());
        toast(getString(R.string.copy_susscess));
    }
}
