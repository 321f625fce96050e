/*
 * Carries an address and per-kind lists of tokens to add or cancel.
 */
package com.velrarex.wallet.bean;

import java.util.List;

public class AddAssetsInput {
    public String address;
    public List<String> token10;
    public List<String> token10Cancel;
    public List<String> token20;
    public List<String> token20Cancel;
}
