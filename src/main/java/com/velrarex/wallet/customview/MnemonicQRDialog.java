/*
 * Builds a dialog from dg_mnemonic_qr that holds the given QR bitmap and an optional title. In the
 * constructor, ButterKnife binds the views and wires the close icon's click to onClose.
 */
package com.velrarex.wallet.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrarex.wallet.R;

/** Shows a secret (mnemonic, key, keystore) as a QR code; the close button or a touch outside hides it. */
public class MnemonicQRDialog {
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    private final Dialog dialog;

    public MnemonicQRDialog(Context context, Bitmap bitmap) {
        View v = LayoutInflater.from(context).inflate(R.layout.dg_mnemonic_qr, null);
        ButterKnife.bind(this, v);
        ivQr.setImageBitmap(bitmap);
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(v);
    }

    public MnemonicQRDialog setTitle(int res) {
        tvTitle.setText(res);
        return this;
    }

    /**
     * Sets touch-outside and back-key cancelling to the same flag, so false leaves the close icon
     * as the only way for the user to close the dialog.
     */
    public MnemonicQRDialog setCanceledOnTouchOutside(boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
        dialog.setCancelable(flag);
        return this;
    }

    @OnClick(R.id.iv_close)
    void onClose() {
        dismiss();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Guarded, so repeated calls, or a close click after dismissal, do nothing.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
