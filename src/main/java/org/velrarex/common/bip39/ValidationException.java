/*
 * Checked exception that BIP39.decode throws, carrying the rejected phrase's message.
 */
package org.velrarex.common.bip39;

public class ValidationException extends Exception {

  public ValidationException(String message) {
    super(message);
  }
}
