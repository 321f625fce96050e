/*
 * Collects an optional email plus a feedback title and body, and hands them to ToMePresenter for
 * sending. Text watchers on the title and body keep the submit button's look and enabled state in
 * step with whether either field holds text. The click handler reads all three fields and calls
 * commit, which does the checks and the request.
 */
package com.velrarex.wallet.bussiness.tabmy.myhome.tome;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;

import org.velrarex.walletserver.StringTronUtil;

public class FeedBackActivity extends BaseActivity<ToMePresenter, ToMeModel>
    implements ToMeContract.View {

  @BindView(R.id.et_email)
  EditText etEmail;
  @BindView(R.id.et_title)
  EditText etTitle;
  @BindView(R.id.et_innertitle)
  EditText etInnertitle;
  @BindView(R.id.ok)
  Button ok;


  @Override
  protected void setLayout() {
    setView(R.layout.ac_tome, 1);
    setHeaderBar("");
  }

  @Override
  protected void processData() {
    // Both watchers act in onTextChanged, so the button updates on every keystroke or paste in
    // either field; the email field has no watcher and does not affect the button.
    etTitle.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeButton();
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    etInnertitle.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeButton();
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

  }

  /**
   * Greys out and disables the button only when title and body are both empty; one non-empty field
   * enables it, e.g. title "" with body "slow sync" gives the enabled style.
   */
  private void changeButton() {
    if (StringTronUtil.getText(etTitle).length() == 0 && StringTronUtil.getText(etInnertitle)
        .length() == 0) {
      ok.setBackgroundResource(R.drawable.roundborder_c2c8d5);
      ok.setEnabled(false);
    } else {
      ok.setBackgroundResource(R.drawable.roundborder_636acc_2);
      ok.setEnabled(true);
    }
  }

  /**
   * Passes the raw text on; email validation and the empty check are done by the presenter.
   */
  @OnClick(R.id.ok)
  public void onViewClicked(View view) {
    String email = StringTronUtil.getText(etEmail);
    String title = StringTronUtil.getText(etTitle);
    String innetTitle = StringTronUtil.getText(etInnertitle);
    mPresenter.commit(email, title, innetTitle);
  }


  /**
   * Changes only the enabled flag, leaving whatever background changeButton last set.
   */
  @Override
  public void setButtonEnable(boolean enable) {
    ok.setEnabled(enable);
  }

  @Override
  protected void onLeftButtonClick() {
    super.onLeftButtonClick();
    finish();
  }
}
