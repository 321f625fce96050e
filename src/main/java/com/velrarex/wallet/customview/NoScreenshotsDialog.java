/*
 * Shows a bottom-anchored, full-width dialog warning about screenshots, filling the warning text
 * with the name of the secret being displayed: mnemonic, keystore and password, or private key.
 * The constructor inflates the layout, binds its views and builds the dialog. The dialog cannot be
 * cancelled by an outside touch or back unless setCanceledOnTouchOutside(true) is called later;
 * the button only dismisses it.
 */
package com.velrarex.wallet.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrarex.wallet.R;

public class NoScreenshotsDialog {

    private final Dialog dialog;
    @BindView(R.id.tv_warning1)
    TextView tvWarning;
    @BindView(R.id.bt_know)
    Button btKnow;
    private WindowManager.LayoutParams lp;
    Context mContext;

    public NoScreenshotsDialog(Context context, int type) {
        mContext = context;
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dg_noscreenshots, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.loading_dialog);
        setCanceledOnTouchOutside(false);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }

        // Any type other than KEYSTORE or PRIVATE_KEY, including MNEMONIC, keeps the mnemonic
        // string.
        int resId = R.string.mnemonic;
        switch (type) {
            case Type.KEYSTORE:
                resId = R.string.keystore_and_pswd;
                break;
            case Type.PRIVATE_KEY:
                resId = R.string.private_key;
                break;
        }
        // The layout's warning text serves as the format pattern; the chosen label, lowercased,
        // fills its placeholder, so type 2 inserts the private key label.
        tvWarning.setText(String.format(tvWarning.getText().toString(), context.getString(resId).toLowerCase()));
    }

    /**
     * Applies one value to both outside-touch and back-key cancellation and returns this for
     * chaining.
     */
    public NoScreenshotsDialog setCanceledOnTouchOutside(boolean b) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(b);
            dialog.setCancelable(b);
        }
        return this;
    }


    public void show() {
        // Dismissing first means show() on an already visible dialog shows it again instead of
        // leaving it as is.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @OnClick({R.id.bt_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_know:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface Type {
        int MNEMONIC = 0;// 助记词
        int KEYSTORE = 1;// keyStore（和密码）

        int PRIVATE_KEY = 2;// 私钥
    }
}
