/*
 * Holds a result code and a data part whose only value is a url string, both read through getters.
 */
package com.velrarex.wallet.bean;

public class UpdateImageResult {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
