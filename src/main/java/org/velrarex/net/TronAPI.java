/*
 * Adapts the app's calls to the full-node and solidity-node blocking stubs held by IGrpcClient.
 * Most methods build a protobuf request from raw byte arrays, turning null arrays into empty
 * bytes. They run the rpc through call(), whose lambda fetches the stub, so a missing node is
 * caught like any rpc error. Contract calls are encoded locally by abiData into a selector and
 * argument words. triggerContract2 may rewrite the returned transaction's fee limit and txid
 * before the caller signs it.
 */
package org.velrarex.net;

import com.google.protobuf.ByteString;
import com.velrarex.tron_base.frame.utils.LogUtils;

import org.velrarex.api.GrpcAPI;
import org.velrarex.common.crypto.Hash;
import org.velrarex.common.utils.ByteArray;
import org.velrarex.net.input.TriggerContractRequest;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.ConnectErrorException;
import org.velrarex.walletserver.StringTronUtil;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The node's rpcs as the app calls them. A call that fails on the way (no node, no answer) gives
 * null; queryAccount throws ConnectErrorException instead.
 */
public class TronAPI {

  /** Most TRX a contract call may burn for energy, in sun. */
  private static final long FEE_LIMIT = 100_000_000L;

  /**
   * Lambda target for call(); the stub lookup stays inside the lambda so its errors are caught
   * too.
   */
  private interface Call<T> {
    T run();
  }

  private static <T> T call(Call<T> rpc) {
    // Only RuntimeException is caught, which covers gRPC status errors and the stub's no-node
    // IllegalStateException; the error is logged and null is returned, so every caller must check
    // for null.
    try {
      return rpc.run();
    } catch (RuntimeException e) {
      LogUtils.e("TronAPI", String.valueOf(e));
      return null;
    }
  }

  /**
   * Fetched on each call, so a changed node setting reopens the channel first.
   */
  private static org.velrarex.api.WalletGrpc.WalletBlockingStub w() {
    return IGrpcClient.THIS.wallet();
  }

  private static ByteString bs(byte[] b) {
    // Null becomes empty bytes instead of an exception, so an omitted address is sent as an empty
    // field.
    return b == null ? ByteString.EMPTY : ByteString.copyFrom(b);
  }

  private static GrpcAPI.BytesMessage bytes(byte[] b) {
    return GrpcAPI.BytesMessage.newBuilder().setValue(bs(b)).build();
  }

  private static Protocol.Account account(byte[] address) {
    return Protocol.Account.newBuilder().setAddress(bs(address)).build();
  }

  public static void connectNode() {
    // Shuts down both current channels at once and opens new ones from the saved settings.
    IGrpcClient.THIS.initGRpc();
  }

  public static Protocol.Account queryAccount(byte[] address, boolean solidity) throws ConnectErrorException {
    try {
      // Any failure is rethrown with its message; String.valueOf turns a missing message into the
      // text "null".
      return solidity ? IGrpcClient.THIS.walletSol().getAccount(account(address)) : w().getAccount(account(address));
    } catch (RuntimeException e) {
      throw new ConnectErrorException(String.valueOf(e.getMessage()));
    }
  }

  public static GrpcAPI.AccountResourceMessage getAccountRes(byte[] address) {
    return call(() -> w().getAccountResource(account(address)));
  }

  public static boolean broadcastTransaction(Protocol.Transaction transaction) {
    GrpcAPI.Return ret = broadcastTransaction2(transaction);
    // False both when no answer came and when the node rejected the transaction.
    return ret != null && ret.getResult();
  }

  public static GrpcAPI.Return broadcastTransaction2(Protocol.Transaction transaction) {
    return call(() -> w().broadcastTransaction(transaction));
  }

  public static Contract.TransferContract createTransferContract(byte[] to, byte[] owner, long amount) {
    return Contract.TransferContract.newBuilder().setToAddress(bs(to)).setOwnerAddress(bs(owner))
        .setAmount(amount).build();
  }

  public static Protocol.Transaction createTransaction4Transfer(Contract.TransferContract contract) {
    return call(() -> w().createTransaction(contract));
  }

  public static GrpcAPI.TransactionExtention createTransaction4Transfer2(Contract.TransferContract contract) {
    return call(() -> w().createTransaction2(contract));
  }

