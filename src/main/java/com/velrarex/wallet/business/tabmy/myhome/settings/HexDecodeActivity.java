/*
 * Screen that parses a fixed hex-encoded transaction when processData runs, after setLayout has
 * set the layout and header. It reads the first contract as a transfer and writes the whole
 * message, the recipient and a formatted amount to the debug log; this code shows none of it on
 * screen.
 */
package com.velrarex.wallet.business.tabmy.myhome.settings;

import android.util.Log;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;

import java.text.NumberFormat;
import java.util.Locale;

import org.velrarex.common.utils.ByteArray;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;

public class HexDecodeActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

  @Override
  protected void setLayout() {
    setView(R.layout.activity_hex_decode, 1);
    setHeaderBar(getString(R.string.hex_decode));
  }

  @Override
  protected void processData() {
    // Locale.US fixes the decimal separator as a dot on any device, and at most six fraction
    // digits are kept, so an amount of 1500000 becomes "1.5".
    NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
    numberFormat.setMaximumFractionDigits(6);
    String hexTx = "0a85010a02755f22085f1eeff2f5ff29b740e0f09beaf12d5a67080112630a2d747970652e676f6f676c65617069732e636f6d2f70726f746f636f6c2e5472616e73666572436f6e747261637412320a1541492689d17aa92f342c6841f71bd48c3207382b601215415fb2532fe0d17184c2758b370918f7e98e4f699d18c0843d70c7b998eaf12d";
    // Any failure in hex decoding, protobuf parsing or unpacking is caught and only logged, so the
    // activity keeps running.
    try {
      Protocol.Transaction transaction = Protocol.Transaction.parseFrom(ByteArray.fromHexString(hexTx));
      Log.d("devlog","the tx decode content is " + transaction.toString());
     // Only contract index 0 is read, and a transaction with no contracts throws into the catch
     // below.
     Contract.TransferContract transferContract = TransactionUtils.unpackContract(transaction.getRawData().getContract(0), Contract.TransferContract.class);
      String amount = numberFormat.format(transferContract.getAmount() / 1e6) + "\tTRX";
      // The recipient's raw address bytes are turned into Base58Check text for the log line.
      String toAddress = StringTronUtil.encode58Check(transferContract.getToAddress().toByteArray());
      Log.d("devlog", "transfer to " + toAddress + " amount is " + amount);

    } catch (Exception e) {
      Log.d("devlog", "parse error. " + e.toString());
    }
  }

}
