/*
 * Request holding an address and a dapp_ids string, both of which stay null until their setters
 * run.
 */
package com.velrarex.wallet.bean;

public class DeletHistoryRequest {
    private String address;
    /**
     * All ids travel in this single string rather than in a list.
     */
    private String dapp_ids;

    public String getAddress(){
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDapp_ids(){
        return dapp_ids;
    }

    public void setDapp_ids(String dapp_ids){
        this.dapp_ids = dapp_ids;
    }
}
