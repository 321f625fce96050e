package org.velrarex.common.crypto;

/** Hashes used for transaction ids and address checksums. */
public class Hash {

  public static byte[] sha256(byte[] input) {
    return org.web3j.crypto.Hash.sha256(input);
  }

  public static byte[] sha3(byte[] input) {
    return org.web3j.crypto.Hash.sha3(input);
  }
}
