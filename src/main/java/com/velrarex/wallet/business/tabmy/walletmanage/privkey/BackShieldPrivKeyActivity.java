/*
 * Screen that shows a shielded wallet's key strings as BackupItemView rows, with a done button
 * that marks the wallet backed up. start() hex-encodes each key from the ShieldWallet into intent
 * extras. processData hands those extras to the presenter, which fills the model and then the
 * rows, and then each row gets this activity as its listener. A copy tap first shows a risk
 * warning; only on confirm is the text copied and the tapped row's tip shown. A QR tap shows the
 * row's content as a QR code.
 */
package com.velrarex.wallet.business.tabmy.walletmanage.privkey;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.BackupItemView;
import com.velrarex.wallet.customview.CommonNoticeDialog;
import com.velrarex.wallet.customview.MnemonicQRDialog;

import org.bouncycastle.util.encoders.Hex;
import org.velrarex.walletserver.ShieldWallet;

public class BackShieldPrivKeyActivity extends BaseActivity<BackPresenter, ShieldPKModel> implements
    BackupItemView.IOnClickListener {

  @BindView(R.id.ll_common_left)
  ViewGroup commonLeft;

  //私密sk
  @BindView(R.id.back_sk)
  BackupItemView itemSk;
  @BindView(R.id.back_ask)
  BackupItemView itemAsk;
  @BindView(R.id.back_nsk)
  BackupItemView itemNsk;
  @BindView(R.id.back_ak)
  BackupItemView itemAk;
  @BindView(R.id.back_nk)
  BackupItemView itemNk;
  @BindView(R.id.back_ovk)
  BackupItemView itemOvk;
  @BindView(R.id.back_ivk)
  BackupItemView itemIvk;
  @BindView(R.id.back_addr)
  BackupItemView itemAddress;

  @BindView(R.id.btn_done)
  Button btnDone;

  @BindView(R.id.tv_view_more)
  TextView tvMore;
  @BindView(R.id.ll_other_keys)
  LinearLayout otherKeys;
  @BindView(R.id.main_content)
  LinearLayout mainContent;
  /**
   * Kept in a field so the dialog's own button lambdas can dismiss it; each copy tap replaces it
   * with a new dialog.
   */
  private CommonNoticeDialog dialog;

  /** Shows the keys of a shielded wallet opened by its password (wallet_data: its name). */
  public static void start(Context context, ShieldWallet opened) {
    Intent intent = new Intent(context, BackShieldPrivKeyActivity.class);
    intent.putExtra("wallet_data", opened.getWalletName());
    // The address goes in twice, as shield_pub_key and shield_address, and the model reads both
    // names.
    intent.putExtra("shield_pub_key", opened.getAddress());
    // Each key byte array becomes a lowercase hex string; ShieldPKModel reads it back under the
    // same extra name.
    intent.putExtra("shield_sk", Hex.toHexString(opened.getPrivateKey()));
    intent.putExtra("shield_ask", Hex.toHexString(opened.getAsk()));
    intent.putExtra("shield_nsk", Hex.toHexString(opened.getNsk()));
    intent.putExtra("shield_nk", Hex.toHexString(opened.getNk()));
    intent.putExtra("shield_ak", Hex.toHexString(opened.getAk()));
    intent.putExtra("shield_ivk", Hex.toHexString(opened.getIvk()));
    intent.putExtra("shield_ovk", Hex.toHexString(opened.getOvk()));
    intent.putExtra("shield_address", opened.getAddress());
    context.startActivity(intent);
  }

  /**
   * Id of the row whose copy was tapped last; the confirm lambda reads it when pressed, so it
   * refers to the most recent tap.
   */
  private int mCurrentId;

  @Override
  public void onCreate2(Bundle savedInstanceState) {
    super.onCreate2(savedInstanceState);
    // Starts with the "view more" control visible and otherKeys hidden; a tap on it calls
    // updateVisibility(true), which swaps the two.
    mPresenter.updateVisibility(false);
  }

  @OnClick({R.id.ll_common_left, R.id.btn_done, R.id.tv_view_more})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_common_left:
        finish();
        break;
      case R.id.btn_done:
        mPresenter.onBackupFinish();
        break;
      case R.id.tv_view_more:
        mPresenter.updateVisibility(true);
        break;
      default:
        break;
    }
  }

  @Override
  protected void setLayout() {
    setView(R.layout.activity_back_shield_priv_key, 1);
    setHeaderBar(getString(R.string.back_privatekey));
  }

  @Override
  protected void processData() {
    // Filling the model must come first, because showKeys reads the model's fields.
    mPresenter.prepareData(getIntent().getExtras());
    mPresenter.showKeys();
    setClickEvents();
  }

  /**
   * Only these eight rows report copy and QR taps to this activity.
   */
  private void setClickEvents() {
    itemSk.setIOnClickListener(this);
    itemAk.setIOnClickListener(this);
    itemNk.setIOnClickListener(this);
    itemAsk.setIOnClickListener(this);
    itemNsk.setIOnClickListener(this);
    itemIvk.setIOnClickListener(this);
    itemOvk.setIOnClickListener(this);
    itemAddress.setIOnClickListener(this);
  }

  /**
   * 弹出二维码图片 弹窗
   */
  @Override
  public void onClickQrCode(int id, String content) {
    // When no bitmap is built, nothing is shown.
    Bitmap bitmap = mPresenter.createQrBitmap(this, content);
    if (bitmap != null) {
      showQrCodeDialog(bitmap);
    }
  }

  private void showQrCodeDialog(Bitmap bitmap) {
    MnemonicQRDialog qrDialog =
        new MnemonicQRDialog(this, bitmap);
    qrDialog.setTitle(R.string.qr_code);
    qrDialog.setCanceledOnTouchOutside(true);
    qrDialog.show();
  }

  @Override
  public void onClickCopy(int id, final String content) {
    mCurrentId = id;
    showCopyWarningDialog(content);
  }

  private void showCopyWarningDialog(final String content) {
    dialog = new CommonNoticeDialog(mContext).setTitle(R.string.risk_warning)
        .setContent(R.string.warning_back_privatekey)
        .setBtListener(R.string.copy_continue, view -> {
          mPresenter.backupKey(content);

          // Searches all of mainContent so that, of the rows, only the one just copied shows its
          // tip.
          mPresenter.updateCopyViews(mainContent, mCurrentId);

          dialog.dismiss();
        }).setCancleBt(R.string.copy_no, view -> dialog.dismiss());
    dialog.show();
  }
}
