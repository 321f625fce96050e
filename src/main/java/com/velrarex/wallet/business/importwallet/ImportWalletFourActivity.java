/*
 * This is the last step of importing a wallet. It takes the import type, the key or mnemonic
 * content, the wallet name, the chosen password and a shield flag from the launching intent, then
 * asks the user to type the password again. processData reads the extras and sets the header text
 * for the import type. A text watcher enables the create button only while the field has text.
 * Clicking create compares the typed text with the passed password and, on a match, hands the
 * import to the presenter and logs an analytics event.
 */
package com.velrarex.wallet.business.importwallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;

import org.velrarex.walletserver.StringTronUtil;

public class ImportWalletFourActivity extends BaseActivity<ImportWalletPresenter,
    ImportWalletModel> implements ImportWalletContract.View {

  @BindView(R.id.root)
  LinearLayout root;
  @BindView(R.id.v_round_one)
  View vRoundOne;
  @BindView(R.id.v_round_two)
  View vRoundTwo;
  @BindView(R.id.tv_v)
  TextView tvV;
  @BindView(R.id.et_password)
  EditText etPassword;
  @BindView(R.id.eet_name)
  ErrorEdiTextLayout eetName;
  @BindView(R.id.creat)
  Button creat;
  private int type;
  private String content;
  private String passWord;
  private String confirmPassword;
  private boolean mIsShield;
  private String name;

  /**
   * The extra keys written here must be the same ones read in processData and initType. If a key
   * is missing, the reader falls back to its default: -1 for the type, false for the shield flag,
   * and null for the strings.
   */
  public static void start(Context context, int type, String importcontent, String passWord,
      String name, boolean isShieldWallet) {
    Intent intent = new Intent(context, ImportWalletFourActivity.class);
    intent.putExtra("wallet_type", type);
    intent.putExtra("IMPORT_CONTENT", importcontent);
    intent.putExtra("IMPORT_PASSWORD", passWord);
    intent.putExtra("IMPORT_NAME", name);
    intent.putExtra("is_wallet_shield", isShieldWallet);
    context.startActivity(intent);
  }

  @Override
  protected void setLayout() {
    setView(R.layout.activity_import_wallet_four, 1);
    setCommonTitle2(getString(R.string.step_4_4));
  }

  @Override
  protected void processData() {
    mIsShield = getIntent().getBooleanExtra("is_wallet_shield", false);
    initType();
    addEtcontentWatch();
  }

  private void addEtcontentWatch() {
    etPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        eetName.hideError();
        String input = StringTronUtil.getText(etPassword);
        if (!TextUtils.isEmpty(input)) {
          creat.setEnabled(true);
        } else {
          creat.setEnabled(false);
        }
      }
    });
  }

  private void initType() {
    Intent intent = getIntent();
    if (intent != null) {
      // If the extra is missing, the type is -1. That value matches no case, so the header keeps
      // the common title, and a matching password then does nothing.
      type = intent.getIntExtra("wallet_type", -1);
      content = intent.getStringExtra("IMPORT_CONTENT");
      name = intent.getStringExtra("IMPORT_NAME");
      passWord = intent.getStringExtra("IMPORT_PASSWORD");
    }
    // 2: private key, 5: HD mnemonic, 6: non-HD mnemonic
    switch (type) {
      case 2:
        toPrikey();
        break;
      case 6:
        toNoHd();
        break;
      case 5:
        toHd();
        break;
    }
  }

  private void toNoHd() {
    setHeaderBar(getString(R.string.non_hd_mnemonic_import));
    getHeaderHolder().tvCommonTitle.setTextSize(18);
  }

  private void toHd() {
    setHeaderBar(getString(R.string.hmi));
    getHeaderHolder().tvCommonTitle.setTextSize(22);
  }

  private void toPrikey() {
    setHeaderBar(getString(R.string.pki));
  }


  @OnClick(R.id.creat)
  public void onViewClicked() {
    Bundle params = new Bundle();
    confirmPassword = StringTronUtil.getText(etPassword);
    if (!confirmPassword.equals(passWord)) {
      eetName.showError();
      eetName.setTextError(getString(R.string.no_same));
    } else {
      // Types 2 and 6 both go through importWalletPrivateKey. Only type 5 uses
      // importWalletWithMnemonic. Each case logs an "Add_Wallet" event with its own event label.
      switch (type) {
        case 2:
          mPresenter.importWalletPrivateKey(mIsShield, content, name, passWord);
          params.putString("event", "Import Private Key");
          mFirebaseAnalytics.logEvent("Add_Wallet", params);
          break;
        case 6:
          mPresenter.importWalletPrivateKey(mIsShield, content, name, passWord);
          params.putString("event", "Import Mnemonic Non-HD");
          mFirebaseAnalytics.logEvent("Add_Wallet", params);
          break;
        case 5:
          mPresenter.importWalletWithMnemonic(mIsShield, content, name, passWord);
          params.putString("event", "Import Mnemonic HD");
          mFirebaseAnalytics.logEvent("Add_Wallet", params);
          break;
      }
    }
  }

  @Override
  protected void onLeftButtonClick() {
    super.onLeftButtonClick();
    finish();
  }
}
