/*
 * Checked exception WalletUtils throws when a new password is empty.
 */
package org.velrarex.walletserver;

public class InvalidPasswordException extends Exception {

  public InvalidPasswordException() {
  }

  public InvalidPasswordException(String message) {
    super(message);
  }
}
