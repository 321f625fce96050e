package org.velrarex.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.Any;
import com.google.protobuf.ByteString;
import com.velrarex.tron_base.frame.utils.AppContextUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.DuplicateNameException;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;
import org.web3j.crypto.Sign;

import java.math.BigInteger;
import java.util.Arrays;

/** Saving and opening wallets, keystores, and signing through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class WalletUtilsTest {

  @Before
  public void setUp() {
    AppContextUtil.init(RuntimeEnvironment.getApplication());
  }

  @Test
  public void savedWalletComesBackByNameAndPassword() throws Exception {
    Wallet created = new Wallet(true);
    created.setWalletName("Main 1");
    WalletUtils.saveWallet(created, "Passw0rd1");
    WalletUtils.setSelectedWallet("Main 1");

    assertTrue(WalletUtils.existWallet("Main 1"));
    assertEquals(created.getAddress(), WalletUtils.getSelectedWallet().getAddress());
    assertNull(WalletUtils.getWallet("Main 1").getPrivateKey());
    Wallet opened = WalletUtils.getWallet("Main 1", "Passw0rd1");
    assertArrayEquals(created.getPrivateKey(), opened.getPrivateKey());
    assertEquals(created.getMnemonic(), WalletUtils.mnemonic("Main 1", "Passw0rd1"));
    assertEquals("Main 1", WalletUtils.getWalletForAddress(created.getAddress()).getWalletName());
    try {
      WalletUtils.getWallet("Main 1", "Wrong0pass");
      fail();
    } catch (CipherException expected) {
    }
    try {
      WalletUtils.saveWallet(new Wallet(true) {{ setWalletName("Main 1"); }}, "Passw0rd1");
      fail();
    } catch (DuplicateNameException expected) {
    }
  }

  @Test
  public void keystoreOpensWithItsPasswordOnly() throws Exception {
    Wallet w = new Wallet(true);
    w.setWalletName("ks");
    WalletUtils.saveWallet(w, "Passw0rd1");
    String json = WalletUtils.getWallet("ks", "Passw0rd1").getKeyStore();

    String key = KeyStoreUtils.getPrivateWithKeyStore(json, "Passw0rd1");
    assertEquals(w.getAddress(), new Wallet(org.velrarex.walletserver.I_TYPE.PRIVATE, key).getAddress());
    try {
      KeyStoreUtils.getPrivateWithKeyStore(json, "Passw0rd2");
      fail();
    } catch (Exception e) {
      assertEquals("Invalid password provided", e.getLocalizedMessage());
    }
  }

  @Test
  public void signedTransactionVerifiesAgainstItsOwner() throws Exception {
    Wallet w = new Wallet(true);
    Contract.TransferContract transfer = Contract.TransferContract.newBuilder()
        .setOwnerAddress(ByteString.copyFrom(StringTronUtil.decodeFromBase58Check(w.getAddress())))
        .setToAddress(ByteString.copyFrom(StringTronUtil.decodeFromBase58Check("TNPeeaaFB7K9cmo4uQpcU32zGK8G1NYqeL")))
        .setAmount(1_000_000).build();
    Protocol.Transaction tx = Protocol.Transaction.newBuilder().setRawData(Protocol.Transaction.raw.newBuilder()
        .addContract(Protocol.Transaction.Contract.newBuilder()
            .setType(Protocol.Transaction.Contract.ContractType.TransferContract)
            .setParameter(Any.pack(transfer)))).build();
    tx = TransactionUtils.sign(TransactionUtils.addMemo(TransactionUtils.setTimestamp(tx), "hi"), w.getECKey());

    byte[] sig = tx.getSignature(0).toByteArray();
    BigInteger pub = Sign.signedMessageHashToKey(TransactionUtils.getHash(tx), new Sign.SignatureData(
        sig[64], Arrays.copyOfRange(sig, 0, 32), Arrays.copyOfRange(sig, 32, 64)));
    assertEquals(TransactionUtils.getOwner(tx), StringTronUtil.encode58Check(Wallet.addressOf(pub)));

    Protocol.Transaction tampered = TransactionUtils.addMemo(tx, "other");
    BigInteger other = Sign.signedMessageHashToKey(TransactionUtils.getHash(tampered), new Sign.SignatureData(
        sig[64], Arrays.copyOfRange(sig, 0, 32), Arrays.copyOfRange(sig, 32, 64)));
    assertNotEquals(pub, other);
    // the JSON form that other apps hand in gives back the same transaction
    assertEquals(tx, WalletUtils.packTransaction(WalletUtils.printTransactionToJSONs(tx).toJSONString()));
  }
}
