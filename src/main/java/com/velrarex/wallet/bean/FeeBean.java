package com.velrarex.wallet.bean;

/**
 * One fee row of a transaction's detail: a label and the formatted amount.
 */
public class FeeBean {
    public String title;
    public String amount;
}
