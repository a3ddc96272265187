/*
 * Reports whether the device's API level is at least Lollipop, Marshmallow or Oreo, so callers can
 * guard version-specific calls.
 */
package com.garravio.android.windandwave.utils;

import android.os.Build;

public class CompatibilityUtil {

    public static boolean hasLollipopApi () {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasMarshmallowApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasOreoApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

}
