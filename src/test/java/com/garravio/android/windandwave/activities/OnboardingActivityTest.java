package com.garravio.android.windandwave.activities;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.garravio.android.windandwave.AppTestSupport;
import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.google.ApiBuilder;
import com.garravio.android.windandwave.models.eventbus.OnSignInEvent;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.services.UploadUserPreferencesService;
import com.garravio.windandwave.backend.api.model.UserPreferences;
import com.garravio.windandwave.backend.stub.BackendStandIn;
import com.google.firebase.auth.FirebaseAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.garravio.android.windandwave.AppTestSupport.app;
import static com.garravio.android.windandwave.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * Collects OnSignInEvent posts from the default EventBus so the test can assert exactly one
     * sign-in was announced.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(OnSignInEvent e) {
            got.add(e);
        }
    }

    @Test
    public void newUserPicksSportAndGetsFreeProfileUploaded() throws Exception {
        // The backend starts with no forecast records; only the user preference upload is
        // exercised here.
        BackendStandIn backend = AppTestSupport.startBackend(mFolder.getRoot(),
                Collections.<String>emptyList());
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // Signing in before launch makes the launcher route to onboarding; otherwise the cast
            // on the launched activity throws ClassCastException.
            FirebaseAuth.getInstance().signInAnonymously();
            idle();
            OnboardingActivity a = (OnboardingActivity) AppTestSupport.launch();
            ViewPager vp = a.findViewById(R.id.vp_activity_onboarding);
            assertTrue(AppTestSupport.texts(vp).contains(a.getString(R.string.sport_kitesurfing)));

            a.findViewById(R.id.iv_activity_onboarding_forward).performClick();
            idle();
            // The forward arrow moves the pager from the sports page to page 1, which lists the
            // units.
            assertEquals(1, vp.getCurrentItem());
            assertTrue(AppTestSupport.texts(vp).contains(a.getString(R.string.unit_value_knots)));

            a.findViewById(R.id.tv_activity_onboarding_done).performClick();
            idle();
            // Finishing with no sport selected sends the pager back to page 0, shows the toast and
            // keeps the activity open.
            assertEquals(0, vp.getCurrentItem());
            assertEquals(a.getString(R.string.toast_select_at_least_one_sport), ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());

            RecyclerView sports = a.findViewById(R.id.arv_fragment_onboarding_sports);
            // Selecting only this row is what makes the stored sports list exactly KITESURFING
            // below.
            sports.findViewHolderForAdapterPosition(2).itemView.performClick(); // header, windsurfing, kitesurfing
            a.findViewById(R.id.iv_activity_onboarding_forward).performClick();
            idle();
            a.findViewById(R.id.tv_activity_onboarding_done).performClick();
            idle();

            String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            UserPreferences up = AppPreferences.getUserPreferences(app());
            // The profile is keyed by the Firebase uid of the anonymous user and given the FREE
            // plan.
            assertEquals(uid, up.getUuid());
            assertEquals("FREE", up.getPlan());
            assertEquals(Arrays.asList("KITESURFING"), up.getSports());
            assertFalse(AppPreferences.isOnboarding(app()));
            assertEquals(1, events.got.size());
            assertEquals(MainActivity.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(a.isFinishing());

            Intent upload = AppTestSupport.nextStartedService(UploadUserPreferencesService.class);
            // The service is built but its work is not run automatically in Robolectric, so
            // onHandleIntent, which is protected, is invoked through reflection on the test
            // thread.
            IntentService service = Robolectric.buildService(UploadUserPreferencesService.class, upload).create().get();
            Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service, upload);
            // After a successful upload the pending flag is cleared, and the backend returns the
            // same sports for this uid.
            assertFalse(AppPreferences.hasPendingUserPrefUpdate(app()));
            assertEquals(Arrays.asList("KITESURFING"),
                    ApiBuilder.buildApi().getUserPreferences(uid).execute().getSports());
        } finally {
            EventBus.getDefault().unregister(events);
            AppTestSupport.stopBackend(backend);
        }
    }
}
