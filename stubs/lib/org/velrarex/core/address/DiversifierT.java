/* Stand-in for the zk-SNARK library's diversifier (plain 11-byte holder). Called members only. */
package org.velrarex.core.address;

public class DiversifierT {
  private final byte[] data;

  public DiversifierT(byte[] data) {
    this.data = data;
  }

  public byte[] getData() {
    return data;
  }
}
