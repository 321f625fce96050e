/*
 * Extends a wallet with shielded keys derived from its private key. Each constructor that loads a
 * key passes the superclass's 33-byte private key to inputSk, which trims it to 32 bytes for
 * inputSkImpl. That method derives the spending-key parts, ak, nk, ivk and a payment address, and
 * stores them in the byte-array fields, which stay null until a derivation succeeds.
 */
package org.velrarex.walletserver;

import java.io.Serializable;

import org.apache.commons.lang3.ArrayUtils;
import org.velrarex.common.exceptions.BadItemException;
import org.velrarex.common.exceptions.ZksnarkException;
import org.velrarex.core.ShieldedAPI;
import org.velrarex.core.address.ExpandedSpendingKey;
import org.velrarex.core.address.SpendingKey;

public class ShieldWallet extends Wallet implements Serializable {

  private byte[] ak;
  private byte[] ask;
  private byte[] ivk;
  private byte[] nk;
  private byte[] nsk;
  private byte[] ovk;

  /**
   * Leaves every key field null.
   */
  public ShieldWallet() {

  }

  /**
   * A derivation failure is not reported here; the fields simply stay null.
   */
  public ShieldWallet(boolean generateECKey) {
    super(generateECKey);
    byte[] sk = getPrivateKeyBytes33();
    if (!ArrayUtils.isEmpty(sk)) {
      inputSk(sk);
    }
  }

  public ShieldWallet(I_TYPE type_ImportKey, String key) {
    super(type_ImportKey, key);
    byte[] sk = getPrivateKeyBytes33();
    if (!ArrayUtils.isEmpty(sk)) {
      inputSk(sk);
      // ak is set last in inputSkImpl, so a null ak means the derivation threw before storing
      // anything.
      if (getAk() == null) {
        throw new IllegalArgumentException("shielded key derivation failed");
      }
    }
  }

  /**
   * Keys of any length other than 32 or 33 are ignored and no fields change.
   */
  public void inputSk(byte[] sk) {
    if (sk.length == 33) {
      // drop the leading byte of a 33-byte key
      byte[] tmpSk = new byte[32];
      System.arraycopy(sk, 1, tmpSk, 0, tmpSk.length);
      inputSkImpl(tmpSk);
    } else if (sk.length == 32) {
      inputSkImpl(sk);
    }
  }

  public void inputSkImpl(byte[] sk) {
    try {
      // A null or empty key makes this method generate a fresh spending key. inputSk only passes
      // 32-byte arrays, so this branch is reached only by direct calls.
      if (sk == null || sk.length == 0) {
        sk = ShieldedAPI.getSpendingKey();
      }
      // Derivation chain: ask gives ak, nsk gives nk, ak and nk give ivk, and ivk with the default
      // diversifier d gives the address.
      ExpandedSpendingKey expandedSpendingKey = ShieldedAPI.getExpandedSpendingKey(sk);
      byte[] ak = ShieldedAPI.getAkFromAsk(expandedSpendingKey.getAsk());
      byte[] nk = ShieldedAPI.getNkFromNsk(expandedSpendingKey.getNsk());
      byte[] ivk = ShieldedAPI.getIncomingViewingKey(ak, nk);
      SpendingKey spendingKeyOb = new SpendingKey(sk);
      byte[] d = spendingKeyOb.defaultDiversifier().getData();
      String address = ShieldedAPI.getPaymentAddress(ivk, d);

      // Fields are set only after every derivation succeeds, so a thrown exception leaves the
      // previous keys in place. The exception is printed, not rethrown; the import constructor
      // refuses a key whose keys were not derived.
      setAsk(expandedSpendingKey.getAsk());
      setNsk(expandedSpendingKey.getNsk());
      setIvk(ivk);
      setOvk(expandedSpendingKey.getOvk());
      setAddress(address);

      // These two are stored after the others, which the import constructor relies on in its null
      // check.
      setAk(ak);
      setNk(nk);
    } catch (ZksnarkException e) {
      e.printStackTrace();
    } catch (BadItemException e) {
      e.printStackTrace();
    }
  }

  public byte[] getIvk() {
    return ivk;
  }

  public void setIvk(byte[] ivk) {
    this.ivk = ivk;
  }

  public byte[] getAsk() {
    return ask;
  }

  public void setAsk(byte[] ask) {
    this.ask = ask;
  }

  public byte[] getNsk() {
    return nsk;
  }

  public void setNsk(byte[] nsk) {
    this.nsk = nsk;
  }

  public byte[] getOvk() {
    return ovk;
  }

  public void setOvk(byte[] ovk) {
    this.ovk = ovk;
  }

  public byte[] getAk() {
    return ak;
  }

  public void setAk(byte[] ak) {
    this.ak = ak;
  }

  public byte[] getNk() {
    return nk;
  }

  public void setNk(byte[] nk) {
    this.nk = nk;
  }
}
