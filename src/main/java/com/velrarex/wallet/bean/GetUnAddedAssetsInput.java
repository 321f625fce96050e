/*
 * Request body whose only field is an address string.
 */
package com.velrarex.wallet.bean;

public class GetUnAddedAssetsInput {
    public String address;
}
