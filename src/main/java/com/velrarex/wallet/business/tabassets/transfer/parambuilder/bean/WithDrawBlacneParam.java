/*
 * Reads the withdraw amount and destination address from confirm extras; a missing amount reads as
 * 0.0.
 */
package com.velrarex.wallet.business.tabassets.transfer.parambuilder.bean;

import android.os.Bundle;

public class WithDrawBlacneParam extends BaseParam {
  public WithDrawBlacneParam(Bundle data) {
    super(data);
  }

  public double getAmount() {
    return data.getDouble("amount");
  }

  public String getToAddress() {
    return data.getString("toAddress");
  }
}
