/*
 * Covers the place condition screen: day tabs and the hourly chart readout, the empty view for a
 * searched place without forecast, renaming, deleting, the map intent and sharing a screenshot.
 * setUp serves a forecast for Bay with one record replaced, makes tasks run in line and registers
 * the event collector; tearDown undoes both. Each test starts the screen through start, which
 * keeps the activity in mActivity, and the page, menu and clickPositive helpers all act on that
 * instance or its dialogs.
 */
package com.garravio.android.windandwave.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.garravio.android.windandwave.AppTestSupport;
import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.models.eventbus.OnPlaceAddedEvent;
import com.garravio.android.windandwave.models.eventbus.OnPlaceEditedEvent;
import com.garravio.android.windandwave.models.eventbus.OnPlaceRemovedEvent;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.garravio.windandwave.backend.stub.BackendStandIn;
import com.github.mikephil.charting.charts.LineChart;
import com.orm.SugarRecord;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.garravio.android.windandwave.AppTestSupport.app;
import static com.garravio.android.windandwave.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaceConditionActivityTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own backend.
     */
    private BackendStandIn mBackend;
    private final Events mEvents = new Events();
    /**
     * Set by start; later calls replace it, as the map test does when it opens a second place.
     */
    private PlaceConditionActivity mActivity;

    /**
     * Collects add, edit and remove events in posting order, so tests can check both the type and
     * the position of each event.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(OnPlaceAddedEvent e) {
            got.add(e);
        }

        @Subscribe
        public void on(OnPlaceEditedEvent e) {
            got.add(e);
        }

        @Subscribe
        public void on(OnPlaceRemovedEvent e) {
            got.add(e);
        }
    }

    @Before
    public void setUp() throws Exception {
        List<String> records = AppTestSupport.forecast("Bay", 45.0, 9.0, 20);
        // Replaces the record at index 4 of the generated list with a hand-written row before the
        // backend is started with the list, so every test here sees that row.
        records.set(4, "Bay,45.0,9.0,0,12,37,45,90,24,113,Sunny,0.0,55,1011");
        mBackend = AppTestSupport.startBackend(mFolder.getRoot(), records);
        AppTestSupport.runTasksInLine();
        // Registered after the backend starts and before any activity, so events from opening the
        // screen are captured too.
        EventBus.getDefault().register(mEvents);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(mEvents);
        AppTestSupport.stopBackend(mBackend);
    }

    /** A saved place with stored weather, opened from Home (id entry). */
    private Place openSaved(PlanEnum plan) throws Exception {
        // The place is saved before the activity starts, so the activity finds it by its id.
        Place place = AppTestSupport.savedPlace(AppTestSupport.signedInUser(plan), "Bay", 45.0, 9.0);
        start(PlaceConditionActivity.getIntent(app(), place.getId(), "Bay", -1));
        return place;
    }

    private void start(Intent intent) {
        // setup() runs the activity through create, start and resume; idle() then drains queued
        // work so the views are filled before assertions.
        mActivity = Robolectric.buildActivity(PlaceConditionActivity.class, intent).setup().get();
        idle();
    }

    private View page(int position) {
        ViewPager vp = mActivity.findViewById(R.id.vp_activity_place_condition);
        // Asks the pager's adapter for the fragment at the position and returns its root view; the
        // cast requires a framework android.app.Fragment.
        return ((Fragment) vp.getAdapter().instantiateItem(vp, position)).getView();
    }

    private void menu(int id) {
        Toolbar toolbar = mActivity.findViewById(R.id.toolbar_activity_place_condition);
        // Checking visibility first makes a hidden item fail here with a clear assertion instead
        // of the action being performed anyway.
        assertTrue(toolbar.getMenu().findItem(id).isVisible());
        toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private static void clickPositive(Dialog dialog) {
        // The positive button is looked up by the material dialog library's own action id, since
        // the dialog is built with that library.
        dialog.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        idle();
    }

    @Test
    public void forecastShowsDaysAndSelectedHourInUserUnitsWithAdOnFree() throws Exception {
        openSaved(PlanEnum.FREE);

        TabLayout tabs = mActivity.findViewById(R.id.tab_l_activity_place_condition);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Today", tabs.getTabAt(0).getText());
        assertEquals("Tomorrow", tabs.getTabAt(1).getText());

        View today = page(0);
        LineChart chart = today.findViewById(R.id.chart_fragment_daily_condition_wind);
        TextView wind = today.findViewById(R.id.tv_fragment_daily_condition_wind_speed);
        // Highlighting x 6, then x 12, on data set 1 updates the wind text, showing the readout
        // follows the selected point.
        chart.highlightValue(6, 1);
        assertEquals("Wind 10.8 kt", wind.getText().toString());
        chart.highlightValue(12, 1);
        assertEquals("Wind 20 kt", wind.getText().toString());
        assertEquals("Gusts 24.3 kt", ((TextView) today.findViewById(R.id.tv_fragment_daily_condition_gust)).getText().toString());
        // On the FREE plan the daily page shows the ad view.
        assertEquals(View.VISIBLE, today.findViewById(R.id.ad_fragment_daily_condition).getVisibility());
    }

    @Test
    public void searchedPlaceWithoutForecastShowsEmptyViewAndIsNotSaved() {
        AppTestSupport.signedInUser(PlanEnum.FREE);
        Place searched = new Place();
        searched.setName("Atlantis");
        searched.setLat(0.0);
        searched.setLon(-30.0);
        // This intent variant takes an unsaved Place object instead of a stored id.
        start(PlaceConditionActivity.getIntent(app(), searched));

        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.ll_activity_place_condition_no_results).getVisibility());
        // Opening a searched place must persist nothing and post no event when no forecast exists.
        assertTrue(SugarRecord.listAll(Place.class).isEmpty());
        assertTrue(mEvents.got.isEmpty());
    }

    @Test
    public void renameRefusesEmptyNameAndSavesName() throws Exception {
        Place place = openSaved(PlanEnum.FREE);

        menu(R.id.action_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        com.rey.material.widget.EditText name = dialog.findViewById(R.id.et_dialog_change_place_name);
        name.setText("");
        // An empty name is refused with a toast and no event, and the dialog stays usable: the
        // same dialog is submitted again below.
        clickPositive(dialog);
        assertEquals(mActivity.getString(R.string.error_place_name_cant_be_null), ShadowToast.getTextOfLatestToast());
        assertTrue(mEvents.got.isEmpty());

        name.setText("Home bay");
        clickPositive(dialog);
        assertEquals("Home bay", Place.findById(place.getId(), false).getName());
        assertTrue(mEvents.got.get(0) instanceof OnPlaceEditedEvent);
        // The new name also reaches the place list in the user preferences, not only the local
        // database row.
        assertEquals("Home bay", AppPreferences.getUserPreferences(app()).getPlaces().get(0).getName());
    }

    @Test
    public void deleteAfterConfirmRemovesPlaceAndCloses() throws Exception {
        Place place = openSaved(PlanEnum.FREE);

        menu(R.id.action_delete);
        clickPositive(ShadowDialog.getLatestDialog());

        // Confirming the delete removes the row from the database and the preferences, posts the
        // removal event with the place id, and finishes the screen.
        assertNull(Place.findById(place.getId(), false));
        assertTrue(AppPreferences.getUserPreferences(app()).getPlaces().isEmpty());
        assertEquals(place.getId().longValue(), ((OnPlaceRemovedEvent) mEvents.got.get(0)).getPlaceId());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void viewOnMapOpensMapsOrSaysNoMapsApp() throws Exception {
        openSaved(PlanEnum.FREE);

        menu(R.id.action_map);
        Intent map = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The geo URI carries the coordinates twice, the second time as a query labelled with the
        // place name.
        assertEquals("geo:45.0,9.0?q=45.0,9.0(Bay)", map.getDataString());
        assertEquals("com.google.android.apps.maps", map.getPackage());

        // With checkActivities(true), Robolectric throws ActivityNotFoundException for intents no
        // installed activity resolves, so the second map request falls back to the error toast.
        shadowOf(app()).checkActivities(true);
        menu(R.id.action_map);
        assertEquals(mActivity.getString(R.string.error_map), ShadowToast.getTextOfLatestToast());

        // a place that is not found has no map
        start(PlaceConditionActivity.getIntent(app(), 999L, "Gone", -1));
        Toolbar toolbar = mActivity.findViewById(R.id.toolbar_activity_place_condition);
        // The map action is hidden for an id with no stored place.
        assertFalse(toolbar.getMenu().findItem(R.id.action_map).isVisible());
    }

    @Test
    public void shareScreenshotOffersImageThroughFileProvider() throws Exception {
        openSaved(PlanEnum.FREE);
        // Grants storage permission and a mounted state so the screenshot can be written to
        // external storage.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric keeps Pictures outside its external storage root; FileProvider caches roots.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // sCache is a static map in FileProvider; clearing it forces the share step to rebuild its
        // roots from the directory set above instead of reusing roots cached earlier.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();

        menu(R.id.action_share_screen);

        // The share is wrapped in a chooser whose inner ACTION_SEND intent carries the image as
        // EXTRA_STREAM.
        Intent chooser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        // The image is exposed through the app's FileProvider authority as a content URI, not as a
        // file path.
        assertEquals("com.garravio.android.windandwave.fileprovider", image.getAuthority());
        assertFalse(image.getPath().isEmpty());
    }
}
