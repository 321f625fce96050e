/*
 * Drives the shielded-key backup screen. It fills the activity's rows from the model, toggles the
 * extra-keys section, copies a key, builds QR bitmaps, and on finish records the backup and closes
 * the screen. It casts mView to BackShieldPrivKeyActivity and mModel to ShieldPKModel, so it works
 * only with that pair. prepareData must run before showKeys, or the rows receive the model's unset
 * fields.
 */
package com.velrarex.wallet.business.tabmy.walletmanage.privkey;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.customview.BackupItemView;
import com.velrarex.wallet.customview.qr.CodeUtils;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.net.SpAPI;

public class BackPresenter extends EmptyPresenter {

  /**
   * Marker that isShieldSk searches for; the trailing newline is part of what must match.
   */
  public static final String flagSk = "secret-extended-key-\n";
  public static final String flagPub = "addr=";
  public static final String divider = " #\n";

  public void prepareData(Bundle bundle) {
    ((ShieldPKModel) mModel).prepareData(bundle);
  }

  /**
   * 显示透明和私密 key
   */
  public void showKeys() {
    // These casts fail with ClassCastException if the presenter is attached to any other view or
    // model.
    BackShieldPrivKeyActivity privKeyActivity = (BackShieldPrivKeyActivity) mView;
    ShieldPKModel pkModel = (ShieldPKModel) mModel;
    privKeyActivity.itemSk.updateContentText(pkModel.sk);
    privKeyActivity.itemAsk.updateContentText(pkModel.ask);
    privKeyActivity.itemNsk.updateContentText(pkModel.nsk);
    privKeyActivity.itemAk.updateContentText(pkModel.ak);
    privKeyActivity.itemNk.updateContentText(pkModel.nk);
    privKeyActivity.itemIvk.updateContentText(pkModel.ivk);
    privKeyActivity.itemOvk.updateContentText(pkModel.ovk);
    privKeyActivity.itemAddress.updateContentText(pkModel.addr);
  }

  /**
   * 显示更多sk (更多)展开
   */
  public void updateVisibility(boolean beGone) {
    ((BackShieldPrivKeyActivity) mView).tvMore.setVisibility(beGone ?  View.GONE : View.VISIBLE);
    ((BackShieldPrivKeyActivity) mView).otherKeys.setVisibility(beGone ? View.VISIBLE : View.GONE);
  }

  public void backupKey(String privateKey) {
    UIUtils.copy(privateKey);
  }

  /**
   * Saves the backed-up flag under the wallet name from the "wallet_data" extra, then posts the
   * BACKUP event, then closes the screen, in that order.
   */
  public void onBackupFinish() {
    SpAPI.THIS.setBackUp(((BackShieldPrivKeyActivity) mView).getIntent().getStringExtra("wallet_data"), true);
    RxManager rxManager = new RxManager();
    rxManager.post("BACKUP", "111");
    ((BackShieldPrivKeyActivity) mView).finish();
  }

  /**
   * Walks the view tree depth-first. Every BackupItemView is told whether its id equals id, so
   * matching rows show the tip and all others clear it. A BackupItemView's own children are not
   * searched, because the first branch catches it.
   */
  public void updateCopyViews(ViewGroup view, int id) {
    for (int i = 0; i < view.getChildCount(); i++) {
      View child = view.getChildAt(i);
      if (child instanceof BackupItemView) {
        ((BackupItemView) child).updateTips(id == child.getId());
      } else if (child instanceof ViewGroup) {
        updateCopyViews((ViewGroup) child, id);
      }
    }

  }

  /**
   * The QR side length is 190 dp, converted to pixels for the current display.
   */
  public Bitmap createQrBitmap(Context context, String payload) {
    return CodeUtils.createQRCode(payload, UIUtils.dip2px(190));
  }

  /**
   * True when flagSk occurs anywhere in data, newline included; a null data throws
   * NullPointerException.
   */
  public static boolean isShieldSk(String data) {
    return data.contains(flagSk);
  }
}
