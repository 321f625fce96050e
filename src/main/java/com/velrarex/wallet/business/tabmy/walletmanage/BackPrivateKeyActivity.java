/*
 * Shows a private key taken directly from the intent extra "wallet_extra", with no decryption
 * step, and offers copy, QR and "backed up" actions. processData blocks screenshots with
 * FLAG_SECURE, shows the key and a no-screenshot notice. Copying goes through a risk warning
 * dialog and happens at most once per screen. The backup button stores the backed-up flag for
 * walletName through SpAPI and posts a "BACKUP" event through RxManager before closing.
 */
package com.velrarex.wallet.business.tabmy.walletmanage;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

public class BackPrivateKeyActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
  @BindView(R.id.backup)
  Button backup;
  @BindView(R.id.tv_privatekey)
  TextView tvPrivatekey;
  @BindView(R.id.copy)
  TextView copy;
  @BindView(R.id.ll_copy)
  View llCopy;
  @BindView(R.id.ll_qrcode)
  View llQrCode;
  /**
   * Read from "wallet_data"; used only as the key for the backed-up flag.
   */
  private String walletName;
  private String privatekey;
  private RxManager rxManager;
  /**
   * Reset in processData; set only after the user confirms the copy warning.
   */
  private boolean hasCopy;
  private CommonNoticeDialog dialog;

  @Override
  protected void setLayout() {
    setView(R.layout.ac_privatekey, 1);
    setHeaderBar(getString(R.string.back_privatekey));
  }

  @Override
  protected void processData() {
    // FLAG_SECURE keeps the window's contents out of screenshots and out of displays that are not
    // secure.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    walletName = getIntent().getStringExtra("wallet_data");
    privatekey = getIntent().getStringExtra("wallet_extra");
    tvPrivatekey.setText(privatekey);
    hasCopy = false;
    new NoScreenshotsDialog(this, 2).show();
  }

  @Override
  protected void onLeftButtonClick() {
    super.onLeftButtonClick();
    finish();
  }

  @OnClick({R.id.backup,R.id.ll_copy,R.id.ll_qrcode })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.backup:
        // walletName is null if the intent carried no "wallet_data" extra.
        SpAPI.THIS.setBackUp(walletName,true);
        rxManager = new RxManager();
        rxManager.post("BACKUP", "111");
        finish();
        break;
      case R.id.ll_copy:
        // Once copied, further taps skip the warning and do nothing.
        if(!hasCopy){
          showDialog();
        }
        break;
      case R.id.ll_qrcode:
        showQrCode();
        break;
      default:
        break;
    }
  }

  private void showQrCode() {
    // TextUtils.isEmpty covers both a missing extra (null) and an empty key.
    if(!TextUtils.isEmpty(privatekey)){ 
     // The QR code is a 110 dp square; a null bitmap leaves the screen unchanged.
     Bitmap bitmap=  WalletUtils.strToQR(privatekey, UIUtils.dip2px(110), UIUtils.dip2px(110), null);
     if(bitmap != null){
       MnemonicQRDialog dialog = new MnemonicQRDialog(this,bitmap).setCanceledOnTouchOutside(true);
       dialog.setTitle(R.string.qr_code_privkey);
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

  private void showDialog() {
    dialog = new CommonNoticeDialog(mContext)
        .setTitle(R.string.risk_warning)
        .setContent(R.string.warning_back_privatekey)
        .setBtListener(R.string.copy_continue, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Copies the raw key only after the user chooses to continue.
            UIUtils.copy(privatekey);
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

}
