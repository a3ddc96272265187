/*
 * Millisecond durations built by chained multiplication. WEEK_IN_MILLIS is 604,800,000, which fits
 * in an int, but four weeks would overflow int.
 */
package com.garravio.android.windandwave.constants;

public class TimeConstants {
    public static final int SECOND_IN_MILLIS = 1_000;
    public static final int MINUTE_IN_MILLIS = 60 * SECOND_IN_MILLIS;
    public static final int HOUR_IN_MILLIS = 60 * MINUTE_IN_MILLIS;
    public static final int DAY_IN_MILLIS = 24 * HOUR_IN_MILLIS;
    public static final int WEEK_IN_MILLIS = 7 * DAY_IN_MILLIS;
}
