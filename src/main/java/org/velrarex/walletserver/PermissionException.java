/*
 * Checked exception; checkHaveOwnerPers throws it for an address that fails decoding.
 */
package org.velrarex.walletserver;

public class PermissionException extends Exception {

  public PermissionException() {
  }

  public PermissionException(String message) {
    super(message);
  }
}
