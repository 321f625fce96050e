/*
 * Reads the freeze type from confirm-screen extras; a missing key reads as 0.
 */
package com.velrarex.wallet.business.tabassets.transfer.parambuilder.bean;

import android.os.Bundle;

public class FreezeUnFreezeParam extends BaseParam {
  public FreezeUnFreezeParam(Bundle data) {
    super(data);
  }

  /** 0 energy, 1 bandwidth. */
  public int getDoFreezeType() {
    return data.getInt("doFreezeType", 0);
  }
}
