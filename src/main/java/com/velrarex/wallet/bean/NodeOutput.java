package com.velrarex.wallet.bean;

import java.util.List;

/**
 * The node list of the current network: full nodes and solidity nodes as "host:port".
 */
public class NodeOutput {

    public int code;
    public DataBean data;

    public static class DataBean {
        public List<String> fullnode;
        public List<String> soliditynode;
    }
}
