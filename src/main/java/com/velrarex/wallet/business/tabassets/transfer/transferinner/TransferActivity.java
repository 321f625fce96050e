/*
 * Drives the asset-transfer screen: the user fills in a send address, a receive address, an amount
 * and an optional note, and a presenter performs the transfer. Text watchers on each field update
 * the error hints, the Send button state, the displayed balance and the estimated fee as the user
 * types. checkBandwidth turns the amount, the note length and the bandwidth figures from
 * setCurSendWalletResMessage into the fee. On Send, onViewClicked checks all fields again and
 * picks one of four presenter send methods. Which one depends on whether the wallet is shielded
 * and whether the receiver is a ZTRON address. The fields isTrx, balance, isActive and shieldFee,
 * plus the static T.shieldFee, are shared by the watchers, the fee estimate and the presenter
 * callbacks such as updateFee and updateBalance.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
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

import com.alibaba.fastjson.JSON;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.RecyclerItemClickListener;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.business.tabassets.notedetail.NoteDetailActivity;
import com.velrarex.wallet.business.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.business.tabmy.myhome.addressbook.AddressBookActivity;
import com.velrarex.wallet.config.T;
import com.velrarex.wallet.customview.CurrencyEditText;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.customview.qr.ScannerActivity;
import com.velrarex.wallet.db.bean.ShieldTokenNoteTxBean;
import com.velrarex.wallet.interfaces.PermissionInterface;
import com.velrarex.wallet.utils.BigDecimalUtils;
import com.velrarex.wallet.utils.ChainUtil;
import com.velrarex.wallet.utils.DensityUtils;
import com.velrarex.wallet.utils.PermissionHelper;

import io.sentry.Sentry;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velrarex.api.GrpcAPI;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.ConnectErrorException;
import org.velrarex.walletserver.StringTronUtil;

/**
 * The activity is both the MVP view for TransferPresenter and the callback target for the camera
 * PermissionHelper, so it implements both interfaces.
 */
