package com.velrarex.wallet.bean;

/**
 * The top tokens, each telling whether the address shows it already (TokenBean.isInAssets).
 */
public class RecommendAssetsHomeOutput {
    public int code;
    public AssetsHomeData data;
}
