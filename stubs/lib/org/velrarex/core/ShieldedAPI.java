/* Stand-in for the zk-SNARK library's shielded key API, not served here (plain: keys are SHA-256 derivations, no proofs). Called members only. */
package org.velrarex.core;

import java.security.MessageDigest;
import java.security.SecureRandom;

import org.bouncycastle.util.encoders.Hex;
import org.velrarex.common.exceptions.ZksnarkException;
import org.velrarex.core.address.ExpandedSpendingKey;

public class ShieldedAPI {

  public static byte[] getSpendingKey() throws ZksnarkException {
    byte[] sk = new byte[32];
    new SecureRandom().nextBytes(sk);
    return sk;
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
    return derive("ivk", ak, nk);
  }

  public static String getPaymentAddress(byte[] ivk, byte[] d) throws ZksnarkException {
    return "ztron1" + Hex.toHexString(d) + Hex.toHexString(derive("pkd", ivk, d));
  }

  public static byte[] derive(String tag, byte[]... parts) throws ZksnarkException {
    try {
      MessageDigest md = MessageDigest.getInstance("SHA-256");
      md.update(tag.getBytes("UTF-8"));
      for (byte[] p : parts) {
        md.update(p);
      }
      return md.digest();
    } catch (Exception e) {
      throw new ZksnarkException(e.getMessage());
    }
  }

  /** The library's HD self-check, called by the developer screen; nothing to check here. */
  public static void testHD(byte[] seed) {
  }
}
