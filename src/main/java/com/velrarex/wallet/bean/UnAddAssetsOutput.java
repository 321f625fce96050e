/*
 * Holds a code, a message and a list of UnAddedTokenBean entries.
 */
package com.velrarex.wallet.bean;

import java.util.List;

public class UnAddAssetsOutput {
    public int code;
    public List<UnAddedTokenBean> data;
    public String message;
}
