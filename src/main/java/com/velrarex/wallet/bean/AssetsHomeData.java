package com.velrarex.wallet.bean;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The assets home payload: the wallet's tokens (TRX first) and the TRX price.
 */
public class AssetsHomeData {
    public CopyOnWriteArrayList<TokenBean> token;
    public AssetsHomePriceBean price;

    public CopyOnWriteArrayList<TokenBean> getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "AssetsHomeData{token=" + token + ", price=" + price + '}';
    }
}
