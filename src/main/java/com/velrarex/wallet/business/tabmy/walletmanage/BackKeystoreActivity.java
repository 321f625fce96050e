/*
 * Shows the keystore of a wallet, looked up in the background from the name and password passed in
 * the intent, and offers copy, QR and "backed up" actions on it. processData starts the lookup
 * through WalletUtils.getWallet. On success the main thread fills the keystore text view; on any
 * failure it shows a password error and closes the screen. The wallet field is filled only by that
 * job, so the backup and copy handlers depend on it having finished. The backup button marks the
 * wallet as backed up in SpAPI and posts a "BACKUP" event through RxManager before finishing.
 */
package com.velrarex.wallet.business.tabmy.walletmanage;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arasthel.asyncjob.AsyncJob;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.CommonNoticeDialog;
import com.velrarex.wallet.customview.MnemonicQRDialog;
import com.velrarex.wallet.customview.NoScreenshotsDialog;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.Wallet;

/**
 * 备份keystore
 */
public class BackKeystoreActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

  @BindView(R.id.backup)
  Button backup;
  @BindView(R.id.tv_keystore)
  TextView tvKeystore;
  @BindView(R.id.ll_qrcode)
  View llQrCode;
  @BindView(R.id.ll_copy)
  View llCopy;
  @BindView(R.id.iv_copy)
  ImageView ivCopy;
  @BindView(R.id.copy)
  TextView copy;

  /**
   * Created only when the backup button is tapped; onDestroy clears it only if it was created.
   */
  private RxManager rxManager;
  /**
   * Stays null until the background lookup succeeds; the backup and copy handlers read it without
   * a check.
   */
  private Wallet wallet;
  private CommonNoticeDialog dialog;
  /**
   * Becomes true once the user confirms the copy warning, after which taps on ll_copy do nothing
   * for the rest of this screen's life.
   */
  private boolean hasCopy;

  @Override
  protected void setLayout() {
    setView(R.layout.ac_backkeystore, 3);
    setHeaderBar(getString(R.string.back_keystore));
  }

  @Override
  protected void processData() {
    showLoadingPage();
    String name = getIntent().getStringExtra("wallet_data");
    String pwd = getIntent().getStringExtra("wallet_password");
    // The lookup runs off the main thread, and every view change is posted back with
    // doOnMainThread.
    AsyncJob.doInBackground(() -> {
      try {
        wallet = WalletUtils.getWallet(name, pwd);
        AsyncJob.doOnMainThread(() -> {
          tvKeystore.setText(wallet.getKeyStore());
          dismissLoadingPage();
        });
      } catch (Exception e) {
        // Any exception from getWallet, such as a wrong password, shows error_password and closes
        // the screen.
        AsyncJob.doOnMainThread(() -> {
          dismissLoadingDialog();
          ToastError(R.string.error_password);
          finish();
        });
        e.printStackTrace();
      }
    });
    // Runs right after the job is scheduled, so the no-screenshot notice shows while the lookup is
    // still in progress.
    showNoScreenShot();
  }

  private void showNoScreenShot() {
    NoScreenshotsDialog dialog = new NoScreenshotsDialog(this, 1);
    dialog.show();
  }


  @Override
  protected void onLeftButtonClick() {
    super.onLeftButtonClick();
    finish();
  }

  @OnClick({R.id.backup, R.id.ll_copy,R.id.ll_qrcode})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.backup:
        SpAPI.THIS.setBackUp(wallet.getWalletName(), true);
        rxManager = new RxManager();
        rxManager.post("BACKUP", "111");
        finish();
        break;
      case R.id.ll_copy:
        // Only the first tap shows the risk dialog; later taps are ignored once hasCopy is set.
        if(!hasCopy){
          showDialog();
        }
        break;
      case R.id.ll_qrcode:
        showQrCode();
        break;
      default:break;
    }
  }

  private void showDialog() {
    dialog = new CommonNoticeDialog(mContext)
        .setTitle(R.string.risk_warning)
        .setContent(R.string.risk_warning_keystore)
        .setBtListener(R.string.copy_continue, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The clipboard is written only from the confirm button; the cancel button just closes
            // the dialog.
            UIUtils.copy(wallet.getKeyStore());
            copy.setText(R.string.already_copy);
            hasCopy = true;
            dialog.dismiss();
          }
        })
        .setCancleBt(R.string.copy_no, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
          }
        });
    dialog.show();
  }


  private void showQrCode() {
    // The QR code is built from the displayed text, so before the lookup finishes the text is
    // empty and no dialog appears.
    CharSequence keyStore = tvKeystore.getText();
    if(!TextUtils.isEmpty(keyStore)){
     // Encodes the text as a 110 dp square bitmap; a null result shows nothing.
     Bitmap bitmap = WalletUtils.strToQR(keyStore.toString(), UIUtils.dip2px(110), UIUtils.dip2px(110), null);
     if(bitmap != null){
       MnemonicQRDialog dialog = new MnemonicQRDialog(this, bitmap).setCanceledOnTouchOutside(true);
       dialog.setTitle(R.string.keystore_qrcode);
       dialog.show();
     }
    }

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (rxManager != null) {
      rxManager.clear();
    }
  }
}
