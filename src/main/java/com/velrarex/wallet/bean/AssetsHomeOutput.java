/*
 * Response holder that pairs a result code and message with the home asset data, all printed
 * through toString.
 */
package com.velrarex.wallet.bean;

public class AssetsHomeOutput {

    public int code;

    public String message;

    public AssetsHomeData data;

    @Override
    public String toString() {
        return "AssetsHomeOutput{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
