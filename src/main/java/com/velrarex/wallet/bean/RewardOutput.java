package com.velrarex.wallet.bean;

/**
 * Whether the address can claim its vote reward now.
 */
public class RewardOutput {
    public int code;
    public boolean reward;
}
