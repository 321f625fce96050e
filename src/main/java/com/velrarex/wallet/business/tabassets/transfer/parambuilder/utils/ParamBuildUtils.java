/*
 * Each method builds the base extras for one kind of confirmation from its type constant, the
 * owner-permission flag and the transactions. It then adds that kind's own keys to the same Bundle
 * through getData. The matching Param classes read these same keys, so renaming a key means
 * changing both sides. Every kind except unfreeze wraps its single transaction in a one-element
 * list.
 */
package com.velrarex.wallet.business.tabassets.transfer.parambuilder.utils;

import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.business.tabassets.transfer.parambuilder.BaseConfirmTransParamBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.velrarex.protos.Protocol;

/**
 * Builders of the confirm screen's extras, one per kind of transaction.
 */
public class ParamBuildUtils {

  public static BaseConfirmTransParamBuilder getTransferTransactionParamBuilder(String isTrx,
      String from, TokenBean token, boolean hasOwnerPer, Protocol.Transaction transaction,
      boolean shielded, byte[] alpha) {
    BaseConfirmTransParamBuilder b = new BaseConfirmTransParamBuilder(
        BaseConfirmTransParamBuilder.TYPE_TRANSFER, hasOwnerPer, Collections.singletonList(transaction));
    // isTrx is stored as a String, not a boolean, and TransferParam reads it back as a String.
    b.getData().putString("isTRX", isTrx);
    b.getData().putString("fromAddress", from);
    b.getData().putParcelable("TRC", token);
    b.getData().putBoolean("shielded", shielded);
    b.getData().putByteArray("alpha", alpha);
    return b;
  }

  public static BaseConfirmTransParamBuilder getFreezeTransactionParamBuilder(
      boolean isFreezeBandwidth, boolean hasOwnerPer, Protocol.Transaction transaction) {
    BaseConfirmTransParamBuilder b = new BaseConfirmTransParamBuilder(
        BaseConfirmTransParamBuilder.TYPE_FREEZE, hasOwnerPer, Collections.singletonList(transaction));
    // Maps the flag to the freeze type that FreezeUnFreezeParam reads: bandwidth gives 1,
    // otherwise 0.
    b.getData().putInt("doFreezeType", isFreezeBandwidth ? 1 : 0);
    return b;
  }

  public static BaseConfirmTransParamBuilder getUnFreezeTransactionParamBuilder(int type,
      boolean hasOwnerPer, List<Protocol.Transaction> transactions) {
    BaseConfirmTransParamBuilder b = new BaseConfirmTransParamBuilder(
        BaseConfirmTransParamBuilder.TYPE_UNFREEZE, hasOwnerPer, transactions);
    // The caller passes the type number directly, and several transactions can share one
    // confirmation.
    b.getData().putInt("doFreezeType", type);
    return b;
  }

  public static BaseConfirmTransParamBuilder getVoteTransactionParamBuilder(
      HashMap<String, String> nameVotes, HashMap<String, String> votes, boolean hasOwnerPer,
      Protocol.Transaction transaction) {
    BaseConfirmTransParamBuilder b = new BaseConfirmTransParamBuilder(
        BaseConfirmTransParamBuilder.TYPE_VOTE, hasOwnerPer, Collections.singletonList(transaction));
    // HashMap is Serializable, so both maps fit in the Bundle; VoteParam casts them back.
    b.getData().putSerializable("nameVotes", nameVotes);
    b.getData().putSerializable("votes", votes);
    return b;
  }

  public static BaseConfirmTransParamBuilder getWithDrawBlanceParamBuilder(boolean hasOwnerPer,
      String toAddress, double amount, Protocol.Transaction transaction) {
    BaseConfirmTransParamBuilder b = new BaseConfirmTransParamBuilder(
        BaseConfirmTransParamBuilder.TYPE_WITHDRAW, hasOwnerPer, Collections.singletonList(transaction));
    b.getData().putString("toAddress", toAddress);
    // WithDrawBlacneParam reads this back as a double, with 0.0 if absent.
    b.getData().putDouble("amount", amount);
    return b;
  }
}
