/*
 * Wraps a Dialog built from dg_tips2 in the loading_dialog style, with its title, two text views
 * and two buttons bound through ButterKnife. Setters return this, so a caller can chain them
 * before show(). The dialog cannot be closed by a tap outside. The cancel button stays hidden
 * until setCancleBt gives it a label and a listener.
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

/** Tip with two paragraphs, confirm and cancel. */
public class Common7Dialog {
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_content1)
    TextView tvContent1;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    private final Dialog dialog;

    public Common7Dialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dg_tips2, null);
        ButterKnife.bind(this, v);
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        tvCancle.setVisibility(View.GONE);
    }

    public Common7Dialog setTitle(int text) {
        tvTitle.setText(text);
        return this;
    }

    public Common7Dialog setContent(int text) {
        tvContent.setText(text);
        return this;
    }

    public Common7Dialog setContent1(int text) {
        tvContent1.setText(text);
        return this;
    }

    /**
     * The confirm button only runs the given listener and does not close the dialog, so the
     * listener has to call dismiss when the dialog should close.
     */
    public Common7Dialog setBtListener(int text, View.OnClickListener listener) {
        tvOk.setText(text);
        tvOk.setOnClickListener(listener);
        return this;
    }

    public Common7Dialog setCancleBt(int text, View.OnClickListener listener) {
        tvCancle.setText(text);
        tvCancle.setVisibility(View.VISIBLE);
        tvCancle.setOnClickListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Checks isShowing first, so calling it on a dialog that is already closed does nothing.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
