package org.velrarex.net.task;

import org.velrarex.walletserver.Price;

/** The last known TRX price in the user's currency; null until one is known. */
public class PriceUpdater {

  private static volatile Price trxPrice;

  public static Price getTRX_price() {
    return trxPrice;
  }

  /** Keeps the price that the assets data brought (per TRX, in the chosen currency). */
  public static void setTRX_price(double price) {
    Price p = new Price();
    p.setPrice(price);
    trxPrice = p;
  }
}