  public static GrpcAPI.TransactionExtention createTransferAssetTransaction(byte[] to, byte[] assertName,
      byte[] owner, long amount) {
    return call(() -> w().transferAsset2(Contract.TransferAssetContract.newBuilder()
        .setToAddress(bs(to)).setAssetName(bs(assertName)).setOwnerAddress(bs(owner)).setAmount(amount).build()));
  }

  public static long getFeeLimit() {
    return FEE_LIMIT;
  }

  /** Calls a contract method: a view method answers in constant_result, others give a transaction to sign. */
  public static GrpcAPI.TransactionExtention triggerContract2(TriggerContractRequest request) {
    byte[] data;
    try {
      // Bad arguments, such as a non-numeric value or more values than types, end here as null
      // before any rpc is sent.
      data = abiData(request.getMethodStr(), request.getArgsStr(), request.isHex());
    } catch (RuntimeException e) {
      LogUtils.e("TronAPI", "bad contract arguments: " + e);
      return null;
    }
    // Only a token call value is set, so the TRX call value stays at zero; triggerContract takes a
    // prebuilt message instead.
    Contract.TriggerSmartContract trigger = Contract.TriggerSmartContract.newBuilder()
        .setOwnerAddress(bs(request.getOwer()))
        .setContractAddress(bs(StringTronUtil.decodeFromBase58Check(request.getContractAddrStr())))
        .setData(ByteString.copyFrom(data))
        .setCallTokenValue(request.getTokenCallValue()).build();
    GrpcAPI.TransactionExtention ext = call(() -> w().triggerContract(trigger));
    // Failed calls, answers without a transaction and requests with no positive fee limit pass
    // through unchanged.
    if (ext == null || !ext.getResult().getResult() || !ext.hasTransaction() || request.getFeeLimit() <= 0) {
      return ext;
    }
    // Setting the fee limit changes the raw data, so the txid is recomputed as sha256 of the new
    // raw data, the same hash TransactionUtils signs; the old txid would no longer match.
    Protocol.Transaction tx = ext.getTransaction().toBuilder().setRawData(
        ext.getTransaction().getRawData().toBuilder().setFeeLimit(request.getFeeLimit())).build();
    return ext.toBuilder().setTransaction(tx)
        .setTxid(ByteString.copyFrom(Hash.sha256(tx.getRawData().toByteArray()))).build();
  }

  /** A contract call with a TRX call value (the chain gateways' deposit and withdraw). */
  public static GrpcAPI.TransactionExtention triggerContract(Contract.TriggerSmartContract trigger) {
    // Sent as given; the caller builds the whole message, including its call value.
    return call(() -> w().triggerContract(trigger));
  }

  /** The 4-byte selector of the method, then each argument as one 32-byte word. */
  static byte[] abiData(String method, String args, boolean isHex) {
    byte[] selector = new byte[4];
    // The selector is the first 4 bytes of web3j's sha3 (Keccak-256) of the signature text, for
    // example "transfer(address,uint256)"; the text must match exactly, with no spaces.
    System.arraycopy(Hash.sha3(method.getBytes(StandardCharsets.UTF_8)), 0, selector, 0, 4);
    byte[] body = new byte[0];
    if (isHex) {
      // Hex mode takes args as ready-made argument words; null means there are no arguments.
      body = ByteArray.fromHexString(args == null ? "" : args);
    } else if (args != null && !args.trim().isEmpty()) {
      // Types come from between the parentheses and values from splitting on commas, so the two
      // lists must line up one to one.
      String[] types = method.substring(method.indexOf('(') + 1, method.lastIndexOf(')')).split(",");
      String[] values = args.split(",");
      body = new byte[32 * values.length];
      for (int i = 0; i < values.length; i++) {
        String v = values[i].trim().replace("\"", "");
        // An address skips the first byte of its base58check decoding (from = 1). A number uses
        // BigInteger's big-endian bytes; a full 256-bit value carries an extra leading sign byte,
        // so only the last 32 bytes are kept.
        byte[] word = "address".equals(types[i].trim())
            ? StringTronUtil.decodeFromBase58Check(v) : new BigInteger(v).toByteArray();
        int from = "address".equals(types[i].trim()) ? 1 : (word.length > 32 ? word.length - 32 : 0);
        int len = word.length - from;
        // Bytes are right-aligned in word i: the value "255" gives bytes 00 ff with len 2, copied
        // to offsets 32*i+30 and 32*i+31, and the rest of the word stays zero.
        System.arraycopy(word, from, body, 32 * i + 32 - len, len);
      }
    }
    // Selector first, then the words: two arguments give 4 + 64 = 68 bytes.
    byte[] data = new byte[4 + body.length];
    System.arraycopy(selector, 0, data, 0, 4);
    System.arraycopy(body, 0, data, 4, body.length);
    return data;
  }

