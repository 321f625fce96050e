package org.velrarex.core;

import java.security.SecureRandom;

import org.bouncycastle.util.encoders.Hex;
import org.velrarex.common.crypto.Hash;
import org.velrarex.common.exceptions.ZksnarkException;
import org.velrarex.core.address.ExpandedSpendingKey;

/**
 * Stands in for the zk-SNARK library's key API (no registry serves it). Plain: each key is a
 * SHA-256 of its parent, so the same spending key always gives the same keys and address. Only
 * the members that ShieldWallet and TransferModel call.
 */
public class ShieldedAPI {

  public static byte[] getSpendingKey() throws ZksnarkException {
    byte[] sk = new byte[32];
    new SecureRandom().nextBytes(sk);
    return sk;
  }

  /** A fresh note randomness (and spend re-randomizer, alpha). */
  public static byte[] getRcm() throws ZksnarkException {
    return getSpendingKey();
  }

  public static ExpandedSpendingKey getExpandedSpendingKey(byte[] sk) throws ZksnarkException {
    return new ExpandedSpendingKey(derive("ask", sk), derive("nsk", sk), derive("ovk", sk));
  }

  public static byte[] getAkFromAsk(byte[] ask) throws ZksnarkException {
    return derive("ak", ask);
  }

  public static byte[] getNkFromNsk(byte[] nsk) throws ZksnarkException {
    return derive("nk", nsk);
  }

  public static byte[] getIncomingViewingKey(byte[] ak, byte[] nk) throws ZksnarkException {
    return derive("ivk", concat(ak, nk));
  }

  /** "ztron1" + hex of the diversifier and the first 32 bytes of the transmission key. */
  public static String getPaymentAddress(byte[] ivk, byte[] d) throws ZksnarkException {
    return "ztron1" + Hex.toHexString(d) + Hex.toHexString(derive("pkd", concat(ivk, d)));
  }

  public static byte[] derive(String label, byte[] data) {
    return Hash.sha256(concat(label.getBytes(), data));
  }

  private static byte[] concat(byte[] a, byte[] b) {
    byte[] out = new byte[a.length + b.length];
    System.arraycopy(a, 0, out, 0, a.length);
    System.arraycopy(b, 0, out, a.length, b.length);
    return out;
  }

  /** The library's HD self-check, called by the developer screen; nothing to check here. */
  public static void testHD(byte[] seed) {
  }
}
