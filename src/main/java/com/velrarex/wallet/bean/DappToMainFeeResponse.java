/*
 * Holds one fee as a long, which stays at zero until setDappToMainFee is called.
 */
package com.velrarex.wallet.bean;

public class DappToMainFeeResponse {
    private long dappToMainFee;

    public long getDappToMainFee() {
        return dappToMainFee;
    }

    public void setDappToMainFee(long dappToMainFee) {
        this.dappToMainFee = dappToMainFee;
    }
}
