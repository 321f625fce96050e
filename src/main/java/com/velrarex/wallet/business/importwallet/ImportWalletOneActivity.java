/*
 * First step of wallet import: the screen reads a wallet_type extra and an optional shield flag,
 * relabels itself for the kind of input it expects, and on Next validates what was entered and
 * hands it to ImportWalletTwoActivity. Two text watchers keep the Next button enabled only while
 * the required fields hold non-blank text. The header's right button asks for camera permission
 * and then opens the scanner, whose result is written into the content field. Keystore input is
 * decoded in a background job, and shield imports refuse a private key that an already stored
 * wallet holds.
 */
package com.velrarex.wallet.business.importwallet;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arasthel.asyncjob.AsyncJob;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.customview.qr.ScannerActivity;
import com.velrarex.wallet.interfaces.PermissionInterface;
import com.velrarex.wallet.utils.DensityUtils;
import com.velrarex.wallet.utils.PermissionHelper;
import com.velrarex.wallet.utils.UIUtils;

import java.util.Set;

import org.velrarex.common.bip39.BIP39;
import org.velrarex.common.bip39.ValidationException;
import org.velrarex.common.crypto.MnemonicUtils;
import org.velrarex.common.utils.ByteArray;
import org.velrarex.net.KeyStoreUtils;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

