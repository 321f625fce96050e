/*
 * Response holding a result code and a nested bean of community contact strings.
 */
package com.velrarex.wallet.bean;

public class CommunityOutput {

    public int code;

    public DataBean data;

    public static class DataBean {

        public String telegram_en;

        public String telegram_cn;

        public String WeChat;

        public String twitter;

    }
}
