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
        }
    }
}
