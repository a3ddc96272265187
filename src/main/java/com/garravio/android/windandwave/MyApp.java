/*
 * Starts app-wide services when the process starts, and turns a set of app events into refreshes
 * of the home-screen widget. onCreate registers this object on the default EventBus, starts
 * Fabric, then sets up the Sugar database, the Facebook SDK, AdMob and the location job, and
 * starts a remote config fetch. It then logs the Firebase token. Each subscribed handler runs on
 * the main thread and sends the same widget update broadcast. onTerminate undoes the bus
 * registration and the Sugar setup.
 */
package com.garravio.android.windandwave;

import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.garravio.android.windandwave.models.eventbus.OnPlaceAddedEvent;
import com.garravio.android.windandwave.models.eventbus.OnPlaceEditedEvent;
import com.garravio.android.windandwave.models.eventbus.OnPlaceRemovedEvent;
import com.garravio.android.windandwave.models.eventbus.OnPlanChangedEvent;
import com.garravio.android.windandwave.models.eventbus.OnRefreshWidgetEvent;
import com.garravio.android.windandwave.models.eventbus.OnSignInEvent;
import com.garravio.android.windandwave.models.eventbus.OnSignOutEvent;
import com.garravio.android.windandwave.models.eventbus.OnUnitsUpdatedEvent;
import com.garravio.android.windandwave.models.eventbus.OnWeatherUpdatedEvent;
import com.garravio.android.windandwave.services.ServiceHandlers.JobHandlerUtil;
import com.garravio.android.windandwave.utils.LogUtil;
import com.garravio.android.windandwave.utils.RemoteConfigUtil;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.android.windandwave.widget.WindTrackerAppWidgetProvider;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.iid.FirebaseInstanceId;
import com.orm.SugarContext;

import io.fabric.sdk.android.Fabric;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApp extends MultiDexApplication {

    public static final String BASIC_TAG = MyApp.class.getName();

    @Override
    public void onCreate() {
        super.onCreate();
        final String TAG = Util.stringsToPath(BASIC_TAG, "onCreate");

        // Registering before the init calls below means any subscribed event posted while they run
        // already reaches this object and refreshes the widget.
        EventBus.getDefault().register(this);
        // Debug builds start Fabric without the Crashlytics kit, so only non-debug builds report
        // crashes through it.
        if (BuildConfig.IS_DEBUG) {
            Fabric.with(this);
        } else {
            Fabric.with(this, new Crashlytics());
        }
        // Sugar has to be initialised before any Sugar model is read or saved; onTerminate calls
        // SugarContext.terminate to match this.
        initDb();
        initFacebook();
        initAdMob();
        initLocationEventJob();
        RemoteConfigUtil.fetchConfigs();

        // FirebaseInstanceId.getToken returns null until a token has been generated, so the logged
        // value can read null on a first launch.
        LogUtil.log(TAG, String.format("Device token: %s", FirebaseInstanceId.getInstance().getToken()));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Balances the register call in onCreate, so the bus no longer holds this instance.
        EventBus.getDefault().unregister(this);
        SugarContext.terminate();
    }

    private void initDb() {
        SugarContext.init(this);
    }

    private void initFacebook() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

    private void initAdMob() {
        // The AdMob app id comes from a string resource, so each build flavour or resource set can
        // supply its own.
        MobileAds.initialize(getApplicationContext(), getString(R.string.ad_mob_app_id));
    }

    private void initLocationEventJob() {
        JobHandlerUtil.initLocationEventJob(this);
    }

    /**
     * Events
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOnWeatherUpdatedEvent(final OnWeatherUpdatedEvent event) {
        // None of the handlers reads its event object; each one triggers the same full widget
        // refresh, whatever the payload.
        sendWidgetUpdateBroadcast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOnPlaceAddedEvent(final OnPlaceAddedEvent event) {
        sendWidgetUpdateBroadcast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOnPlaceEditedEvent(final OnPlaceEditedEvent event) {
        sendWidgetUpdateBroadcast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOnPlaceRemovedEvent(final OnPlaceRemovedEvent event) {
        sendWidgetUpdateBroadcast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOnUnitsUpdatedEvent(final OnUnitsUpdatedEvent event) {
        sendWidgetUpdateBroadcast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOnSignOutEvent(final OnSignOutEvent event) {
        sendWidgetUpdateBroadcast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOnPlanChangedEvent(final OnPlanChangedEvent event) {
        sendWidgetUpdateBroadcast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOnSignInEvent(final OnSignInEvent event) {
        sendWidgetUpdateBroadcast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOnRefreshWidgetEvent(final OnRefreshWidgetEvent event) {
        sendWidgetUpdateBroadcast();
    }

    /**
     * Support util
     */

    private void sendWidgetUpdateBroadcast() {
        // The widget provider builds the intent, and it goes out as an ordinary broadcast from the
        // application context.
        sendBroadcast(WindTrackerAppWidgetProvider.getBroadcastUpdate(this));
    }
}
