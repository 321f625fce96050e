/*
 * Plain holder of an address, a name and a long balance.
 */
package com.velrarex.wallet.bean;

public class DappOutput {
    public String address;

    public String name;

    public long balance;
}
