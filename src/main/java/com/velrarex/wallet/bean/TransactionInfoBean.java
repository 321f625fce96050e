/*
 * Holds a transaction's cost, as net and energy usage and fees in longs, and its returned data as
 * a string. Only getters exist.
 */
package com.velrarex.wallet.bean;

/**
 * A transaction's result on chain: its resource cost and the contract's returned data.
 */
public class TransactionInfoBean {
    private CostBean cost;
    private String data;

    public CostBean getCost() {
        return cost;
    }

    public String getData() {
        return data;
    }

    /**
     * All four values are primitive longs, so any that were never set read as 0.
     */
    public static class CostBean {
        private long net_usage;
        private long net_fee;
        private long energy_usage;
        private long energy_fee;

        public long getNet_usage() {
            return net_usage;
        }

        public long getNet_fee() {
            return net_fee;
        }

        public long getEnergy_usage() {
            return energy_usage;
        }

        public long getEnergy_fee() {
            return energy_fee;
        }
    }
}
