/*
 * Checked exception raised by checkName and trimEnd when a name is refused.
 */
package org.velrarex.walletserver;

public class InvalidNameException extends Exception {

  public InvalidNameException() {
  }

  public InvalidNameException(String message) {
    super(message);
  }
}
