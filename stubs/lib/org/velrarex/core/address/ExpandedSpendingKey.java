/* Stand-in for the zk-SNARK library's expanded spending key (plain holder of ask, nsk, ovk). Called members only. */
package org.velrarex.core.address;

public class ExpandedSpendingKey {
  private final byte[] ask, nsk, ovk;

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
