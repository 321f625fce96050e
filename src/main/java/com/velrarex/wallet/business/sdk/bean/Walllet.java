package com.velrarex.wallet.business.sdk.bean;

/**
 * The wallet that an SDK login hands back to the calling app.
 */
public class Walllet {
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
