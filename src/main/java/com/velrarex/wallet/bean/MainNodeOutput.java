package com.velrarex.wallet.bean;

import java.util.List;

/**
 * The chains of the network (main chain and DApp chain), each with its nodes.
 */
public class MainNodeOutput {

    public int code;
    public List<DataBean> data;

    public static class DataBean {
        public String chainId;
        public String chainName;
        public boolean isMainChain;
        public String fullnode;
        public String soliditynode;
    }
}
