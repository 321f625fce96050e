package org.velrarex.walletserver;

import org.velrarex.common.crypto.Hash;
import org.web3j.crypto.Bip32ECKeyPair;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.MnemonicUtils;
import org.web3j.utils.Numeric;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * One wallet: its key (only while unlocked), address and the flags the screens show. Keys come
 * from a BIP39 phrase along this chain's BIP44 path m/44'/195'/0'/0/0, or from a raw private key.
 */
public class Wallet implements Comparable<Wallet>, Serializable {

  private static final int H = Bip32ECKeyPair.HARDENED_BIT;
  private static final int[] BIP44_PATH = {44 | H, 195 | H, H, 0, 0};

  private String walletName;
  public String address;
  private boolean watchOnly;
  private boolean coldWallet;
  private boolean shieldedWallet;
  private int createType;
  private long createTime;
  private int iconRes;
  private int color;
  private int mnemonicLength;
  /** V3 keystore JSON of the private key, set when the wallet is saved or opened. */
  private String keyStore;
  /** The phrase's entropy in a V3 keystore under the same password; null for key imports. */
  private String mnemonicKeyStore;

  private transient ECKeyPair ecKey;
  private transient String mnemonic;

  public Wallet() {
  }

  /** With genKey, a new 12-word phrase and the key it gives. */
  public Wallet(boolean genKey) {
    if (genKey) {
      byte[] entropy = new byte[16];
      new SecureRandom().nextBytes(entropy);
      setKeyFromMnemonic(MnemonicUtils.generateMnemonic(entropy));
    }
  }

  public Wallet(I_TYPE type, String key) {
    if (type == I_TYPE.MNEMONIC) {
      setKeyFromMnemonic(key.trim().replaceAll("\\s+", " "));
    } else {
      setECKey(ECKeyPair.create(Numeric.hexStringToByteArray(key)));
    }
  }

  private void setKeyFromMnemonic(String words) {
    Bip32ECKeyPair master = Bip32ECKeyPair.generateKeyPair(MnemonicUtils.generateSeed(words, ""));
    setECKey(Bip32ECKeyPair.deriveKeyPair(master, BIP44_PATH));
    mnemonic = words;
    mnemonicLength = words.split(" ").length;
  }

  public void setECKey(ECKeyPair key) {
    ecKey = key;
    address = StringTronUtil.encode58Check(addressOf(key.getPublicKey()));
  }

  /** 0x41 followed by the last 20 bytes of keccak256 over the 64-byte public key. */
  public static byte[] addressOf(BigInteger publicKey) {
    byte[] hash = Hash.sha3(Numeric.toBytesPadded(publicKey, 64));
    byte[] address = new byte[21];
    address[0] = StringTronUtil.ADD_PRE_FIX_BYTE;
    System.arraycopy(hash, 12, address, 1, 20);
    return address;
  }

  public ECKeyPair getECKey() {
    return ecKey;
  }

  public byte[] getPrivateKey() {
    return ecKey == null ? null : Numeric.toBytesPadded(ecKey.getPrivateKey(), 32);
  }

  /** The private key behind a zero byte (33 bytes), or null without a key. */
  public byte[] getPrivateKeyBytes33() {
    byte[] key = getPrivateKey();
    if (key == null) {
      return null;
    }
    byte[] out = new byte[33];
    System.arraycopy(key, 0, out, 1, 32);
    return out;
  }

  public String getKeyStore() {
    return keyStore;
  }

  public void setKeyStore(String keyStore) {
    this.keyStore = keyStore;
  }

  public String getMnemonicKeyStore() {
    return mnemonicKeyStore;
  }

  public void setMnemonicKeyStore(String mnemonicKeyStore) {
    this.mnemonicKeyStore = mnemonicKeyStore;
  }

  public String getMnemonic() {
    return mnemonic;
  }

  public void setMnemonic(String mnemonic) {
    this.mnemonic = mnemonic;
  }

  public int getMnemonicLength() {
    return mnemonicLength;
  }

  public void setMnemonicLength(int mnemonicLength) {
    this.mnemonicLength = mnemonicLength;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getWalletName() {
    return walletName;
  }

  public void setWalletName(String walletName) {
    this.walletName = walletName;
  }

  public boolean isWatchOnly() {
    return watchOnly;
  }

  public void setWatchOnly(boolean watchOnly) {
    this.watchOnly = watchOnly;
  }

  public boolean isColdWallet() {
    return coldWallet;
  }

  public void setColdWallet(boolean coldWallet) {
    this.coldWallet = coldWallet;
  }

  public boolean isShieldedWallet() {
    return shieldedWallet;
  }

  public void setShieldedWallet(boolean shieldedWallet) {
    this.shieldedWallet = shieldedWallet;
  }

  /** Create type 7 marks a wallet held in the Samsung keystore. */
  public boolean isSamsungWallet() {
    return createType == 7;
  }

  public int getCreateType() {
    return createType;
  }

  public void setCreateType(int createType) {
    this.createType = createType;
  }

  public long getCreateTime() {
    return createTime;
  }

  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  public void setIconRes(int iconRes) {
    this.iconRes = iconRes;
  }

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }

  /** Oldest first. */
  @Override
  public int compareTo(Wallet o) {
    return Long.compare(createTime, o.createTime);
  }
}
