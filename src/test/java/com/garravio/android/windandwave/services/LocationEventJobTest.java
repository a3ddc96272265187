/*
 * Tests the location job and its notification rule under Robolectric. setLocalHour moves the JVM
 * default time zone so the current local hour becomes the one asked for, and restoreZone puts the
 * zone back after each test. runScheduledJob takes the request scheduled under LocationEventJob's
 * basic tag and runs it through the job library's JobProxy.Common with a real PlatformJobService,
 * as the platform would, expecting SUCCESS. The first test fakes a last-known GPS fix near one
 * saved place and checks for notification 1001, first with fetched weather on FREE and then with
 * stored weather on BREEZE with the backend stopped.
 */
package com.garravio.android.windandwave.services;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.services.ServiceHandlers.JobHandlerUtil;
import com.garravio.android.windandwave.utils.NotificationUtil;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.garravio.windandwave.backend.api.model.UserPreferences;
import com.garravio.windandwave.backend.stub.BackendStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static com.garravio.android.windandwave.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationEventJobTest {
    private static final long HOUR = 3600000L;
    /**
     * The default zone is saved so restoreZone can undo setLocalHour, which changes it for the
     * whole JVM.
     */
    private final TimeZone mZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(mZone);
    }

    /** The notification rule reads the local hour from new Date(). */
    private static void setLocalHour(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Java keeps the sign of %, so adding 36 makes the value positive, and the result is an
        // offset from -12 to +11 hours; for hour 12 at 20 UTC: -8 % 24 = -8, +36 = 28, % 24 = 4,
        // -12 gives UTC-8, and 20 - 8 = 12.
        TimeZone.setDefault(new SimpleTimeZone((((hour - utcHour) % 24 + 36) % 24 - 12) * (int) HOUR, "test"));
    }

    /** Runs the scheduled job as the platform's job service does. */
    private static void runScheduledJob() {
        // Throws NoSuchElementException if nothing was scheduled under the tag.
        JobRequest request = JobManager.instance().getAllJobRequestsForTag(LocationEventJob.BASIC_TAG).iterator().next();
        assertEquals(Job.Result.SUCCESS, new JobProxy.Common(Robolectric.buildService(PlatformJobService.class).create().get(),
                new JobCat("test"), request.getJobId()).executeJobRequest(request, null));
    }

    @Test
    public void nearbyPlaceIsNotifiedWithFetchedOrStoredWeather() throws Exception {
        resetJobManager();
        // Noon local time, so the daytime check passes.
        setLocalHour(12);
        BackendStandIn backend = startBackend(forecast("Bay", 45.0, 9.0, 20));
        try {
            UserPreferences up = signedInUser(PlanEnum.FREE);
            long id = savePlace("Bay", 45.0, 9.0).getId();
            // Bay is about 37 km from the faked fix at (45.3, 9.2), and Far is several hundred
            // kilometres away.
            savePlace("Far", 48.0, 2.0);
            shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(45.3);
            here.setLongitude(9.2);
            shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
            NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

            JobHandlerUtil.initLocationEventJob(app());
            runScheduledJob();

            assertNotNull(shadowOf(notifications).getNotification(1001));
            // The job fetched the weather from the backend and stored it on the nearby place.
            assertNotNull(Place.findById(id, true).getWeatherToday());

            // premium shows the stored weather (no backend), 3 h after the last notification
            stopBackend(backend);
            // Nulling the reference keeps the finally block from stopping the same backend a
            // second time.
            backend = null;
            up.setPlan(PlanEnum.BREEZE.name());
            AppPreferences.setUserPreferences(app(), up);
            // Four hours ago is past the BREEZE gap, which the rule test refuses at two hours.
            AppPreferences.setLastGeofenceNotificationTime(app(), System.currentTimeMillis() - 4 * HOUR);
            // Clearing notifications makes the next check depend on this second run alone.
            notifications.cancelAll();
            runScheduledJob();

            assertNotNull(shadowOf(notifications).getNotification(1001));
        } finally {
            stopBackend(backend);
        }
    }

    @Test
    public void notificationRuleKeepsDaytimeAndPlanFrequency() {
        UserPreferences up = signedInUser(PlanEnum.FREE);
        long now = System.currentTimeMillis();
        setLocalHour(3);
        // At 3 a.m. local time no notification is due, even though none has been shown yet.
        assertFalse(NotificationUtil.hasToShowGeofenceNotification(app()));
        setLocalHour(12);
        AppPreferences.setLastGeofenceNotificationTime(app(), now);
        assertFalse(NotificationUtil.hasToShowGeofenceNotification(app()));
        AppPreferences.setLastGeofenceNotificationTime(app(), now - 24 * HOUR);
        // For FREE, a notification shown 24 hours ago allows another; one shown just now does not.
        assertTrue(NotificationUtil.hasToShowGeofenceNotification(app()));
        up.setPlan(PlanEnum.BREEZE.name());
        AppPreferences.setUserPreferences(app(), up);
        AppPreferences.setLastGeofenceNotificationTime(app(), now - 2 * HOUR);
        assertFalse(NotificationUtil.hasToShowGeofenceNotification(app()));
    }
}
