package org.velrarex.core.address;

/** Stands in for the zk-SNARK library's expanded spending key (see ShieldedAPI): ask, nsk, ovk. */
public class ExpandedSpendingKey {

  private final byte[] ask;
  private final byte[] nsk;
  private final byte[] ovk;

  public ExpandedSpendingKey(byte[] ask, byte[] nsk, byte[] ovk) {
    this.ask = ask;
    this.nsk = nsk;
    this.ovk = ovk;
  }

  public byte[] getAsk() {
    return ask;
  }

  public byte[] getNsk() {
    return nsk;
  }

  public byte[] getOvk() {
    return ovk;
  }
}
