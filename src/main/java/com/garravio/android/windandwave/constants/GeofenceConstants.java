/*
 * Tuning values for geofence and location work. The repeat interval is 60 minutes converted to
 * 3,600,000 milliseconds.
 */
package com.garravio.android.windandwave.constants;

import java.util.concurrent.TimeUnit;

public class GeofenceConstants {
    public static final float RADIUS_IN_METERS = 50_000f;

    public static final int START_HOUR = 6;
    public static final int END_HOUR = 21;

    public static final long LOCATION_JOB_REPEAT_INTERVAL = TimeUnit.MINUTES.toMillis(60);

    public static final int PREMIUM_PERIODIC_WINDOW_HOURS = 3;
}
