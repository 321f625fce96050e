package com.velrarex.wallet.update.location;

import java.util.Locale;

/** Where the user is, as far as the update download needs it. */
public class LocationHelper {
    /** The device is set to mainland China, so the update comes from the domestic mirror. */
    public static boolean isCn = "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
}
