/*
 * Response with an int ret code and one nested data bean of string fields describing a recommended
 * dapp.
 */
package com.velrarex.wallet.bean;

public class DappRecommendOutput {

    public DataBean data;
    public int ret;

    public static class DataBean {
        public String id;
        public String check;
        public String name;
        public String url;
        public String content;
        public String press_keywords;
        public String pic;
    }
}
