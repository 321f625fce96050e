/*
 * Plain checked exception, optionally with a message, and no other state.
 */
package org.velrarex.common.exceptions;

public class ZksnarkException extends Exception {

  public ZksnarkException() {
  }

  public ZksnarkException(String message) {
    super(message);
  }
}
