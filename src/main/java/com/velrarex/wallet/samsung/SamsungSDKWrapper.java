package com.velrarex.wallet.samsung;

import android.app.Activity;

/**
 * The device's Samsung Blockchain Keystore. This host has none, so the seed hash is always empty
 * and a Samsung import is refused by its caller.
 */
public class SamsungSDKWrapper {

  /** The keystore's seed hash, or "" when the device has no keystore (or no seed in it). */
  public static String checkSeedHashEmpty(Activity activity, boolean showTips) {
    return "";
  }
}