  /** Notes in the log which contract method a transaction calls. */
  public static void addRequestABIMethod(String method, GrpcAPI.TransactionExtention extention) {
    // Logs the method name with the hex txid only when a transaction came back.
    if (extention != null && extention.hasTransaction()) {
      LogUtils.i("TronAPI", method + " " + ByteArray.toHexString(extention.getTxid().toByteArray()));
    }
  }

  public static GrpcAPI.TransactionExtention createFreezeBalanceTransaction(byte[] owner, long frozenBalance,
      long frozenDuration, byte[] receiver, Contract.ResourceCode resource) {
    // A null receiver is sent as empty bytes.
    return call(() -> w().freezeBalance2(Contract.FreezeBalanceContract.newBuilder().setOwnerAddress(bs(owner))
        .setFrozenBalance(frozenBalance).setFrozenDuration(frozenDuration).setResource(resource)
        .setReceiverAddress(bs(receiver)).build()));
  }

  public static GrpcAPI.TransactionExtention createUnfreezeBalanceTransaction(byte[] owner,
      Contract.ResourceCode resource) {
    // Delegates with no receiver, which bs sends as empty bytes.
    return createUnfreezeBalanceTransaction(owner, null, resource);
  }

  public static GrpcAPI.TransactionExtention createUnfreezeBalanceTransaction(byte[] owner, byte[] receiver,
      Contract.ResourceCode resource) {
    return call(() -> w().unfreezeBalance2(Contract.UnfreezeBalanceContract.newBuilder()
        .setOwnerAddress(bs(owner)).setReceiverAddress(bs(receiver)).setResource(resource).build()));
  }

  /** Votes: witness address (base58) to the count as text. */
  public static GrpcAPI.TransactionExtention createVoteWitnessTransaction2(byte[] owner, HashMap<String, String> votes) {
    Contract.VoteWitnessContract.Builder b = Contract.VoteWitnessContract.newBuilder().setOwnerAddress(bs(owner));
    for (Map.Entry<String, String> e : votes.entrySet()) {
      // Parsing runs before call(), so a non-numeric count throws NumberFormatException to the
      // caller rather than giving null; the votes follow the HashMap's unspecified order.
      b.addVotes(Contract.VoteWitnessContract.Vote.newBuilder()
          .setVoteAddress(bs(StringTronUtil.decodeFromBase58Check(e.getKey())))
          .setVoteCount(Long.parseLong(e.getValue().trim())));
    }
    return call(() -> w().voteWitnessAccount2(b.build()));
  }

  public static GrpcAPI.TransactionExtention createWithdrawBalanceTransaction(byte[] owner) {
    return call(() -> w().withdrawBalance2(Contract.WithdrawBalanceContract.newBuilder()
        .setOwnerAddress(bs(owner)).build()));
  }

  public static GrpcAPI.TransactionExtention accountPermissionUpdate(Contract.AccountPermissionUpdateContract contract) {
    return call(() -> w().accountPermissionUpdate(contract));
  }

  public static GrpcAPI.NumberMessage getRewardInfo(byte[] address) {
    return call(() -> w().getRewardInfo(bytes(address)));
  }

  public static Protocol.DelegatedResourceAccountIndex getDelegatedResourceAccountIndex(byte[] address) {
    return call(() -> w().getDelegatedResourceAccountIndex(bytes(address)));
  }

  public static GrpcAPI.DelegatedResourceList getDelegatedResource(byte[] from, byte[] to) {
    return call(() -> w().getDelegatedResource(GrpcAPI.DelegatedResourceMessage.newBuilder()
        .setFromAddress(bs(from)).setToAddress(bs(to)).build()));
  }

  public static Protocol.ChainParameters getChainParameters() {
    return call(() -> w().getChainParameters(GrpcAPI.EmptyMessage.getDefaultInstance()));
  }

