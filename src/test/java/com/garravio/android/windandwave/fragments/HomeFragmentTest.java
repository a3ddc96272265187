/*
 * Drives the Home screen under Robolectric: each test signs in a user with a plan, saves places,
 * launches the main activity and finds HomeFragment by the tag made from the home menu id. Helpers
 * lay the RecyclerView out at a fixed 1080x1920 so its view holders exist, drain the
 * started-service queue to collect SynchronizeWeatherService place ids, and search a view tree for
 * a text. The tests cover listing and syncing places (including a failed sync), the view-mode
 * dialog, refresh after the fragment's view is rebuilt, swipe delete with undo, and the upgrade
 * banner for a free user with three places.
 */
package com.garravio.android.windandwave.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garravio.android.windandwave.AppTestSupport;
import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.enums.HomeViewModeEnum;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.services.SynchronizeWeatherService;
import com.garravio.android.windandwave.utils.WeatherUtils;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.garravio.windandwave.backend.api.model.UserPlace;
import com.garravio.windandwave.backend.api.model.UserPreferences;
import com.garravio.windandwave.backend.stub.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.garravio.android.windandwave.AppTestSupport.app;
import static com.garravio.android.windandwave.AppTestSupport.idle;
import static com.garravio.android.windandwave.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStandIn mBackend;
    private Activity mMain;
    /**
     * Places in the order home() saved them, so index i belongs to the i-th name; tests get place
     * ids from here.
     */
    private List<Place> mPlaces = new ArrayList<>();

    @Before
    public void setUp() {
        AppTestSupport.runTasksInLine();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend(mBackend);
        AppTestSupport.unregister(mMain);
    }

    /** A signed-in user with the named places saved as the add-place path saves them, then Home. */
    private HomeFragment home(PlanEnum plan, String... names) {
        UserPreferences up = AppTestSupport.signedInUser(plan);
        List<UserPlace> userPlaces = new ArrayList<>();
        // Each name gets its own coordinates from its index: "Tarifa" at (36.0, -5.5) matches the
        // Tarifa forecast of the first test, and "Leucate" lands at (37.0, -4.5).
        for (int i = 0; i < names.length; i++) {
            Place place = AppTestSupport.savePlace(names[i], 36.0 + i, -5.5 + i);
            mPlaces.add(place);
            userPlaces.add(place.toUserPlace());
        }
        // The same places go into the stored user preferences before launch(), so the activity
        // starts with preferences and stored places in agreement.
        up.setPlaces(userPlaces);
        AppPreferences.setUserPreferences(app(), up);
        mMain = AppTestSupport.launch();
        return (HomeFragment) mMain.getFragmentManager().findFragmentByTag(String.valueOf(R.id.menu_home));
    }

    private RecyclerView list() {
        RecyclerView rv = (RecyclerView) mMain.findViewById(R.id.rv_fragment_home);
        // A RecyclerView creates its item views only during layout; without this measure and
        // layout, findViewHolderForAdapterPosition would find no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** Place ids of the SynchronizeWeatherService starts so far (and drains the others). */
    private Set<Long> syncStarts() {
        Set<Long> ids = new HashSet<>();
        Intent started;
        // Every queued start is consumed, so a later call sees only services started since this
        // one; starts of other services are dropped, and a sync intent without a place_id counts
        // as -1.
        while ((started = shadowOf(app()).getNextStartedService()) != null) {
            if (started.getComponent() != null
                    && SynchronizeWeatherService.class.getName().equals(started.getComponent().getClassName())) {
                ids.add(started.getLongExtra("place_id", -1));
            }
        }
        return ids;
    }

    @Test
    public void savedPlacesAreListedAndTheirWeatherSynced() throws Exception {
        mBackend = AppTestSupport.startBackend(tmp.getRoot(), AppTestSupport.forecast("Tarifa", 36.0, -5.5, 30));
        home(PlanEnum.FREE, "Tarifa", "Leucate");
        List<String> rows = texts(list());
        assertTrue(rows.toString(), rows.contains("Tarifa") && rows.contains("Leucate"));

        Set<Long> ids = syncStarts();
        long tarifa = mPlaces.get(0).getId();
        assertTrue(ids.toString(), ids.contains(tarifa));

        Robolectric.buildService(SynchronizeWeatherService.class, SynchronizeWeatherService.getIntent(app(), tarifa))
                .create().startCommand(0, 1);
        idle();
        RecyclerView rv = list();
        // Rows are listed newest first, so Leucate, saved second, is at position 0 and Tarifa at
        // position 1.
        TextView wind = (TextView) rv.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_item_place_wind_speed);
        // The expected text is built with the same formatter from the 30 given to the Tarifa
        // forecast.
        assertEquals(WeatherUtils.getWindSpeedStr(app(), 30), wind.getText().toString());
        assertEquals(View.VISIBLE, ((View) wind.getParent()).getVisibility());
        // the first start's default mode (kitesurfing: daily) shows the forecast strip
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_item_place_forecast).getVisibility());

        // a failed sync ends the spinner; the earlier weather stays shown
        mBackend.stop();
        Robolectric.buildService(SynchronizeWeatherService.class, SynchronizeWeatherService.getIntent(app(), tarifa))
                .create().startCommand(0, 2);
        idle();
        row = list().findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.pv_item_place).getVisibility());
        assertEquals(View.VISIBLE, ((View) row.findViewById(R.id.tv_item_place_wind_speed).getParent()).getVisibility());
    }

    @Test
    public void changeViewModeStoresTheChosenMode() {
        home(PlanEnum.FREE);
        // DAILY_FORECAST is the stored mode before the user picks one.
        assertEquals(HomeViewModeEnum.DAILY_FORECAST, AppPreferences.getHomeViewMode(app()));
        shadowOf(mMain).clickMenuItem(R.id.action_change_view);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The hourly option is found by its localized label anywhere in the dialog's view tree,
        // then clicked.
        findByText(dialog.getWindow().getDecorView(), app().getString(R.string.home_view_mode_hourly)).performClick();
        idle();
        assertEquals(HomeViewModeEnum.HOURLY_FORECAST, AppPreferences.getHomeViewMode(app()));
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first search that returns the first TextView, subclasses included, whose text equals
     * the given string exactly, or null when none matches.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void refreshSyncsEveryPlace() {
        HomeFragment home = home(PlanEnum.FREE, "Tarifa", "Leucate");
        // its view made again, Home still refreshes
        mMain.getFragmentManager().beginTransaction().detach(home).commitNow();
        mMain.getFragmentManager().beginTransaction().attach(home).commitNow();
        idle();
        // Starts from launch and from the reattach are drained here, so the next call counts only
        // the refresh.
        syncStarts();
        shadowOf(mMain).clickMenuItem(R.id.action_refresh);
        idle();
        Set<Long> ids = syncStarts();
        // As a set, two ids means two distinct places were synced, whatever the number of starts.
        assertEquals(2, ids.size());
        assertTrue(ids.contains(mPlaces.get(0).getId()) && ids.contains(mPlaces.get(1).getId()));
    }

    @Test
    public void swipeDeletesThePlaceAndUndoRestoresIt() {
        HomeFragment home = home(PlanEnum.FREE, "Tarifa", "Leucate");
        RecyclerView rv = list();
        long leucate = mPlaces.get(1).getId();
        View swiped = rv.findViewHolderForAdapterPosition(0).itemView;
        // onSwiped is called directly with LEFT instead of simulating a drag; position 0 holds
        // Leucate, the newest place.
        home.onSwiped(rv.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT, 0);
        idle();
        swiped.performClick(); // a tap on the row on its way out does nothing
        // The place must be gone from the store, the adapter and the saved preferences, and each
        // is checked in turn.
        assertNull(Place.findById(leucate, false));
        assertEquals(1, rv.getAdapter().getItemCount());
        assertFalse(texts(list()).contains("Leucate"));
        assertEquals(1, AppPreferences.getUserPreferences(app()).getPlaces().size());

        // The undo button is the snackbar action view from the design support library, found by
        // its id.
        View undo = mMain.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals(app().getString(R.string.snackbar_fragment_undo), ((TextView) undo).getText().toString());
        undo.performClick();
        idle();
        assertNotNull(Place.findById(leucate, false));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(texts(list()).contains("Leucate"));
        assertEquals(2, AppPreferences.getUserPreferences(app()).getPlaces().size());
    }

    @Test
    public void freeUserAtTheLimitIsOfferedTheUpgrade() {
        // Three places is where the FREE plan stops, matching the three places listAllForPlan
        // keeps for FREE.
        home(PlanEnum.FREE, "Tarifa", "Leucate", "Dakhla");
        View banner = mMain.findViewById(R.id.tv_item_upgrade_plan_message);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        idle();
        assertTrue(mMain.getFragmentManager().findFragmentById(R.id.fl_activity_main_content) instanceof PlanFragment);
    }
}
