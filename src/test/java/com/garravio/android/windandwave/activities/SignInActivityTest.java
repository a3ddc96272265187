/*
 * Checks sign-in routing and its failure paths. After sign-in, each flow ends by starting
 * LoadActivity, and routedTo reads the screen LoadActivity then starts. An anonymous user without
 * a profile goes to onboarding. A Google user whose preferences already sit in the backend gets
 * places, plan, an alarm and a widget refresh restored before reaching MainActivity. The Facebook
 * button and a cancelled result toggle the progress bar, and with no network both Google and
 * anonymous buttons only toast.
 */
package com.garravio.android.windandwave.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.facebook.FacebookActivity;
import com.garravio.android.windandwave.AppTestSupport;
import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.google.ApiBuilder;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.windandwave.backend.api.model.UserPlace;
import com.garravio.windandwave.backend.api.model.UserPreferences;
import com.garravio.windandwave.backend.stub.BackendStandIn;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.garravio.android.windandwave.AppTestSupport.app;
import static com.garravio.android.windandwave.AppTestSupport.idle;
import static com.garravio.android.windandwave.AppTestSupport.launch;
import static com.garravio.android.windandwave.AppTestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * Started empty in setUp and stopped in tearDown; the Google test adds its own profile before
     * launching.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = AppTestSupport.startBackend(mFolder.getRoot(), new ArrayList<String>());
        AppTestSupport.runTasksInLine();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend(mBackend);
    }

    /** The screen that LoadActivity, started by the given one, routes to. */
    private static String routedTo(Activity from) {
        // startNext must yield a LoadActivity; the returned class name is whatever LoadActivity
        // then started.
        Activity load = startNext(from);
        assertTrue(load instanceof LoadActivity);
        return shadowOf(load).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void anonymousSignInWithoutProfileLeadsToOnboarding() {
        Activity signIn = launch();
        assertTrue(signIn instanceof SignInActivity);

        // The anonymous button signs in with Firebase, finishes the sign-in screen, and with no
        // profile stored routes to onboarding.
        signIn.findViewById(R.id.btn_activity_sign_in_anonymous).performClick();
        idle();

        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertTrue(signIn.isFinishing());
        assertEquals(OnboardingActivity.class.getName(), routedTo(signIn));
    }

    @Test
    public void googleSignInRestoresStoredProfileAndSkipsOnboarding() throws Exception {
        // Signs in once with the same Google token only to learn the uid, then signs out so the
        // app starts signed out while the backend already holds a profile for that uid.
        String uid = FirebaseAuth.getInstance().signInWithCredential(
                GoogleAuthProvider.getCredential("token-1", null)).getResult().getUser().getUid();
        FirebaseAuth.getInstance().signOut();
        List<UserPlace> places = Arrays.asList(new UserPlace().setName("Bay").setLat(45.0).setLon(9.0),
                new UserPlace().setName("Lake").setLat(46.0).setLon(10.0));
        // The stored profile has the BREEZE plan and two places, which the assertions below expect
        // to be restored locally.
        ApiBuilder.buildApi().setUserPreferences(new UserPreferences().setUuid(uid).setPlan("BREEZE")
                .setSports(Arrays.asList("KITESURFING")).setPlaces(places)).execute();

        Activity signIn = launch();
        signIn.findViewById(R.id.btn_activity_sign_in_google).performClick();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(signIn).getNextStartedActivityForResult();
        // Pins the request code the sign-in screen uses for the Google sign-in flow.
        assertEquals(1004, request.requestCode);
        // Clears earlier broadcasts so that index 0 below is the first broadcast sent by this
        // sign-in.
        shadowOf(app()).clearBroadcastIntents();
        // Fakes the Google sign-in result; the id token matches the one used above, so Firebase
        // resolves the same uid.
        shadowOf(signIn).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignInApi.EXTRA_ID, "g1")
                .putExtra(GoogleSignInApi.EXTRA_EMAIL, "rider@example.com")
                .putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, "token-1"));
        idle();

        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        List<Place> restored = Place.listIds();
        // Both backend places are restored in stored order, Bay first.
        assertEquals(2, restored.size());
        assertEquals("Bay", restored.get(0).getName());
        assertEquals("BREEZE", AppPreferences.getUserPreferences(app()).getPlan());
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // Restoring a profile also schedules an alarm.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        // the widget is told to refresh (it no longer says "Sign in")
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, shadowOf(app()).getBroadcastIntents().get(0).getAction());
        assertEquals(MainActivity.class.getName(), routedTo(signIn));
    }

    @Test
    public void facebookButtonStartsFacebookLoginAndCancelEndsProcessing() {
        Activity signIn = launch();
        signIn.findViewById(R.id.btn_activity_sign_in_facebook).performClick();
        idle();

        ShadowActivity.IntentForResult request = shadowOf(signIn).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), request.intent.getComponent().getClassName());
        // The progress bar shows while the Facebook login activity is pending, and the cancelled
        // result hides it again.
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.pb_activity_sign_in).getVisibility());

        shadowOf(signIn).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(View.GONE, signIn.findViewById(R.id.pb_activity_sign_in).getVisibility());
    }

    @Test
    public void withoutConnectionGoogleAndAnonymousOnlyToast() {
        // A null active network info makes the app treat the device as offline.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Activity signIn = launch();

        signIn.findViewById(R.id.btn_activity_sign_in_google).performClick();
        signIn.findViewById(R.id.btn_activity_sign_in_anonymous).performClick();
        idle();

        // One toast per click, two in all; no activity is started and no user is signed in.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(signIn.getString(R.string.error_no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signIn).getNextStartedActivity());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
