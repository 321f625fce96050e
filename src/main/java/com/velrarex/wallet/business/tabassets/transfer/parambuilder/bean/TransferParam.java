/*
 * Reads the transfer values that the transfer builder wrote into the confirm extras under the same
 * keys; absent keys give null or false.
 */
package com.velrarex.wallet.business.tabassets.transfer.parambuilder.bean;

import android.os.Bundle;

import com.velrarex.wallet.bean.TokenBean;

public class TransferParam extends BaseParam {
  public TransferParam(Bundle data) {
    super(data);
  }

  public String getIsTrx() {
    return data.getString("isTRX");
  }

  public String getFromAddress() {
    return data.getString("fromAddress");
  }

  public TokenBean getTokenBean() {
    return data.getParcelable("TRC");
  }

  public boolean isShielded() {
    return data.getBoolean("shielded");
  }

  public byte[] getAlpha() {
    return data.getByteArray("alpha");
  }
}
