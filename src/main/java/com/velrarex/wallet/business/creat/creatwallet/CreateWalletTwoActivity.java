/*
 * Password step of wallet creation. A TextWatcher re-evaluates the password on every edit. It
 * clears the shown error, updates four rule ticks and enables create according to isOkPasswordTwo.
 * Create rechecks the password, then forwards the same incoming intent, retargeted to step three
 * with the password added.
 */
package com.velrarex.wallet.business.creat.creatwallet;

import android.content.ComponentName;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.walletserver.StringTronUtil;

/**
 * Second step of wallet creation: the password, with a tick for each rule it meets. The name and
 * the shield type from step one travel on to CreateWalletThreeActivity.
 */
public class CreateWalletTwoActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

  View vRoundOne;
  View vRoundTwo;
  EditText etPassword;
  TextView errorPassword;
  TextView text;
  Button creat;
  LinearLayout statusbar;
  ImageView ivCommonLeft;
  LinearLayout llCommonLeft;
  TextView tvCommonTitle;
  View bottomLine;
  RelativeLayout backview;
  RelativeLayout rootHeaderBar;
  TextView tvV;
  CheckBox cbOne;
  CheckBox cbTwo;
  TextView tvTwo;
  CheckBox cbThree;
  TextView tvThree;
  CheckBox cbFour;
  TextView tvFour;
  LinearLayout root;
  TextView tvOne;
  ErrorEdiTextLayout eetName;
  TextView errorName2;

  @Override
  protected void setLayout() {
    setView(R.layout.ac_create_wallet_two, 1);
    setHeaderBar(getResources().getString(R.string.creat_wallet));
    setCommonTitle2(getString(R.string.step_2));
  }

  @Override
  protected void processData() {
    // Checks run after every change, so the ticks and the create button follow the text as typed;
    // the other two callbacks are required by TextWatcher and do nothing.
    etPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        String pwd = StringTronUtil.getText(etPassword);
        // An error left from a rejected create disappears as soon as the user edits.
        eetName.hideError();
        checkPassword(pwd);
        // The ticks are only hints; the button follows isOkPasswordTwo alone.
        creat.setEnabled(StringTronUtil.isOkPasswordTwo(pwd));
      }
    });
  }

  /** Uppercase, lowercase, digit, at least 8 characters: one tick each. */
  private void checkPassword(String pwd) {
    // matches() must cover the whole string, hence the leading and trailing .*; for "abc12345" the
    // lowercase, digit and length ticks turn on, uppercase stays off.
    changeView(cbOne, tvOne, pwd.matches(".*[A-Z]+.*"));
    changeView(cbTwo, tvTwo, pwd.matches(".*[a-z]+.*"));
    changeView(cbThree, tvThree, pwd.matches(".*[0-9]+.*"));
    changeView(cbFour, tvFour, pwd.length() >= 8);
  }

  private void changeView(CheckBox checkBox, TextView textView, boolean checked) {
    checkBox.setChecked(checked);
    // Green when the rule is met, orange when it is not.
    textView.setTextColor(getResources().getColor(checked ? R.color.green_76 : R.color.orange_db));
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.creat:
        String password = StringTronUtil.getText(etPassword);
        // Same test as the watcher; on failure the error shows under eetName and nothing is
        // opened.
        if (!StringTronUtil.isOkPasswordTwo(password)) {
          eetName.showError();
          eetName.setTextError(getString(R.string.error_password));
        } else {
          // The incoming intent carries the name and wallet_shield_type on to step three.
          Intent intent = getIntent();
          // Retargeting the received intent keeps every earlier extra, such as the name and shield
          // type; a fresh Intent would lose them.
          intent.setComponent(new ComponentName(this, CreateWalletThreeActivity.class));
          intent.putExtra("password", password);
          go(intent);
        }
        break;
      case R.id.ll_common_left:
        finish();
        break;
      case R.id.root:
        // A tap on the background closes the soft keyboard.
        UIUtils.hideSoftKeyBoard(this);
        break;
      default:
        break;
    }
  }
}
