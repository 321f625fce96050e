package com.velrarex.wallet.bussiness.sdk.bean;

public class VerifySdkOutput {
    public int code;   //0正常
    public AppInfo data;
    public String message;

}
