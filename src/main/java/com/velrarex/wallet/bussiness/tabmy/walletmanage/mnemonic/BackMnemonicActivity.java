/*
 * Hosts the recovery-phrase backup screen and marks the window secure so it cannot be captured. It
 * reads the wallet name, password, type, origin and optional phrase from the launching Intent and
 * passes them to one BackMnemonicFragment placed in the content frame. When type is "copy" it also
 * shows a NoScreenshotsDialog. A "WRITE_MNEMOIC_BACK" event puts that same fragment back into the
 * frame and sets backupRec, which the back handlers and the fragment read to choose between
 * finishing and popping the back stack. Leaving from the root with origin "type_create" first
 * restarts MainTabActivity in a cleared task.
 */
package com.velrarex.wallet.bussiness.tabmy.walletmanage.mnemonic;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bussiness.maintab.MainTabActivity;
import com.velrarex.wallet.customview.NoScreenshotsDialog;

import rx.functions.Action1;

public class BackMnemonicActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

  public RxManager mRxManager;
  @BindView(R.id.content)
  FrameLayout content;
  private String walletName;
  private String type;
  private String password;
  private String from;
  private String mnemonic;
  private FragmentManager mFragmentManager;
  private BackMnemonicFragment backMnemonicFragment;
  private NoScreenshotsDialog noScreenshotsDialog;
  /**
   * Set to true by the write-back event and reset to false by the fragment's save button. While it
   * is true, a back press with stack entries finishes the activity instead of popping.
   */
  public boolean backupRec = false;

  @Override
  protected void setLayout() {
    setView(R.layout.ac_backmnemonic1, 0);
  }

  @Override
  protected void processData() {
    /*防截屏*/
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE);

    // Must exist before initRx subscribes; onDestroy clears it.
    mRxManager = new RxManager();
    walletName = getIntent().getStringExtra("wallet_data");
    password = getIntent().getStringExtra("wallet_password");
    type = getIntent().getStringExtra("type");
    from = getIntent().getStringExtra("from");
    mnemonic = getIntent().getStringExtra("wallet_extra");

    mFragmentManager = getSupportFragmentManager();
    // This instance is kept in a field so the event handler can put the same object back into the
    // frame.
    backMnemonicFragment = BackMnemonicFragment
        .getInstance(walletName, password, type, from, mnemonic);
    mFragmentManager.beginTransaction()
        .add(R.id.content, backMnemonicFragment, "backMnemonicFragment")
        .commit();

    //选择复制的时候
    if (!TextUtils.isEmpty(type) && type.equals("copy")) {
      showDialog();
    }

    initRx();
  }

  private void initRx() {
    mRxManager.on("WRITE_MNEMOIC_BACK", new Action1() {
      @Override
      public void call(Object o) {
        // replace swaps out whatever else sits in the content frame but leaves the back stack
        // entries in place. That is why backupRec is set, so later back presses finish instead of
        // popping.
        mFragmentManager.beginTransaction()
            .replace(R.id.content, backMnemonicFragment, "backMnemonicFragment")
            .commit();
        backupRec = true;
        backMnemonicFragment.setIsback(backupRec);
      }
    });
  }

  @Override
  public void onLeftButtonClick() {
    super.onLeftButtonClick();
    // An empty stack means no verification page is showing, so the screen closes. Otherwise one
    // verification page is popped.
    if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
      if (!TextUtils.isEmpty(from) && from.equals("type_create")) {
        Intent intent = new Intent(mContext, MainTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
            Intent.FLAG_ACTIVITY_CLEAR_TASK);
        go(intent);
      }
      finish();
    } else {
      getSupportFragmentManager().popBackStack();
    }
  }

  /*选择复制的时候*/
  public void showDialog() {
    noScreenshotsDialog = new NoScreenshotsDialog(this)
        .setCanceledOnTouchOutside(false);
    noScreenshotsDialog.show();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mRxManager != null) {
      mRxManager.clear();
    }
  }

  @Override
  public void onBackPressed() {
    // Unlike the left button, this finishes outright when stack entries remain and backupRec is
    // set. If backupRec is not set, it falls back to the default pop.
    if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
      if (!TextUtils.isEmpty(from) && from.equals("type_create")) {
        Intent intent = new Intent(mContext, MainTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
            Intent.FLAG_ACTIVITY_CLEAR_TASK);
        go(intent);
      }
      super.onBackPressed();
    } else {
      if (backupRec) {
        finish();
      } else {
        super.onBackPressed();
      }
    }
  }
}
