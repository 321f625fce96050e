package com.velrarex.wallet.config;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.wallet.bean.UpdateOutput;

/**
 * App-wide state and the web pages, which hang off the backend's base URL.
 */
public class TronConfig {

    /** Kept true to the device's network state by TronApplicaion. */
    public static boolean hasNet = true;

    public static int currentPwdType;

    public static String address;

    public static String walletName;

    public static boolean hasReceiveNotice;

    /** The backend's last answer about a newer app version; null until one came. */
    public static UpdateOutput updateOutput;

    public static final String HTML_Dapp = IRequest.getBaseUrl() + "html/dapp.html";
    public static final String HTML_GUIDE_zh = IRequest.getBaseUrl() + "html/guide_zh.html";
    public static final String HTML_GUIDE_en = IRequest.getBaseUrl() + "html/guide_en.html";
    public static final String HTML_HELP_zh = IRequest.getBaseUrl() + "html/help_zh.html";
    public static final String HTML_HELP_en = IRequest.getBaseUrl() + "html/help_en.html";
    public static final String HTML_SHARE = IRequest.getBaseUrl() + "html/share.html";
    public static final String HTML_Version = IRequest.getBaseUrl() + "html/version.html";

    public static final String TRONSCANHOST_MAINCHAIN = IRequest.getBaseUrl() + "scan/main/#/transaction/";
    public static final String TRONSCANHOST_DAPPCHAIN = IRequest.getBaseUrl() + "scan/dapp/#/transaction/";
}
