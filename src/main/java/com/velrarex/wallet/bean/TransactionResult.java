package com.velrarex.wallet.bean;

/**
 * Holds an integer result code and a message, each read through a getter.
 */
public class TransactionResult {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
