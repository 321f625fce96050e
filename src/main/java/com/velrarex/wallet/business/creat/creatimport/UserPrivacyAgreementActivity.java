/*
 * User agreement screen. processData reads the go extra, and when it is 0 hides the tick and the
 * agree button so the text is only shown. Ticking the read box enables agree. Agree then opens
 * import for 2 or the wallet-type choice otherwise, and closes this screen.
 */
package com.velrarex.wallet.business.creat.creatimport;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.creat.creatwallet.WalletTypeOptionActivity;
import com.velrarex.wallet.business.importwallet.ImportWalletActivity;

/**
 * The user agreement. Extra "go": 1 goes on to create, 2 to import, once the user agrees; without
 * it the agreement is only shown (UIUtils.toProtocol).
 */
public class UserPrivacyAgreementActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

  @BindView(R.id.iv_read)
  ImageView ivRead;
  @BindView(R.id.bt_agree)
  Button btAgree;
  @BindView(R.id.ll_agree)
  LinearLayout llAgree;
  /**
   * Mirrors both the tick image and btAgree's enabled state; only onViewClicked changes it.
   */
  private boolean isRead = false;
  private int goType;

  @Override
  protected void setLayout() {
    setView(R.layout.ac_user_privacy_agreement, 1);
    setHeaderBar(getString(R.string.user_agreement));
  }

  @Override
  protected void processData() {
    goType = getIntent().getIntExtra("go", 0);
    if (goType == 0) {
      llAgree.setVisibility(View.GONE);
      btAgree.setVisibility(View.GONE);
    }
    // Agree starts disabled for every go value, so the user must tick the read box first.
    btAgree.setEnabled(false);
  }

  @Override
  protected void onLeftButtonClick() {
    super.onLeftButtonClick();
    finish();
  }

  @OnClick({R.id.iv_read, R.id.bt_agree})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_read:
        isRead = !isRead;
        ivRead.setBackgroundResource(isRead ? R.mipmap.blue_selected : R.mipmap.blue_normal);
        btAgree.setEnabled(isRead);
        break;
      case R.id.bt_agree:
        if (goType == 2) {
          go(ImportWalletActivity.class);
        } else {
          // Any goType other than 2 lands here, including 1; with 0 the button is gone, so it
          // cannot be tapped.
          WalletTypeOptionActivity.start(this, 10, null);
        }
        // Closing the agreement means back from the next screen does not return to it.
        finish();
        break;
      default:
        break;
    }
  }
}
