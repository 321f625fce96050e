package com.velrarex.wallet.bean;

/**
 * A visited DApp as the history upload sends it.
 */
public class UploadHistoryResponse {
    private String address;
    private String dapp_name;
    private int dapp_id;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDapp_name(String dapp_name) {
        this.dapp_name = dapp_name;
    }

    public void setDapp_id(int dapp_id) {
        this.dapp_id = dapp_id;
    }
}
