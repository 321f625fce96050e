/*
 * Request body with a single public address field.
 */
package com.velrarex.wallet.bean;

public class HomeAssetsInput {

    public String address;

}
