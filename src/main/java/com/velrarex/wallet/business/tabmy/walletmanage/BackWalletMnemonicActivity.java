/*
 * Acts as a gate before the mnemonic backup screen, with behaviour chosen by the "from" intent
 * extra. "type_walletmanage" hides the skip text. For "type_create", back, skip and system back
 * all restart the main tab in a cleared task. For "type_receivables", skip posts a "SEELATER"
 * event; for "type_main", skip opens ReceiveActivity. The backup button asks for a password and
 * decrypts the mnemonic in the background when from is "type_receivables" or "type_main". For any
 * other value, it forwards the extras it received to BackMnemonicActivity unchanged.
 */
package com.velrarex.wallet.business.tabmy.walletmanage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.arasthel.asyncjob.AsyncJob;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.business.tabassets.receive.ReceiveActivity;
import com.velrarex.wallet.business.tabmy.walletmanage.mnemonic.BackMnemonicActivity;
import com.velrarex.wallet.customview.Common2Dialog;
import com.velrarex.wallet.interfaces.OnIClickListener;
import com.velrarex.wallet.utils.PasswordInputUtils;

import org.velrarex.net.WalletUtils;

public class BackWalletMnemonicActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
  @BindView(R.id.backup)
  Button backup;
  public RxManager mRxManager;
  /**
   * Filled by the password dialog's OK listener before the backup callback runs; the background
   * job then reads it.
   */
  private String password;
  private String walletName;
  private String from;
  private Common2Dialog common2Dialog;

  @Override
  protected void setLayout() {
    setView(R.layout.ac_waller_backmnemonic, 1);
    setHeaderBarAndRightTv(getResources().getString(R.string.back_mnemonic), getResources().getString(R.string.skip));
  }

  @Override
  protected void processData() {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    this.mRxManager = new RxManager();
    from = getIntent().getStringExtra("from");
    walletName = getIntent().getStringExtra("wallet_data");

    // A null, empty or any other value of from leaves the skip text visible.
    if (!TextUtils.isEmpty(from) && from.equals("type_walletmanage")) {
      setRightTextShow(false);
    } else {
      setRightTextShow(true);
    }
  }

  @Override
  protected void onLeftButtonClick() {
    super.onLeftButtonClick();
    if (!TextUtils.isEmpty(from) && from.equals("type_create")) {
      Intent intent = new Intent(mContext, MainTabActivity.class);
      // NEW_TASK with CLEAR_TASK drops the activities of the creation flow, so the main tab
      // becomes the only screen.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      go(intent);
    }
    finish();
  }

  @Override
  protected void onRightTextClick() {
    super.onRightTextClick();
    if (!TextUtils.isEmpty(from) && from.equals("type_create")) {
      Intent intent = new Intent(mContext, MainTabActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      go(intent);
    } else if (!TextUtils.isEmpty(from) && from.equals("type_receivables")) {
      // Other screens decide what to do after "see later" from this event; this screen then just
      // finishes.
      mRxManager.post("SEELATER", "111");
    } else if (!TextUtils.isEmpty(from) && from.equals("type_main")) {
      go(ReceiveActivity.class);
    }
    finish();
  }

  @OnClick({R.id.backup})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.backup:
        // Only these two entry points lack a mnemonic in the intent, so they must derive it from
        // the user's password.
        if (!TextUtils.isEmpty(from) && (from.equals("type_receivables") || from.equals("type_main"))) {
          // The background work runs only if showDialog accepts a non-empty password within the
          // allowed attempts.
          showDialog(() -> AsyncJob.doInBackground(() -> {
            try {
              // Success calls updateSuccessPwd and failure calls updatePwdInput. Both use
              // walletName and 4, the same arguments canPwdInput checks before the attempt.
              String mnemonic = WalletUtils.mnemonic(walletName, password);
              PasswordInputUtils.updateSuccessPwd(mContext,walletName,4);
              AsyncJob.doOnMainThread(() -> {
                dismissLoadingDialog();
                Intent intent = new Intent(mContext, BackMnemonicActivity.class);
                intent.putExtra("wallet_data", getIntent().getStringExtra("wallet_data"));
                intent.putExtra("wallet_password", password);
                intent.putExtra("type", getIntent().getStringExtra("type"));
                intent.putExtra("from", from);
                // The decrypted mnemonic travels to the next screen as "wallet_extra", the same
                // key the other branch forwards.
                intent.putExtra("wallet_extra", mnemonic);
                startActivity(intent);
                finish();
              });

            } catch (Exception e) {
              // Any exception, not only a wrong password, is recorded as a failed attempt and
              // reported as error_password.
              PasswordInputUtils.updatePwdInput(mContext,walletName,4);
              AsyncJob.doOnMainThread(() -> {
                dismissLoadingDialog();
                toast(mContext.getString(R.string.error_password));
              });
              e.printStackTrace();
            }
          }));
        } else {
          // In flows such as creation, the caller already supplied the password and mnemonic, so
          // they are passed through as received.
          Intent intent = new Intent(mContext, BackMnemonicActivity.class);
          intent.putExtra("wallet_data", getIntent().getStringExtra("wallet_data"));
          intent.putExtra("wallet_password", getIntent().getStringExtra("wallet_password"));
          intent.putExtra("type", getIntent().getStringExtra("type"));
          intent.putExtra("from", from);
          intent.putExtra("wallet_extra", getIntent().getStringExtra("wallet_extra"));
          startActivity(intent);
          finish();
        }


        break;
      default:
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // Mirrors the back button in the header bar, so both kinds of back leave the creation flow in
    // the same way.
    if (!TextUtils.isEmpty(from) && from.equals("type_create")) {
      Intent intent = new Intent(mContext, MainTabActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      go(intent);
    }
    super.onBackPressed();
  }


  public void showDialog(OnIClickListener onIClickListener) {
    common2Dialog = new Common2Dialog(mContext)
        .setTitle(mContext.getString(R.string.et_password))
        .setBtListener(mContext.getString(R.string.ok2), v -> {
          password = common2Dialog.getEditextText();
          // An empty password closes the dialog with an error; the user must tap backup again to
          // retry.
          if (TextUtils.isEmpty(password)) {
            common2Dialog.dismiss();
            ToastError(R.string.isnull);
          } else {
            // If canPwdInput refuses, the field is cleared and the dialog closes without
            // decrypting.
            boolean isCan = PasswordInputUtils.canPwdInput(mContext,walletName, 4);
            if (isCan) {
              onIClickListener.onClick();
              common2Dialog.dismiss();
            } else {
              common2Dialog.clearEditText();
              try {
                toast(mContext.getString(R.string.password_input_error));
              } catch (Exception e) {
                e.printStackTrace();
              }
              common2Dialog.dismiss();
            }
          }
        });
    common2Dialog.addEditext();
    common2Dialog.show();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Closes any open password dialog so it does not outlive this window.
    if (common2Dialog != null) {
      common2Dialog.dismiss();
    }
    if (mRxManager != null) {
      mRxManager.clear();
    }

  }
}
