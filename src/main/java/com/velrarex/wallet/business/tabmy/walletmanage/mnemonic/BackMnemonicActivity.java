/*
 * Shows a wallet's recovery phrase for backup and handles navigation out of that flow. It reads
 * the wallet name, password, type, origin ("from") and an optional phrase from the launching
 * Intent, then adds a BackMnemonicFragment built from them to the content container. When type is
 * copy, it also shows a no-screenshots dialog. A "WRITE_MNEMOIC_BACK" event puts that same
 * fragment back in the container and sets backupRec, which the activity reads when back is pressed
 * and also passes to the fragment. Leaving from the bottom of the fragment stack with origin
 * "type_create" opens MainTabActivity as a fresh task first.
 */
package com.velrarex.wallet.business.tabmy.walletmanage.mnemonic;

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
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.customview.NoScreenshotsDialog;

import rx.functions.Action1;

public class BackMnemonicActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

  public RxManager mRxManager;
  private FragmentManager mFragmentManager;


  @BindView(R.id.content)
  FrameLayout content;


  private String mnemonic;
  private BackMnemonicFragment backMnemonicFragment;
  private String walletName;
  private String password;
  private String type;
  /**
   * Set true by the WRITE_MNEMOIC_BACK event and reset to false by the fragment's save button;
   * while true with entries on the back stack, the back key closes the whole activity instead of
   * popping one step.
   */
  public boolean backupRec = false;
  private NoScreenshotsDialog noScreenshotsDialog;
  private String from;

  @Override
  protected void setLayout() {
    setView(R.layout.ac_backmnemonic1, 0);
  }

  @Override
  protected void processData() {
    // FLAG_SECURE stops screenshots and screen recording of this window while the phrase is on
    // screen.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE);
    mRxManager = new RxManager();
    walletName = getIntent().getStringExtra("wallet_data");
    password = getIntent().getStringExtra("wallet_password");
    type = getIntent().getStringExtra("type");
    from = getIntent().getStringExtra("from");
    // May be null; the fragment then loads the phrase from the wallet itself.
    mnemonic = getIntent().getStringExtra("wallet_extra");
    mFragmentManager = getSupportFragmentManager();
    backMnemonicFragment = BackMnemonicFragment
        .getInstance(walletName, password, type, from, mnemonic);
    mFragmentManager.beginTransaction().add(R.id.content, backMnemonicFragment, "backMnemonicFragment")
        .commit();
    // The emptiness check comes first because a missing extra leaves type null and equals would
    // throw.
    if (!TextUtils.isEmpty(type)) {
      if (type.equals(BackMnemonicFragment.TYPE_COPY)) {
        showDialog();
      }
    }
    initRx();
  }

  private void initRx() {
    // Swaps whatever is in the content container for the existing backup fragment instance, then
    // flags the return on both the activity and the fragment.
    mRxManager.on("WRITE_MNEMOIC_BACK", new Action1() {
      @Override
      public void call(Object o) {
        mFragmentManager.beginTransaction()
            .replace(R.id.content, backMnemonicFragment, "backMnemonicFragment").commit();
        backupRec = true;
        backMnemonicFragment.setIsback(backupRec);
      }
    });
  }

  @Override
  public void onLeftButtonClick() {
    super.onLeftButtonClick();
    // No back stack entries means only the backup fragment is showing, so the activity closes; for
    // "type_create" the main tab opens first with NEW_TASK|CLEAR_TASK, which drops the old task.
    if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
      if(!TextUtils.isEmpty(from) && from.equals("type_create")){
        Intent intent = new Intent(mContext, MainTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        go(intent);
      }
      finish();
    } else {
      getSupportFragmentManager().popBackStack();
    }
  }

  public void showDialog() {
    noScreenshotsDialog = new NoScreenshotsDialog(this, 0)
        .setCanceledOnTouchOutside(true);
    noScreenshotsDialog.show();
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null only if processData never ran.
    if (mRxManager != null) {
      mRxManager.clear();
    }
  }

  @Override
  public void onBackPressed() {
    if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
      if(!TextUtils.isEmpty(from) && from.equals("type_create")){
        Intent intent = new Intent(mContext, MainTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        go(intent);
      }
      super.onBackPressed();
    } else if(backupRec){
      finish();
    } else {
      super.onBackPressed();
    }
  }
}
