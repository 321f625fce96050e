/*
 * Checked exception, built with or without a message, that adds nothing else.
 */
package org.velrarex.common.exceptions;

public class BadItemException extends Exception {

  public BadItemException() {
  }

  public BadItemException(String message) {
    super(message);
  }
}
