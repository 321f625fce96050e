/*
 * Shows a tips dialog from dg_tips, sized to the whole display, with a title, body text, and
 * confirm and cancel buttons that run listeners supplied by the caller. Every setter returns this
 * for chaining, and each text setter has an overload taking a string resource id, which the
 * TextView resolves and which throws Resources.NotFoundException for an unknown id.
 */
package com.velrarex.wallet.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrarex.wallet.R;

public class Common5Dialog {

  @BindView(R.id.tv_cancle)
  TextView tvCancle;
  @BindView(R.id.tv_ok)
  TextView tvOk;
  @BindView(R.id.title)
  TextView tvTitle;
  @BindView(R.id.tv_content)
  TextView tvContent;
  @BindView(R.id.top)
  RelativeLayout top;

  Context mContext;
  private final Dialog dialog;
  Handler handler;

  public Common5Dialog(Context context) {
    mContext = context;
    handler = new Handler();
    View v = LayoutInflater.from(context).inflate(R.layout.dg_tips, null);
    ButterKnife.bind(this, v);
    dialog = new Dialog(context, R.style.loading_dialog);
    setCanceledOnTouchOutside(true);
    // Throws ClassCastException unless context is an Activity; the content takes the full display
    // width and height.
    Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
    int width = display.getWidth();
    int height = display.getHeight();
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);

    dialog.setContentView(v, layoutParams);
  }

  public Common5Dialog setTitle(String title) {
    tvTitle.setText(title);
    return this;
  }

  public Common5Dialog setTitle(int title) {
    tvTitle.setText(title);
    return this;
  }

  public Common5Dialog setContent(int content) {
    tvContent.setText(content);
    return this;
  }

  public Common5Dialog setContent(String content) {
    tvContent.setText(content);
    return this;
  }



  public Common5Dialog setBtListener(String text, View.OnClickListener listener) {
    tvOk.setText(text);
    tvOk.setOnClickListener(listener);
    return this;
  }

  public Common5Dialog setBtListener(int text, View.OnClickListener listener) {
    tvOk.setText(text);
    tvOk.setOnClickListener(listener);
    return this;
  }


  /**
   * With true, both outside taps and the back key close the dialog; the constructor calls it with
   * true.
   */
  public Common5Dialog setCanceledOnTouchOutside(boolean flag) {
    if (dialog != null) {
      dialog.setCanceledOnTouchOutside(flag);
      dialog.setCancelable(flag);
    }

    return this;
  }

  /**
   * This class sets no other click handler on the cancel button, so the listener given here
   * decides what a tap does, including whether it calls dismiss().
   */
  public Common5Dialog setCancleBt(View.OnClickListener listener) {
    tvCancle.setOnClickListener(listener);
    return this;
  }

  public Common5Dialog setCancleBt(int text, View.OnClickListener listener) {
    tvCancle.setText(text);
    tvCancle.setOnClickListener(listener);
    return this;
  }


  /**
   * A second call while showing closes and reopens the dialog.
   */
  public void show() {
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

}
