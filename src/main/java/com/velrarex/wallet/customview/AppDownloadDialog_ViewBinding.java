/*
 * Connects the dialog's views and click handlers through ButterKnife. The constructor looks up
 * four required views into the target's fields and routes the retry and cancel views to
 * onClickView, and unbind clears all of them. The retry and cancel views are kept in fields so
 * that unbind can remove their listeners. A missing view id makes the constructor throw, and a
 * second unbind throws IllegalStateException because the first one sets target to null.
 */
package com.velrarex.wallet.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class AppDownloadDialog_ViewBinding<T extends AppDownloadDialog> implements Unbinder {
  protected T target;

  private View view2131297852;

  private View view2131297642;

  @UiThread
  public AppDownloadDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.mDownloadProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_download, "field 'mDownloadProgressBar'", ProgressBar.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescTv'", TextView.class);
    target.mBtnLayout = Utils.findRequiredView(source, R.id.ll_btn, "field 'mBtnLayout'");
    target.mWindowLayout = Utils.findRequiredView(source, R.id.ll_window, "field 'mWindowLayout'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClickView'");
    view2131297852 = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after another, so a quick
    // double tap on retry starts one download rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickView'");
    view2131297642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: after the first, target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDownloadProgressBar = null;
    target.mDescTv = null;
    target.mBtnLayout = null;
    target.mWindowLayout = null;

    view2131297852.setOnClickListener(null);
    view2131297852 = null;
    view2131297642.setOnClickListener(null);
    view2131297642 = null;

    this.target = null;
  }
}
