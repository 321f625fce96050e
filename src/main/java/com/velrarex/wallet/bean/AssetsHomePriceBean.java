/*
 * Mutable holder of two per-unit prices, set through the two-argument constructor or through the
 * setters.
 */
package com.velrarex.wallet.bean;

public class AssetsHomePriceBean {

    public AssetsHomePriceBean(double priceCny, double priceUSD) {
        this.priceCny = priceCny;
        this.priceUSD = priceUSD;
    }

    /**
     * The no-argument constructor leaves both prices at 0.0, so an unset bean reads as a zero
     * price rather than failing.
     */
    public AssetsHomePriceBean() {
    }

    public double priceCny;   //1 TRX对应的CNY
    public double priceUSD;   //1 TRX对应的USD

    public double getPriceCny() {
        return priceCny;
    }

    public void setPriceCny(double priceCny) {
        this.priceCny = priceCny;
    }

    public double getPriceUSD() {
        return priceUSD;
    }

    public void setPriceUSD(double priceUSD) {
        this.priceUSD = priceUSD;
    }
}
