/*
 * The last step of wallet creation. It takes the wallet name and password from the launching
 * intent and asks the user to type the password again. The create button is enabled only while
 * that field holds non-blank text. When the two passwords match, it shows a loading dialog and,
 * off the main thread, builds a plain or shielded wallet, saves it, selects it and reads back its
 * mnemonic. It then opens BackWalletMnemonicActivity with the name, password and phrase and closes
 * itself. The create button and the header's right button run this same sequence through different
 * background helpers. Both read the name, password and isShieldWallet fields that processData
 * fills in.
 */
package com.velrarex.wallet.business.creat.creatwallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arasthel.asyncjob.AsyncJob;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.interfaces.OnBackground;
import com.velrarex.tron_base.frame.interfaces.OnMainThread;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.shieldwallet.ShieldBlcokManager;
import com.velrarex.wallet.business.tabmy.walletmanage.BackWalletMnemonicActivity;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.utils.ToastUtil;
import com.velrarex.wallet.utils.UIUtils;
import com.velrarex.wallet.utils.UserIconRandom;

import java.io.IOException;

import org.velrarex.net.CipherException;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.DuplicateNameException;
import org.velrarex.walletserver.InvalidNameException;
import org.velrarex.walletserver.InvalidPasswordException;
import org.velrarex.walletserver.ShieldWallet;
import org.velrarex.walletserver.Wallet;

public class CreateWalletThreeActivity extends BaseActivity<EmptyPresenter, EmptyModel> {


  /**
   * Each bound view is assigned by the binding constructor and set back to null in its unbind.
   */
  @BindView(R.id.iv_common_left)
  ImageView ivCommonLeft;
  @BindView(R.id.ll_common_left)
  LinearLayout llCommonLeft;
  @BindView(R.id.tv_common_title)
  TextView tvCommonTitle;
  @BindView(R.id.bottom_line)
  View bottomLine;
  @BindView(R.id.backview)
  RelativeLayout backview;
  @BindView(R.id.root_header_bar)
  RelativeLayout rootHeaderBar;
  @BindView(R.id.tv_v)
  TextView tvV;
  @BindView(R.id.root)
  LinearLayout root;
  @BindView(R.id.eet_name)
  ErrorEdiTextLayout eetName;
  @BindView(R.id.v_round_one)
  View vRoundOne;
  @BindView(R.id.v_round_two)
  View vRoundTwo;
  @BindView(R.id.et_password)
  EditText etPassword;
  @BindView(R.id.creat)
  Button creat;
  @BindView(R.id.statusbar)
  LinearLayout statusbar;

  /**
   * Copied from the intent extras; if an extra is absent the field stays null, and
   * confirmPassword.equals(null) is false, so the create attempt always shows the mismatch error.
   */
  private String name;
  private String password;
  /**
   * The retyped password after trim, compared exactly and case-sensitively: typing " abc " against
   * "abc" matches, but "ABC" does not.
   */
  private String confirmPassword;
  /**
   * Written on the background thread after saving, then read on the UI thread when the backup
   * screen's intent is built.
   */
  private String mnemonic;
  private boolean isShieldWallet = false;

  @Override
  protected void setLayout() {
    // The second argument 1 is passed to BaseActivity.setView unchanged.
    setView(R.layout.ac_create_wallet_three, 1);
    setHeaderBar(getResources().getString(R.string.creat_wallet));
    setCommonTitle2(getString(R.string.step_3));
  }

