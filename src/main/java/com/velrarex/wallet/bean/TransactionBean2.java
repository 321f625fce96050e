package com.velrarex.wallet.bean;

import java.util.List;

/**
 * A signed multi-signature transaction sent to the backend's queue: the signer, the network and
 * the transaction as the proto's JSON.
 */
public class TransactionBean2 {
    private String address;
    private String netType;
    private TransactionBean transaction;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setTransaction(TransactionBean transaction) {
        this.transaction = transaction;
    }

    public static class TransactionBean {
        public Object raw_data;
        public List<String> signature;
    }
}
