/*
 * Verification response holder: a status code, the app details and a message.
 */
package com.velrarex.wallet.business.sdk.bean;

public class VerifySdkOutput {
    public int code;   //0正常
    public AppInfo data;
    public String message;

}
