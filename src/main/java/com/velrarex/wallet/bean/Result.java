/*
 * Holds a result code and a message, both strings, so the code is compared as text, not as a
 * number.
 */
package com.velrarex.wallet.bean;

public class Result {
    public String code;
    public String message;
}
