package com.garravio.android.windandwave.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.garravio.android.windandwave.constants.RequestCodes;
import com.garravio.android.windandwave.services.AutoSynchronizePlacesService;

import java.util.Calendar;

/**
 * Synchronization will set per 3 hours
 */
public class SynchronizationUtil {
    
    public static final String BASIC_TAG = SynchronizationUtil.class.getName();

    /**
     * The alarm will be set at the next full 3-hour mark of the day and repeat every 3 hours.
     * eg. if current time is 15:10, the alarm will be set at 18:00
     */
    public static void setSyncPlacesAlarm(Context context) {
        LogUtil.log(BASIC_TAG, "setSyncPlacesAlarm called!");

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Set the alarm to start at the next full 3-hour mark
        long startTimeInMillis = getClosestHourForAlarm(System.currentTimeMillis());

        // check whether pending intent exist
        Intent serviceIntent = AutoSynchronizePlacesService.getIntent(context.getApplicationContext());
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists. An alarm that is
        // already set is kept, and repeated calls do not move its start time.
        PendingIntent piDoesExist = getSyncPlacesPendingIntent(context, serviceIntent, PendingIntent.FLAG_NO_CREATE);
        
        if (piDoesExist == null) {
            LogUtil.log(BASIC_TAG, "sync places piDoesExist is null. Create new alarm!");

            // Start service 3 hours repeating interval, if doesn't exist
            PendingIntent pi = getSyncPlacesPendingIntent(context, serviceIntent, 0);
            // RTC_WAKEUP wakes the device at each firing. The repeat interval is 3 hours, which is
            // 10800000 ms and fits in an int.
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,
                    startTimeInMillis,
                    3 * TimeUtil.ONE_HOUR_IN_MILLIS,
                    pi);
        }
    }

    public static void cancelSyncPlacesAlarm(Context context) {
        LogUtil.log(BASIC_TAG, "cancelSyncPlacesAlarm called!");

        // with the same intent and request code we can cancel the pending intent
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent serviceIntent = AutoSynchronizePlacesService.getIntent(context.getApplicationContext());
        // Flags 0 create the PendingIntent if it is missing, so cancelling works whether or not
        // the alarm was set. The PendingIntent is cancelled too, so setSyncPlacesAlarm sets a new one.
        PendingIntent pi = getSyncPlacesPendingIntent(context, serviceIntent, 0);
        alarmMgr.cancel(pi);
        pi.cancel();
    }

    /**
     * Setting, checking and cancelling must all come through here. Matching relies on the same
     * request code PENDING_INTENT_SYNC_PLACES_SERVICE, the same intent and the same service or
     * foreground-service kind.
     */
    private static PendingIntent getSyncPlacesPendingIntent(Context context, Intent serviceIntent, int flags) {
        PendingIntent result;
        if (CompatibilityUtil.hasOreoApi()) {
            result = PendingIntent.getForegroundService(
                    context.getApplicationContext(),
                    RequestCodes.PENDING_INTENT_SYNC_PLACES_SERVICE,
                    serviceIntent,
                    flags);
        } else {
            result = PendingIntent.getService(context.getApplicationContext(),
                    RequestCodes.PENDING_INTENT_SYNC_PLACES_SERVICE,
                    serviceIntent,
                    flags);
        }
        
        return result;
    }

    /**
     * The day comes from the current clock, and the reference time is only compared against it.
     * The check is strictly less-than, so exactly 18:00:00.000 gives 21:00. After 21:00, hour 24
     * rolls the lenient calendar to 00:00 of the next day.
     */
    private static long getClosestHourForAlarm(long referenceTimeInMillis) {
        Calendar calendar = Calendar.getInstance();
        // clear minutes, seconds and milliseconds
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);


        for (int i = 0; i <= 24; i += 3) {
            calendar.set(Calendar.HOUR_OF_DAY, i);
            if (referenceTimeInMillis < calendar.getTimeInMillis()) {
                break;
            }
        }

        return calendar.getTimeInMillis();
    }
}
