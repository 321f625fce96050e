package org.velrarex.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.velrarex.api.GrpcAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;

/** Sending to a new account needs 350 staked bandwidth left; free bandwidth does not count. */
@RunWith(RobolectricTestRunner.class)
public class SendRulesTest {

  @Test
  public void activationNeedsStakedBandwidth() {
    GrpcAPI.AccountResourceMessage res = GrpcAPI.AccountResourceMessage.newBuilder()
        .setFreeNetLimit(5000).setFreeNetUsed(0).setNetLimit(500).setNetUsed(160).build();
    WalletUtils.saveAccount("W", Protocol.Account.getDefaultInstance(), res);
    assertTrue(TransactionUtils.enoughBandwidthToCreateAccount("W", 340));
    assertFalse(TransactionUtils.enoughBandwidthToCreateAccount("W", 350));
  }
}
