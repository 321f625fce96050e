package com.velrarex.wallet.bean;

import java.util.List;

/**
 * A page of TRX transfers of one address across all tokens.
 */
public class AllTransferOutput {
    public int code;
    public int total;
    public List<TransferOutput.DataBean> data;
}
