/*
 * Data holder for a witness-list reply, read through getters; setId is the only setter, so an
 * entry's id is the only value the shown code can change once the object is filled.
 */
package com.velrarex.wallet.bean;

import java.util.List;

/**
 * The witness list with their votes, and the votes of all witnesses together.
 */
public class WitnessOutput {
    private int code;
    /**
     * A long, like each entry's voteCount, so large vote totals are kept without narrowing to int.
     */
    private long totalVotes;
    private List<DataBean> data;

    public long getTotalVotes() {
        return totalVotes;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String address;
        private String name;
        private String url;
        private long voteCount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public long getVoteCount() {
            return voteCount;
        }
    }
}
