package org.velrarex.net;

/** A keystore that cannot be opened: wrong password or damaged data. */
public class CipherException extends Exception {

  public CipherException(String message) {
    super(message);
  }

  public CipherException(Throwable cause) {
    super(cause.getMessage(), cause);
  }
}
