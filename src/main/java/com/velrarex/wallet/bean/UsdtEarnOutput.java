package com.velrarex.wallet.bean;

import java.util.List;

/**
 * USDT earnings of one address: yesterday's and the total, the stage, and the payout records.
 */
public class UsdtEarnOutput {
    public int code;
    public DataBeanX data;

    public static class DataBeanX {
        public double yesterdayEarnings;
        public double totalEarnings;
        /** 0 before earnings start. */
        public int stage;
        public List<DataBean> data;

        public static class DataBean {
            /** In the token's smallest unit. */
            public String amount;
            public int decimals;
            public long timestamp;
        }
    }
}
