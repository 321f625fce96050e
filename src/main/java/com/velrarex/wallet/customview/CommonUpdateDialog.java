/*
 * Builds a modal notice from the dg_update layout, filled in by chained setters and then shown;
 * the update button is always visible, and the cancel button appears only after setCancleBt. The
 * setters write straight into the bound views, so they work before or after show(). Neither button
 * closes the dialog by itself; the listeners given to them must call dismiss().
 */
package com.velrarex.wallet.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrarex.wallet.R;

/** New version notice: title, what changed, update and later. */
public class CommonUpdateDialog {
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.innertitle)
    TextView tvInnerTitle;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    private final Dialog dialog;

    /**
     * ButterKnife.bind must run before any annotated field is used. The cancel button starts
     * hidden, and a touch outside does not close the dialog, though the back key still can under
     * Dialog's default cancelable setting.
     */
    public CommonUpdateDialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dg_update, null);
        ButterKnife.bind(this, v);
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        tvCancle.setVisibility(View.GONE);
    }

    public CommonUpdateDialog setTitle(String text) {
        tvTitle.setText(text);
        return this;
    }

    public CommonUpdateDialog setInnerTitle(String text) {
        tvInnerTitle.setText(text);
        return this;
    }

    public CommonUpdateDialog setBtListener(String text, View.OnClickListener listener) {
        tvOk.setText(text);
        tvOk.setOnClickListener(listener);
        return this;
    }

    public CommonUpdateDialog setCancleBt(View.OnClickListener listener) {
        tvCancle.setVisibility(View.VISIBLE);
        tvCancle.setOnClickListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Guarded, so a second call or a call before show() does nothing.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
