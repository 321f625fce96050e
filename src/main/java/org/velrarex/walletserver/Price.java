package org.velrarex.walletserver;

/** A token price in the user's currency. */
public class Price {

  private double price;

  public double getPrice() {
    return price;
  }

  public void setPrice(double price) {
    this.price = price;
  }
}
