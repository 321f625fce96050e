package com.velrarex.wallet.bussiness.sdk.bean;

import com.velrarex.wallet.bussiness.tabapp.dappconfirm.ConfirmModel;

public class SdkCache {
    public String secret;  //权限验证所需参数
    public String appid;   //权限验证所需参数
    public String sign;    //权限验证所需参数
    public AppInfo appInfo;  //第三方应用信息bean
    public boolean isSelectedModel; //标识是否处于选择模式 true 处于选择模式
    public String password; //标识上次输入的密码是什么

    public String walletName; //标识上次选择的钱包名称
    public ConfirmModel currentModel; //标识上次选择的是哪一种模式
    public boolean hasPassword; //标识是否已用过钱包进行签名
}
