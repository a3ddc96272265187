package com.garravio.android.windandwave.preferences;

import com.garravio.android.windandwave.AppTestSupport;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.garravio.windandwave.backend.api.model.UserPlace;
import com.garravio.windandwave.backend.api.model.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.garravio.android.windandwave.AppTestSupport.app;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void userPreferencesRoundTripThroughJson() {
        UserPreferences up = AppTestSupport.signedInUser(PlanEnum.BREEZE).setLastPlanChange(1234L)
                .setPlaces(Arrays.asList(new UserPlace().setName("Bay").setAddress("Shore 1").setLat(45.5).setLon(9.25)));
        AppPreferences.setUserPreferences(app(), up);

        UserPreferences read = AppPreferences.getUserPreferences(app());

        assertEquals(up.getUuid(), read.getUuid());
        assertEquals("BREEZE", read.getPlan());
        assertEquals(Long.valueOf(1234L), read.getLastPlanChange());
        assertEquals(Arrays.asList("KITESURFING"), read.getSports());
        UserPlace place = read.getPlaces().get(0);
        assertEquals(Arrays.asList("Bay", "Shore 1", 45.5, 9.25),
                Arrays.<Object>asList(place.getName(), place.getAddress(), place.getLat(), place.getLon()));
        assertEquals(5, read.getUnitPrefs().size());
        assertEquals("WIND_SPEED", read.getUnitPrefs().get(0).getType());
        assertEquals("KNOTS", read.getUnitPrefs().get(0).getUnit());
    }
}
