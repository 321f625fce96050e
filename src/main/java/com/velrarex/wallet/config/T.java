/*
 * Static fields shared process-wide that any class can read or overwrite.
 */
package com.velrarex.wallet.config;

/**
 * 转账参数存储 （收款地址，金额，手续费）
 */

public class T {
    public static String toAddress;
    public static double amount;
    public static double shieldFee;
}
