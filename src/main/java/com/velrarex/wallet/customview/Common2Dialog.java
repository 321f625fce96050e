/*
 * Builds a modal dialog from the dg_etpassword layout with a title, an optional inner title, a
 * password field that can be hidden, and cancel and confirm buttons. Callers chain the setters,
 * which return this instance, then call show(). When the field is visible, show() waits 200 ms on
 * a timer thread and posts back through the handler to focus the field and raise the soft
 * keyboard.
 */
package com.velrarex.wallet.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrarex.wallet.R;

import java.util.Timer;
import java.util.TimerTask;

import org.velrarex.walletserver.StringTronUtil;

public class Common2Dialog {

  @BindView(R.id.et_password)
  EditText etPassword;
  @BindView(R.id.inner_title)
  TextView tvInnerTitle;
  @BindView(R.id.tv_cancle)
  TextView tvCancle;
  @BindView(R.id.tv_ok)
  TextView tvOk;
  @BindView(R.id.title)
  TextView tvTitle;

  Context mContext;
  private final Dialog dialog;
  /**
   * Created with no Looper argument, so it posts to the thread that built the dialog, normally the
   * UI thread; show() uses it to get off the timer thread.
   */
  Handler handler;

  public Common2Dialog(Context context) {
    mContext = context;
    handler = new Handler();
    View v = LayoutInflater.from(context).inflate(R.layout.dg_etpassword, null);
    ButterKnife.bind(this, v);
    dialog = new Dialog(context, R.style.loading_dialog);
    // Runs after dialog is assigned, so the null check passes; with true, both an outside tap and
    // the back key close the dialog.
    setCanceledOnTouchOutside(true);
    dialog.setContentView(v);
  }

  public Common2Dialog setTitle(String title) {
    tvTitle.setText(title);
    return this;
  }

  public Common2Dialog setInnerTitle(String title) {
    tvInnerTitle.setVisibility(View.VISIBLE);
    tvInnerTitle.setText(title);
    return this;
  }

  public Common2Dialog hideEditext() {
    etPassword.setVisibility(View.GONE);
    return this;
  }

  public Common2Dialog addEditext() {
    etPassword.setVisibility(View.VISIBLE);
    return this;
  }

  public String getEditextText() {
    return StringTronUtil.getText(etPassword);
  }

  public Common2Dialog setBtListener(String text, View.OnClickListener listener) {
    tvOk.setText(text);
    tvOk.setOnClickListener(listener);
    return this;
  }

  /**
   * Leaves the text as it is when the field is hidden or gone.
   */
  public void clearEditText() {
    if (etPassword.getVisibility() == View.VISIBLE) {
      etPassword.setText("");
    }
  }


  public Common2Dialog setCanceledOnTouchOutside(boolean flag) {
    if (dialog != null) {
      dialog.setCanceledOnTouchOutside(flag);
      dialog.setCancelable(flag);
    }

    return this;
  }

  /**
   * Replaces the click listener that ButterKnife bound to onViewClicked, so after this call the
   * cancel button closes the dialog only if the new listener calls dismiss().
   */
  public Common2Dialog setCancleBt(View.OnClickListener listener) {
    tvCancle.setOnClickListener(listener);
    return this;
  }

  public void show() {
    // A second call while showing closes and reopens the dialog, which also restarts the keyboard
    // timer.
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
    dialog.show();
    final Timer timer = new Timer();
    timer.schedule(new TimerTask() {
      public void run() {
        // Cancelling inside the single run ends the timer's background thread once the task has
        // fired.
        timer.cancel();
        handler.post(new Runnable() {
          public void run() {
            //打开软键盘
            if (etPassword.getVisibility() == View.VISIBLE) {
              showKeyboard();
            }
          }
        });
      }
    }, 200);
  }


  public void showKeyboard() {
    if (etPassword != null) {
      //设置可获得焦点
      etPassword.setFocusable(true);
      etPassword.setFocusableInTouchMode(true);
      //请求获得焦点
      etPassword.requestFocus();
      //调用系统输入法
      InputMethodManager inputManager = (InputMethodManager) etPassword
          .getContext()
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      inputManager.showSoftInput(etPassword, 0);
    }
  }

  public void dismiss() {
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  @OnClick({R.id.tv_cancle})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_cancle:
        dismiss();
        break;
      default:
    }
  }
}
