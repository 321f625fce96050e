/*
 * Forwards Base58Check encoding of raw bytes to StringTronUtil.
 */
package org.velrarex.walletserver;

public class WalletManager {

  public static String encode58Check(byte[] input) {
    return StringTronUtil.encode58Check(input);
  }
}
