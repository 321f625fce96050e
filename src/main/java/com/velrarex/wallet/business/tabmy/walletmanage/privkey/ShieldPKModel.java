/*
 * Holds the key strings and address that the backup screen receives as intent extras. prepareData
 * fills them, and BackPresenter reads the package-private fields directly to fill the rows.
 */
package com.velrarex.wallet.business.tabmy.walletmanage.privkey;

import android.os.Bundle;
import android.util.Log;

import com.velrarex.tron_base.frame.base.EmptyModel;

public class ShieldPKModel extends EmptyModel {

  String pubKey;
  // 私密sk
  String sk;
  String ask;
  String nsk;
  String nk;
  String ak;
  String ivk;
  String ovk;
  String addr;

  @Override
  public String toString() {
    return "ShieldPKModel{" +
        "pubKey='" + pubKey +
        "'sk='" + sk + '\'' +
        ", ask='" + ask + '\'' +
        ", nsk='" + nsk + '\'' +
        ", nk='" + nk + '\'' +
        ", ak='" + ak + '\'' +
        ", ivk='" + ivk + '\'' +
        ", ovk='" + ovk + '\'' +
        ", addr='" + addr + '\'' +
        '}';
  }

  public void prepareData(Bundle bundle) {
    // With a null bundle every field keeps its current value, which is null on a new model; a
    // missing extra also comes back as null.
    if (bundle != null) {
      pubKey = bundle.getString("shield_pub_key");
      Log.w("Slash", "钱包公钥" + pubKey);
      sk = bundle.getString("shield_sk");
      ask = bundle.getString("shield_ask");
      nsk = bundle.getString("shield_nsk");
      nk = bundle.getString("shield_nk");
      ak = bundle.getString("shield_ak");
      ivk = bundle.getString("shield_ivk");
      ovk = bundle.getString("shield_ovk");
      addr = bundle.getString("shield_address");
    }
  }

}
