/*
 * Mutable holder for the inputs of one contract call; every field has a plain getter and setter,
 * and nothing checks or converts a value.
 */
package org.velrarex.net.input;

/** A smart contract call: the contract, the method ("name(type,..)") and its arguments. */
public class TriggerContractRequest {

  private String methodStr;
  /** "a,b,.." plain values, or the argument data as hex when isHex. */
  private String argsStr;
  /**
   * Chooses how argsStr is read; false means the comma-separated form.
   */
  private boolean isHex;
  private String contractAddrStr;
  /**
   * A plain long with no unit or range check, zero until set.
   */
  private long feeLimit;
  private long tokenCallValue;
  /**
   * Stored and returned as the same array object, so later changes to the caller's array show
   * here.
   */
  private byte[] ower;

  public String getMethodStr() {
    return methodStr;
  }

  public void setMethodStr(String methodStr) {
    this.methodStr = methodStr;
  }

  public String getArgsStr() {
    return argsStr;
  }

  public void setArgsStr(String argsStr) {
    this.argsStr = argsStr;
  }

  public boolean isHex() {
    return isHex;
  }

  public void setHex(boolean hex) {
    isHex = hex;
  }

  public String getContractAddrStr() {
    return contractAddrStr;
  }

  public void setContractAddrStr(String contractAddrStr) {
    this.contractAddrStr = contractAddrStr;
  }

  public long getFeeLimit() {
    return feeLimit;
  }

  public void setFeeLimit(long feeLimit) {
    this.feeLimit = feeLimit;
  }

  public long getTokenCallValue() {
    return tokenCallValue;
  }

  public void setTokenCallValue(long tokenCallValue) {
    this.tokenCallValue = tokenCallValue;
  }

  public byte[] getOwer() {
    return ower;
  }

  public void setOwer(byte[] ower) {
    this.ower = ower;
  }
}
