/*
 * Plain checked exception with an optional message and no state of its own.
 */
package org.velrarex.walletserver;

public class ConnectErrorException extends Exception {

  public ConnectErrorException() {
  }

  public ConnectErrorException(String message) {
    super(message);
  }
}
