/*
 * Checked exception; checkName throws it with the taken name as message.
 */
package org.velrarex.walletserver;

public class DuplicateNameException extends Exception {

  public DuplicateNameException() {
  }

  public DuplicateNameException(String message) {
    super(message);
  }
}
