/*
 * Validates a phrase with web3j after trimming it and collapsing runs of whitespace to single
 * spaces; null or blank input is false without calling web3j.
 */
package org.velrarex.common.crypto;

/** BIP39 phrase checks (English list, checksum). */
public class MnemonicUtils {

  public static boolean validateMnemonic(String mnemonic) {
    if (mnemonic == null || mnemonic.trim().isEmpty()) {
      return false;
    }
    return org.web3j.crypto.MnemonicUtils.validateMnemonic(mnemonic.trim().replaceAll("\\s+", " "));
  }
}
