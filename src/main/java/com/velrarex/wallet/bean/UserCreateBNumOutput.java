package com.velrarex.wallet.bean;

/**
 * The block number a shielded wallet was created at, as stored on the server.
 */
public class UserCreateBNumOutput {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String number;

        public String getNumber() {
            return number;
        }
    }
}
