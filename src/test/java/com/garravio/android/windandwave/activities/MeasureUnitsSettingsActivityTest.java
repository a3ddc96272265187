/*
 * Drives the units settings screen end to end under Robolectric, starting from the home list of a
 * signed-in free user with one saved place. The test opens the settings screen from MainActivity's
 * navigation drawer, builds it from the intent MainActivity recorded, and picks kilometres per
 * hour in the wind speed dialog. It then checks the stored unit, the pending-upload flag, the
 * upload service request, a single units-updated event and the home wind text. Both activities
 * share the app preferences and the default EventBus, so the home text changes without rebuilding
 * MainActivity.
 */
package com.garravio.android.windandwave.activities;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garravio.android.windandwave.AppTestSupport;
import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.models.eventbus.OnUnitsUpdatedEvent;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.services.UploadUserPreferencesService;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.garravio.windandwave.backend.stub.BackendStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.garravio.android.windandwave.AppTestSupport.app;
import static com.garravio.android.windandwave.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeasureUnitsSettingsActivityTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * Records every OnUnitsUpdatedEvent posted on the default EventBus while it is registered, so
     * the test can count how many the change produced.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(OnUnitsUpdatedEvent e) {
            got.add(e);
        }
    }

    /**
     * Depth-first search returning the first view, in child order, that is a TextView whose text
     * equals the given string, or null if none does. A matching view is returned before any of its
     * children are visited.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void changedWindUnitIsUploadedAndShownOnHome() throws Exception {
        BackendStandIn backend = AppTestSupport.startBackend(mFolder.getRoot(),
                AppTestSupport.forecast("Bay", 45.0, 9.0, 20));
        AppTestSupport.runTasksInLine();
        AppTestSupport.savedPlace(AppTestSupport.signedInUser(PlanEnum.FREE), "Bay", 45.0, 9.0);
        Events events = new Events();
        // Registered before MainActivity is built so no units event from the whole flow is missed;
        // the finally block unregisters it because the default bus is static and would otherwise
        // keep this collector for later tests.
        EventBus.getDefault().register(events);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getIntent(app())).setup();
        // Stays null until the settings activity is built, so the finally block destroys it only
        // when it exists.
        ActivityController<MeasureUnitsSettingsActivity> units = null;
        try {
            idle();
            TextView homeWind = main.get().findViewById(R.id.tv_item_place_wind_speed);
            // Before the change the same stored speed reads in knots; the later assertion of 20
            // km/h agrees with this, since 20 divided by 1.852 rounds to 10.8.
            assertEquals("10.8 kt", homeWind.getText().toString());
            NavigationView drawer = main.get().findViewById(R.id.nv_activity_main);
            // Robolectric records the activity this starts instead of launching it, so the next
            // statement builds the settings screen from that recorded intent.
            drawer.getMenu().performIdentifierAction(R.id.menu_units, 0);
            units = Robolectric.buildActivity(MeasureUnitsSettingsActivity.class,
                    shadowOf(main.get()).getNextStartedActivity()).setup();
            idle();

            // the <fragment> tag's id replaces the id of the fragment's root, its list
            RecyclerView rows = units.get().findViewById(R.id.fragment_activity_measure_unit_settings_units);
            // The click opens a chooser dialog, which ShadowDialog then reports as the latest
            // dialog.
            rows.findViewHolderForAdapterPosition(0).itemView.performClick(); // wind speed
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // If no option carries this label, withText returns null and the click fails with a
            // NullPointerException instead of an assertion message.
            withText(dialog.getWindow().getDecorView(),
                    app().getString(R.string.unit_value_kilometeres_per_hour)).performClick();
            idle();

            // Index 0 of the unit preferences holds the wind speed unit, stored as the name string
            // checked here.
            assertEquals("KILOMETERS_PER_HOUR",
                    AppPreferences.getUserPreferences(app()).getUnitPrefs().get(0).getUnit());
            assertTrue(AppPreferences.hasPendingUserPrefUpdate(app()));
            AppTestSupport.nextStartedService(UploadUserPreferencesService.class);
            // Exactly one event is expected, so the single choice must not post the update more
            // than once.
            assertEquals(1, events.got.size());
            // This is the TextView fetched before the change, so the home list was refreshed in
            // place by the event rather than recreated.
            assertEquals("20 km/h", homeWind.getText().toString());
        } finally {
            // Teardown runs even when an assertion fails, so the bus, both activities and the
            // backend never leak into the next test.
            EventBus.getDefault().unregister(events);
            if (units != null) {
                units.destroy();
            }
            main.destroy();
            AppTestSupport.stopBackend(backend);
        }
    }
}
