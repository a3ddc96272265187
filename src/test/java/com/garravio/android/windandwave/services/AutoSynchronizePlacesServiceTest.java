package com.garravio.android.windandwave.services;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.garravio.android.windandwave.google.ApiBuilder;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.models.eventbus.OnPlanChangedEvent;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.utils.SynchronizationUtil;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.garravio.windandwave.backend.api.model.UserPlace;
import com.garravio.windandwave.backend.api.model.UserPreferences;
import com.garravio.windandwave.backend.stub.BackendStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import static com.garravio.android.windandwave.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoSynchronizePlacesServiceTest {
    /**
     * 3 × 3,600,000 ms = 10,800,000 ms.
     */
    private static final long THREE_HOURS = 3 * 3600000L;

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    /** Sets the alarm (next 00/03/../21 h, every 3 h), fires it and runs the service it starts. */
    private static void fireSyncAlarm() throws Exception {
        // Taken before the alarm is set, so the trigger must fall strictly after it.
        long now = System.currentTimeMillis();
        SynchronizationUtil.setSyncPlacesAlarm(app());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(THREE_HOURS, alarm.getIntervalMs());
        // The trigger lies within the next three hours, with one second of slack.
        assertTrue(at.getTimeInMillis() > now && at.getTimeInMillis() <= now + THREE_HOURS + 1000);
        // Hour mod 3 and minute are both non-negative, so their sum is 0 only at a whole
        // multiple-of-three hour: 21:00 gives 0, 22:00 gives 1, 21:15 gives 15.
        assertEquals(0, at.get(Calendar.HOUR_OF_DAY) % 3 + at.get(Calendar.MINUTE));

        // Cleared so that the next lookup finds the service this alarm started, not one started
        // during setup.
        shadowOf(app()).clearStartedServices();
        alarm.operation.send();
        Intent started = nextStartedService(AutoSynchronizePlacesService.class);
        // onHandleIntent is called directly, so the service's work is done before the assertions
        // run.
        Robolectric.buildService(AutoSynchronizePlacesService.class, started).create().get().onHandleIntent(started);
    }

    @Test
    public void alarmSyncsEveryPlaceForPremiumPlanInBackend() throws Exception {
        BackendStandIn backend = startBackend(new ArrayList<String>());
        try {
            // The BREEZE plan is written to the backend, which is where the service reads the
            // plan.
            ApiBuilder.buildApi().setUserPreferences(signedInUser(PlanEnum.BREEZE)).execute();
            long bay = savePlace("Bay", 45.0, 9.0).getId();
            long lake = savePlace("Lake", 46.0, 8.0).getId();

            fireSyncAlarm();

            // Compared as sets because the test does not fix the order in which the two syncs
            // start.
            assertEquals(new HashSet<>(Arrays.asList(bay, lake)), new HashSet<>(Arrays.asList(
                    nextStartedService(SynchronizeWeatherService.class).getLongExtra("place_id", -1),
                    nextStartedService(SynchronizeWeatherService.class).getLongExtra("place_id", -1))));
        } finally {
            stopBackend(backend);
        }
    }

    /** FREE in the backend: the alarm is cancelled and UpdateUserPreferencesService pulls the plan. */
    @Test
    public void endedPlanStopsAlarmAndIsPulledAndAnnounced() throws Exception {
        BackendStandIn backend = startBackend(new ArrayList<String>());
        EventRecorder recorder = new EventRecorder();
        EventBus.getDefault().register(recorder);
        try {
            UserPreferences up = signedInUser(PlanEnum.BREEZE);
            // The backend gets FREE with a single place, Bay, while the user was signed in locally
            // as BREEZE.
            up.setPlan(PlanEnum.FREE.name());
            up.setPlaces(Arrays.asList(new UserPlace().setName("Bay").setLat(45.0).setLon(9.0)));
            ApiBuilder.buildApi().setUserPreferences(up).execute();

            fireSyncAlarm();

            // No alarm is left scheduled.
            assertTrue(alarms().getScheduledAlarms().isEmpty());
            Intent started = nextStartedService(UpdateUserPreferencesService.class);
            Robolectric.buildService(UpdateUserPreferencesService.class, started).create().get().onHandleIntent(started);
            assertEquals("FREE", AppPreferences.getUserPreferences(app()).getPlan());
            List<Place> places = Place.listIds();
            // The place list pulled from the backend now holds Bay alone.
            assertEquals("Bay", places.get(0).getName());
            assertEquals(1, places.size());
            List<OnPlanChangedEvent> changes = recorder.of(OnPlanChangedEvent.class);
            assertEquals(1, changes.size());
            assertEquals(PlanEnum.FREE, changes.get(0).getNewPlan());
            // a plan that turns premium again sets the alarm again
            SynchronizationUtil.setSyncPlacesAlarm(app());
            assertEquals(1, alarms().getScheduledAlarms().size());
        } finally {
            EventBus.getDefault().unregister(recorder);
            stopBackend(backend);
        }
    }
}
