/*
 * Shows the dg_setting dialog in a FullDialog sized to the activity's decor view, with a cancel
 * button that closes it and a confirm button wired to the caller's listener. The second text line
 * and the confirm label depend on SpAPI.THIS.isTest(): setting6 and setting7 when it returns true,
 * setting_shasta1 and setting4 otherwise.
 */
package com.velrarex.wallet.customview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrarex.wallet.R;

import org.velrarex.net.SpAPI;

public class Common4Dialog {

  Context mContext;
  private final FullDialog dialog;
  private final View v;
  private WindowManager.LayoutParams lp;
  @BindView(R.id.tv)
  TextView tv;
  @BindView(R.id.tv_cancle)
  TextView tvCancle;
  @BindView(R.id.tv_ok)
  TextView tvOk;
  @BindView(R.id.tv2)
  TextView tv2;


  public Common4Dialog(Context context, View.OnClickListener listener) {
    mContext = context;

    v = LayoutInflater.from(context).inflate(R.layout.dg_setting, null);
    ButterKnife.bind(this, v);
    dialog = new FullDialog(context, R.style.loading_dialog2);
    // The root view consumes every touch and dismisses on ACTION_UP when the lifted point lies
    // above the top or below the bottom of the confirm button, in the root's coordinates.
    v.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        int top = v.findViewById(R.id.tv_ok).getTop();
        int bottom = v.findViewById(R.id.tv_ok).getBottom();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
          if (y < top || y > bottom) {
            dismiss();
          }
        }
        return true;
      }
    });

    tvCancle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    tvOk.setOnClickListener(listener);

    if (SpAPI.THIS.isTest()) {
      tv2.setText(R.string.setting6);
      tvOk.setText(R.string.setting7);
    }else{
      tv2.setText(R.string.setting_shasta1);
      tvOk.setText(R.string.setting4);
    }

    // Throws ClassCastException unless context is an Activity.
    View decorView = ((Activity) context).getWindow().getDecorView();
    // Reads the decor view's size as laid out at construction time, so the content matches the
    // activity window at that moment.
    int width = decorView.getWidth();
    int height = decorView.getHeight();
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);

    setCanceledOnTouchOutside(true);
    dialog.setContentView(v, layoutParams);
  }



  public Common4Dialog setCanceledOnTouchOutside(boolean flag) {
    if (dialog != null) {
      // Sets only the outside-touch flag; back-key cancelling keeps the dialog's default.
      dialog.setCanceledOnTouchOutside(flag);
    }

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
