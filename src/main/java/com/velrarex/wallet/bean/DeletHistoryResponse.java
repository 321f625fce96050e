/*
 * Carries only an integer result code, read through getCode.
 */
package com.velrarex.wallet.bean;

public class DeletHistoryResponse {
    private int code;

    public int getCode() {
        return code;
    }
}
