package org.velrarex.common.bip39;

import org.web3j.crypto.MnemonicUtils;

/** The BIP39 English word list, and words back to the bytes they encode. */
public class BIP39 {

  public static final String[] english = MnemonicUtils.getWords().toArray(new String[0]);

  /** The entropy that the words encode; the pass phrase plays no part in it. */
  public static byte[] decode(String words, String pass) throws ValidationException {
    try {
      return MnemonicUtils.generateEntropy(words.trim().replaceAll("\\s+", " "));
    } catch (RuntimeException e) {
      throw new ValidationException(String.valueOf(e.getMessage()));
    }
  }
}
