package com.velrarex.wallet.bean;

import java.util.List;

/**
 * The multi-signature transactions that wait on an address; the socket sends a DataBeanX.
 */
public class DealSignOutput {
    public int code;
    public DataBeanX data;

    public static class DataBeanX {
        public int total;
        public List<DataBean> data;

        public static class DataBean {
            public String hash;
            /** 0 while this address has not signed. */
            public int isSign;
            /** 0 waiting, 1 broadcast, 2 failed. */
            public int state;
            public String contractType;
            public String ownerAddress;
            public String toAddress;
            public String originatorAddress;
            public long amount;
            public long expireTime;
            public long broadcastTime;
            public long currentWeight;
            public long threshold;
            public String memo;
            /** The transaction with its signatures so far, as JsonFormat prints it. */
            public String currentTransaction;
            public List<SignBean> signatureProgress;

            public static class SignBean {
                public String address;
                public long weight;
                public int isSign;
            }
        }
    }
}