public class ImportWalletOneActivity extends BaseActivity<EmptyPresenter, EmptyModel> implements
    PermissionInterface {

  @BindView(R.id.bt_next)
  Button btNext;


  @BindView(R.id.ll_password)
  LinearLayout llPassword;


  @BindView(R.id.root)
  LinearLayout root;
  @BindView(R.id.eet_content)
  ErrorEdiTextLayout eetContent;
  @BindView(R.id.eet_password)
  ErrorEdiTextLayout eetPassword;
  @BindView(R.id.tv_note)
  TextView tvNote;

  @BindView(R.id.error_name2)
  TextView errorName2;
  @BindView(R.id.tv_title2)
  TextView tvTitle2;
  @BindView(R.id.et_content)
  EditText etContent;
  @BindView(R.id.et_password)
  EditText etPassword;

  /**
   * Result of the current Next click; onViewClicked resets it to true and any failed check clears
   * it, which blocks navigation.
   */
  private boolean flag = true;
  /**
   * Whether the content field holds non-whitespace text; written by its watcher and read by
   * changeNext.
   */
  private boolean contentFlag = false;
  private boolean passwordFlag = false;

  /**
   * Value of the wallet_type extra, or -1 if the intent lacks it; it picks both the screen setup
   * in initType and the validation branch in onViewClicked.
   */
  int type;
  /**
   * True only when the wallet_shield_type extra equals 1; it turns on the duplicate-key check and
   * is passed on to the next step.
   */
  boolean mIsShield;
  private PermissionHelper mPermissionHelper;
  String content;
  String password;
  /**
   * Written by the keystore background job and read later by its main-thread callback.
   */
  String privateKey;
  boolean keyStore = false;
  /**
   * Hex form of the private key recovered from a non-HD mnemonic; this, not the words, is sent to
   * the next step.
   */
  private String pass;

  /**
   * Sets no shield extra, so initType reads the default 0 and mIsShield stays false.
   */
  public static void start(Context context, int type) {
    Intent intent = new Intent(context, ImportWalletOneActivity.class);
    intent.putExtra("wallet_type", type);
    context.startActivity(intent);
  }

  public static void start(Context context, int type, int shieldType) {
    Intent intent = new Intent(context, ImportWalletOneActivity.class);
    intent.putExtra("wallet_type", type);
    intent.putExtra("wallet_shield_type", shieldType);
    context.startActivity(intent);
  }

  @Override
  protected void setLayout() {
    setView(R.layout.activity_import_wallet_one, 1);
    // Default step label; the keystore and address setups overwrite it with step_1_2.
    setCommonTitle2(getString(R.string.step_1_4));
  }

  private void toScan() {
    ScannerActivity.start(this);
  }

  @Override
  protected void processData() {
    initType();
    addEtcontentWatch();
  }

  private void initType() {
    Intent intent = getIntent();
    // A missing extra reads as 0, so only an explicit 1 makes the import a shield import.
    int shieldType = intent.getIntExtra("wallet_shield_type", 0);
    mIsShield = shieldType == 1;
    if (intent != null) {
      type = intent.getIntExtra("wallet_type", -1);
    }
    // Any other type leaves the layout as inflated, and the Next button then does nothing because
    // onViewClicked has no branch for it.
    switch (type) {
      case 5:
        toHd();
        break;
      case 6:
        toNoHd();
        break;
      case 2:
        toPrikey();
        break;
      case 3:
        toKeyStore();
        break;
      case 4:
        toOb();
        break;
      default:
        break;
    }
  }

  private void toNoHd() {
    eetContent.setTextError(getString(R.string.convert6));
    setHeaderBarAndRightImage(getString(R.string.non_hd_mnemonic_import), R.mipmap.qr_scan);
    changeQr();
    tvTitle2.setText(R.string.im);
    getHeaderHolder().tvCommonTitle.setTextSize(18.0F);
    String string = getString(R.string.im_note);
    // Fills the note's placeholder with the single accepted word count, 24.
    String format = String.format(string, "24");
    tvNote.setText(format);
  }

  private void toOb() {
    setCommonTitle2(getString(R.string.step_1_2));
    eetContent.setTextError(getString(R.string.error_import));
    setHeaderBarAndRightImage(getString(R.string.observe_import_title), R.mipmap.qr_scan);
    changeQr();
    tvTitle2.setText(R.string.enter_address);
    getHeaderHolder().tvCommonTitle.setTextSize(22.0F);
    tvNote.setText(R.string.pk_note);
  }

  private void toKeyStore() {
    setCommonTitle2(getString(R.string.step_1_2));
    // Only the keystore setup shows the password row, which matches changeNext requiring a
    // password for type 3 alone.
    llPassword.setVisibility(View.VISIBLE);
    eetContent.setTextError(getString(R.string.keystore_error));
    eetPassword.setTextError(getString(R.string.error_password_keystore));
    setHeaderBarAndRightImage(getString(R.string.ki), R.mipmap.qr_scan);
    changeQr();
    tvTitle2.setText(R.string.ek);
    tvNote.setText(R.string.ks_note);
  }

  private void toHd() {
    eetContent.setTextError(getString(R.string.convert6));
    setHeaderBarAndRightImage(getString(R.string.hmi), R.mipmap.qr_scan);
    changeQr();
    tvTitle2.setText(R.string.im);
    String string = getString(R.string.im_note);
    getHeaderHolder().tvCommonTitle.setTextSize(18.0F);
    // Same note as the non-HD screen, but listing every word count the HD import accepts.
    String format = String.format(string, "12, 15, 18, 21,24");
    tvNote.setText(format);
  }

  private void toPrikey() {
    eetContent.setTextError(getString(R.string.privatekey_error));
    setHeaderBarAndRightImage(getString(R.string.pki), R.mipmap.qr_scan);
    changeQr();
    tvTitle2.setText(getString(R.string.enter_private_key));
    tvNote.setText(getString(R.string.pk_note));
  }

  private void changeQr() {
    ViewGroup.LayoutParams layoutParams = getHeaderHolder().ivQr.getLayoutParams();
    // The scan icon is sized to 26dp on both sides, converted to pixels for the current screen
    // density.
    layoutParams.width = DensityUtils.dp2px(this, 26.0F);
    layoutParams.height = DensityUtils.dp2px(this, 26.0F);
    getHeaderHolder().ivQr.setLayoutParams(layoutParams);
  }

  private void addEtcontentWatch() {
    etContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Any edit clears an earlier validation error on this field.
        eetContent.hideError();
        // Text is trimmed first, so a field of only spaces counts as empty and keeps Next
        // disabled.
        if (!TextUtils.isEmpty(s.toString().trim())) {
          contentFlag = true;
        } else {
          contentFlag = false;
        }
        changeNext();
      }
    });
    etPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        eetPassword.hideError();
        if (!TextUtils.isEmpty(s.toString().trim())) {
          passwordFlag = true;
        } else {
          passwordFlag = false;
        }
        changeNext();
      }
    });
  }

  /**
   * Called after every edit of either field. For example, with type 3, content "abc" and a blank
   * password, the button stays disabled; with type 2 the password is not checked at all.
   */
  private void changeNext() {
    // keystore import needs both the keystore text and its password
    if (type == 3) {
      if (contentFlag && passwordFlag) {
        btNext.setEnabled(true);
      } else {
        btNext.setEnabled(false);
      }
    } else {
      if (contentFlag) {
        btNext.setEnabled(true);
      } else {
        btNext.setEnabled(false);
      }
    }

  }

  @Override
  protected void onLeftButtonClick() {
    super.onLeftButtonClick();
    finish();
  }

  @Override
  protected void onRightButtonClick() {
    super.onRightButtonClick();

    // A new helper is made on each click; onRequestPermissionsResult hands the outcome to it, and
    // it calls requestPermissionsSuccess or requestPermissionsFail.
    mPermissionHelper = new PermissionHelper(this, this);
    mPermissionHelper.requestPermissions();
  }

  @Override
  public int getPermissionsRequestCode() {
    return 2000;
  }

  @Override
  public String[] getPermissions() {
    return new String[]{Manifest.permission.CAMERA};
  }

  @Override
  public void requestPermissionsSuccess() {
    toScan();
  }

  @Override
  public void requestPermissionsFail() {
    ToastError(R.string.error_permission);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // Results the helper does not claim, or those arriving before any click has created it, go to
    // the base class.
    if (mPermissionHelper == null || !mPermissionHelper
        .requestPermissionsResult(requestCode, permissions, grantResults)) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // IntentIntegrator returns null for results that did not come from its scan request, and such
    // results fall through to the base class.
    IntentResult result = IntentIntegrator
        .parseActivityResult(requestCode, resultCode, data);
    if (result != null) {
      // Null contents mean the scan was cancelled, so the field is left as it was.
      if (result.getContents() == null) {
      } else {
        String content = data.getStringExtra("SCAN_RESULT");
        // Setting the text fires the content watcher, which updates the Next button.
        etContent.setText(content);
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @OnClick(R.id.bt_next)
  public void onViewClicked() {
    // Reset so that a failure from an earlier click does not block this one.
    flag = true;
    switch (type) {
      case 2:
        content = StringTronUtil.getText(etContent);
        final String tmp = content;
        try {
          if (!StringTronUtil.isPrivateKeyValid(tmp)) {
            eetContent.showError();  //密钥匙型不正确
            flag = false;
          }
        } catch (Exception e) {
          e.printStackTrace();
          eetContent.showError();  //密钥匙型不正确
          flag = false;
        }

        // In a shield import a well-formed key is still rejected if a stored wallet already holds
        // it.
        if (mIsShield && privateKeyAlreadyExists(tmp)) {
          eetContent.showError();
          flag = false;
        }

        if (flag) {
          ImportWalletTwoActivity.start(this, type, tmp, "", mIsShield);
        }

        break;
      case 5:
        content = StringTronUtil.getText(etContent);
        if (!MnemonicUtils.validateMnemonic(content)) {
          eetContent.showError();
          flag = false;
        }

        if (flag) {
          ImportWalletTwoActivity.start(this, type, content, "", mIsShield);
        }

        break;
      case 3:
        // The keystore branch moves on from inside the background job's main-thread callback, not
        // from here.
        checkKeystore();
        break;

      case 6:
        content = StringTronUtil.getText(etContent);
        // Empty input is marked as an error without trying to decode it.
        if (!StringTronUtil.isEmpty(content)) {
          try {
            // The words are decoded with BIP39 and the passphrase "pass" into bytes; their hex
            // string must then pass the private-key check, and a decode failure is caught as
            // ValidationException.
            pass = ByteArray.toHexString(
                BIP39.decode(content, "pass"));
            if (!StringTronUtil.isPrivateKeyValid(pass)) {
              eetContent.showError();  //密钥匙型不正确
              flag = false;
              UIUtils.hideSoftKeyBoard(this);
            }
          } catch (ValidationException e) {
            eetContent.showError();
            e.printStackTrace();
            flag = false;
          }
        } else {
          eetContent.showError();
          flag = false;
        }

        if (flag) {
          ImportWalletTwoActivity.start(this, type, pass, "", mIsShield);
        }

        break;
      case 4:
        try {
          content = StringTronUtil.getText(etContent);
          // The Base58Check text is decoded and the result checked as an address; a decode
          // exception is caught below and shows the same error.
          if (!StringTronUtil.isAddressValid(StringTronUtil.decodeFromBase58Check(content))) {
            eetContent.showError();
            flag = false;
          }
        } catch (Exception e) {
          e.printStackTrace();
          eetContent.showError();
          flag = false;
        }
        if (flag) {
          ImportWalletTwoActivity.start(this, type, content, "", mIsShield);
        }
        break;
      default:
        break;
    }
  }

  private boolean checkKeystore() {
    keyStore = false;
    // The loading indicator stays up until the main-thread callback dismisses it, on both success
    // and failure.
    showLoading(getString(R.string.start_improt));
    try {
      content = StringTronUtil.getText(etContent);
      password = StringTronUtil.getText(etPassword);
      AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
        // Starts true for each job; a decode failure or a duplicate key clears it, which stops
        // navigation in the callback.
        private boolean isValid = true;

        @Override
        public void doOnBackground() {
          try {
            privateKey = KeyStoreUtils.getPrivateWithKeyStore(content, password);
            if (mIsShield && privateKeyAlreadyExists(privateKey)) {
              isValid = false;
              // doOnBackground runs off the UI thread, so error display is posted to the view
              // rather than called directly.
              eetContent.post(() -> {
                eetContent.showError();
              });
            }
          } catch (Exception e) {
            isValid = false;
            e.printStackTrace();
            // The exception message is compared exactly; only this text marks the password field,
            // and every other failure marks the keystore field.
            if ("Invalid password provided".equals(e.getLocalizedMessage())) {
              eetPassword.post(new Runnable() {
                @Override
                public void run() {
                  eetPassword.showError();
                }
              });

            } else {
              eetContent.post(new Runnable() {
                @Override
                public void run() {
                  eetContent.showError();
                }
              });
            }

            ImportWalletOneActivity.this.dismissLoading();
          }
          // Queued after both the success and failure paths, so it runs once per job either way.
          AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
            @Override
            public void doInUIThread() {
              ImportWalletOneActivity.this.dismissLoading();
              // A failure has already marked its own field above.
              if (isValid) {
                keyStore = true;
                // The decoded key and the password typed by the user are both forwarded to the
                // next step.
                ImportWalletTwoActivity.start(ImportWalletOneActivity.this, type, privateKey,
                    password, mIsShield);
              }
            }
          });

        }

      });
    } catch (Exception e) {
      e.printStackTrace();
    }

    return keyStore;
  }

  /**
   * Walks every stored wallet name and compares the hex form of each wallet's key with the given
   * string, skipping wallets or keys that are null. With no stored wallets it returns false.
   */
  final boolean privateKeyAlreadyExists(String privateKey) {
    Set<String> names = WalletUtils.getWalletNames();
    for (String name : names) {
      Wallet wallet = WalletUtils.getWallet(name);
      if (wallet != null && wallet.getPrivateKey() != null && TextUtils.equals(ByteArray
          .toHexString(wallet.getPrivateKey()), privateKey)) {
        return true;
      }
    }
    return false;
  }


}
