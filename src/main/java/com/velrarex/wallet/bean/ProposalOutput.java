package com.velrarex.wallet.bean;

import java.util.List;
import java.util.Map;

/**
 * Proposals of the committee: parameters to change, their approvals and state.
 */
public class ProposalOutput {
    public int code;
    public List<DataBean> data;

    public static class DataBean {
        public long id;
        public String proposer;
        public Map<String, Long> parameters;
        public List<String> approvals;
        public long create_time;
        public long expiration_time;
        public String state;
    }
}
