/*
 * On device boot, restores background work for users who have stored preferences. It schedules or
 * cancels the place-sync alarm according to their plan, then starts the location event job. Users
 * without stored preferences are left untouched.
 */
package com.garravio.android.windandwave.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.services.ServiceHandlers.JobHandlerUtil;
import com.garravio.android.windandwave.utils.LogUtil;
import com.garravio.android.windandwave.utils.PlanUtils;
import com.garravio.android.windandwave.utils.SynchronizationUtil;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.windandwave.backend.api.model.UserPreferences;

/**
 * The receiver for boot phone receiver.
 */

public class OnTurnOnOffPhoneReceiver extends BroadcastReceiver {
    public static final String BASIC_TAG = OnTurnOnOffPhoneReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String TAG = Util.stringsToPath(BASIC_TAG, "onReceive");
        String action = intent.getAction();
        LogUtil.log(TAG, String.format("is called, action: %s", action));

        // Alarms registered with AlarmManager do not survive a reboot, so they are set again here.
        // The second action string covers devices that broadcast a different power-on action.
        if (action.equals(Intent.ACTION_BOOT_COMPLETED) ||
                action.equals("android.intent.action.QUICKBOOT_POWERON")) {
            // Initialize AlarmManager.
            if (AppPreferences.hasUserPreferences(context)) {
                UserPreferences up = AppPreferences.getUserPreferences(context);
                if (PlanUtils.supportAutoSynchronize(up)) {
                    SynchronizationUtil.setSyncPlacesAlarm(context);
                } else {
                    SynchronizationUtil.cancelSyncPlacesAlarm(context);
                }
                // Runs whether or not automatic sync is supported, as long as preferences exist.
                JobHandlerUtil.initLocationEventJob(context);
            }
        }
    }
}
