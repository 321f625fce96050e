/*
 * Wraps the extras Bundle of a confirm screen and reads the keys every kind shares: the owner
 * permission flag and the TransactionBean of transaction bytes.
 */
package com.velrarex.wallet.business.tabassets.transfer.parambuilder.bean;

import android.os.Bundle;

import com.velrarex.wallet.bean.TransactionBean;

/**
 * Read side of a confirm screen's extras (see BaseConfirmTransParamBuilder).
 */
public class BaseParam {
  protected final Bundle data;

  public BaseParam(Bundle data) {
    this.data = data;
  }

  public boolean hasOwnerPermission() {
    // A missing key reads as true.
    return data.getBoolean("hasOwnerPermission", true);
  }

  public void setHasOwnerPermission(boolean has) {
    data.putBoolean("hasOwnerPermission", has);
  }

  public TransactionBean getTransactionBean() {
    return data.getParcelable("transactionBean");
  }
}
