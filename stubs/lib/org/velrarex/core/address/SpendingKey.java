package org.velrarex.core.address;

import java.util.Arrays;

import org.velrarex.common.exceptions.BadItemException;
import org.velrarex.common.exceptions.ZksnarkException;
import org.velrarex.core.ShieldedAPI;

/** Stands in for the zk-SNARK library's spending key (see ShieldedAPI): its default diversifier. */
public class SpendingKey {

  private final byte[] sk;

  public SpendingKey(byte[] sk) {
    this.sk = sk;
  }

  /** 11 bytes derived from the key. */
  public DiversifierT defaultDiversifier() throws BadItemException, ZksnarkException {
    return new DiversifierT(Arrays.copyOf(ShieldedAPI.derive("d", sk), 11));
  }

  /** The diversifier of a payment address. */
  public static class DiversifierT {

    private final byte[] data;

    public DiversifierT(byte[] data) {
      this.data = data;
    }

    public byte[] getData() {
      return data;
    }
  }
}
