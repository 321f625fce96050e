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
    /** "0" for a pair that the market list leaves out. */
    private String status;

    public int getExchange_id() {
        return exchange_id;
    }

    public String getFirst_token_id() {
        return first_token_id;
    }

    public String getSecond_token_id() {
        return second_token_id;
    }

    /** In millionths of TRX. */
    public double getPrice() {
        return price;
    }

    /** In millionths of TRX. */
    public double getVolume() {
        return volume;
    }

    /** Change over 24 h as a fraction, e.g. 0.0345. */
    public double getUp_down_percent() {
        return up_down_percent;
    }

    public String getStatus() {
        return status;
    }
}
