package com.velrarex.wallet.business.tabassets.transfer.parambuilder;

import android.content.Intent;
import android.os.Bundle;

import com.velrarex.wallet.bean.TransactionBean;

import java.util.ArrayList;
import java.util.List;

import org.velrarex.protos.Protocol;

/**
 * Puts what the confirm screen needs into its intent: the kind of confirmation, the owner
 * permission flag, the unsigned transactions and the values each kind shows.
 */
public class BaseConfirmTransParamBuilder {
  public static final String PARAM_TYPE = "param_type";
  public static final int TYPE_TRANSFER = 1, TYPE_FREEZE = 2, TYPE_UNFREEZE = 3, TYPE_VOTE = 4,
      TYPE_WITHDRAW = 5, TYPE_PERMISSION = 6;

  protected final Bundle data = new Bundle();

  public BaseConfirmTransParamBuilder(int paramType, boolean hasOwnerPermission,
      List<Protocol.Transaction> transactions) {
    data.putInt(PARAM_TYPE, paramType);
    data.putBoolean("hasOwnerPermission", hasOwnerPermission);
    List<byte[]> bytes = new ArrayList<>();
    for (Protocol.Transaction t : transactions) {
      bytes.add(t.toByteArray());
    }
    TransactionBean bean = new TransactionBean();
    bean.setBytes(bytes);
    data.putParcelable("transactionBean", bean);
  }

  public Bundle getData() {
    return data;
  }

  public void build(Intent intent) {
    intent.putExtras(data);
  }
}
