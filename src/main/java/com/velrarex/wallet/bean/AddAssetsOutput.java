/*
 * Holds a numeric result code and the returned token list, and toString renders both on one line.
 */
package com.velrarex.wallet.bean;

import java.util.List;

public class AddAssetsOutput {
    public int code;
    public List<TokenBean> data;

    @Override
    public String toString() {
        return "AddAssetsOutput{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }
}
