/*
 * Shows a full-window signing dialog from dg_etpassword2 that lists an optional site, address and
 * cost, takes a password with a show/hide toggle, and offers a sign button and a close icon. The
 * constructor casts the context to Activity and sizes the content to the display height minus the
 * navigation bar. While the dialog is showing, a global layout listener on the activity's decor
 * view pads the bottom bar by the keyboard's height; the show listener attaches it and the dismiss
 * listener detaches it.
 */
package com.velrarex.wallet.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrarex.wallet.R;
import com.velrarex.wallet.interfaces.OnIClickListener;
import com.velrarex.wallet.utils.TouchDelegateUtils;
import com.velrarex.wallet.utils.UIUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.velrarex.walletserver.StringTronUtil;

public class Common3Dialog {

  @BindView(R.id.tv_site)
  TextView tvSite;
  @BindView(R.id.tv_address)
  TextView tvAddress;
  @BindView(R.id.tv_cost)
  TextView tvCost;
  @BindView(R.id.title)
  TextView tvTitle;
  @BindView(R.id.cancle)
  ImageView cancle;
  @BindView(R.id.et_password)
  EditText etPassword;
  @BindView(R.id.see)
  ImageView see;
  @BindView(R.id.bottom)
  RelativeLayout bottom;
  @BindView(R.id.sign)
  Button sign;

  Context mContext;
  /**
   * True while the password is masked; flips on each tap of the eye icon.
   */
  private boolean isHide = true;
  private final Dialog dialog;
  /**
   * Notified by dismiss() just before the dialog closes; may stay null.
   */
  private OnIClickListener listener;
  private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

  public Common3Dialog(Context context, String site, String address, String cost) {
    mContext = context;
    View v = LayoutInflater.from(context).inflate(R.layout.dg_etpassword2, null);
    ButterKnife.bind(this, v);
    // Passes 10 dp for each of the four sides to the touch-delegate helper for the small close
    // icon.
    TouchDelegateUtils.expandViewTouchDelegate(cancle,
        UIUtils.dip2px(10),
        UIUtils.dip2px(10),
        UIUtils.dip2px(10),
        UIUtils.dip2px(10));

    dialog = new Dialog(context, R.style.loading_dialog);
    // Each line shows with its label only when the value is non-empty and is removed from the
    // layout otherwise; cost gets TRX appended, so cost 1.5 reads cost：1.5TRX.
    if (!StringTronUtil.isEmpty(site)) {
      tvSite.setText("site：" + site);
    } else {
      tvSite.setVisibility(View.GONE);
    }
    if (!StringTronUtil.isEmpty(address)) {
      tvAddress.setText("address：" + address);
    } else {
      tvAddress.setVisibility(View.GONE);
    }
    if (!StringTronUtil.isEmpty(cost)) {
      tvCost.setText("cost：" + cost + "TRX");
    } else {
      tvCost.setVisibility(View.GONE);
    }

    // Throws ClassCastException unless context is an Activity.
    final View decorView = ((Activity) context).getWindow().getDecorView();
    layoutListener = getGlobalLayoutListener(decorView, bottom);
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface d) {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
      }
    });
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface d) {
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
      }
    });

    // The root view consumes every touch; a finger lifted above the top of the content panel
    // closes through dismiss(), so the cancel listener fires too.
    v.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        int height = v.findViewById(R.id.content).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
          if (y < height) {
            dismiss();
          }
        }
        return true;
      }
    });

    // Only the outside-touch flag is set here, so the back key still cancels; that path closes the
    // dialog without calling listener, though the dismiss listener still removes the layout
    // listener.
    setCanceledOnTouchOutside(true);
    Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
    int width = display.getWidth();
    int height = display.getHeight() - UIUtils.getNavigationBarHeight();
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);

    dialog.setContentView(v, layoutParams);
  }


  public Common3Dialog setCanceledOnTouchOutside(boolean flag) {
    if (dialog != null) {
      dialog.setCanceledOnTouchOutside(flag);
    }

    return this;
  }

  public Common3Dialog setBtListener(View.OnClickListener listener) {
    sign.setOnClickListener(listener);
    return this;
  }


  public Common3Dialog setCancleBt(OnIClickListener l) {
    listener = l;
    return this;
  }

  public void show() {
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
    dialog.show();
    final Timer timer = new Timer();
    timer.schedule(new TimerTask() {
      public void run() {
        timer.cancel();
        //打开软键盘
        if (etPassword.getVisibility() == View.VISIBLE) {
          // The timer runs on a background thread, so the keyboard request is posted to the
          // field's message queue.
          etPassword.post(new Runnable() {
            @Override
            public void run() {
              showKeyboard();
            }
          });

        }
      }
    }, 200);
  }


  public String getEditextText() {
    return StringTronUtil.getText(etPassword);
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
      // Runs only when the dialog is actually showing, so repeated calls notify the listener once
      // per display.
      if (listener != null) {
        listener.onClick();
      }
      dialog.dismiss();
    }
  }

  @OnClick({R.id.cancle, R.id.see})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.cancle:
        dismiss();
        break;
      case R.id.see:
        if (isHide) {
          etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          // Puts the cursor at the end after the transformation change.
          etPassword.setSelection(etPassword.getText().length());
          see.setBackgroundResource(R.mipmap.see1);
        } else {
          etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
          etPassword.setSelection(etPassword.getText().length());
          see.setBackgroundResource(R.mipmap.see);
        }
        isHide = !isHide;
        break;
      default:
    }
  }

  public ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView,
      final View contentView) {
    return new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        int height = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
        // diff is the screen height below the visible frame, mainly the soft keyboard; for a 2000
        // px screen whose visible frame ends at 1200, diff is 800 and the bottom bar gets 800 px
        // of bottom padding so it sits above the keyboard.
        int diff = height - r.bottom;
        if (diff != 0) {
          if (contentView.getPaddingBottom() != diff) {
            contentView.setPadding(0, 0, 0, diff);
          }
        } else {
          // Once the keyboard is gone, any non-zero padding is set to 20 dp rather than to zero.
          if (contentView.getPaddingBottom() != 0) {
            contentView.setPadding(0, 0, 0, UIUtils.dip2px(20));
          }
        }

      }
    };
  }

}
