/*
 * Wraps a Dialog built from dg_common that holds a status icon, a title, an inner text, a row of
 * two buttons and a single button. By default the cancel button and the single button both close
 * the dialog. setSingleButton hides the two-button row and shows the single button. Its listener
 * form replaces the default click with one that dismisses first and then runs the caller's
 * listener. Setters return this for chaining, and the dialog does not close on a tap outside.
 */
package com.velrarex.wallet.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrarex.wallet.R;

/** Result dialog (dg_common): icon, title, inner text, one button or two. Fields are set by CommonDialog_ViewBinding. */
public class CommonDialog {
    ImageView ivStatus;
    TextView title;
    TextView innertitle;
    RelativeLayout doublebutton;
    Button knew;
    Button see;
    Button cancle;
    private final Dialog dialog;

    /**
     * bind fills the view fields, so it has to run before the click listeners below are attached.
     */
    public CommonDialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dg_common, null);
        ButterKnife.bind(this, v);
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        cancle.setOnClickListener(view -> dismiss());
        knew.setOnClickListener(view -> dismiss());
    }

    public CommonDialog setTitle(int res) {
        title.setText(res);
        return this;
    }

    public CommonDialog setInnerTitle(int res) {
        innertitle.setText(res);
        return this;
    }

    public CommonDialog setInnerTitle(String text) {
        innertitle.setText(text);
        return this;
    }

    /**
     * Swaps the status icon for broadcast_fail; without this call the icon from the layout stays.
     */
    public CommonDialog setErrorImage() {
        ivStatus.setImageResource(R.mipmap.broadcast_fail);
        return this;
    }

    /** One "OK" button that closes the dialog. */
    public CommonDialog setSingleButton() {
        doublebutton.setVisibility(View.GONE);
        knew.setVisibility(View.VISIBLE);
        return this;
    }

    /** One button that runs the listener and closes the dialog. */
    public CommonDialog setSingleButton(final View.OnClickListener listener) {
        setSingleButton();
        knew.setOnClickListener(view -> {
            dismiss();
            listener.onClick(view);
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
