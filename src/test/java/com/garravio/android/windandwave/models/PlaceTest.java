/*
 * Tests Place's stored-model operations under Robolectric: trimming saved places to what the plan
 * allows, reconciling stored places with a list of UserPlace, and deciding whether a place needs a
 * weather sync. needsSync turns the callback-based needSynchronization into a plain return value
 * by catching the result in an array and running pending tasks before reading it. setUp makes
 * tasks run inline for every test.
 */
package com.garravio.android.windandwave.models;

import com.garravio.android.windandwave.AppTestSupport;
import com.garravio.android.windandwave.google.ApiBuilder;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.tasks.SimpleTask;
import com.garravio.android.windandwave.utils.TimeUtil;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.garravio.windandwave.backend.api.model.UserPlace;
import com.garravio.windandwave.backend.api.model.UserPreferences;
import com.garravio.windandwave.backend.api.model.Weather;
import com.garravio.windandwave.backend.stub.BackendStandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.garravio.android.windandwave.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlaceTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Before
    public void setUp() {
        AppTestSupport.runTasksInLine();
    }

    @Test
    public void listAllForPlanKeepsTheNewestPlacesThePlanAllows() {
        UserPreferences up = AppTestSupport.signedInUser(PlanEnum.FREE);
        // Saves P1 to P12 in that order, so P12 is the newest.
        for (int i = 1; i <= 12; i++) {
            AppTestSupport.savePlace("P" + i, i, i);
        }

        List<Place> free = Place.listAllForPlan(app(), false);
        assertEquals(3, free.size());
        // FREE keeps 3 of the 12, newest first, so P12 heads the list.
        assertEquals("P12", free.get(0).getName());

        AppPreferences.setUserPreferences(app(), up.setPlan(PlanEnum.BREEZE.name()));
        // After the plan in preferences switches to BREEZE, 10 of the same 12 places are kept.
        assertEquals(10, Place.listAllForPlan(app(), false).size());
    }

    @Test
    public void synchronizePlacesKeepsUpdatesAddsAndDeletes() {
        // kept sits at (1, 1), the coordinates of the incoming "Bay", while "Gone" at (2, 2)
        // matches no incoming place.
        Place kept = AppTestSupport.savePlace("Old name", 1, 1);
        AppTestSupport.savePlace("Gone", 2, 2);

        Place.synchronizePlaces(Arrays.asList(new UserPlace().setName("Bay").setAddress("Shore 1").setLat(1.0).setLon(1.0),
                new UserPlace().setName("Lake").setLat(3.0).setLon(3.0)));

        List<Place> places = Place.listIds();
        assertEquals(2, places.size());
        // The place at Bay's coordinates keeps its id but takes the incoming name and address,
        // "Gone" is removed, and "Lake" is added with its coordinates.
        assertEquals(kept.getId(), places.get(0).getId());
        assertEquals("Shore 1", places.get(0).toUserPlace().getAddress());
        assertEquals("Bay", places.get(0).getName());
        assertEquals("Lake", places.get(1).getName());
        assertEquals(Double.valueOf(3.0), places.get(1).getLat());
    }

    private static boolean needsSync(Place place, UserPreferences up) {
        // An array of one is used because the anonymous callback can only capture effectively
        // final locals; assertNotNull then fails if the callback never fired before idle()
        // returned.
        final Boolean[] result = new Boolean[1];
        place.needSynchronization(up, new SimpleTask.SimpleCallback<Boolean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(Boolean res) {
                result[0] = res;
            }
        });
        AppTestSupport.idle();
        assertNotNull(result[0]);
        return result[0];
    }

    @Test
    public void needSynchronizationOnlyWithoutFreshWeather() throws Exception {
        BackendStandIn backend = AppTestSupport.startBackend(mFolder.getRoot(),
                AppTestSupport.forecast("Bay", 45.0, 9.0, 20));
        Weather weather;
        try {
            weather = ApiBuilder.buildApi().getWeather(45.0, false, 9.0).execute();
        } finally {
            AppTestSupport.stopBackend(backend);
        }
        UserPreferences up = AppTestSupport.signedInUser(PlanEnum.FREE);
        Place place = AppTestSupport.savePlace("Bay", 45.0, 9.0);
        assertTrue(needsSync(place, up));

        place.setWeather(weather);
        place.setLastUpdateWeatherTime(System.currentTimeMillis());
        place.save();
        // The place is read back from the store, so the saved weather and time are what is
        // checked.
        assertFalse(needsSync(Place.findById(place.getId(), false), up));

        // One millisecond past the sync interval makes the weather stale again; this checks the
        // in-memory place, which is not saved.
        place.setLastUpdateWeatherTime(System.currentTimeMillis() - TimeUtil.SYNCHRONIZATION_INTERVAL - 1);
        assertTrue(needsSync(place, up));
    }
}
