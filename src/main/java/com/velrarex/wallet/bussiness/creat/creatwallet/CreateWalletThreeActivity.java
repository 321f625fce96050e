/*
 * Runs the third step of wallet creation, where the user re-types the password chosen earlier
 * before a wallet is made. processData reads the name and password from the launching intent and
 * watches the password field so the create button is enabled only while the trimmed text is
 * non-empty. Either the creat button or the header's right button checks the typed text against
 * the stored password. On a match, a background job saves a new Wallet through saveWallet and
 * reads its mnemonic. A main-thread job then opens BackWalletMnemonicActivity with the name,
 * password and mnemonic and closes this screen; the name, password and mnemonic fields carry data
 * between those threads.
 */
package com.velrarex.wallet.bussiness.creat.creatwallet;

import android.content.Intent;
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
import com.velrarex.wallet.bussiness.tabmy.walletmanage.BackWalletMnemonicActivity;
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
import org.velrarex.walletserver.Wallet;

public class CreateWalletThreeActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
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
  @BindView(R.id.statusbar)
  LinearLayout statusbar;
  @BindView(R.id.creat)
  Button creat;
  @BindView(R.id.eet_name)
  ErrorEdiTextLayout eetName;
  @BindView(R.id.root)
  LinearLayout root;
  @BindView(R.id.v_round_one)
  View vRoundOne;
  @BindView(R.id.v_round_two)
  View vRoundTwo;
  @BindView(R.id.et_password)
  EditText etPassword;

  /**
   * name and password are filled from the launching intent in processData and are the values
   * saved; confirmPassword is what was typed on this screen; mnemonic is written by the background
   * job and read by the main-thread job posted after it.
   */
  private String name;
  private String password;
  private String confirmPassword;
  private String mnemonic;

  @Override
  protected void setLayout() {
    setView(R.layout.ac_create_wallet_three, 1);

    setHeaderBar(getResources().getString(R.string.creat_wallet));
    setCommonTitle2(getString(R.string.step_3));
  }

  @Override
  protected void processData() {
    Intent intent = getIntent();
    // Both extras must come from the previous step; if "password" is absent it stays null,
    // confirmPassword.equals(null) is false, and every attempt is rejected as a mismatch.
    name = intent.getStringExtra("name");
    password = intent.getStringExtra("password");

    // Only afterTextChanged acts: every edit hides the mismatch error and toggles the create
    // button, so "   " leaves it disabled while " a" enables it.
    etPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        String password = editable.toString().trim();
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
   * Builds a fresh Wallet(true), marks it not cold with create type 0, stamps the current time and
   * a random icon, saves it under the given password, then selects it by name. Returns true only
   * when every step completes; any exception, wallet-specific or not, is printed and turns into
   * false, so callers never see a throw.
   */
  private boolean saveWallet(String name, String password) {
    boolean isSave;
    try {
      Wallet wallet;
      wallet = new Wallet(true);
      if (wallet != null) {
        wallet.setWalletName(name);
        wallet.setColdWallet(false);
        wallet.setCreateType(0);
        wallet.setCreateTime(System.currentTimeMillis());
        wallet.setIconRes(UserIconRandom.THIS.random());
        // Saving comes before selection, so the selected name refers to the wallet just stored; if
        // saving throws, the selected wallet is left unchanged.
        WalletUtils.saveWallet(wallet, password);
        WalletUtils.setSelectedWallet(name);
        isSave = true;
      } else {
        isSave = false;
      }
    } catch (InvalidPasswordException e) {
      e.printStackTrace();
      isSave = false;
    } catch (InvalidNameException e) {
      e.printStackTrace();
      isSave = false;
    } catch (DuplicateNameException e) {
      e.printStackTrace();
      isSave = false;
    } catch (CipherException e) {
      e.printStackTrace();
      isSave = false;
    } catch (Exception e) {
      e.printStackTrace();
      isSave = false;
    }
    return isSave;
  }


  @Override
  protected void onRightButtonClick() {
    super.onRightButtonClick();
    // Only the typed text is trimmed: " pw1 " matches a stored "pw1", but a stored "pw1 " can
    // never match.
    confirmPassword = etPassword.getText().toString().trim();
    if (!confirmPassword.equals(password)) {
      ToastUtil.getInstance().showToast(this, getString(R.string.password4));
      return;
    }
    // The loading dialog shown here is dismissed by whichever main-thread job the background work
    // posts, on failure or success.
    showLoading(getString(R.string.creating));

    AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
      @Override
      public void doOnBackground() {
        // When saving fails, nothing else runs: no mnemonic is read and no navigation happens,
        // only the failure message on the main thread.
        if (!saveWallet(name, password)) {
          AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
            @Override
            public void doInUIThread() {
              dismissLoading();
              ToastError(R.string.creat_failure);
            }
          });
          return;
        }
        try {
          // The mnemonic is read with the same name and password just saved; if this throws,
          // mnemonic keeps its earlier value (null on first use) and the next screen still opens.
          mnemonic = WalletUtils.mnemonic(name, password);
        } catch (CipherException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
          dismissLoading();
        }
        // Dismissing the dialog, starting an activity and finishing are posted to the main thread
        // because this code runs on the background job.
        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
          @Override
          public void doInUIThread() {
            dismissLoading();
            // The next screen receives type "copy", from "type_create", the wallet name, the
            // password and the mnemonic under "wallet_extra"; finish() removes this step so back
            // does not return to it.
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

  /**
   * The binding class routes clicks on these three views here; each is told apart by its id.
   */
  @OnClick({R.id.ll_common_left, R.id.creat, R.id.root})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_common_left:
        this.finish();
        break;
      case R.id.creat:
        // This path shows the mismatch inline on eetName; the text watcher hides it again on the
        // next edit.
        confirmPassword = etPassword.getText().toString().trim();
        if (!confirmPassword.equals(password)) {
          eetName.showError();
          eetName.setTextError(getString(R.string.no_same));
          return;
        }
        showLoading(getString(R.string.creating));
        // These are the same steps as onRightButtonClick, run through the base activity's thread
        // helpers instead of AsyncJob.
        runOnThreeThread(new OnBackground() {
          @Override
          public void doOnBackground() {
            if (!saveWallet(name, password)) {
              runOnUIThread(new OnMainThread() {
                @Override
                public void doInUIThread() {
                  dismissLoading();
                  ToastError(R.string.creat_failure);
                }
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
            runOnUIThread(new OnMainThread() {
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
        break;
      case R.id.root:
        // A tap on the empty background closes the soft keyboard.
        UIUtils.hideSoftKeyBoard(this);
        break;
      default:
        break;
    }
  }
}