  @Override
  protected void processData() {
    Intent intent = getIntent();
    name = intent.getStringExtra("name");
    password = intent.getStringExtra("password");
    // A missing extra defaults to 0, so the wallet is plain unless the caller passes exactly 1.
    int walletType = intent.getIntExtra("wallet_shield_type", 0);
    // type 1 marks a shielded wallet
    isShieldWallet = walletType == 1;


    etPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      // Every edit clears any mismatch error shown under eetName and sets the button state;
      // whitespace-only input such as "   " trims to empty and disables create.
      @Override
      public void afterTextChanged(Editable editable) {
        editable.toString().trim();
        eetName.hideError();
        if (!TextUtils.isEmpty(editable.toString().trim())) {
          creat.setEnabled(true);
        } else {
          creat.setEnabled(false);
        }

      }
    });

  }

  /**
   * Returns true only after the wallet is both saved and selected; any exception is printed and
   * turned into false, so callers never see which check failed. For a shielded wallet the two
   * ShieldBlcokManager calls use the new wallet before its name and password are applied or saved.
   */
  private boolean saveWallet(String name, String password, boolean shieldWallet) {
    Wallet wallet = null;
    try {
      if(shieldWallet){
        wallet = new ShieldWallet(true);
        wallet.setShieldedWallet(true);
        ShieldBlcokManager.setIsNeedUpdateBlockNumber(wallet.getAddress(),true);
        ShieldBlcokManager.updateUserCreateBlockNumber(wallet,true);
      }else{
        wallet = new Wallet(true);
      }
      if (wallet != null) {

        wallet.setWalletName(name);
        wallet.setColdWallet(false);
        wallet.setCreateType(0);
        wallet.setCreateTime(System.currentTimeMillis());
        wallet.setIconRes(UserIconRandom.THIS.random());
        // Name, cold flag, create type, time and a random icon must all be set before this call so
        // that they are saved with the wallet.
        WalletUtils.saveWallet(wallet, password);
        // Selection is by name, so it runs only after the save succeeded; if the save throws, the
        // earlier selected wallet is kept.
        WalletUtils.setSelectedWallet(name);
        return true;
      }
    } catch (InvalidPasswordException e) {
      e.printStackTrace();
    } catch (InvalidNameException e) {
      e.printStackTrace();
    } catch (DuplicateNameException e) {
      e.printStackTrace();
    } catch (CipherException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached only through one of the catch blocks; the caller answers false with the
    // creat_failure toast.
    return false;

  }

  /**
   * A single handler for the back area, the create button and the root layout, chosen by view id.
   */
  @OnClick({R.id.ll_common_left, R.id.creat, R.id.root})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_common_left:
        finish();
        break;
      case R.id.creat:
        confirmPassword = etPassword.getText().toString().trim();

        // A mismatch is shown under eetName and nothing is saved; the text watcher hides the error
        // on the next edit.
        if (!confirmPassword.equals(password)) {
          eetName.showError();
          eetName.setTextError(getString(R.string.no_same));
        } else {
          showLoading(getString(R.string.creating));


          // Saving and the mnemonic read are kept off the UI thread; every dialog and navigation
          // step goes back through runOnUIThread.
          runOnThreeThread(new OnBackground() {
            @Override
            public void doOnBackground() {
              if (!saveWallet(name, password, isShieldWallet)) {
                // The early return skips navigation, so the user stays on this step with the typed
                // password still in place.
                runOnUIThread(() -> {
                  dismissLoading();
                  ToastError(R.string.creat_failure);
                });
                return;
              }
              try {
                // Read back by name and password after saving. If this throws, mnemonic keeps its
                // earlier value (null on first use) and the backup screen reads it from the wallet.
                mnemonic = WalletUtils.mnemonic(name, password);
              } catch (CipherException e) {
                e.printStackTrace();
              } catch (IOException e) {
                e.printStackTrace();
                dismissLoading();
              }
              // Runs once the wallet is saved, whether or not reading the phrase succeeded.
              runOnUIThread(new OnMainThread() {
                @Override
                public void doInUIThread() {

                  dismissLoading();
                  // The backup screen gets the name and password along with the phrase, so it can
                  // reread the wallet if the phrase is null.
                  Intent intent = new Intent(CreateWalletThreeActivity.this, BackWalletMnemonicActivity.class);
                  intent.putExtra("type", "copy");
                  intent.putExtra("from", "type_create");
                  intent.putExtra("wallet_data", name);
                  intent.putExtra("wallet_password", password);
                  intent.putExtra("wallet_extra", mnemonic);
                  go(intent);
                  Bundle bundle = new Bundle();
                  bundle.putString("event", "Create Wallet");
                  // Only the create-button path logs this analytics event.
                  mFirebaseAnalytics.logEvent("Add_Walelt", bundle);
                  // finish after go removes this step from the back stack, so leaving the backup
                  // screen does not come back here.
                  finish();
                }
              });
            }
          });

        }
        break;
      case R.id.root:
        // Tapping anywhere on the background closes the soft keyboard.
        UIUtils.hideSoftKeyBoard(this);
        break;
    }

  }

  /**
   * The header right-button version of the create flow. A mismatch appears as a password4 toast
   * instead of the field error, AsyncJob does the threading, and no analytics event is logged.
   */
  @Override
  protected void onRightButtonClick() {
    super.onRightButtonClick();

    confirmPassword = etPassword.getText().toString().trim();

    if (!confirmPassword.equals(password)) {
      ToastUtil.getInstance().showToast(this, getString(R.string.password4));
    } else {
      showLoading(getString(R.string.creating));
      AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
        @Override
        public void doOnBackground() {
          // Same failure handling as the button path: dismiss the dialog, show the toast and stop
          // before reading the mnemonic.
          if (!saveWallet(name, password,isShieldWallet)) {
            AsyncJob.doOnMainThread(() -> {
              dismissLoading();
              ToastError(R.string.creat_failure);
            });
            return;
          }
          try {
            mnemonic = WalletUtils.mnemonic(name, password);
          } catch (CipherException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
            dismissLoading();
          }
          // Navigation runs even when the mnemonic read threw, with mnemonic holding whatever
          // value it had before.
          AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
            @Override
            public void doInUIThread() {

              dismissLoading();
              Intent intent = new Intent(CreateWalletThreeActivity.this, BackWalletMnemonicActivity.class);
              intent.putExtra("type", "copy");
              intent.putExtra("from", "type_create");
              intent.putExtra("wallet_data", name);
              intent.putExtra("wallet_password", password);
              intent.putExtra("wallet_extra", mnemonic);
              go(intent);
              finish();

            }
          });
        }
      });
    }
  }
}
