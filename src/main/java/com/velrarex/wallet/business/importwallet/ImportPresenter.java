/*
 * Drives the four import flows of the import screen: private key, mnemonic phrase, keystore file
 * and watch-only address. Each form-based flow reads inputs from the view and runs every check so
 * all field errors appear together. Only then does it show a loading dialog and hand saving to the
 * model on a background thread through AsyncJob. The result is posted back to the main thread,
 * which either restarts into the main tab screen or flags an error; the name and privateKey fields
 * carry form values from the calling method into those background jobs.
 */
package com.velrarex.wallet.business.importwallet;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arasthel.asyncjob.AsyncJob;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.customview.CustomDialog;

import org.velrarex.common.crypto.MnemonicUtils;
import org.velrarex.net.KeyStoreUtils;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.InvalidNameException;
import org.velrarex.walletserver.StringTronUtil;

public class ImportPresenter extends ImportContract.Presenter {

  /**
   * Written by each import method before its background job starts and read inside that job; the
   * keystore flow replaces the keystore text with the decoded private key.
   */
  private String privateKey;
  private String name;

  @Override
  public void importWallet() {
    // Stays true only if every check below passes; checks don't return early, so a bad key and a
    // taken name are both flagged in one pass.
    boolean result = true;
    // check form
    try {
      name = mView.getName();
    } catch (InvalidNameException e) {
      e.printStackTrace();
      mView.showErrorName(true, StringTronUtil.getResString(R.string.error_name2));
      result = false;
    }
    String password = mView.getPassword();
    String confirmPwd = mView.getConfirmPassword();
    try {
      privateKey = mView.getPrivateKey();
      // Clears errors left from an earlier attempt before re-checking, so only current problems
      // stay visible.
      mView.showTopError(false);
      mView.showPassword(false);
      mView.showErrorName(false, "");
      mView.showConfirmPassword(false, 0);
      if (!StringTronUtil.isPrivateKeyValid(privateKey)) {
        mView.showTopError(true);
        mView.changePw(true);
        result = false;
      }

      if (!StringTronUtil.validataLegalString2(name)) {
        mView.showErrorName(true, StringTronUtil.getResString(R.string.error_name2));
        result = false;
      }

      if (WalletUtils.existWallet(name)) {
        mView.showErrorName(true, StringTronUtil.getResString(R.string.error_existwallet));
        result = false;
      }

      if (!StringTronUtil.isOkPasswordTwo(password)) {
        mView.showPassword(true);
        mView.showConfirmPassword(true, 0);
        result = false;
      }
      // A mismatch is only reported when the password itself is acceptable, so a bad password
      // shows its own error rather than the mismatch one.
      if (StringTronUtil.isOkPasswordTwo(password) && !password.equals(confirmPwd)) {
        mView.showConfirmPassword(true, 1);
        result = false;
      }
      if (!result) {
        return;
      }
    } catch (Exception e) {
      mView.showTopError(true);
      mView.changePw(true);
      e.printStackTrace();
      return;
    }

    // Only reached when every check passed.
    mView.showLoading(mView.getIContext().getString(R.string.improting));
    AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
      @Override
      public void doOnBackground() {
        // Create type 2 marks a private-key import; the keystore flow passes 3 and the model sets
        // 1 for mnemonics.
        final boolean normal = mModel.saveWallet(name, password, privateKey, 2);
        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
          @Override
          public void doInUIThread() {
            mView.dismissLoading();
            if (normal) {
              toMain();
            } else {
              mView.showTopError(true);
              mView.changePw(true);
            }
          }
        });
      }
    });
  }

  @Override
  public void importWalletWithKeyStore() {
    boolean result = true;
    mView.showTopError(false);
    mView.showPassword(false);
    mView.showErrorName(false, "");
    // Loading is shown before validation, so each failing check below has to dismiss it itself.
    mView.showLoading(mView.getIContext().getString(R.string.start_improt));
    privateKey = mView.getPrivateKey();

    try {
      name = mView.getName();
    } catch (InvalidNameException e) {
      e.printStackTrace();
      mView.dismissLoading();
      mView.showErrorName(true, StringTronUtil.getResString(R.string.error_name2));
      result = false;
    }
    String password = mView.getPassword();
    if (StringTronUtil.isEmpty(privateKey)) {
      mView.dismissLoading();
      mView.showTopError(true);
      mView.changePw(true);
      result = false;
    }
    // An empty name is reported as a toast rather than on the name field.
    if (StringTronUtil.isEmpty(name)) {
      mView.dismissLoading();
      mView.toast(StringTronUtil.getResString(R.string.error_name3));
      result = false;
    }

    if (!StringTronUtil.validataLegalString2(name)) {
      mView.dismissLoading();
      mView.showErrorName(true, StringTronUtil.getResString(R.string.error_name2));
      result = false;
    }

    if (WalletUtils.existWallet(name)) {
      mView.dismissLoading();
      mView.showErrorName(true, StringTronUtil.getResString(R.string.error_existwallet));
      result = false;
    }

    // Only emptiness is checked here; the keystore password is judged when decoding.
    if (StringTronUtil.isEmpty(password)) {
      mView.dismissLoading();
      mView.showPassword(true);
      result = false;
    }
    // When any check failed, nothing further runs and the errors set above stay on screen.
    if (result) {
      AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
        // Records whether decoding and saving succeeded, and whether the password was wrong. The
        // main-thread callback reads them.
        boolean flag2 = true;
        boolean wrongPassword = false;

        @Override
        public void doOnBackground() {
          try {
            // Decodes the keystore with the password, overwriting the privateKey field with the
            // result before saving.
            privateKey = KeyStoreUtils.getPrivateWithKeyStore(privateKey, password);
            flag2 = mModel.saveWallet(name, password, privateKey, 3);
          } catch (Exception e) {
            flag2 = false;
            e.printStackTrace();
            // A wrong password is told apart only by this exact exception message; it gets its own
            // password error, and wrongPassword stops the main-thread callback from also showing
            // the generic error.
            if ("Invalid password provided".equals(e.getLocalizedMessage())) {
              wrongPassword = true;
              mView.showPassword(true, R.string.error_password_keystore);
            } else {
              mView.showTopError(true);
            }
            mView.dismissLoading();
          }

          // Posted whether or not decoding failed; flag2 picks between leaving the screen and
          // showing an error.
          AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
            @Override
            public void doInUIThread() {
              mView.dismissLoading();
              if (flag2) {
                toMain();
              } else if (!wrongPassword) {
                mView.showTopError(true);
                mView.changePw(true);
              }
            }
          });

        }
      });
    }

  }


  @Override
  public void importWalletWithObserve() {
    String address;
    boolean result = true;
    mView.showTopError(false);
    mView.showErrorName(false, "");

    try {
      name = mView.getName();
    } catch (InvalidNameException e) {
      e.printStackTrace();
      mView.showErrorName(true, StringTronUtil.getResString(R.string.error_name2));
      result = false;
    }

    // The address is read from the same input the other flows use for the key.
    address = mView.getPrivateKey();
    // The text is Base58Check-decoded first, and the decoded result is what gets checked as an
    // address.
    if (!StringTronUtil.isAddressValid(StringTronUtil.decodeFromBase58Check(address))) {
      mView.showTopError(true);
      mView.changePw(true);
      result = false;
    }

    if (StringTronUtil.isEmpty(name)) {
      mView.dismissLoading();
      mView.toast(StringTronUtil.getResString(R.string.error_name3));
      result = false;
    }

    if (!StringTronUtil.validataLegalString2(name)) {
      mView.showErrorName(true, StringTronUtil.getResString(R.string.error_name2));
      result = false;
    }

    if (WalletUtils.existWallet(name)) {
      mView.showErrorName(true, StringTronUtil.getResString(R.string.error_existwallet));
      result = false;
    }
    if (!result) {
      return;
    }
    // Copied to a final local so the anonymous background job can capture it.
    final String finAddress = address;
    mView.showLoading(mView.getIContext().getString(R.string.improting));
    AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
      @Override
      public void doOnBackground() {
        final boolean normal = mModel.saveWalletWithObserve(name, finAddress);
        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
          @Override
          public void doInUIThread() {
            mView.dismissLoading();
            if (normal) {
              toMain();
            } else {
              mView.showTopError(true);
              mView.changePw(true);
            }
          }
        });
      }
    });

  }

  @Override
  public void importWalletWithMnemonic() {
    boolean result = true;
    try {
      name = mView.getName();
    } catch (InvalidNameException e) {
      e.printStackTrace();
      mView.showErrorName(true, StringTronUtil.getResString(R.string.error_name2));
      result = false;
    }
    String password = mView.getPassword();
    String confirmPwd = mView.getConfirmPassword();
    privateKey = mView.getPrivateKey();
    mView.showTopError(false);
    mView.showPassword(false);
    mView.showErrorName(false, "");
    mView.showConfirmPassword(false, 0);
    // Here privateKey holds the mnemonic phrase, which must pass MnemonicUtils validation.
    if (!MnemonicUtils.validateMnemonic(privateKey)) {
      mView.showTopError(true);
      mView.changePw(true);
      result = false;
    }

    if (StringTronUtil.isEmpty(name)) {
      mView.dismissLoading();
      mView.toast(StringTronUtil.getResString(R.string.error_name3));
      result = false;
    }

    if (!StringTronUtil.validataLegalString2(name)) {
      mView.showErrorName(true, StringTronUtil.getResString(R.string.error_name2));
      result = false;
    }

    if (WalletUtils.existWallet(name)) {
      mView.showErrorName(true, StringTronUtil.getResString(R.string.error_existwallet));
      result = false;
    }

    // Same password rules as the private-key flow: format first, then match with the confirmation.
    if (!StringTronUtil.isOkPasswordTwo(password)) {
      mView.showPassword(true);
      mView.showConfirmPassword(true, 0);
      result = false;
    }
    if (StringTronUtil.isOkPasswordTwo(password) && !password.equals(confirmPwd)) {
      mView.showConfirmPassword(true, 1);
      result = false;
    }

    if (result) {
      mView.showLoading(mView.getIContext().getString(R.string.improting));
      AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
        @Override
        public void doOnBackground() {
          // Errors the model catches come back as false and end in the generic error flags.
          final boolean normal = mModel.saveWalletWithMnemonic(name, password, privateKey);
          AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
            @Override
            public void doInUIThread() {
              mView.dismissLoading();
              if (normal) {
                toMain();
              } else {
                mView.showTopError(true);
                mView.changePw(true);
              }
            }
          });

        }
      });

    }

  }


  @Override
  void importWalletWithObserve(Context context, String address, String name) {
    this.name = name;
    final String finName = name;
    final String finAddress = address;
    // Uses the passed Context for the string instead of the view's context.
    mView.showLoading(context.getString(R.string.improting));
    AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
      @Override
      public void doOnBackground() {
        final boolean normal = mModel.saveWalletWithObserve(finName, finAddress);
        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
          @Override
          public void doInUIThread() {
            mView.dismissLoading();
            if (normal) {
              toMain();
            } else {
              importFailureDialog();
            }
          }
        });
      }
    });
  }


  @Override
  public void importWalletWithKeyStore(String privateKey, String walletName, String walletPassword) {
    mView.showLoading(mView.getIContext().getString(R.string.start_improt));
    AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
      boolean flag2 = true;

      @Override
      public void doOnBackground() {
        try {
          // The model catches its own exceptions, so failure normally arrives as false in flag2.
          flag2 = mModel.saveWallet(walletName, walletPassword, privateKey, 3);
        } catch (Exception e) {
          flag2 = false;
          e.printStackTrace();
          mView.dismissLoading();
          importFailureDialog();
        }

        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
          @Override
          public void doInUIThread() {
            mView.dismissLoading();
            if (flag2) {
              toMain();
            } else {
              importFailureDialog();
            }
          }
        });

      }
    });

  }

  /**
   * Ends each successful import: opens the main tab screen in a fresh task and closes this screen.
   */
  private void toMain() {
    Intent intent = new Intent(mView.getIContext(), MainTabActivity.class);
    // NEW_TASK with CLEAR_TASK empties the task's back stack, so Back from the main tabs can't
    // return to the import screen.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    mView.go(intent);
    mView.exit();
  }


  /**
   * Builds a one-button failure dialog from fail_dialog: the two-button row is hidden and the
   * single OK only dismisses it.
   */
  private void importFailureDialog() {
    try {
      final CustomDialog.Builder builder = new CustomDialog.Builder(mView.getIContext());
      final CustomDialog dialog = builder.style(R.style.loading_dialog)
          .cancelTouchout(true)
          .heightDimenRes(ViewGroup.LayoutParams.WRAP_CONTENT)
          .widthDimenRes(ViewGroup.LayoutParams.MATCH_PARENT)
          .setGravity(Gravity.CENTER)
          .view(R.layout.fail_dialog)
          .build();
      View view = builder.getView();

      TextView tvContent = view.findViewById(R.id.tv_content);
      TextView tvOk2 = view.findViewById(R.id.tv_ok2);
      LinearLayout llDouble = view.findViewById(R.id.ll_double);
      llDouble.setVisibility(View.GONE);
      tvOk2.setVisibility(View.VISIBLE);
      tvContent.setText(R.string.import_failure);
      tvOk2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
        }
      });
      dialog.show();
      // Overrides the builder's cancelTouchout(true) after showing, so a touch outside the dialog
      // doesn't close it.
      dialog.setCanceledOnTouchOutside(false);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

}
