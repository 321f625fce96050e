/*
 * Exposes the app's custom permission name as a string constant.
 */
package com.velrarex.wallet;

public final class Manifest {
  public static final class permission {
    public static final String wallet = "getui.permission.GetuiService.com.tronlink.wallet";
  }
}
