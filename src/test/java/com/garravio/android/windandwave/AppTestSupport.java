package com.garravio.android.windandwave;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evernote.android.job.JobManager;
import com.garravio.android.windandwave.activities.LoadActivity;
import com.garravio.android.windandwave.google.ApiBuilder;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.garravio.common.windandwave.enums.SportEnum;
import com.garravio.windandwave.backend.api.model.UnitPref;
import com.garravio.windandwave.backend.api.model.UserPreferences;
import com.garravio.windandwave.backend.stub.BackendStandIn;
import com.google.firebase.auth.FirebaseAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend stand-in on this machine, a signed-in user with stored
 * preferences, AsyncTasks run in line, and starting screens the way the app starts them.
 */
public class AppTestSupport {

    public static final String HEADER =
            "# place,lat,lon,dayOffset,hour,windSpeedKmph,windGustKmph,windDirDegree,tempC,weatherCode,desc,precipMM,humidity,pressure";

    /** Three-hourly records for today and tomorrow at (lat, lon). */
    public static List<String> forecast(String place, double lat, double lon, int windKmph) {
        List<String> lines = new ArrayList<>();
        for (int day = 0; day < 2; day++) {
            for (int hour = 0; hour < 24; hour += 3) {
                lines.add(place + "," + lat + "," + lon + "," + day + "," + hour + "," + windKmph + ","
                        + (windKmph + 8) + ",180,20,113,Sunny,0.0,60,1012");
            }
        }
        return lines;
    }

    public static BackendStandIn startBackend(File dir, List<String> records) throws IOException {
        File data = new File(dir, "weather.csv");
        List<String> lines = new ArrayList<>(Arrays.asList(HEADER));
        lines.addAll(records);
        Files.write(data.toPath(), lines, StandardCharsets.UTF_8);
        BackendStandIn backend = BackendStandIn.start(data, 0);
        System.setProperty("windandwave.api.root", backend.getRootUrl());
        return backend;
    }

    /** startBackend in a new temporary directory. */
    public static BackendStandIn startBackend(List<String> records) throws IOException {
        File dir = Files.createTempDirectory("backend").toFile();
        dir.deleteOnExit();
        new File(dir, "weather.csv").deleteOnExit();
        return startBackend(dir, records);
    }

    public static void stopBackend(BackendStandIn backend) {
        System.clearProperty("windandwave.api.root");
        if (backend != null) {
            backend.stop();
        }
    }

    /** AsyncTasks run in line; their results arrive when the main looper idles. */
    public static void runTasksInLine() {
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An anonymous user who finished onboarding (kitesurfing, the default units) with the given plan. */
    public static UserPreferences signedInUser(PlanEnum plan) {
        FirebaseAuth.getInstance().signInAnonymously();
        idle();
        UserPreferences up = new UserPreferences();
        up.setUuid(FirebaseAuth.getInstance().getCurrentUser().getUid());
        up.setPlan(plan.name());
        up.setSports(new ArrayList<>(Arrays.asList(SportEnum.KITESURFING.name())));
        List<UnitPref> units = new ArrayList<>();
        String[][] defaults = {{"WIND_SPEED", "KNOTS"}, {"AIR_TEMPERATURE", "CELSIUS"},
                {"PRECIPITATION", "MILLIMETER"}, {"PRESSURE", "HECTOPASCAL"}, {"HOUR_FORMAT", "DATE_FORMAT_24"}};
        for (String[] d : defaults) {
            UnitPref unit = new UnitPref();
            unit.setType(d[0]);
            unit.setUnit(d[1]);
            units.add(unit);
        }
        up.setUnitPrefs(units);
        AppPreferences.setUserPreferences(app(), up);
        AppPreferences.setOnboarding(app(), false);
        return up;
    }

    /** Starts LoadActivity from the launcher intent and returns the screen it routed to. */
    public static Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), LoadActivity.class.getName());
        Activity load = Robolectric.buildActivity(LoadActivity.class, launcher).setup().get();
        return startNext(load);
    }

    /** Creates and shows the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, next).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of every shown TextView under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** The next started service of the given class, skipping others; fails if there is none. */
    public static Intent nextStartedService(Class<?> cls) {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    /** A favourite place with weather from the backend stand-in, stored and synced as adding a searched place leaves it. */
    public static Place savedPlace(UserPreferences up, String name, double lat, double lon) throws IOException {
        Place place = savePlace(name, lat, lon);
        place.setWeather(ApiBuilder.buildApi().getWeather(lat, false, lon).execute());
        place.setLastUpdateWeatherTime(System.currentTimeMillis());
        place.save();
        up.setPlaces(new ArrayList<>(Arrays.asList(place.toUserPlace())));
        AppPreferences.setUserPreferences(app(), up);
        return place;
    }

    /** A saved place without weather. */
    public static Place savePlace(String name, double lat, double lon) {
        Place place = new Place();
        place.setName(name);
        place.setLat(lat);
        place.setLon(lon);
        place.save();
        return place;
    }

    /** Takes a screen and its fragments off the EventBus, which outlives each test. */
    public static void unregister(Activity screen) {
        if (screen == null) {
            return;
        }
        List<Object> subscribers = new ArrayList<Object>(screen.getFragmentManager().getFragments());
        subscribers.add(screen);
        for (Object subscriber : subscribers) {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /** Records every EventBus event while registered. */
    public static class EventRecorder {
        private final List<Object> mEvents = new ArrayList<>();

        @Subscribe
        public void onEvent(Object event) {
            mEvents.add(event);
        }

        @SuppressWarnings("unchecked")
        public <T> List<T> of(Class<T> type) {
            List<T> found = new ArrayList<>();
            for (Object event : mEvents) {
                if (type.isInstance(event)) {
                    found.add((T) event);
                }
            }
            return found;
        }
    }

    /** Drops android-job's process-wide JobManager, which would keep an earlier test's application. */
    public static void resetJobManager() throws ReflectiveOperationException {
        Field instance = JobManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
