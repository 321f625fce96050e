/*
 * Plain holder for a third-party app's details, carried as VerifySdkOutput's data.
 */
package com.velrarex.wallet.business.sdk.bean;

public class AppInfo {
    public int isSupportWhiteList; //是否支持免密设置
    public boolean isVerify; //是否已验证通过
    public String appName;  //应用名称
    public String appIcon;  //应用图标
    public String appUrl;
}
