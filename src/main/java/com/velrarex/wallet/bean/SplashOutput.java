package com.velrarex.wallet.bean;

/**
 * The splash image to show at start, with the page it links to.
 */
public class SplashOutput {

    public int code;
    public DataBean data;

    public static class DataBean {
        public String imageUrl;
        public String url;
    }
}
