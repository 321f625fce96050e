package org.velrarex.walletserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.velrarex.common.bip39.BIP39;
import org.velrarex.common.bip39.ValidationException;
import org.velrarex.common.crypto.MnemonicUtils;

/** Keys, addresses and phrases; the expected addresses were computed outside this code. */
public class WalletTest {

  private static final String PHRASE =
      "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";

  @Test
  public void privateKeyGivesItsKnownAddress() {
    assertEquals("TMVQGm1qAQYVdetCeGRRkTWYYrLXuHK2HC", new Wallet(I_TYPE.PRIVATE,
        "0000000000000000000000000000000000000000000000000000000000000001").getAddress());
    Wallet w = new Wallet(I_TYPE.PRIVATE,
        "3481E79956D4BD95F358AC96D151C976392FC4E3FC132F78A847906DE588C145");
    assertEquals("TNPeeaaFB7K9cmo4uQpcU32zGK8G1NYqeL", w.getAddress());
    assertEquals("418840e6c55b9ada326d211d818c34a994aeced808",
        org.velrarex.common.utils.ByteArray.toHexString(StringTronUtil.decodeFromBase58Check(w.getAddress())));
  }

  @Test
  public void badAddressesAndKeysAreRefused() {
    assertNull(StringTronUtil.decodeFromBase58Check("TNPeeaaFB7K9cmo4uQpcU32zGK8G1NYqeM"));
    assertEquals(StringTronUtil.TronAddress.NULL, StringTronUtil.isAddressValid2("0x8840e6c5"));
    assertFalse(StringTronUtil.isPrivateKeyValid("00"));
    assertFalse(StringTronUtil.isOkPasswordTwo("abcdefgh1"));
    assertTrue(StringTronUtil.isOkPasswordTwo("Abcdefgh1"));
  }

  @Test
  public void mnemonicGivesTheSameKeyEachTime() {
    Wallet a = new Wallet(I_TYPE.MNEMONIC, PHRASE);
    Wallet b = new Wallet(I_TYPE.MNEMONIC, "  " + PHRASE.replace(" ", "   ") + " ");
    assertArrayEquals(a.getPrivateKey(), b.getPrivateKey());
    assertEquals(a.getAddress(), b.getAddress());
    assertTrue(MnemonicUtils.validateMnemonic(PHRASE));
    Wallet fresh = new Wallet(true);
    assertEquals(fresh.getAddress(), new Wallet(I_TYPE.MNEMONIC, fresh.getMnemonic()).getAddress());
  }

  @Test
  public void badMnemonicIsRefused() {
    String wrongChecksum = PHRASE.replace("about", "abandon");
    assertFalse(MnemonicUtils.validateMnemonic(wrongChecksum));
    assertFalse(MnemonicUtils.validateMnemonic("hello world"));
    try {
      BIP39.decode(wrongChecksum, "pass");
      fail();
    } catch (ValidationException expected) {
    }
  }
}
