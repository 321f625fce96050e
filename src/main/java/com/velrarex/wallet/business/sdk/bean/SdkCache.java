/*
 * Mutable holder of SDK request state: app info, wallet name and password, app credentials,
 * signature and chosen confirm model.
 */
package com.velrarex.wallet.business.sdk.bean;

import com.velrarex.wallet.business.tabapp.dappconfirm.ConfirmModel;

public class SdkCache {
  public AppInfo appInfo;
  public String walletName;
  public String password;
  public boolean hasPassword;
  public String appid;
  public String secret;
  public String sign;
  public ConfirmModel currentModel;
  public boolean isSelectedModel;

}
