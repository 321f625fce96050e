package com.velrarex.wallet.business.shieldwallet;

/**
 * Body of the backend call that records the block a shielded wallet was created at (as JSON).
 */
public class UserBlockNumUpdateObj {

  private String access;
  private String number;
  private String userhash;

  public void setAccess(String access) {
    this.access = access;
  }

  public void setNumber(String number) {
    this.number = number;
  }

  public void setUserhash(String userhash) {
    this.userhash = userhash;
  }
}
