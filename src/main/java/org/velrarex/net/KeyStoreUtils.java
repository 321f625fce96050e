/*
 * Moves an ECKeyPair into and out of web3j V3 keystore JSON. Jackson maps the text to WalletFile
 * and back, and web3j's light scrypt settings do the encryption. web3j's cipher errors are
 * rewrapped as this package's CipherException, which keeps their message.
 */
package org.velrarex.net;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.bouncycastle.util.encoders.Hex;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.WalletFile;
import org.web3j.utils.Numeric;

import java.io.IOException;

/**
 * V3 keystores (scrypt + AES-128-CTR, web3j): a wrong password fails with the message "Invalid
 * password provided".
 */
public class KeyStoreUtils {

  /**
   * One shared mapper; it ignores unknown properties, so a keystore with extra fields still
   * parses.
   */
  private static final ObjectMapper MAPPER = new ObjectMapper()
      .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

  /** The hex private key held in a keystore JSON. */
  public static String getPrivateWithKeyStore(String json, String password)
      throws CipherException, IOException {
    // Pads the key to 32 bytes, so a small key keeps its leading zeros and always gives 64 hex
    // digits.
    return Hex.toHexString(Numeric.toBytesPadded(decrypt(json, password).getPrivateKey(), 32));
  }

  public static String encrypt(ECKeyPair key, String password) throws CipherException {
    try {
      return MAPPER.writeValueAsString(org.web3j.crypto.Wallet.createLight(password, key));
    } catch (org.web3j.crypto.exception.CipherException | IOException e) {
      throw new CipherException(e);
    }
  }

  public static ECKeyPair decrypt(String json, String password) throws CipherException, IOException {
    // Malformed JSON fails here with an IOException, before any password check.
    WalletFile file = MAPPER.readValue(json, WalletFile.class);
    try {
      return org.web3j.crypto.Wallet.decrypt(password, file);
    } catch (org.web3j.crypto.exception.CipherException e) {
      throw new CipherException(e);
    }
  }
}
