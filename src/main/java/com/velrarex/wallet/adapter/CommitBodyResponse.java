/*
 * Holds a response's numeric code and message, readable through getters only.
 */
package com.velrarex.wallet.adapter;

public class CommitBodyResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
