/*
 * Holds the option screen's state: the action and optional wallet data read from the launching
 * intent, and the wallet type set by clicks, and turns them into title strings and the
 * AddWalletActivity intent. processData should run before either title getter, and setType before
 * goNext.
 */
package com.velrarex.wallet.business.creat.creatwallet.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.addwallet.AddWalletActivity;

public class OptionPresenter extends EmptyPresenter {

  private int    walletType;
  private String mArgData;
  private int action;

  public void setAction(int action) {
    this.action = action;
  }

  /**
   * 0 is general  1 is shield
   *
   * @param typeNum type
   */
  public void setType(int typeNum) {
    this.walletType = typeNum;
  }

  public String getTitleStepString(Resources res) {
    // Action 10 picks step_1_4; any other action picks step_1_3.
    return res.getString(action == 10 ? R.string.step_1_4
        : R.string.step_1_3);
  }

  public void processData(Intent intent) {
    // A missing extra defaults to 10, so an intent without it gives the create-wallet header and
    // step_1_4.
    int action = intent.getIntExtra("wallet_action", 10);
    setAction(action);
    mArgData = intent.getStringExtra("wallet_data");
  }

  public String getHeadTitleString(Resources res) {
    return res.getString(action == 10 ? R.string.creat_wallet
        : R.string.import_wallet);
  }

  public void goNext(Context context, boolean isNileDebug) {
    Intent intent = new Intent(context, AddWalletActivity.class);
    // mArgData is null when the launching intent carried no wallet data, and the null is passed on
    // as the extra.
    intent.putExtra("wallet_data", mArgData);
    intent.putExtra("wallet_shield_type", walletType);
    // The chain flag comes from the caller because this presenter does not look it up.
    intent.putExtra("isNile", isNileDebug);
    context.startActivity(intent);
  }
}
