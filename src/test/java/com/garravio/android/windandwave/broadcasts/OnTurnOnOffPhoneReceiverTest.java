/*
 * Checks that a boot-completed broadcast, for a signed-in BREEZE user with both location
 * permissions granted, leaves an alarm aimed at AutoSynchronizePlacesService and exactly one
 * pending request under LocationEventJob's basic tag.
 */
package com.garravio.android.windandwave.broadcasts;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.evernote.android.job.JobManager;
import com.garravio.android.windandwave.services.AutoSynchronizePlacesService;
import com.garravio.android.windandwave.services.LocationEventJob;
import com.garravio.common.windandwave.enums.PlanEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import static com.garravio.android.windandwave.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnTurnOnOffPhoneReceiverTest {

    @Test
    public void bootWithPremiumPlanSetsSyncAlarmAndSchedulesLocationJob() throws Exception {
        // Resetting the job manager first keeps the final count of one from including requests
        // left by other tests.
        resetJobManager();
        signedInUser(PlanEnum.BREEZE);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Pending work runs here, so the receiver has handled the broadcast before the alarm and
        // job state are read.
        idle();

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm's PendingIntent is read through its shadow to get the intent it wraps, and
        // that intent's component class names the service the alarm will start.
        assertEquals(AutoSynchronizePlacesService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(LocationEventJob.BASIC_TAG).size());
    }
}
