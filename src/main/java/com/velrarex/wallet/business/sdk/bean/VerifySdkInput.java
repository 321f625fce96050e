/*
 * Plain holder for the four values sent in an SDK verification request.
 */
package com.velrarex.wallet.business.sdk.bean;

public class VerifySdkInput {
    public String secret;
    public String appID;
    public String sign;
    public String packName;

}
