/*
 * Wraps a Dialog built from dg_notice in the loading_dialog style, with a title, a text, a
 * continue button and a cancel button that is optional. Setters return this, so they can be
 * chained before show(). A tap outside does not close it. The cancel button stays hidden until
 * setCancleBt labels it and attaches its listener.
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

/** Risk notice before a secret is copied: title, text, continue and cancel. */
public class CommonNoticeDialog {
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    private final Dialog dialog;

    public CommonNoticeDialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dg_notice, null);
        ButterKnife.bind(this, v);
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        tvCancle.setVisibility(View.GONE);
    }

    public CommonNoticeDialog setTitle(int text) {
        tvTitle.setText(text);
        return this;
    }

    public CommonNoticeDialog setContent(int text) {
        tvContent.setText(text);
        return this;
    }

    /**
     * The continue button only calls the given listener, so closing the dialog is up to that
     * listener through dismiss.
     */
    public CommonNoticeDialog setBtListener(int text, View.OnClickListener listener) {
        tvOk.setText(text);
        tvOk.setOnClickListener(listener);
        return this;
    }

    public CommonNoticeDialog setCancleBt(int text, View.OnClickListener listener) {
        tvCancle.setText(text);
        tvCancle.setVisibility(View.VISIBLE);
        tvCancle.setOnClickListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Does nothing when the dialog is not showing.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