  public static Contract.AssetIssueContract getAssetIssueById(int id) {
    // The id is sent as its decimal text in UTF-8, so 1002 becomes the bytes of "1002".
    return call(() -> w().getAssetIssueById(bytes(String.valueOf(id).getBytes(StandardCharsets.UTF_8))));
  }

  public static Protocol.Block getNowBlock() {
    return call(() -> w().getNowBlock(GrpcAPI.EmptyMessage.getDefaultInstance()));
  }

  public static Protocol.Transaction getTransactionById(String txid) {
    // The hex txid may carry "0x"; null sends empty bytes.
    return call(() -> w().getTransactionById(bytes(ByteArray.fromHexString(txid))));
  }

  public static Protocol.TransactionInfo getTransactionInfoById(String txid) {
    return call(() -> w().getTransactionInfoById(bytes(ByteArray.fromHexString(txid))));
  }

  public static Contract.IncrementalMerkleVoucherInfo getMerkleTreeVoucherInfo(int blockNum, int index, byte[] txid) {
    // Asks for a single output point, the given txid and output index, together with blockNum.
    return call(() -> w().getMerkleTreeVoucherInfo(GrpcAPI.OutputPointInfo.newBuilder().setBlockNum(blockNum)
        .addOutPoints(Contract.OutputPoint.newBuilder().setHash(bs(txid)).setIndex(index)).build()));
  }

  public static GrpcAPI.TransactionExtention createShieldedTransactionWithoutSpendAuthSig(byte[] ak, byte[] nsk,
      byte[] ovk, byte[] from, byte[] to, long fromAmount, long toAmount, GrpcAPI.SpendNote spend,
      GrpcAPI.ReceiveNote receive) {
    // Wraps single notes in one-element lists; a null note becomes a null list, which adds
    // nothing.
    return createShieldedTransactionWithoutSpendAuthSig(ak, nsk, ovk, from, to, fromAmount, toAmount,
        spend == null ? null : java.util.Collections.singletonList(spend),
        receive == null ? null : java.util.Collections.singletonList(receive));
  }

  public static GrpcAPI.TransactionExtention createShieldedTransactionWithoutSpendAuthSig(byte[] ak, byte[] nsk,
      byte[] ovk, byte[] from, byte[] to, long fromAmount, long toAmount, List<GrpcAPI.SpendNote> spends,
      List<GrpcAPI.ReceiveNote> receives) {
    GrpcAPI.PrivateParametersWithoutAsk.Builder b = GrpcAPI.PrivateParametersWithoutAsk.newBuilder()
        .setAk(bs(ak)).setNsk(bs(nsk)).setOvk(bs(ovk)).setTransparentFromAddress(bs(from))
        .setTransparentToAddress(bs(to)).setFromAmount(fromAmount).setToAmount(toAmount);
    // Null lists are skipped, so the builder gets no entries rather than a null.
    if (spends != null) {
      b.addAllShieldedSpends(spends);
    }
    if (receives != null) {
      b.addAllShieldedReceives(receives);
    }
    return call(() -> w().createShieldedTransactionWithoutSpendAuthSig(b.build()));
  }

  public static GrpcAPI.SpendResult noteIsSpend(byte[] ak, byte[] nk, GrpcAPI.Note note, byte[] txid, int index) {
    return call(() -> w().isSpend(GrpcAPI.NoteParameters.newBuilder().setAk(bs(ak)).setNk(bs(nk))
        .setNote(note).setTxid(bs(txid)).setIndex(index).build()));
  }

  public static GrpcAPI.DecryptNotesMarked scanAndMarkNoteByIvk(long start, long end, byte[] ivk, byte[] ak, byte[] nk) {
    // Sends the block range and the keys as given; the node performs the scan.
    return call(() -> w().scanAndMarkNoteByIvk(GrpcAPI.IvkDecryptAndMarkParameters.newBuilder()
        .setStartBlockIndex(start).setEndBlockIndex(end).setIvk(bs(ivk)).setAk(bs(ak)).setNk(bs(nk)).build()));
  }

  public static GrpcAPI.DecryptNotes scanNoteByOvk(long start, long end, byte[] ovk) {
    // Takes the same range shape as above, with only ovk.
    return call(() -> w().scanNoteByOvk(GrpcAPI.OvkDecryptParameters.newBuilder()
        .setStartBlockIndex(start).setEndBlockIndex(end).setOvk(bs(ovk)).build()));
  }
}
