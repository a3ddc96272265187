/*
 * Exercises place search by name. A Robolectric shadow replaces Geocoder so searches return two
 * fixed addresses and record each query string. The main test goes from LoadActivity to
 * MainActivity, opens the search screen for a result, searches, picks a row, confirms it on the
 * confirm screen, and relays each result back by hand. It then checks that exactly one place was
 * saved under the row's title, that it has weather, and that the home list shows it. A second test
 * checks that a blank query never reaches the geocoder.
 */
package com.garravio.android.windandwave.activities;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garravio.android.windandwave.AppTestSupport;
import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.models.Place;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.garravio.windandwave.backend.stub.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.garravio.android.windandwave.AppTestSupport.app;
import static com.garravio.android.windandwave.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchMapActivityTest.ShadowNameGeocoder.class)
public class SearchMapActivityTest {

    /** Answers every search by name with the given addresses and records the queries. */
    @Implements(Geocoder.class)
    public static class ShadowNameGeocoder {
        /**
         * Static so the shadow instance and the tests share them; setUp clears the queries and
         * resets the results before each test.
         */
        static List<Address> sResults = new ArrayList<>();
        static List<String> sQueries = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            sQueries.add(name);
            return sResults;
        }
    }

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = AppTestSupport.startBackend(mFolder.getRoot(), AppTestSupport.forecast("Bay", 45.0, 9.0, 20));
        AppTestSupport.runTasksInLine();
        AppTestSupport.signedInUser(PlanEnum.FREE);
        // The lists are static and outlive each test, so they are reset here to keep queries from
        // earlier tests out of the assertions.
        ShadowNameGeocoder.sQueries.clear();
        ShadowNameGeocoder.sResults = Arrays.asList(address("Bay", 45.0, 9.0), address("Lake", 46.0, 10.0));
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend(mBackend);
    }

    /**
     * Builds an address whose feature name is the locality plus " beach", for example "Bay" gives
     * "Bay beach", which is the text the result rows and the saved place show.
     */
    private static Address address(String locality, double lat, double lon) {
        Address address = new Address(Locale.US);
        address.setLocality(locality);
        address.setFeatureName(locality + " beach");
        address.setLatitude(lat);
        address.setLongitude(lon);
        return address;
    }

    /**
     * Types the query and fires the IME search action as the keyboard would. Measuring and laying
     * out the list afterwards is needed because a RecyclerView creates no child views before
     * layout, so findViewHolderForAdapterPosition would return null and the list would have no
     * texts.
     */
    private static RecyclerView search(Activity activity, String query) {
        EditText et = activity.findViewById(R.id.et_activity_search_map);
        et.setText(query);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        RecyclerView rv = activity.findViewById(R.id.rv_activity_search_map);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        return rv;
    }

    @Test
    public void searchedPlaceIsConfirmedSavedAndShownOnHome() {
        // LoadActivity decides where to go next; the MainActivity built below comes from the
        // intent it recorded.
        Activity load = Robolectric.buildActivity(LoadActivity.class, LoadActivity.getIntent(app())).setup().get();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class,
                shadowOf(load).getNextStartedActivity()).setup();
        try {
            MainActivity main = mainController.get();
            idle();
            shadowOf(main).clickMenuItem(R.id.action_search);
            ShadowActivity.IntentForResult searchRequest = shadowOf(main).getNextStartedActivityForResult();
            // Pins the request code MainActivity uses for the search screen.
            assertEquals(1002, searchRequest.requestCode);
            Activity searchMap = Robolectric.buildActivity(SearchMapActivity.class, searchRequest.intent).setup().get();

            RecyclerView rv = search(searchMap, " Bay ");
            // The query was typed with surrounding spaces but reached the geocoder as "Bay", so it
            // is trimmed before searching.
            assertEquals(Arrays.asList("Bay"), ShadowNameGeocoder.sQueries);
            // Both addresses from the shadow become rows, one per address.
            assertEquals(2, rv.getAdapter().getItemCount());
            assertTrue(AppTestSupport.texts(rv).contains("Lake beach"));
            // Row 0 is the first address, Bay, which the confirm screen then receives.
            rv.findViewHolderForAdapterPosition(0).itemView.performClick();

            ShadowActivity.IntentForResult confirmRequest = shadowOf(searchMap).getNextStartedActivityForResult();
            assertEquals(1003, confirmRequest.requestCode);
            Activity confirm = Robolectric.buildActivity(GeocoderConfirmPlaceActivity.class,
                    confirmRequest.intent).setup().get();
            confirm.findViewById(R.id.btn_activity_geocoder_confirm_place_confirm).performClick();
            assertTrue(confirm.isFinishing());

            // Robolectric does not deliver results between activities, so each result is passed
            // back by hand: confirm to the search screen, then the search screen to MainActivity.
            shadowOf(searchMap).receiveResult(confirmRequest.intent, shadowOf(confirm).getResultCode(),
                    shadowOf(confirm).getResultIntent());
            assertTrue(searchMap.isFinishing());
            shadowOf(main).receiveResult(searchRequest.intent, shadowOf(searchMap).getResultCode(),
                    shadowOf(searchMap).getResultIntent());
            AppTestSupport.startNext(main);
            idle();

            List<Place> saved = Place.listIds();
            assertEquals(1, saved.size());
            // named as its row was titled: the feature name
            assertEquals("Bay beach", saved.get(0).getName());
            assertNotNull(Place.findById(saved.get(0).getId(), true).getWeatherToday());
            RecyclerView home = main.findViewById(R.id.rv_fragment_home);
            assertEquals(1, home.getAdapter().getItemCount());
            // The home list needs layout before its row texts can be read.
            home.measure(0, 0);
            home.layout(0, 0, 1000, 1000);
            assertTrue(AppTestSupport.texts(home).contains("Bay beach"));
        } finally {
            mainController.destroy();
        }
    }

    @Test
    public void emptyQueryDoesNotSearch() {
        Activity searchMap = Robolectric.buildActivity(SearchMapActivity.class,
                SearchMapActivity.getIntent(app())).setup().get();

        // A query of spaces only never reaches the geocoder, leaves the list empty and keeps the
        // progress bar hidden.
        RecyclerView rv = search(searchMap, "   ");

        assertTrue(ShadowNameGeocoder.sQueries.isEmpty());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, searchMap.findViewById(R.id.pb_activity_search_map).getVisibility());
    }
}
