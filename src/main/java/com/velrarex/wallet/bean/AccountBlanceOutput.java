/*
 * Holds the parsed balance response: a code, plus a data part with a total and one entry per
 * address. Only the per-address entries have setters, so callers can change them after parsing,
 * while the code and total can only be read.
 */
package com.velrarex.wallet.bean;

import java.util.List;

/**
 * TRX balances of a list of addresses and their total.
 */
public class AccountBlanceOutput {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as received; it is not recomputed when the list entries change.
         */
        private double totalBalance;
        private List<BalanceListBean> balanceList;

        public double getTotalBalance() {
            return totalBalance;
        }

        public List<BalanceListBean> getBalanceList() {
            return balanceList;
        }

        public static class BalanceListBean {
            private String address;
            /** As the request gave it: 0 for an own wallet. */
            private int addressType;
            private double balance;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getAddressType() {
                return addressType;
            }

            public void setAddressType(int addressType) {
                this.addressType = addressType;
            }

            public double getBalance() {
                return balance;
            }

            public void setBalance(double balance) {
                this.balance = balance;
            }
        }
    }
}