public class TransferActivity extends BaseActivity<TransferPresenter, TransferModel> implements TransferContract.View,
    PermissionInterface {

  /**
   * Holds the same values that ScanTYPE takes for the receive field (2) and the send field (1).
   */
  public static final int RECEIVEADDRESS = 2;
  public static final int SEDADRESS = 1;
  @BindView(R.id.et_address)
  EditText etToAddress;
  @BindView(R.id.et_count)
  CurrencyEditText etCount;
  @BindView(R.id.send)
  Button send;
  @BindView(R.id.iv_delete)
  ImageView ivDelete;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_id)
  TextView tvId;
  @BindView(R.id.tv_20_no)
  TextView tv20No;
  @BindView(R.id.tv_balance)
  TextView tvBalance;
  @BindView(R.id.tv_fee)
  TextView tvFee;
  @BindView(R.id.tv_delete)
  TextView tvDelete;
  @BindView(R.id.et_note)
  EditText etNote;
  @BindView(R.id.single_limit)
  TextView tvSingleLimit;
  @BindView(R.id.tv_note)
  TextView tvNote;
  @BindView(R.id.rl_fee)
  RelativeLayout rlFee;
  @BindView(R.id.ll_add)
  LinearLayout llAdd;
  @BindView(R.id.rl_note)
  RelativeLayout rlNote;
  @BindView(R.id.iv_one_delete)
  ImageView ivOneDelete;
  @BindView(R.id.rl_addressbook_send)
  RelativeLayout rlSendBook;
  @BindView(R.id.rl_addressbook_receive)
  RelativeLayout rlReceiveBook;
  @BindView(R.id.rl_token_list)
  RecyclerView rlTokenList;
  @BindView(R.id.et_transfer_address)
  EditText etTransferAddress;
  @BindView(R.id.rl_token)
  RelativeLayout rlToken;
  /**
   * True while the receive field holds text. The right-hand icon then shows delete and a click
   * clears the field; when false, a click starts a camera scan instead.
   */
  boolean isDeleteToAddress;
  /**
   * Same role as isDeleteToAddress, for the send field. It starts true because updateUI fills that
   * field with the wallet address before any watcher is attached.
   */
  boolean isDeleteSendAddress = true;
  private boolean isClickAdd = false;
  private boolean isClose = true;
  /**
   * Records which field the next scan result goes to: 1 for send, 2 for receive. It is set just
   * before the camera permission request in onViewClicked.
   */
  private int ScanTYPE = 0;
  /**
   * Marker substring. Scanned text containing it is treated as JSON, and only its "address" value
   * is used.
   */
  static String scanProtocol = "ScanProtocol";
  /**
   * Asset kind of the current token, one of "M_TRX", "M_TRC10" or "M_TRC20". It steers input
   * precision, balance checks and the fee formula.
   */
  String isTrx;
  /**
   * False when the last account lookup for the receive address came back null or empty. This
   * switches on the extra account-creation cost in the fee and balance logic.
   */
  boolean isActive = true;
  /**
   * Spendable amount of the selected token in display units. It is the upper bound for the Max
   * button and for the send checks.
   */
  double balance;
  @BindView(R.id.iv_row)
  ImageView ivRow;
  @BindView(R.id.iv_sa)
  ImageView ivSa;
  @BindView(R.id.iv_ra)
  ImageView ivRa;
  @BindView(R.id.iv_ba)
  ImageView ivBa;
  @BindView(R.id.iv_ask)
  ImageView iv_ask;
  @BindView(R.id.iv_st)
  ImageView ivSt;
  @BindView(R.id.eet_send_address)
  ErrorEdiTextLayout eetSendAddress;
  @BindView(R.id.eet_receive_address)
  ErrorEdiTextLayout eetReceiveAddress;
  @BindView(R.id.eet_amout)
  ErrorEdiTextLayout eetAmout;
  @BindView(R.id.shield_balance)
  TextView shieldBalance;
  @BindView(R.id.ll_shield)
  LinearLayout llShield;
  /**
   * Used for every displayed and re-parsed amount, so it must be configured before any watcher or
   * updateUI runs.
   */
  NumberFormat numberFormat;
  /**
   * Per-transfer shielded fee in display units, set by updateFee as fee divided by six.
   */
  double shieldFee;
  /**
   * Set by the paste callback so that afterTextChanged can tell a paste from typed input.
   */
  private boolean isClickPaste;
  private Editable mCountLastEditable;
  /**
   * Filled in on a background thread, so it stays false until ChainUtil.isNileChain returns. A
   * Send pressed before that treats ZTRON addresses as unsupported.
   */
  private boolean nileChain;
  private PermissionHelper mPermissionHelper;
  private SamsungTransferPresenter mSamsungPresenter;

  /**
   * Launches this screen, passing the asset kind, the window title and the token as extras
   * "isTRX", "TITLE" and "TRC". processData reads "isTRX" back through getIIntent.
   */
  public static void start(Context mContext, String isTrx, TokenBean token, String title) {
    Intent intent = new Intent(mContext, TransferActivity.class);
    intent.putExtra("isTRX", isTrx);
    intent.putExtra("TITLE", title);
    intent.putExtra("TRC", token);
    mContext.startActivity(intent);
  }

  @Override
  protected void setLayout() {
    // Inflates the transfer layout into the base frame, then restyles the shared header: the QR
    // and share icons are hidden and the right area is shown.
    setView(R.layout.ac_new_transfer, 6);
    getHeaderHolder().view.setBackground(getResources().getDrawable(R.mipmap.add_wallet_head));
    setHeaderBar(getResources().getString(R.string.asset_transfer));
    getHeaderHolder().ivQr.setVisibility(View.GONE);
    getHeaderHolder().ivQr.setImageResource(R.mipmap.white_scan);
    getHeaderHolder().rlRightshare.setVisibility(View.GONE);
    getHeaderHolder().rlRight.setVisibility(View.VISIBLE);
  }

  @Override
  protected void processData() {
    // Without a selected wallet, every later call through WalletUtils.getSelectedWallet() would
    // fail, so setup stops here.
    if (WalletUtils.getSelectedWallet() == null) {
      // the presenter has already closed the screen
      return;
    }

    // US locale forces '.' as the decimal separator, so the text Double.valueOf reads back always
    // parses. Grouping is off so 1234.5 is not written as "1,234.5". Up to seven fraction digits
    // are kept, rounded down: 1.23456789 becomes "1.2345678", which never shows more than is held.
    numberFormat = NumberFormat.getNumberInstance(Locale.US);
    numberFormat.setMaximumFractionDigits(7);
    numberFormat.setRoundingMode(RoundingMode.DOWN);
    numberFormat.setGroupingUsed(false);
    isTrx = getIIntent().getStringExtra("isTRX");
    // The account balance comes in the smallest unit, so dividing by 1E06 gives whole coins:
    // 2500000 becomes 2.5. It is used only by the inactive-receiver TRC10 check on Send.
    trxBalance = WalletUtils.getAccount(this,
        WalletUtils.getSelectedWallet().getWalletName()).getBalance() / 1E06;
    mPresenter.doSome();
    getAccount();
    // updateUI runs before addListener, so setting the send address here does not fire the
    // send-address watcher and its account lookup.
    updateUI();
    // create type 7: Samsung hardware wallet
    if (WalletUtils.getSelectedWallet().getCreateType() == 7) {
      // Wallets with create type 7 get a second presenter, which loads the account for the
      // selected address.
      mSamsungPresenter = new SamsungTransferPresenter(this);
      getSamsungAccount();
    }
    addListener();
    // The chain check runs off the UI thread. Its result is only read when Send is pressed.
    runOnThreeThread(() -> nileChain = ChainUtil.isNileChain());
    changeManrginTop(DensityUtils.dp2px(this, -20));
  }

  private void getSamsungAccount() {
    String outAddress = WalletUtils.getSelectedWallet().getAddress();
    mSamsungPresenter.getSamsungAccount(outAddress);
  }


  /**
   * Moves the Send button by setting its top margin in pixels. Callers pass dp converted with
   * DensityUtils, for example -20 dp when no note field is shown and -24 dp when it is.
   */
  private void changeManrginTop(int pixel) {
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) send
        .getLayoutParams();
    lp.setMargins(0, pixel, 0, 0);
    send.setLayoutParams(lp);
  }


  /**
   * Remaining staked bandwidth of the send address, computed in setCurSendWalletResMessage. It is
   * reset to 0 whenever a new send address is picked.
   */
  private long bandwidthNormal;
  /**
   * Remaining free bandwidth of the send address, as free limit minus free used. checkBandwidth
   * charges a fee only when the need exceeds both this and bandwidthNormal.
   */
  private long hasFreeBrandwidth;

  /**
   * Reads the selected account's balance of asset "1000016" into nmBalacne, which the presenter
   * reads through getNmBalacne. It stays 0.0 if the account has no such entry or the query fails.
   */
  private void getAccount() {
    byte[] addressByte = StringTronUtil.decode58Check(WalletUtils.getSelectedWallet().getAddress());
    // The account query is a network call, so it runs through runOnThreeThread rather than on the
    // UI thread.
    runOnThreeThread(() -> {
      try {
        Protocol.Account account = TronAPI
            .queryAccount(addressByte,
                false);
        // The map value is in the smallest unit, and dividing by 1E06 gives the displayed amount.
        if (account.getAssetV2().get("1000016") != null) {
          nmBalacne = (double) account.getAssetV2().get("1000016") / 1E06;
        }
      } catch (ConnectErrorException e) {
        e.printStackTrace();
      }
    });
  }

  @Override
  protected void onLeftButtonClick() {
    super.onLeftButtonClick();
    exit();
  }

  /**
   * One handler for all clickable views in the form. The view id selects the action.
   */
  @OnClick(
      {R.id.tv_max, R.id.iv_delete, R.id.iv_one_delete, R.id.send, R.id.ll_add, R.id.rl_token,
          R.id.tv_delete, R.id.rl_addressbook_send, R.id.rl_addressbook_receive, R.id.iv_ask})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // Fills the amount with the most that can be sent. A shielded wallet uses the single-note
      // limit. A shielded receiver uses balance minus shieldFee. A TRX token uses its balance
      // minus the last fee stored in T.shieldFee. Any other token uses the whole balance. Negative
      // results are clamped to 0.
      case R.id.tv_max:
        if (mPresenter.getWallet().isShieldedWallet()) {
          etCount.setText(numberFormat.format(singleLimitTransfer));
        } else {
          if (StringTronUtil.TronAddress.ZTRON == StringTronUtil
              .isAddressValid2(StringTronUtil.getText(etToAddress))) {
            // Example: a balance of 5 and a shieldFee of 0.1 give 4.9 in the amount field; a
            // balance of 0.05 would go negative and is clamped to 0.
            double sub = BigDecimalUtils.sub(balance, shieldFee);
            if (sub < 0) {
              sub = 0;
            }
            etCount.setText(numberFormat.format(sub));
          } else {
            if ("M_TRX".equals(isTrx)) {
              if (mPresenter != null && mPresenter.getToken() != null) {
                // The TRX balance is read from the presenter's current token, because balance may
                // have been reduced for an inactive receiver in updateBalance.
                balance = mPresenter
                    .getToken().getBalance();
              }
              double sub = BigDecimalUtils.sub(balance, T.shieldFee);
              if (sub < 0) {
                sub = 0;
              }
              etCount.setText(numberFormat.format(sub));
            } else {
              etCount.setText(numberFormat.format(balance));
            }
          }
        }
        break;
      // Opens a help page about notes in the web screen, choosing the page by the stored language
      // setting "2".
      case R.id.iv_ask:
        String url = "";
        if (SpAPI.THIS.useLanguage().equals("2")) {
          url = "https://support.example/hc/zh-cn/articles/360039608292-%E5%8C%BF%E5%90%8D%E4%BA%A4%E6%98%93%E4%B8%AD%E7%9A%84%E7%A5%A8%E6%8D%AE-Note-";
        } else {
          url = "https://support.example/hc/en-us/articles/360040015871-Notes-in-Shielded-Transaction";
        }
        CommonWebActivity.start(this, url, "Zendesk");
        break;
      // Receive-field icon: it clears the text when it shows delete. Otherwise it asks for the
      // camera permission, and requestPermissionsSuccess then opens the scanner. ScanTYPE 2 sends
      // the scan result to this field.
      case R.id.iv_delete:
        ScanTYPE = 2;
        if (isDeleteToAddress) {
          etToAddress.setText("");
        } else {
          mPermissionHelper = new PermissionHelper(this, this);
          mPermissionHelper.requestPermissions();
        }
        break;
      case R.id.iv_one_delete:
        ScanTYPE = 1;
        if (isDeleteSendAddress) {
          etTransferAddress.setText("");
        } else {
          mPermissionHelper = new PermissionHelper(this, this);
          mPermissionHelper.requestPermissions();
        }
        break;
      case R.id.rl_addressbook_send:
        // Request codes 2028 (send) and 2029 (receive) are matched in onActivityResult to decide
        // which field gets the chosen address.
        AddressBookActivity.startForResult(this, "type_select_address", 2028);
        //send
        break;
      case R.id.rl_addressbook_receive:
        AddressBookActivity.startForResult(this, "type_select_address", 2029);
        //receive
        break;
      case R.id.tv_delete:
        etNote.setText("");
        break;
      // Shows the note input. changeNote(true) only reveals it because isClickAdd is set first.
      case R.id.ll_add:
        isClickAdd = true;
        mPresenter.getToken();
        changeNote(true);
        break;

      // Opens or closes the token list and moves the focus dot to the token row. The arrow icon
      // follows the new state.
      case R.id.rl_token:
        isClose = !isClose;
        clearIv();
        selectIv(ivSt);
        if (isClose) {
          rlTokenList.setVisibility(View.GONE);
          ivRow.setImageResource(R.mipmap.ic_open);
        } else {
          rlTokenList.setVisibility(View.VISIBLE);
          ivRow.setImageResource(R.mipmap.ic_close_row);
        }
        break;

      // Final check before sending. The else-if chain stops at the first failing rule, so only one
      // field error shows at a time.
      case R.id.send:
        eetSendAddress.hideError3();
        eetAmout.hideError3();
        String toAddress = StringTronUtil.getText(etToAddress);
        String fromAddress = StringTronUtil.getText(etTransferAddress);
        // The limit the amount is compared with; see getNeedBalacne for the three cases.
        double needBalacne = getNeedBalacne();
        double count;
        // Text that does not parse as a number, including an empty field, shows an input error and
        // stops here without sending.
        try {
          count = Double.valueOf(StringTronUtil.getText(etCount));
        } catch (Exception e) {
          setTransferCountErrorText(R.string.input_error);
          showTransferCountError(true);
          break;
        }

        boolean go = true;
        // A ZTRON send address is accepted only when the wallet itself is shielded.
        if (StringTronUtil.TronAddress.NULL == StringTronUtil.isAddressValid2(fromAddress)) {
          setSendAddressErrorText(R.string.error);
          showSendAddressError(true);
          go = false;
        } else if (StringTronUtil.TronAddress.ZTRON == StringTronUtil.isAddressValid2(fromAddress)
            && !mPresenter.getWallet().isShieldedWallet()) {
          eetSendAddress.setTextError3(R.string.shielded_no_support);
          eetSendAddress.showError3();
          go = false;
        } else if (StringTronUtil.TronAddress.NULL == StringTronUtil.isAddressValid2(toAddress)) {
          setReceiveAddressErrorText(R.string.error);
          showReceiveAddressError(true);
          go = false;
        } else if (toAddress.equals(fromAddress)) {
          setReceiveAddressErrorText(R.string.same_error);
          showReceiveAddressError(true);
          go = false;
        } else if ("M_TRX".equals(isTrx) && count > needBalacne) {
          setTransferCountErrorText(R.string.error_price);
          showTransferCountError(true);
          go = false;
        } else if ("M_TRC10".equals(isTrx) && count > needBalacne) {
          if (mPresenter.getWallet().isShieldedWallet()) {
            setTransferCountErrorText(R.string.over_money);
          } else {
            setTransferCountErrorText(R.string.error_price);
          }
          showTransferCountError(true);
          go = false;
        } else if ("M_TRC20".equals(isTrx) && count > needBalacne) {
          setTransferCountErrorText(R.string.error_price);
          showTransferCountError(true);
          go = false;
        } else if (count <= 0) {
          setTransferCountErrorText(R.string.tansfer2);
          showTransferCountError(true);
          go = false;
        } else if (!nileChain && (StringTronUtil.TronAddress.ZTRON == StringTronUtil
            .isAddressValid2(toAddress) || StringTronUtil.TronAddress.ZTRON == StringTronUtil
            .isAddressValid2(fromAddress))) {
          go = false;
          toast(getString(R.string.not_nile_chain));
        } else if (!isActive && isTrx.equals("M_TRC10") && trxBalance < 0.1 && !TransactionUtils
            .enoughBandwidthToCreateAccount(WalletUtils.getSelectedWallet().getWalletName(), 350)) {
          // An inactive receiver, a TRC10 asset, under 0.1 TRX on hand and too little bandwidth
          // for 350 units blocks the send.
          go = false;
          toast(getString(R.string.i_fee));
        }

        // Runs after the chain above and can also block a transfer that passed it. Any ZTRON
        // address on either side is refused off the main chain.
        if (!SpAPI.THIS.getCurIsMainChain() && (StringTronUtil.TronAddress.ZTRON == StringTronUtil
            .isAddressValid2(toAddress) || StringTronUtil.TronAddress.ZTRON == StringTronUtil
            .isAddressValid2(fromAddress))) {
          go = false;
          toast(getString(R.string.not_support_shielded_transaction));
        }

        if (go) {
          // Create-type-7 wallets cannot send to a shielded address. This returns before any
          // presenter send call.
          if (mPresenter.getWallet().getCreateType() == 7 && StringTronUtil.TronAddress.ZTRON == StringTronUtil
              .isAddressValid2(toAddress)) {
            toast(getString(R.string.no_samsung_to_shield));
            return;
          }
          // Routing: shielded wallet to shielded receiver goes to ZtoZ. Shielded wallet to a
          // normal receiver goes to ZtoT, passing isActive. A normal wallet to a shielded receiver
          // goes to TtoZ. All other cases use plain send.
          if (mPresenter.getWallet().isShieldedWallet()) {
            if (StringTronUtil.TronAddress.ZTRON == StringTronUtil
                .isAddressValid2(toAddress)) {
              mPresenter.sendShieldZtoZ(fromAddress, toAddress, count);
            } else {
              mPresenter.sendShieldZtoT(fromAddress, toAddress, count, isActive);
            }
          } else {
            if (StringTronUtil.TronAddress.ZTRON == StringTronUtil.isAddressValid2(toAddress)) {
              mPresenter.sendShieldTtoZ(fromAddress, toAddress, count);
            } else {
              mPresenter.send(fromAddress, toAddress, count);
            }
          }
        }
        break;
    }
  }

  /**
   * Sets the note area to one of three states. With isAdd false the note is hidden and tv20No is
   * shown. With isAdd true after an "add" click the note input is shown. With isAdd true and no
   * click only the "add" row is shown. Each state that hides the input also clears its text, so a
   * hidden note never adds to labelLength.
   */
  final void changeNote(boolean isAdd) {
    if (!isAdd) {
      etNote.setText("");
      etNote.setVisibility(View.GONE);
      rlNote.setVisibility(View.GONE);
      tv20No.setVisibility(View.VISIBLE);
      llAdd.setVisibility(View.GONE);
      changeManrginTop(DensityUtils.dp2px(this, -20));
    } else {
      if (isClickAdd) {
        etNote.setVisibility(View.VISIBLE);
        rlNote.setVisibility(View.VISIBLE);
        tv20No.setVisibility(View.GONE);
        llAdd.setVisibility(View.GONE);
        changeManrginTop(DensityUtils.dp2px(this, -24));
      } else {
        etNote.setText("");
        etNote.setVisibility(View.GONE);
        rlNote.setVisibility(View.GONE);
        tv20No.setVisibility(View.GONE);
        llAdd.setVisibility(View.VISIBLE);
        changeManrginTop(DensityUtils.dp2px(this, -20));
      }
    }
  }

  /**
   * Upper limit for the amount on Send. A shielded wallet uses singleLimitTransfer. A ZTRON
   * receiver uses balance minus shieldFee. Anything else uses balance. Unlike the Max button, a
   * negative difference is not clamped, so every positive amount then fails the check.
   */
  private double getNeedBalacne() {
    double needBalance;
    if (mPresenter.getWallet().isShieldedWallet()) {
      needBalance = singleLimitTransfer;
    } else if (StringTronUtil.TronAddress.ZTRON == StringTronUtil
        .isAddressValid2(StringTronUtil.getText(etToAddress))) {
      needBalance = BigDecimalUtils.sub(balance, shieldFee);
    } else {
      needBalance = balance;
    }
    return needBalance;
  }

  /**
   * Puts the wallet address in the send field and sets up the form. Shielded wallets get a fixed
   * send address with no book or scan icon, the shielded balance panel instead of the normal
   * balance, and a disabled token selector.
   */
  public void updateUI() {
    etTransferAddress.setText(mPresenter.getWallet().getAddress());
    etToAddress.requestFocus();
    if (mPresenter.getWallet().isShieldedWallet()) {
      rlSendBook.setVisibility(View.GONE);
      ivOneDelete.setVisibility(View.INVISIBLE);
      etTransferAddress.setFocusable(false);
      etTransferAddress.setFocusableInTouchMode(false);
      llShield.setVisibility(View.VISIBLE);
      tvBalance.setVisibility(View.GONE);
      ivRow.setVisibility(View.GONE);
      rlToken.setEnabled(false);
    } else {
      rlSendBook.setVisibility(View.VISIBLE);
      ivOneDelete.setVisibility(View.VISIBLE);
      llShield.setVisibility(View.GONE);
      tvBalance.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Attaches every watcher and listener. It must run after updateUI so the initial send address
   * does not fire a lookup.
   */
  private void addListener() {
    etNote.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The note length adds to the bandwidth need, so each edit recalculates the fee.
        checkBandwidth();
      }
    });
    etTransferAddress.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Watcher for the send address. It switches the scan/delete icon, checks the address type,
        // looks up the account and then refreshes the fee and the button.
        String sendAddress = editable.toString().trim();
        // Any earlier receive-field error, such as "same address", may no longer hold once the
        // send address changes.
        showReceiveAddressError(false);
        if (TextUtils.isEmpty(sendAddress)) {
          showSendAddressError(false);
          isDeleteSendAddress = false;
          changeDeletOrScan(0, false);
        } else {
          isDeleteSendAddress = true;
          changeDeletOrScan(0, true);
        }

        try {
          if (StringTronUtil.TronAddress.ZTRON == StringTronUtil.isAddressValid2(sendAddress)
              && !mPresenter.getWallet().isShieldedWallet()) {
            eetSendAddress.setTextError3(R.string.shielded_no_support);
            eetSendAddress.showError3();
          } else if (StringTronUtil.TronAddress.TRON == StringTronUtil
              .isAddressValid2(sendAddress)) {
            // Asset data for a normal address is loaded only when the test setting is off. The
            // account lookup below runs in both cases.
            if (!SpAPI.THIS.isTest()) {
              mPresenter.getAssetsHomeData(sendAddress);
            }

            // A null or empty account means the send address is not activated. The balance then
            // shows 0 and the error hint explains why.
            mPresenter.getAccount(0, sendAddress, account -> {
              runOnUIThread(() -> {
                if (account == null || account.toString().length() == 0) {
                  eetSendAddress.setTextError3(R.string.transfer_activated_note);
                  eetSendAddress.showError3();
                  balance = 0;
                  tvBalance.setText(getString(R.string.balance_amout) + " 0");
                } else {
                  eetSendAddress.hideError3();
                }
              });
            });
            // The token and amount are cleared because they belonged to the previous send address.
            etCount.setText("");
            tvName.setText("");
            tvId.setText("");
          } else if (!TextUtils.isEmpty(sendAddress)) {
            eetSendAddress.setTextError3(R.string.error);
            eetSendAddress.showError3();
          }

          // When the send address is the wallet's own and either the receiver is inactive or the
          // wallet is shielded, a flat 0.1 TRX fee is shown without estimating.
          if (WalletUtils.getSelectedWallet().getAddress().equals(sendAddress)) {
            if (!isActive || WalletUtils.getSelectedWallet().isShieldedWallet()) {
              tvFee.setText("0.1 TRX");
            } else {
              checkBandwidth();
            }
          } else {
            checkBandwidth();
          }
        } catch (Exception e) {
          // Failures are reported to Sentry and return before changeButton, so the button keeps
          // its previous state.
          Sentry.capture(e);
          return;
        }
        changeButton();
      }
    });

    // Watcher for the receive address. It resets activation state, validates the address, switches
    // token handling for shielded receivers, and for normal receivers looks up activation in the
    // background.
    etToAddress.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        tvNote.setVisibility(View.GONE);
        eetAmout.hideError3();
        // Activation is assumed until the account lookup below says otherwise. An empty or invalid
        // address therefore never keeps an old false.
        isActive = true;
        String receiveAddress = editable.toString().trim();
        if (TextUtils.isEmpty(receiveAddress)) {
          changeDeletOrScan(ivDelete, false);
          isDeleteToAddress = false;
          eetReceiveAddress.hideError3();
          // With no receiver, the token's full balance is shown again, undoing any fee already
          // subtracted for an inactive receiver.
          balance = mPresenter.getToken().getBalance();
          tvBalance.setText(getString(R.string.balance_amout) + " " + numberFormat.format(balance));
          if (!WalletUtils.getSelectedWallet().isShieldedWallet()) {
            if (WalletUtils.getSelectedWallet().getAddress()
                .equals(StringTronUtil.getText(etTransferAddress))) {
              tvFee.setText("0 TRX");
            }
          }
        } else {
          // Same address as the sender, or an invalid address, only shows an error and skips the
          // lookup. The icon still becomes delete so the text can be cleared.
          if (receiveAddress.equals(StringTronUtil.getText(etTransferAddress))) {
            eetReceiveAddress.setTextError3(getString(R.string.same_error));
            eetReceiveAddress.showError3();
          } else if (StringTronUtil.TronAddress.NULL == StringTronUtil
              .isAddressValid2(receiveAddress)) {
            eetReceiveAddress.setTextError3(getString(R.string.error));
            eetReceiveAddress.showError3();
          } else {
            // A shielded receiver forces the shielded TRC10 token and its TRZ fee, and locks the
            // token selector. A normal wallet also sees a note and that token's balance.
            if (StringTronUtil.TronAddress.ZTRON == StringTronUtil
                .isAddressValid2(receiveAddress)) {
              ivRow.setVisibility(View.GONE);
              tvFee.setText(numberFormat.format(shieldFee) + " TRZ");
              rlToken.setEnabled(false);
              if (!mPresenter.getWallet().isShieldedWallet()) {
                tvNote.setVisibility(View.VISIBLE);
                tvNote.setText(R.string.shield_address);
                updateBalance("M_TRC10", mPresenter.getShiledToken(true));
              }
              isTrx = "M_TRC10";
              mPresenter.setToken(mPresenter.getShiledToken(false));
              mPresenter.updateIsTrx(isTrx);
              if (mPresenter.getWallet().isShieldedWallet()) {
                changeNote(true);
              }
            } else {
              if (!mPresenter.getWallet().isShieldedWallet()) {
                rlToken.setEnabled(true);
                ivRow.setVisibility(View.VISIBLE);
              }
              if (mPresenter.getWallet().isShieldedWallet()) {
                changeNote(false);
              }
              // The account lookup runs in the background, and its callback moves back to the UI
              // thread before touching views.
              runOnThreeThread(() -> {
                String address = editable.toString().trim();
                mPresenter.getAccount(1, address, account -> {
                  runOnUIThread(() -> {
                    // The user may have edited the field while the lookup ran. A reply for an
                    // address that is no longer in the field is dropped, so it cannot change
                    // isActive.
                    if (!address.equals(StringTronUtil.getText(etToAddress))) {
                      return;
                    }
                    // A null or empty account marks the receiver inactive, which shows the
                    // activation note. balance is recomputed so a TRX transfer reserves the fee.
                    if (account == null || account.toString().length() == 0) {
                      if (WalletUtils.getSelectedWallet().isShieldedWallet()) {
                        isActive = false;
                        tvNote.setVisibility(View.VISIBLE);
                        tvFee.setText(numberFormat.format(shieldFee) + " TRZ");
                      } else {
                        isActive = false;
                        tvNote.setVisibility(View.VISIBLE);
                        if (mPresenter != null) {
                          changeToAddressNote(mPresenter.getToken());
                        }
                      }
                      if (mPresenter != null) {
                        updateBalance(isTrx, mPresenter.getToken());
                      }
                    } else {
                      if (WalletUtils.getSelectedWallet().isShieldedWallet()) {
                        isActive = true;
                        tvFee.setText(numberFormat.format(shieldFee) + " TRZ");
                      } else {
                        if (WalletUtils.getSelectedWallet().getAddress()
                            .equals(StringTronUtil.getText(etTransferAddress))) {
                          tvFee.setText("0 TRX");
                        }
                        tvNote.setVisibility(View.GONE);
                        isActive = true;
                        balance = mPresenter.getToken().getBalance();
                        tvBalance.setText(getString(R.string.balance_amout) + " " + numberFormat
                            .format(balance));
                      }
                    }
                    // Runs for both outcomes so the fee reflects the new isActive.
                    checkBandwidth();
                  });
                });
              });
            }
            eetReceiveAddress.hideError3();
          }
          isDeleteToAddress = true;
          changeDeletOrScan(1, true);
        }
        changeButton();
      }
    });

    // Paste callback on the amount field. It only sets a flag, which afterTextChanged checks and
    // clears.
    etCount.setOnPasteCallback(new CurrencyEditText.OnPasteCallback() {
      @Override
      public void onPaste() {
        isClickPaste = true;
      }
    });
    etCount.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeButton();
      }

      // mCountLastEditable keeps the last typed value. It is only updated for typed changes, not
      // pastes.
      @Override
      public void afterTextChanged(Editable editable) {
        if (isClickPaste) {
          isClickPaste = false;
          if (mCountLastEditable != null && editable != null
              && editable.length() - mCountLastEditable.length() > 1) {
          }
        } else {
          mCountLastEditable = editable;
        }

        // Each amount edit clears the amount error and recalculates the fee, since the amount's
        // digit count enters the bandwidth need.
        eetAmout.hideError3();
        changeButton();
        checkBandwidth();
      }
    });
    // The three focus listeners move the single highlighted dot to the row of the focused field.
    etTransferAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
          clearIv();
          selectIv(ivSa);
        }
      }
    });
    etToAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
          clearIv();
          selectIv(ivRa);
        }
      }
    });
    etCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
          clearIv();
          selectIv(ivBa);
        }
      }
    });
    // Picking a token sets the name, the id, isTrx and the balance, closes the list, and refreshes
    // the activation note and the fee.
    rlTokenList.addOnItemTouchListener(new RecyclerItemClickListener(this, rlTokenList,
        new RecyclerItemClickListener.OnItemClickListener() {
          @Override
          public void onItemClick(View view, int position) {
            try {
              eetAmout.hideError3();
              etCount.setText("");
              CopyOnWriteArrayList<TokenBean> tokenBeanList = mPresenter.getTokenList();
              // Display name: a null or empty name means TRX; otherwise the short name is used
              // when it is not empty, else the full name.
              if (tokenBeanList.get(position).getName() != null) {
                tvName.setText(tokenBeanList.get(position)
                    .getName()
                    .equals("") ? "TRX" : tokenBeanList.get(position).getShortName().equals("")
                    ? tokenBeanList.get(position).getName()
                    : tokenBeanList.get(position).getShortName());
              } else {
                tvName.setText("TRX");
              }
              tvId.setText("(" + tokenBeanList.get(position).getId() + ")");
              // Token type 0 maps to TRX, 1 to TRC10 and 2 to TRC20. Any other type leaves isTrx
              // as it was.
              switch (tokenBeanList.get(position).getType()) {
                case 0:
                  isTrx = "M_TRX";
                  break;
                case 1:
                  isTrx = "M_TRC10";
                  break;
                case 2:
                  isTrx = "M_TRC20";
                  break;
                default:
                  break;
              }
              TokenBean mToken = tokenBeanList.get(position);
              updateBalance(isTrx, mToken);
              // Flips the same isClose flag the token row uses, so the list closes when it was
              // opened from that row.
              isClose = !isClose;
              if (isClose) {
                rlTokenList.setVisibility(View.GONE);
                ivRow.setImageResource(R.mipmap.ic_open);
              } else {
                rlTokenList.setVisibility(View.VISIBLE);
                ivRow.setImageResource(R.mipmap.ic_close_row);
              }
              // Updates the inactive-receiver note, whose text depends on the new asset kind.
              if (!isActive) {
                changeToAddressNote(mToken);
              }
              mPresenter.updateIsTrx(isTrx);
              mPresenter.notifyData(position);
              checkBandwidth();
            } catch (Exception e) {
              Sentry.capture(e);
              e.printStackTrace();
            }
          }

          @Override
          public void onLongItemClick(View view, int position) {
          }
        }));
  }

  /**
   * Estimates the transfer fee into tvFee and stores it in the static T.shieldFee, which the Max
   * button and the TRX balance read. It returns early for a receiver equal to the sender (fee 0)
   * or an invalid receiver (fee unchanged).
   */
  final void checkBandwidth() {
    String receiveAddress = StringTronUtil.getText(etToAddress);

    if (receiveAddress != null && receiveAddress
        .equals(StringTronUtil.getText(etTransferAddress))) {
      tvFee.setText("0 TRX");
      return;
    }
    if (StringTronUtil.TronAddress.NULL == StringTronUtil.isAddressValid2(receiveAddress)) {
      return;
    }
    // An empty sender shows 0 TRX. A shielded wallet, or a ZTRON receiver, always shows the fixed
    // shieldFee in TRZ.
    String sendAddress = StringTronUtil.getText(etTransferAddress).trim();
    if (TextUtils.isEmpty(sendAddress)) {
      tvFee.setText("0 TRX");
    } else {
      if (WalletUtils.getSelectedWallet().isShieldedWallet()) {
        tvFee.setText(numberFormat.format(shieldFee) + " TRZ");
      } else {
        if (StringTronUtil.TronAddress.ZTRON == StringTronUtil.isAddressValid2(receiveAddress)) {
          ivRow.setVisibility(View.GONE);
          tvFee.setText(numberFormat.format(shieldFee) + " TRZ");
        } else {
          // The note counts toward bandwidth only while its input is visible.
          String lable = StringTronUtil.getText(etNote);
          int labelLength = 0;
          if (etNote.getVisibility() == View.VISIBLE) {
            labelLength = lable.length();
          }
          // An amount that does not parse is treated as 0 here, so the estimate still runs.
          double transferCount = 0;
          try {
            if (!StringTronUtil.isNullOrEmpty(StringTronUtil.getText(etCount))) {
              transferCount = Double.valueOf(StringTronUtil.getText(etCount));
            }
          } catch (Exception e) {

          }
          double mTRX_Cost = 0;
          long requireBrandwidth = 0;

          // Bandwidth grows with the number of digits of the amount in smallest units. Example:
          // 12.5 becomes 12500000, eight digits, and ceil(8/3) = 3. Amounts above about 2147.48
          // reach the int cast's limit of 2147483647, so the count stops at ten digits.
          int digitalLength = ("" + (int) (Math.pow(10, 6) * transferCount)).length();
          // A TRC20 transfer from an address other than the wallet's own needs 337 base units,
          // plus 64 more for an inactive receiver. Every other case uses 265. Example: 12.5 with
          // no note gives 3 + 265 = 268.
          if (!WalletUtils.getSelectedWallet().getAddress()
              .equals(StringTronUtil.getText(etTransferAddress)) && isTrx
              .equals("M_TRC20")) {
            requireBrandwidth =
                (int) Math.ceil(digitalLength / 3.0)
                    + 337
                    + labelLength;
            if (!isActive) {
              requireBrandwidth += 64;
            }
          } else {
            requireBrandwidth =
                (int) Math.ceil(digitalLength / 3.0)
                    + 265
                    + labelLength;
          }
          // A cost applies only when the need exceeds both the free and the staked bandwidth. It
          // is priced at 100000 units per coin, so 268 units cost 0.00268.
          if (requireBrandwidth > hasFreeBrandwidth && requireBrandwidth > bandwidthNormal) {
            mTRX_Cost = requireBrandwidth / 100000.0;
          }

          //Send TRX /TRC10
          if ((isTrx.equals("M_TRX") || isTrx.equals("M_TRC10"))) {
            // Sending TRX or TRC10 from the wallet's own address: an active receiver on a normal
            // wallet pays the bandwidth cost alone. Otherwise the fee is 0 when staked bandwidth
            // covers the need, else 0.1.
            if (WalletUtils.getSelectedWallet().getAddress()
                .equals(StringTronUtil.getText(etTransferAddress))) {
              if (isActive && !WalletUtils.getSelectedWallet().isShieldedWallet()) {
                tvFee.setText(mTRX_Cost + " TRX");
                T.shieldFee = mTRX_Cost;
              } else {
                if (bandwidthNormal > requireBrandwidth) {
                  mTRX_Cost = 0;
                  tvNote.setText(R.string.address_is_not);
                  tvNote.setVisibility(View.VISIBLE);
                  tvFee.setText(mTRX_Cost + " TRX");
                  T.shieldFee = mTRX_Cost;
                } else {
                  tvFee.setText("0.1 TRX");
                  T.shieldFee = 0.1;
                }
              }
            } else {
              // For a sender other than the wallet's own, 1 is added on top. Example: an inactive
              // receiver with too little staked bandwidth gives 0.1 + 1 = 1.1 TRX.
              if (!isActive) {
                if (bandwidthNormal > requireBrandwidth) {

                  mTRX_Cost = 0;
                  tvNote.setText(R.string.address_is_not);
                  tvNote.setVisibility(View.VISIBLE);
                } else {
                  mTRX_Cost = 0.1;
                }
              }
              mTRX_Cost = mTRX_Cost + 1;
              tvFee.setText(mTRX_Cost + " TRX");
              T.shieldFee = mTRX_Cost;
            }

          } else {

            //Send token20
            if (WalletUtils.getSelectedWallet().getAddress()
                .equals(StringTronUtil.getText(etTransferAddress))) {
              tvFee.setText("0 TRX");
              T.shieldFee = mTRX_Cost;
            } else {
              // A TRC20 sent from an address other than the wallet's own shows the bandwidth cost
              // plus 1. From the wallet's own address it always shows 0 TRX.
              mTRX_Cost = mTRX_Cost + 1;

              tvFee.setText(mTRX_Cost + " TRX");
              T.shieldFee = mTRX_Cost;
            }
          }
          // The balance is refreshed after T.shieldFee is written, so an inactive TRX receiver
          // sees the balance minus the new fee.
          if (mPresenter != null) {
            updateBalance(isTrx, mPresenter.getToken());
          }
        }

      }
    }
  }

  /**
   * Picks the inactive-receiver note by asset kind. TRX and TRC10 share one text, TRC20 has its
   * own, and any other value falls back to a generic note. The token argument is not read.
   */
  final void changeToAddressNote(TokenBean token) {

    if (TextUtils.equals(isTrx, "M_TRX") || TextUtils.equals(isTrx, "M_TRC10")) {
      tvNote.setText(R.string.transfer_note_10);
    } else if (TextUtils.equals(isTrx, "M_TRC20")) {
      tvNote.setText(R.string.transfer_note_20);
    } else {
      tvNote.setText(R.string.transfer_note);
    }

  }

  /**
   * Sets the amount keyboard and decimal places for the asset kind, then shows the token's
   * balance, name and id. A token with precision 0 allows whole numbers only, other tokens allow
   * that many decimals, and TRX uses 6. Any exception, such as a null token, goes to Sentry and
   * leaves the views as they were.
   */
  @Override
  public void updateBalance(String isTrx, TokenBean token) {
    try {
      if("M_TRC10".equals(isTrx) || "M_TRC20".equals(isTrx)){
        if(token.precision == 0){
          etCount.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else {
          etCount.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
          etCount.setDOTValue(token.precision);
        }
      }else{
        etCount.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        etCount.setDOTValue(6);
      }

      if ("M_TRX".equals(isTrx)) {
        if (isActive) {
          balance = token.getBalance();
        } else {
          // An inactive TRX receiver shows the balance minus the current T.shieldFee, so Max and
          // the Send check leave room for the creation fee.
          balance = BigDecimalUtils.sub(token.getBalance(), T.shieldFee);
        }
        tvBalance.setText(getString(R.string.balance_amout) + " " + numberFormat.format(balance));
        tvName.setText("TRX");
        tvId.setText("");
      } else if ("M_TRC10".equals(isTrx)) {
        double sub = 1.0;
        if (token.getPrecision() != 0) {
          sub = Math.pow(10, token.getPrecision());
        }
        balance = token.getBalance();

        tvBalance
            .setText(getString(R.string.balance_amout) + " " + numberFormat.format(balance));
        tvName.setText(token.getShortName().equals("") ? token.getName() : token.getShortName());
        tvId.setText("(" + token.getId() + ")");
      } else {

        balance = token.getBalance();
        tvBalance
            .setText(getString(R.string.balance_amout) + " " + numberFormat.format(balance));
        tvName.setText(
            StringTronUtil.isEmpty(token.getShortName()) ? token.name : token.getShortName());
        // TRC20 tokens show a shortened contract address instead of a numeric id.
        tvId.setText("(" + toAddress(token.contractAddress) + ")");
      }
    } catch (Exception e) {
      Sentry.capture(e);
    }
  }

  /**
   * Shortens an address to its first and last four characters around "****", so "TAbcdefXyz12"
   * becomes "TAbc****yz12". A string shorter than four characters throws
   * StringIndexOutOfBoundsException.
   */
  public String toAddress(String contractAddress) {
    String substring = contractAddress.substring(0, 4);
    String substring1 = contractAddress
        .substring(contractAddress.length() - 4,
            contractAddress.length());
    return substring + "****" + substring1;
  }

  /**
   * Resets all four step dots to gray before selectIv highlights one, so only one dot ever looks
   * selected.
   */
  private void clearIv() {
    ivSa.setImageResource(R.drawable.gray_circle);
    ivRa.setImageResource(R.drawable.gray_circle);
    ivSt.setImageResource(R.drawable.gray_circle);
    ivBa.setImageResource(R.drawable.gray_circle);
  }

  private void selectIv(ImageView v) {
    v.setImageResource(R.mipmap.transfer_fource);
  }

  /**
   * Presenter callback with the shielded fee and the unit divisor "six". Example: fee 100000 and
   * six 1000000 give a shieldFee of 0.1. A shielded wallet also gets the note text built from
   * nofee.
   */
  @SuppressLint("SetTextI18n")
  @Override
  public void updateFee(long fee, long six, long nofee) {
    shieldFee = (double) fee / six;

    // Normal wallets show 0 TRX here. checkBandwidth replaces it with the real estimate once both
    // addresses are valid.
    if (mPresenter != null && mPresenter.getWallet() != null && mPresenter.getWallet()
        .isShieldedWallet()) {
      String nf = numberFormat.format((double) nofee / six);
      String string = getResources().getString(R.string.shield_note);
      String format = String.format(string, nf);
      tvNote.setText(format);
      tvFee.setText(numberFormat.format(shieldFee) + " TRZ");
    } else {
      tvFee.setText("0 TRX");
    }

  }

  /**
   * Computes the shielded balance from the notes. The total sums every unspent note, and the
   * single-transfer limit is the largest unspent note minus shieldFee, clamped to 0.
   */
  @Override
  public void updateBalance(List<ShieldTokenNoteTxBean> noteTxList) {

    long amount = 0;
    long singleLimit = 0;
    int i = 0;
    // Starts singleLimit at the first unspent note. An empty list, or one where every note is
    // spent, leaves it and amount at 0.
    for (; i < noteTxList.size(); i++) {
      if (!noteTxList.get(i).getIs_spend()) {
        singleLimit = noteTxList.get(i).getValue();
        break;
      }
    }
    // Example with six = 1000000: unspent notes of 5000000 and 8000000 plus a spent one of 2000000
    // give a total of 13 and a limit of 8 - 0.1 = 7.9.
    for (i = 0; i < noteTxList.size(); i++) {
      ShieldTokenNoteTxBean noteTx = noteTxList.get(i);
      if (!noteTx.getIs_spend()) {
        amount += noteTx.getValue();
        if (noteTx.getValue() > singleLimit) {
          singleLimit = noteTx.getValue();
        }
      }
    }
    if (mPresenter != null) {
      shieldBalance.setText(numberFormat.format((double) amount / mPresenter.getSix()));
      // A final copy of the total is kept for the click listener, which shows it again on the note
      // detail screen.
      long finalAmount = amount;
      shieldBalance.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          NoteDetailActivity.start(mContext,
              mPresenter.getWallet().getWalletName(),
              numberFormat.format((double) finalAmount / mPresenter.getSix()));
        }
      });
      // This value is the cap for Max and for the Send check on shielded wallets.
      singleLimitTransfer = BigDecimalUtils
          .sub((double) singleLimit / mPresenter.getSix(), shieldFee);
      if (singleLimitTransfer < 0) {
        singleLimitTransfer = 0;
      }
      tvSingleLimit.setText(numberFormat.format(singleLimitTransfer));
    }
  }


  /**
   * Whole-coin balance of the selected account, set once in processData.
   */
  private double trxBalance;

  @Override
  public void setSendAddressErrorText(int res) {
    eetSendAddress.setTextError3(getString(res));
  }

  @Override
  public void showSendAddressError(boolean isShow) {
    if (isShow) {
      eetSendAddress.showError3();
    } else {
      eetSendAddress.hideError3();
    }
  }

  @Override
  public void setReceiveAddressErrorText(int res) {
    eetReceiveAddress.setTextError3(getString(res));
  }

  @Override
  public void showReceiveAddressError(boolean isShow) {
    if (isShow) {
      eetReceiveAddress.showError3();
    } else {
      eetReceiveAddress.hideError3();
    }
  }

  @Override
  public void setTransferCountErrorText(int res) {
    eetAmout.setTextError3(getString(res));
  }

  @Override
  public void showTransferCountError(boolean isShow) {
    if (isShow) {
      eetAmout.showError3();
    } else {
      eetAmout.hideError3();
    }
  }

  @Override
  public void setButtonEnable(boolean enable) {
    send.setEnabled(enable);
  }

  /**
   * A text id of 0 leaves the button text unchanged.
   */
  @Override
  public void setButtonText(int text) {
    if (text != 0) {
      send.setText(text);
    }
  }

  /**
   * Send is enabled only when all three fields hold non-blank text. Address and amount validity
   * are checked only on click.
   */
  final void changeButton() {
    boolean bAmount = checkAmount();
    boolean bToAddress = checkToAddress();
    boolean bFromAddress = checkFromAddress();
    if (bAmount && bToAddress && bFromAddress) {
      setButtonEnable(true);
    } else {
      setButtonEnable(false);
    }
  }

  /**
   * The three check methods only test for blank text after trim. They do not check format.
   */
  boolean checkFromAddress() {
    String s = etTransferAddress.getEditableText().toString().trim();
    boolean bResult;
    if (TextUtils.isEmpty(s)) {
      bResult = false;
    } else {
      bResult = true;
    }
    return bResult;
  }

  boolean checkToAddress() {
    String s = etToAddress.getEditableText().toString().trim();
    boolean bResult;
    if (TextUtils.isEmpty(s)) {
      bResult = false;
    } else {
      bResult = true;
    }
    return bResult;
  }

  /**
   * Lets the presenter read whether the receive address was found active, for example to pick the
   * right shielded send path.
   */
  @Override
  public boolean isActive() {
    return isActive;
  }

  /**
   * Stores the sender's remaining free and staked bandwidth for checkBandwidth. A null message
   * keeps the previous values.
   */
  @Override
  public void setCurSendWalletResMessage(GrpcAPI.AccountResourceMessage accountResMessage) {
    if (accountResMessage != null) {
      hasFreeBrandwidth =
          accountResMessage.getFreeNetLimit() - accountResMessage.getFreeNetUsed();
      bandwidthNormal =
          accountResMessage.getNetLimit() - accountResMessage.getNetUsed();
    }
  }

  boolean checkAmount() {
    String s = etCount.getEditableText().toString().trim();
    boolean bResult;
    if (TextUtils.isEmpty(s)) {
      bResult = false;
    } else {
      bResult = true;
    }
    return bResult;
  }

  /**
   * Balance of asset "1000016" for the selected account, filled in by getAccount on a background
   * thread.
   */
  private double nmBalacne = 0.0;
  /**
   * Largest amount one shielded transfer may carry, set from the note list in updateBalance.
   */
  private double singleLimitTransfer = 0.0;

  @Override
  public double getNmBalacne() {
    return nmBalacne;
  }

  /**
   * Index 0 is the send field icon and 1 is the receive field icon. Any other index does nothing.
   */
  @Override
  public void changeDeletOrScan(int index, boolean delete) {
    switch (index) {
      case 0:
        changeDeletOrScan(ivOneDelete, delete);
        break;
      case 1:
        changeDeletOrScan(ivDelete, delete);
        break;
      default:
        break;
    }
  }


  @Override
  public RecyclerView getTokenListView() {
    return rlTokenList;
  }

  @Override
  public EditText getEtNote() {
    return etNote;
  }

  @Override
  public ErrorEdiTextLayout getEditSendAddress() {
    return eetSendAddress;
  }


  /**
   * The delete icon is shown while the field has text, and the scan icon while it is empty. The
   * click handlers decide what to do based on the matching isDelete flags.
   */
  private void changeDeletOrScan(ImageView imageView, boolean delete) {
    if (delete) {
      imageView.setImageResource(R.mipmap.delete_black);
    } else {
      imageView.setImageResource(R.mipmap.transfer_scan);
    }
  }

  /**
   * Lets the presenter read the launch extras written by start.
   */
  @Override
  public Intent getIIntent() {
    return getIntent();
  }

  /**
   * Request code 2001 ties the permission result back to the camera request made in onViewClicked.
   */
  @Override
  public int getPermissionsRequestCode() {
    return 2001;
  }

  @Override
  public String[] getPermissions() {
    return new String[]{Manifest.permission.CAMERA};
  }

  @Override
  public void requestPermissionsSuccess() {
    ScannerActivity.start(this);
  }

  @Override
  public void requestPermissionsFail() {
    ToastError(R.string.error_permission);
  }

  /**
   * A helper is created here if none exists yet, so the result can still be handled. Results the
   * helper does not claim go to the base class, and exceptions are sent to Sentry.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    try {
      if (mPermissionHelper == null) {
        mPermissionHelper = new PermissionHelper(this, this);
      }
      if (!mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    } catch (Exception e) {
      Sentry.capture(e);
    }
  }


  /**
   * Handles address book picks and scanner results.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The parse runs first, but the address book request codes are checked first, so their results
    // never reach the scan branch.
    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
    // The address book returns the chosen address in "address_book_select". An empty pick returns
    // without touching either field.
    if (data != null && (requestCode == 2029 || requestCode == 2028)) {
      switch (requestCode) {
        case 2029:
          String receiveAddress = data.getStringExtra("address_book_select");
          if (!StringTronUtil.isEmpty(receiveAddress)) {
            etToAddress.setText(receiveAddress);
            return;
          }
          return;
        case 2028:
          String toAddress = data.getStringExtra("address_book_select");
          if (!StringTronUtil.isEmpty(toAddress)) {
            // The bandwidth figures belong to the old send address, so they are zeroed until the
            // presenter sends new ones.
            hasFreeBrandwidth = 0;
            bandwidthNormal = 0;
            etTransferAddress.setText(toAddress);
            return;
          }
          return;
        default:
          return;
      }
    } else if (result != null) {
      if (result.getContents() != null) {
        // The scanned text is read from the "SCAN_RESULT" extra. ScanTYPE picks the field: 1
        // replaces the send address and resets bandwidth; 2 fills the receive address.
        String content = data.getStringExtra("SCAN_RESULT");
        switch (ScanTYPE) {
          case 1:
            hasFreeBrandwidth = 0;
            bandwidthNormal = 0;
            etTransferAddress.setText(content);
            break;
          case 2:
            // A protocol payload is reduced to its "address" field before it goes into the receive
            // field.
            if (content.contains(scanProtocol)) {
              content = parseScanProtocol(content);
            }
            etToAddress.setText(content);
            break;
          default:
            break;
        }
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Parses the scanned text as JSON and returns its "address" value. It returns an empty string
   * when parsing fails, after reporting the error to Sentry.
   */
  private String parseScanProtocol(String content) {
    String address = "";
    try {
      address = JSON.parseObject(content).getString("address");
    } catch (Exception e) {
      Sentry.capture(e);
    }
    return address;
  }
}
