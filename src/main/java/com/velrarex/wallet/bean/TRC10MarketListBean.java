package com.velrarex.wallet.bean;

/**
 * One TRC10 trading pair of the market.
 */
public class TRC10MarketListBean {
    private int exchange_id;
    private String exchange_name;
    private String first_token_id;
    private String second_token_id;
    private double price;
    private double volume;
    private double up_down_percent;
    /** "0" for a listed pair. */
    private String status;

    public int getExchange_id() {
        return exchange_id;
    }

    public String getStatus() {
        return status;
    }
}
