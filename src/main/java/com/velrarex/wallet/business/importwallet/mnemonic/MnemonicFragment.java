/*
 * Drives the mnemonic import screen. Four text watchers record whether the mnemonic, name,
 * password and confirm-password fields hold non-blank trimmed text, clear their error styling, and
 * call isImport, which enables the import button only when all four are set. The confirm watcher
 * also shows a green tick when the confirm text passes isOkPasswordTwo and equals a non-empty
 * password, and the password watcher removes that tick once the two differ. The agreement toggle
 * flips the button's clickability, and tapping import hides the keyboard before calling the
 * presenter's importWalletWithMnemonic. setResult fills the mnemonic field, so its watcher runs as
 * it would for typing.
 */
package com.velrarex.wallet.business.importwallet.mnemonic;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.importwallet.ImportContract;
import com.velrarex.wallet.business.importwallet.ImportModel;
import com.velrarex.wallet.business.importwallet.ImportPresenter;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.net.SpAPI;
import org.velrarex.walletserver.InvalidNameException;
import org.velrarex.walletserver.StringTronUtil;

public class MnemonicFragment extends BaseFragment<ImportPresenter, ImportModel>
    implements ImportContract.View {

  /**
   * One flag per required field (mnemonic, name, password, confirm), each true only while its
   * trimmed text is non-empty.
   */
  private boolean etOneFlag = false;
  private boolean etTwoFlag = false;
  private boolean etThreeFlag = false;
  private boolean etTfourFlag = false;


  @BindView(R.id.et_name)
  EditText etName;
  @BindView(R.id.error_name)
  TextView errorName;
  @BindView(R.id.iv_read)
  ImageView ivRead;
  @BindView(R.id.bt_import)
  Button btImport;
  /**
   * True while the agreement is taken as accepted; each tap on iv_read reads it to pick the new
   * look, then inverts it.
   */
  private boolean isRead = true;
  @BindView(R.id.rl_mnemonic)
  RelativeLayout rlMnemonic;
  @BindView(R.id.error_mnemonic)
  TextView errorMnemonic;
  @BindView(R.id.et_password)
  EditText etPassword;
  @BindView(R.id.error_password)
  TextView errorPassword;
  @BindView(R.id.text)
  View text;
  @BindView(R.id.et_confirm_password)
  EditText etConfirmPassword;
  @BindView(R.id.error_confirmpassword)
  TextView errorConfirmpassword;

  @BindView(R.id.et_mnemonic)
  EditText etMnemonic;

  @Override
  protected void processData() {
    if ("2".equals(SpAPI.THIS.useLanguage())) {
    }
    etMnemonic.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Clears both the red border and the top message, because changePw here also drives
        // errorMnemonic.
        changePw(false);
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
        showErrorName(false, "");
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
        String password = s.toString().trim();
        // Only recolours, so the password hint stays visible.
        showPassword(false);
        // Example: with both fields holding "abc123" and the tick shown, typing "4" into the
        // password makes them differ and removes the tick.
        if (!TextUtils.equals(StringTronUtil.getText(etPassword),
                etConfirmPassword.getText().toString().trim())) {
          etConfirmPassword.setCompoundDrawables(null, null, null, null);
        }

        if (!TextUtils.isEmpty(password)) {
          etThreeFlag = true;
        } else {
          etThreeFlag = false;
        }
        isImport();
      }
    });
    etConfirmPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }


      @Override
      public void afterTextChanged(Editable s) {
        // (false, 0) hides the mismatch message and restores the plain border before the new text
        // is checked.
        showConfirmPassword(false, 0);
        if (!TextUtils.isEmpty(s.toString().trim())) {
          etTfourFlag = true;
        } else {
          etTfourFlag = false;
        }
        // All three must hold: the confirm text passes isOkPasswordTwo, the password is non-empty,
        // and the two texts are equal; for example, password "abc123" with confirm "abc12" fails
        // the equality test and clears the tick.
        if (StringTronUtil.isOkPasswordTwo(s.toString().trim())
                && !TextUtils.isEmpty(StringTronUtil.getText(etPassword)) && StringTronUtil
                .getText(etPassword).equals(s.toString().trim())) {
          // Bounds must be set by hand because setCompoundDrawables, unlike the
          // WithIntrinsicBounds variant, draws using the drawable's own bounds.
          Drawable rightDrawable = mContext.getResources().getDrawable(R.mipmap.green_right);
          rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                  rightDrawable.getMinimumHeight());
          etConfirmPassword.setCompoundDrawables(null, null, rightDrawable,
                  null);
          // A match also hides any mismatch message and resets the red border left by an earlier
          // failed check.
          errorConfirmpassword.setVisibility(View.GONE);
          etConfirmPassword.setBackgroundResource(R.drawable.roundborder_f7f8fa);
        } else {
          // The password watcher only removes the tick when the two fields stop matching; it does
          // not add it.
          etConfirmPassword.setCompoundDrawables(null, null, null, null);
        }

        isImport();
      }
    });
  }

  @Override
  protected int setLayout() {
    setType(0);
    return R.layout.fg_mnemonic;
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
      // This changes only clickability and background, while isImport sets the enabled state, so
      // both the filled fields and the agreement are needed for a tap to land.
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
          mPresenter.importWalletWithMnemonic();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void setResult(String data) {
    etMnemonic.setText(data);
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
   * Unlike the keystore screen, this screen has a confirm field, so its text is returned instead
   * of null.
   */
  @Override
  public String getConfirmPassword() {
    return StringTronUtil.getText(etConfirmPassword);
  }

  /**
   * Returns the mnemonic text under the contract's getPrivateKey name.
   */
  @Override
  public String getPrivateKey() {
    return StringTronUtil.getText(etMnemonic);
  }

  @Override
  public void showErrorName(boolean isShow, String message) {
    errorName.setVisibility(isShow ? View.VISIBLE : View.GONE);
    if (!StringTronUtil.isEmpty(message)) {
      errorName.setText(message);
    }
    etName.setBackgroundResource(isShow ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_f7f8fa);
  }

  /**
   * Never changes visibility; only the border and the message colour switch between error
   * (orange_db) and normal (gray_99).
   */
  @Override
  public void showPassword(boolean isError) {
    etPassword.setBackgroundResource(isError ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_f7f8fa);
    errorPassword.setTextColor(isError ? mContext.getResources().getColor(R.color.orange_db)
        : mContext.getResources().getColor(R.color.gray_99));
  }

  /**
   * Left empty on this screen, where password feedback comes from the one-argument overload.
   */
  @Override
  public void showPassword(boolean isShow, int content) {

  }

  /**
   * confirm selects the mode: 0 always hides the message and sets only the border from isError, 1
   * ties the message's visibility to isError as well, and any other value changes nothing.
   */
  @Override
  public void showConfirmPassword(boolean isError, int confirm) {
    switch (confirm) {
      case 0:
        errorConfirmpassword.setVisibility(View.GONE);
        etConfirmPassword.setBackgroundResource(
                isError ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_f7f8fa);
        break;
      case 1:
        errorConfirmpassword.setVisibility(isError ? View.VISIBLE : View.GONE);
        etConfirmPassword.setBackgroundResource(
                isError ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_f7f8fa);
        break;
      default:
        break;
    }
  }

  @Override
  public void showTopError(boolean isError) {
    errorMnemonic.setVisibility(isError ? View.VISIBLE : View.GONE);
  }

  /**
   * Example: all fields filled except a blank confirm field leaves etTfourFlag false, so the
   * button stays disabled.
   */
  public void isImport() {
    if (etOneFlag && etTwoFlag && etThreeFlag && etTfourFlag) {
      btImport.setEnabled(true);
    } else {
      btImport.setEnabled(false);
    }
  }


  /**
   * Unlike showTopError, which only toggles the message, this also sets the mnemonic field's red
   * border.
   */
  @Override
  public void changePw(boolean is) {
    etMnemonic.setBackgroundResource(is ? R.drawable.roundborder_ff5959 : R.drawable.roundborder_f7f8fa);
    errorMnemonic.setVisibility(is ? View.VISIBLE : View.GONE);
  }
}
