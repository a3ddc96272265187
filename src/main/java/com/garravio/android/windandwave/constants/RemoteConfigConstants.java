/*
 * Names of remote configuration keys; here there is only the ads toggle.
 */
package com.garravio.android.windandwave.constants;

public class RemoteConfigConstants {
    public static final String KEY_ENABLE_ADS = "enable_ads";
}
