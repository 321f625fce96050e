/*
 * Holds one page of token records as a pair of integer counts plus a list of per-token entries,
 * using only public mutable fields with no logic or validation, so every value stays at its Java
 * default (null, 0 or false) until something assigns it.
 */
package com.velrarex.wallet.bean;

import java.util.List;

public class TokenRatingOutput {
    public int total;
    public int totalAll;
    /**
     * Null until assigned; code that reads the entries should check for that.
     */
    public List<DataBean> data;

    public static class DataBean {
        public String name;
        public String abbr;
        public long totalSupply;
        public String imgUrl;
        public long dateCreated;
        public String description;
        public long endTime;
        public String ownerAddress;
        public String website;
        public String url;
        public String github;
        public String white_paper;
        public int precision;
        public double issued;
        public double remaining;
        public int nrOfTokenHolders;
        public int totalTransactions;
        public int tokenID;
        public int num;
        public int trxNum;
        public int price;
        public int voteScore;
        public int participated;
        public int frozenPercentage;
        public int availableSupply;
        public boolean isBlack;
        public String country;
        public int index;
        public int available;
        public String reputation;
        public int id;
        public int frozenTotal;
        public int percentage;
        public int remainingPercentage;
        public double issuedPercentage;
        public long startTime;
        /**
         * The wildcard element type means nothing here fixes what the entries are, so readers must
         * check or cast each one themselves.
         */
        public List<?> frozen;
    }
}
