/*
 * Carries a transaction string together with a dapp name and URL.
 */
package com.velrarex.wallet.bean;

public class DappConfirmInput {
    public String transactionString;
    public String dappName;
    public String dappUrl;
}
