/* Stand-in for the zk-SNARK library's spending key (plain: the default diversifier is an 11-byte SHA-256 derivation). Called members only. */
package org.velrarex.core.address;

import java.util.Arrays;

import org.velrarex.common.exceptions.BadItemException;
import org.velrarex.common.exceptions.ZksnarkException;
import org.velrarex.core.ShieldedAPI;

public class SpendingKey {
  private final byte[] value;

  public SpendingKey(byte[] value) {
    this.value = value;
  }

  public DiversifierT defaultDiversifier() throws BadItemException, ZksnarkException {
    return new DiversifierT(Arrays.copyOf(ShieldedAPI.derive("d", value), 11));
  }
}
