/*
 * Builds, hashes, signs and inspects node transactions. The txid is sha256 of the serialized raw
 * data, and both signing and every raw-data edit work from it. Each method returns a new message
 * from toBuilder and leaves its input unchanged. Signing runs sign, then addSignature, then
 * signHash, and the chain-aware overload only changes which hash is signed. getOwner unpacks the
 * first contract's parameter through the contract-type map to read its sender address.
 */
package org.velrarex.common.utils;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import org.velrarex.common.crypto.Hash;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.protos.Protocol.Transaction.Contract.ContractType;
import org.velrarex.walletserver.StringTronUtil;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Sign;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

/**
 * Transaction helpers. A signature is r, s (32 bytes each) and v = 27 + recovery id over
 * sha256(raw_data); on a side chain over sha256(sha256(raw_data) + chain id).
 */
public class TransactionUtils {

  /**
   * Maps a contract type to the message class packed in its Any parameter; the EnumMap lookup
   * returns null for any type not put in the static block.
   */
  private static final Map<ContractType, Class<? extends Message>> CONTRACTS =
      new EnumMap<>(ContractType.class);

  static {
    CONTRACTS.put(ContractType.TransferContract, Contract.TransferContract.class);
    CONTRACTS.put(ContractType.TransferAssetContract, Contract.TransferAssetContract.class);
    CONTRACTS.put(ContractType.VoteWitnessContract, Contract.VoteWitnessContract.class);
    CONTRACTS.put(ContractType.AssetIssueContract, Contract.AssetIssueContract.class);
    CONTRACTS.put(ContractType.FreezeBalanceContract, Contract.FreezeBalanceContract.class);
    CONTRACTS.put(ContractType.UnfreezeBalanceContract, Contract.UnfreezeBalanceContract.class);
    CONTRACTS.put(ContractType.WithdrawBalanceContract, Contract.WithdrawBalanceContract.class);
    CONTRACTS.put(ContractType.TriggerSmartContract, Contract.TriggerSmartContract.class);
    CONTRACTS.put(ContractType.AccountPermissionUpdateContract, Contract.AccountPermissionUpdateContract.class);
    CONTRACTS.put(ContractType.ShieldedTransferContract, Contract.ShieldedTransferContract.class);
  }

  /** The message class a contract type carries in its parameter, or null. */
  public static Class<? extends Message> contractClass(ContractType type) {
    return CONTRACTS.get(type);
  }

  public static byte[] getHash(Protocol.Transaction transaction) {
    // Signatures sit outside raw_data, so adding them keeps the txid. Calling setTimestamp or
    // addMemo after signing changes the txid and leaves the earlier signatures over the old hash.
    return Hash.sha256(transaction.getRawData().toByteArray());
  }

  public static Protocol.Transaction sign(Protocol.Transaction transaction, ECKeyPair key) {
    return addSignature(transaction, getHash(transaction), key);
  }

  public static Protocol.Transaction sign(Protocol.Transaction transaction, ECKeyPair key,
      byte[] chainId, boolean isMainChain) {
    // The main chain, or a missing or empty chain id, signs the plain txid.
    if (isMainChain || chainId == null || chainId.length == 0) {
      return sign(transaction, key);
    }
    byte[] txId = getHash(transaction);
    // Joins the txid and then the chain id: a 32-byte txid and a 4-byte id give a 36-byte buffer,
    // which is hashed again before signing.
    byte[] data = new byte[txId.length + chainId.length];
    System.arraycopy(txId, 0, data, 0, txId.length);
    System.arraycopy(chainId, 0, data, txId.length, chainId.length);
    return addSignature(transaction, Hash.sha256(data), key);
  }

  /** A signature over sha256 of the text's UTF-8 bytes, as hex. */
  public static String sign(String text, ECKeyPair key) {
    return ByteArray.toHexString(signHash(Hash.sha256(text.getBytes(StandardCharsets.UTF_8)), key));
  }

  private static byte[] signHash(byte[] hash, ECKeyPair key) {
    // The false flag makes web3j sign the given hash as is, instead of hashing it once more.
    Sign.SignatureData sig = Sign.signMessage(hash, key, false);
    byte[] out = new byte[65];
    System.arraycopy(sig.getR(), 0, out, 0, 32);
    System.arraycopy(sig.getS(), 0, out, 32, 32);
    out[64] = sig.getV()[0];
    return out;
  }

  private static Protocol.Transaction addSignature(Protocol.Transaction transaction, byte[] hash,
      ECKeyPair key) {
    // Appends rather than replaces, so each call adds one more signature to the list.
    return transaction.toBuilder().addSignature(ByteString.copyFrom(signHash(hash, key))).build();
  }

  public static Protocol.Transaction setTimestamp(Protocol.Transaction transaction) {
    // Stamps the device clock in milliseconds, which changes the txid.
    Protocol.Transaction.raw raw = transaction.getRawData().toBuilder()
        .setTimestamp(System.currentTimeMillis()).build();
    return transaction.toBuilder().setRawData(raw).build();
  }

  /** Whether the wallet's staked bandwidth left covers creating an account (free bandwidth does not). */
  public static boolean enoughBandwidthToCreateAccount(String walletName, long need) {
    org.velrarex.api.GrpcAPI.AccountResourceMessage res = org.velrarex.net.WalletUtils
        .getAccountRes(com.velrarex.tron_base.frame.utils.AppContextUtil.getContext(), walletName);
    // Only the staked net limit minus the net used counts: a limit of 5000, 4800 used and a need
    // of 300 leave 200, which is below 300, so the result is false.
    return res.getNetLimit() - res.getNetUsed() >= need;
  }

  public static Protocol.Transaction addMemo(Protocol.Transaction transaction, String memo) {
    Protocol.Transaction.raw raw = transaction.getRawData().toBuilder()
        .setData(ByteString.copyFromUtf8(memo == null ? "" : memo)).build();
    return transaction.toBuilder().setRawData(raw).build();
  }

  public static <T extends Message> T unpackContract(Protocol.Transaction.Contract contract,
      Class<T> clazz) throws InvalidProtocolBufferException {
    // Throws InvalidProtocolBufferException when the Any holds a different message type than
    // clazz.
    return contract.getParameter().unpack(clazz);
  }

  /** The base58 owner address of the first contract, or null. */
  public static String getOwner(Protocol.Transaction transaction) {
    try {
      // Only the first contract is read; any failure, such as an empty contract list or a
      // parameter that cannot be unpacked, is caught below and gives null.
      Protocol.Transaction.Contract contract = transaction.getRawData().getContract(0);
      Message m = contract.getParameter().unpack(contractClass(contract.getType()));
      Descriptors.FieldDescriptor f = m.getDescriptorForType().findFieldByName("owner_address");
      if (f == null) {
        // A message with no owner_address field is read through transparent_from_address instead.
        f = m.getDescriptorForType().findFieldByName("transparent_from_address");
      }
      return StringTronUtil.encode58Check(((ByteString) m.getField(f)).toByteArray());
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}
