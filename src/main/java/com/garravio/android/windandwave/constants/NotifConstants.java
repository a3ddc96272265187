/*
 * Notification channel ids and notification ids. Each id from 1001 to 1006 is distinct, so posting
 * one kind of notification does not replace another kind.
 */
package com.garravio.android.windandwave.constants;

/**
 * The Notification constants
 */

public class NotifConstants {
    public static final String CHANNEL_PUSH_NOTIFICATIONS_ID = "wind_tracker_push_notifications";
    public static final String CHANNEL_DEFAULT_ID = "wind_tracker_default";

    public static final int NOTIF_CODE_GEOFENCE = 1001;
    public static final int NOTIF_CODE_DEBUG_AUTOSYNC_PLACES = 1002;
    public static final int NOTIF_CODE_MONITORING_GEOFENCE = 1003;
    public static final int NOTIF_CODE_SYNCHRONIZE_WEATHER = 1004;
    public static final int NOTIF_CODE_AUTOSYNCHRONIZE_PLACES = 1005;
    public static final int NOTIF_CODE_UPDATE_PROFILE = 1006;
}
