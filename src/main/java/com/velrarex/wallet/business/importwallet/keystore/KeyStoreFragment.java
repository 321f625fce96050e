/*
 * Drives the keystore import screen. Three text watchers track whether the keystore text, wallet
 * name and password fields hold non-blank text, clear that field's error styling on each edit, and
 * call isImport, which enables the import button only when all three are filled. The agreement
 * toggle separately flips the button's clickability and background. Tapping import hides the
 * keyboard and hands off to the presenter's importWalletWithKeyStore, while the getters and show
 * methods expose field text and show or clear error styling. setResult fills the keystore field,
 * which runs its watcher just as typing would.
 */
package com.velrarex.wallet.business.importwallet.keystore;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.importwallet.ImportContract;
import com.velrarex.wallet.business.importwallet.ImportModel;
import com.velrarex.wallet.business.importwallet.ImportPresenter;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.walletserver.InvalidNameException;
import org.velrarex.walletserver.StringTronUtil;

public class KeyStoreFragment extends BaseFragment<ImportPresenter, ImportModel>
    implements ImportContract.View {

  @BindView(R.id.keystore)
  EditText keystore;
  @BindView(R.id.error_mnemonic)
  TextView errorMnemonic;
  @BindView(R.id.et_name)
  EditText etName;
  @BindView(R.id.error_name)
  TextView errorName;
  @BindView(R.id.et_password)
  EditText etPassword;
  @BindView(R.id.error_password)
  TextView errorPassword;
  @BindView(R.id.iv_read)
  ImageView ivRead;
  /**
   * True while the agreement is taken as accepted; each tap on iv_read reads it to pick the new
   * look, then inverts it.
   */
  private boolean isRead = true;
  @BindView(R.id.bt_import)
  Button btImport;
  /**
   * One flag per required field (keystore, name, password), each true only while that field's
   * trimmed text is non-empty, so a field holding only spaces counts as empty.
   */
  private boolean etOneFlag = false;
  private boolean etTwoFlag = false;
  private boolean etThreeFlag = false;


  @Override
  protected void processData() {
    keystore.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Any edit clears the red border and the top error left by a failed import, so the errors
        // do not outlive the text that caused them.
        changePw(false);
        showTopError(false);
        if (!TextUtils.isEmpty(s.toString().trim())) {
          etOneFlag = true;
        } else {
          etOneFlag = false;
        }
        isImport();
      }
    });
    etName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        showErrorName(false , "");
        if (!TextUtils.isEmpty(s.toString().trim())) {
          etTwoFlag = true;
        } else {
          etTwoFlag = false;
        }
        isImport();
      }
    });
    etPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // showPassword(false) also puts error_import back into the message before hiding it.
        showPassword(false);
        String password = s.toString().trim();
        if (!TextUtils.isEmpty(password)) {
          etThreeFlag = true;
        } else {
          etThreeFlag = false;
        }
        isImport();
      }
    });
  }


  @Override
  protected int setLayout() {
    setType(0);
    return R.layout.fg_keystore;
  }

  @Override
  public void setResult(String data) {
    keystore.setText(data);
  }

  @OnClick({R.id.root, R.id.tv_read, R.id.iv_read, R.id.bt_import})
  public void onViewClicked(View view) {
    switch (view.getId()) {

      case R.id.root:
        UIUtils.hideSoftKeyBoard(mContext);
        break;
      case R.id.tv_read:
        UIUtils.toProtocol(mContext);
        break;
      // This changes only clickability and background, while isImport sets the enabled state, so a
      // tap reaches this handler only when the fields are filled and the agreement is on.
      case R.id.iv_read:
        if (isRead) {
          ivRead.setBackgroundResource(R.mipmap.blue_normal);
          btImport.setBackgroundResource(R.drawable.roundborder_c2c8d5);
          btImport.setClickable(false);
        } else {
          ivRead.setBackgroundResource(R.mipmap.blue_selected);
          btImport.setBackgroundResource(R.drawable.roundborder_636acc);
          btImport.setClickable(true);
        }
        this.isRead = !isRead;
        break;
      case R.id.bt_import:
        UIUtils.hideSoftKeyBoard(mContext);
        // With no presenter the tap only hides the keyboard.
        if (mPresenter != null) {
          mPresenter.importWalletWithKeyStore();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public String getName() throws InvalidNameException {
    return StringTronUtil.getTextTrimEnd(etName);
  }

  @Override
  public String getPassword() {
    return StringTronUtil.getText(etPassword);
  }

  /**
   * This screen has no confirm-password field, so callers get null.
   */
  @Override
  public String getConfirmPassword() {
    return null;
  }

  @Override
  public String getPrivateKey() {
    return StringTronUtil.getText(keystore);
  }

  @Override
  public void showErrorName(boolean isShow, String message) {
    errorName.setVisibility(isShow ? View.VISIBLE : View.GONE);
    if(!StringTronUtil.isEmpty(message)){
      errorName.setText(message);
    }
    etName.setBackgroundResource(isShow ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_f7f8fa);
  }

  /**
   * Writes error_import on every call, whether showing or hiding, which restores any text set by
   * the two-argument overload.
   */
  @Override
  public void showPassword(boolean isShow) {
    errorPassword.setText(R.string.error_import);
    errorPassword.setVisibility(isShow ? View.VISIBLE : View.GONE);
    etPassword.setBackgroundResource(isShow ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_f7f8fa);
  }

  @Override
  public void showConfirmPassword(boolean isShow, int confirm) {

  }

  /**
   * Posted to the view's queue so the visibility change runs on the UI thread after pending work,
   * even when called from another thread.
   */
  @Override
  public void showTopError(boolean isShow) {
    errorMnemonic.post(new Runnable() {
      @Override
      public void run() {
        errorMnemonic.setVisibility(isShow ? View.VISIBLE : View.GONE);
      }
    });
  }

  /**
   * Posted like showTopError; content is a string resource id, shown together with the red border.
   */
  @Override
  public void showPassword(boolean isShow, int content) {
    errorPassword.post(new Runnable() {
      @Override
      public void run() {
        errorPassword
            .setText(content);
        errorPassword.setVisibility(isShow ? View.VISIBLE : View.GONE);
        etPassword.setBackgroundResource(isShow ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_f7f8fa);
      }
    });
  }

  /**
   * Example: keystore and password filled but name blank gives true, false, true, so the button
   * stays disabled.
   */
  public void isImport() {
    if (etOneFlag && etTwoFlag && etThreeFlag) {
      btImport.setEnabled(true);
    } else {
      btImport.setEnabled(false);
    }
  }

  /**
   * Only the keystore field's border changes; its message is driven by showTopError.
   */
  @Override
  public void changePw(boolean is) {
    keystore.setBackgroundResource(is ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_f7f8fa);
  }
}
