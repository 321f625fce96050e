package org.velrarex.walletserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velrarex.tron_base.frame.utils.AppContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velrarex.net.WalletUtils;

/** A shielded wallet's keys and z-address follow from its key alone, also after a save. */
@RunWith(RobolectricTestRunner.class)
public class ShieldWalletTest {

  private static final String KEY = "3481E79956D4BD95F358AC96D151C976392FC4E3FC132F78A847906DE588C145";

  @Test
  public void sameKeyGivesTheSameZAddress() throws Exception {
    ShieldWallet a = new ShieldWallet(I_TYPE.PRIVATE, KEY);
    ShieldWallet b = new ShieldWallet(I_TYPE.PRIVATE, KEY);
    assertTrue(a.getAddress().startsWith("ztron1"));
    assertEquals(StringTronUtil.TronAddress.ZTRON, StringTronUtil.isAddressValid2(a.getAddress()));
    assertEquals(a.getAddress(), b.getAddress());
    assertArrayEquals(a.getIvk(), b.getIvk());
    assertNotEquals(a.getAddress(), new ShieldWallet(true).getAddress());

    AppContextUtil.init(RuntimeEnvironment.getApplication());
    a.setWalletName("Shield1");
    a.setShieldedWallet(true);
    WalletUtils.saveWallet(a, "Passw0rd1");
    ShieldWallet stored = (ShieldWallet) WalletUtils.getWallet("Shield1");
    assertEquals(a.getAddress(), stored.getAddress());
    assertNull(stored.getAsk());
    ShieldWallet opened = (ShieldWallet) WalletUtils.getWallet("Shield1", "Passw0rd1");
    assertArrayEquals(a.getAsk(), opened.getAsk());
    assertEquals(a.getAddress(), opened.getAddress());
  }
}
