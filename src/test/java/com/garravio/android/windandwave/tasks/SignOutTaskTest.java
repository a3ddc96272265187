package com.garravio.android.windandwave.tasks;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;

import com.evernote.android.job.JobManager;
import com.garravio.android.windandwave.AppTestSupport;
import com.garravio.android.windandwave.activities.SignInActivity;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.services.LocationEventJob;
import com.garravio.android.windandwave.services.ServiceHandlers.JobHandlerUtil;
import com.garravio.android.windandwave.utils.SynchronizationUtil;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garravio.android.windandwave.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignOutTaskTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        AppTestSupport.resetJobManager();
        AppTestSupport.runTasksInLine();
        AppTestSupport.signedInUser(PlanEnum.BREEZE);
    }

    @Test
    public void signOutClearsUserStateAndLaunchRoutesToSignIn() {
        AppTestSupport.savePlace("Bay", 45.0, 9.0);
        SynchronizationUtil.setSyncPlacesAlarm(app());
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        JobHandlerUtil.initLocationEventJob(app());
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(LocationEventJob.BASIC_TAG).size());

        new SignOutTask(app(), null).execute();
        AppTestSupport.idle();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(Place.listIds().isEmpty());
        assertFalse(AppPreferences.hasUserPreferences(app()));
        assertTrue(AppPreferences.isOnboarding(app()));
        assertNull(shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertTrue(JobManager.instance().getAllJobRequestsForTag(LocationEventJob.BASIC_TAG).isEmpty());
        assertTrue(AppTestSupport.launch() instanceof SignInActivity);
    }

    @Test
    public void signOutWithoutLocationJobsSignsOut() {
        new SignOutTask(app(), null).execute();
        AppTestSupport.idle();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
