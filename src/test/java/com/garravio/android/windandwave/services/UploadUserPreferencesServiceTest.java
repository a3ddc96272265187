package com.garravio.android.windandwave.services;

import android.content.Intent;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.activities.PlaceConditionActivity;
import com.garravio.android.windandwave.google.ApiBuilder;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.garravio.windandwave.backend.api.model.UserPlace;
import com.garravio.windandwave.backend.api.model.UserPreferences;
import com.garravio.windandwave.backend.stub.BackendStandIn;
import com.rey.material.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.garravio.android.windandwave.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadUserPreferencesServiceTest {
    @Test
    public void changedPreferencesReachBackendAndPendingFlagClears() throws Exception {
        BackendStandIn backend = startBackend(forecast("Bay", 45.0, 9.0, 20));
        try {
            UserPreferences up = signedInUser(PlanEnum.FREE);
            up.setPlaces(Arrays.asList(new UserPlace().setName("Bay").setLat(45.0).setLon(9.0)));
            // Forgets services started so far, so the lookup below can only find the intent sent
            // by the upload call.
            shadowOf(app()).clearStartedServices();

            Util.uploadUserPreferences(app(), up);

            assertTrue(AppPreferences.hasPendingUserPrefUpdate(app()));
            Intent started = nextStartedService(UploadUserPreferencesService.class);
            // The service is built and onHandleIntent is called directly with the captured intent,
            // so the upload has finished on the test thread before the next assertion.
            Robolectric.buildService(UploadUserPreferencesService.class, started).create().get().onHandleIntent(started);
            assertFalse(AppPreferences.hasPendingUserPrefUpdate(app()));
            assertNotNull(AppPreferences.getUserPreferences(app()).getLastUpdatedAt());
            // Reads the preferences back by uuid through the app's API client; BackendStandIn
            // answers GET userPreferences from what the POST stored, so the place name shows the
            // upload reached it.
            assertEquals("Bay", ApiBuilder.buildApi().getUserPreferences(up.getUuid()).execute().getPlaces().get(0).getName());

            // a delete while an upload runs is refused
            runTasksInLine();
            Place place = savePlace("Bay", 45.0, 9.0);
            place.setWeather(ApiBuilder.buildApi().getWeather(45.0, false, 9.0).execute());
            place.save();
            PlaceConditionActivity screen = Robolectric.buildActivity(PlaceConditionActivity.class,
                    PlaceConditionActivity.getIntent(app(), place.getId(), "Bay", -1)).setup().get();
            idle();
            // IS_IN_PROGRESS is a static flag shared across tests; the finally block resets it
            // even if the click fails.
            UploadUserPreferencesService.IS_IN_PROGRESS = true;
            try {
                shadowOf(screen).clickMenuItem(R.id.action_delete);
                ShadowDialog.getLatestDialog().findViewById(Dialog.ACTION_POSITIVE).performClick();
                idle();
            } finally {
                UploadUserPreferencesService.IS_IN_PROGRESS = false;
            }
            assertEquals(app().getString(R.string.toast_try_again_later), ShadowToast.getTextOfLatestToast());
            // The place is still stored and the screen is not finishing, so the refusal came
            // before any deletion.
            assertNotNull(Place.findById(place.getId(), false));
            assertFalse(screen.isFinishing());
        } finally {
            stopBackend(backend);
        }
    }
}
