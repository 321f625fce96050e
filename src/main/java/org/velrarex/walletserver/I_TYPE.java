package org.velrarex.walletserver;

/** What the text given to Wallet(I_TYPE, String) holds: a hex private key or a mnemonic phrase. */
public enum I_TYPE {
  PRIVATE, MNEMONIC
}
