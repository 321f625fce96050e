/*
 * Holds a code, a message and four boolean flags, with URL, version and title strings grouped in
 * the nested DataBean; every field is public and unchecked.
 */
package com.velrarex.wallet.bean;

public class UpdateOutput {
    public int code;
    public DataBean data;
    public boolean force;
    public boolean jump_google_play;
    public boolean latest_version;
    public String msg;
    public boolean upgrade;

    public static class DataBean {
        public String google_apk_url;
        public String internal_update_url;
        public String internal_update_url_cn;
        public String strategy;
        public String title;
        public String url;
        public String version;
    }
}
