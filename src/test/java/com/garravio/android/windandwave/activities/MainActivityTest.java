/*
 * Robolectric tests of the main screen, reached the way the app reaches it: a signed-in user is
 * stored, LoadActivity routes, and then MainActivity is shown. setUp makes AsyncTasks run inline,
 * and tearDown takes the screen and its fragments off the EventBus, which outlives each test.
 * Drawer items are driven by calling the selection callback directly and then idling the main
 * looper. Each test checks visible results: toasts, started intents and services, stored
 * preferences and places, scheduled alarms and Firebase sign-in state.
 */
package com.garravio.android.windandwave.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garravio.android.windandwave.AppTestSupport;
import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.adapters.NewsAdapter;
import com.garravio.android.windandwave.fragments.NewsFragment;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.models.eventbus.OnSignInEvent;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.services.UploadUserPreferencesService;
import com.garravio.android.windandwave.utils.ReportUtil;
import com.garravio.android.windandwave.utils.SynchronizationUtil;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.garravio.windandwave.backend.api.model.UserPlace;
import com.garravio.windandwave.backend.api.model.UserPreferences;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.firebase.auth.FirebaseAuth;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.garravio.android.windandwave.AppTestSupport.app;
import static com.garravio.android.windandwave.AppTestSupport.idle;
import static com.garravio.android.windandwave.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The screen under test, kept so tearDown can unregister it. It stays null if a test fails
     * before launching, and unregister accepts null.
     */
    private MainActivity mMain;

    @Before
    public void setUp() {
        // Must run before any launch so that tasks started in onCreate execute synchronously.
        // Their results still arrive only after idle().
        AppTestSupport.runTasksInLine();
    }

    @After
    public void tearDown() {
        // Without this, an activity from this test stays registered on the default EventBus and
        // would receive events posted by later tests.
        AppTestSupport.unregister(mMain);
    }

    /**
     * The preferences must be stored before launch so LoadActivity routes to MainActivity. If it
     * routes anywhere else, the cast throws ClassCastException.
     */
    private MainActivity launch(PlanEnum plan) {
        AppTestSupport.signedInUser(plan);
        mMain = (MainActivity) AppTestSupport.launch();
        return mMain;
    }

    private void drawer(int itemId) {
        NavigationView nav = (NavigationView) mMain.findViewById(R.id.nv_activity_main);
        // Calls the listener directly, so no drawer opening or animation is involved. The idle
        // that follows runs the posted fragment transactions and task results.
        mMain.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        idle();
    }

    @Test
    public void pushedNewsIsCountedThenListed() {
        // Each Firebase messaging action must resolve to exactly one service in the app's package.
        // A missing or duplicate manifest entry changes the count from 1.
        for (String push : new String[]{"com.google.firebase.MESSAGING_EVENT", "com.google.firebase.INSTANCE_ID_EVENT"}) {
            assertEquals(1, app().getPackageManager().queryIntentServices(new Intent(push).setPackage(app().getPackageName()), 0).size());
        }
        AppTestSupport.signedInUser(PlanEnum.FREE);
        // Mimics a tapped notification: LoadActivity receives the message fields as extras, with
        // the sent time in epoch milliseconds, and the test expects one unseen news item to
        // result.
        Intent push = new Intent(Intent.ACTION_MAIN).setClassName(app(), LoadActivity.class.getName())
                .putExtra("title", "Big swell").putExtra("description", "Waves all week")
                .putExtra("google.sent_time", 1500000000000L);
        Activity load = Robolectric.buildActivity(LoadActivity.class, push).setup().get();
        // Kept as a controller instead of just the activity so the screen can be recreated later
        // in this test.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(load).getNextStartedActivity()).setup();
        mMain = main.get();
        TextView counter = (TextView) mMain.findViewById(R.id.tv_toolbar_activity_main_counter);
        assertEquals(View.VISIBLE, counter.getVisibility());
        assertEquals("1", counter.getText().toString());

        // Opening the news page marks everything as seen, so the toolbar counter hides and the
        // stored count drops to 0.
        drawer(R.id.menu_news);
        assertTrue(mMain.getFragmentManager().findFragmentById(R.id.fl_activity_main_content) instanceof NewsFragment);
        assertTrue(texts(mMain.findViewById(R.id.rv_fragment_news)).contains("Big swell"));
        assertEquals(View.GONE, counter.getVisibility());
        assertEquals(0, AppPreferences.getUnseenNewsCount(app()));

        // the page's view made again lists the news again
        Fragment news = mMain.getFragmentManager().findFragmentById(R.id.fl_activity_main_content);
        // Detach then attach destroys and rebuilds only the fragment's view. commitNow applies
        // each step at once, so the refilled list can be checked right after idle.
        mMain.getFragmentManager().beginTransaction().detach(news).commitNow();
        mMain.getFragmentManager().beginTransaction().attach(news).commitNow();
        idle();
        RecyclerView list = (RecyclerView) mMain.findViewById(R.id.rv_fragment_news);
        assertTrue(texts(list).contains("Big swell"));
        // a tap on a row whose list was just cleared does nothing
        View row = list.getChildAt(0);
        ((NewsAdapter) list.getAdapter()).clear(true);
        // The row view still exists but its item is gone; the test passes as long as the click
        // throws nothing.
        row.performClick();

        // recreated (rotation): the page and its title stay
        mMain = main.recreate().get();
        idle();
        assertTrue(mMain.getFragmentManager().findFragmentById(R.id.fl_activity_main_content) instanceof NewsFragment);
        assertEquals(app().getString(R.string.menu_news),
                ((TextView) mMain.findViewById(R.id.tv_toolbar_activity_main_title)).getText().toString());
    }

    @Test
    public void goPremiumWithoutPlayStoreSaysBillingUnavailable() {
        launch(PlanEnum.FREE);
        drawer(R.id.menu_go_premium);
        // Robolectric has no Play Store billing service, so the screen falls back to a toast and
        // the plan page's empty view.
        assertEquals(app().getString(R.string.toast_in_app_billing_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.tv_fragment_plan_empty).getVisibility());
    }

    @Test
    public void promoCodeIsRequiredThenRedeemedInTheStore() {
        launch(PlanEnum.FREE);
        drawer(R.id.menu_promo_code);
        View redeem = mMain.findViewById(R.id.btn_fragment_promo_code_redeem);
        // With the field empty, the only outcome is the toast; getNextStartedActivity returning
        // null shows that no store intent was fired.
        redeem.performClick();
        assertEquals(app().getString(R.string.toast_fragment_promo_code_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mMain).getNextStartedActivity());

        ((EditText) mMain.findViewById(R.id.et_fragment_promo_code)).setText(" WIND42 ");
        redeem.performClick();
        Intent store = shadowOf(mMain).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().endsWith("=WIND42"));
        assertTrue(mMain.isFinishing());
    }

    @Test
    public void reportProblemSharesTheDeviceDetails() {
        launch(PlanEnum.FREE);
        drawer(R.id.menu_report_problem);
        Intent chooser = shadowOf(mMain).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, so the ACTION_SEND with its plain-text device
        // report is read from EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(ReportUtil.getReportProblemDetails(app()), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void signOutClearsEverythingAndGoesBackToLoad() {
        launch(PlanEnum.FREE);
        AppTestSupport.savePlace("Tarifa", 36.0, -5.6);
        // The sync alarm and the saved place are set up first, so that the sign-out below has
        // something to cancel and delete.
        SynchronizationUtil.setSyncPlacesAlarm(app());
        drawer(R.id.menu_log_out);
        // After sign-out no alarm may remain, no Place rows, no stored preferences and no Firebase
        // user, and LoadActivity is started while MainActivity finishes.
        assertNull(shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertEquals(0, Place.count(Place.class));
        assertFalse(AppPreferences.hasUserPreferences(app()));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent next = shadowOf(mMain).getNextStartedActivity();
        assertEquals(LoadActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(mMain.isFinishing());
    }

    @Test
    public void drawerSignInHandsOnFacebookAndMovesTheProfileToTheLinkedAccount() {
        // The anonymous uid is recorded so the linked account can be shown to have a different
        // one.
        String anonymousUid = launch(PlanEnum.FREE).getFirebaseUser().getUid();
        View facebook = mMain.findViewById(R.id.lb_nav_header_main_facebook);
        facebook.performClick();
        idle();
        // The Facebook button stays disabled while its sign-in activity is pending, and a
        // cancelled result enables it again.
        assertFalse(facebook.isEnabled());
        shadowOf(mMain).receiveResult(shadowOf(mMain).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(facebook.isEnabled());

        // Registered only around the Google sign-in so that only that step's events are counted.
        // The finally block keeps it from leaking into later tests.
        AppTestSupport.EventRecorder recorder = new AppTestSupport.EventRecorder();
        EventBus.getDefault().register(recorder);
        try {
            mMain.findViewById(R.id.btn_nav_header_main_google).performClick();
            idle();
            // A successful Google result carries an ID and an ID token, which the screen hands to
            // Firebase to link the account.
            shadowOf(mMain).receiveResult(shadowOf(mMain).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_ID, "g2")
                            .putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, "token-2"));
            idle();
        } finally {
            EventBus.getDefault().unregister(recorder);
        }
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertNotEquals(anonymousUid, uid);
        // The stored profile is moved to the new uid and then uploaded; nextStartedService fails
        // if the upload service was not started.
        assertEquals(uid, AppPreferences.getUserPreferences(app()).getUuid());
        AppTestSupport.nextStartedService(UploadUserPreferencesService.class);
        // Exactly one sign-in event must be posted, and the nav header with the sign-in buttons is
        // hidden once the user is linked.
        assertEquals(1, recorder.of(OnSignInEvent.class).size());
        NavigationView nav = (NavigationView) mMain.findViewById(R.id.nv_activity_main);
        assertEquals(View.GONE, nav.getHeaderView(0).getVisibility());
    }

    @Test
    public void freeUserWithThreePlacesCannotSearchForAnother() {
        UserPreferences up = AppTestSupport.signedInUser(PlanEnum.FREE);
        List<UserPlace> places = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            places.add(new UserPlace().setName("P" + i).setLat(40.0 + i).setLon(2.0));
        }
        // Three stored places are enough to block another search on the free plan.
        up.setPlaces(places);
        AppPreferences.setUserPreferences(app(), up);
        mMain = (MainActivity) AppTestSupport.launch();
        shadowOf(mMain).clickMenuItem(R.id.action_search);
        idle();
        // The search menu starts no activity and shows the upgrade toast instead.
        assertNull(shadowOf(mMain).getNextStartedActivity());
        assertEquals(app().getString(R.string.toast_please_upgrade_your_subscription), ShadowToast.getTextOfLatestToast());
    }
}
