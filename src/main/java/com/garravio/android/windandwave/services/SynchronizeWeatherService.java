/*
 * Runs weather refreshes for saved places as a foreground service, one place per start intent
 * built by getIntent. onStartCommand looks up the place, fetches its weather through
 * GetWeatherForPlaceTask, saves the result on the place and posts OnWeatherUpdatedEvent. A static
 * list of place ids, guarded by the class lock, marks which places are in flight so that a second
 * start for the same place is dropped. synchHelper sets and clears that mark and posts
 * OnSynchronizingWeatherEvent each time. Each path that set a mark clears it before calling
 * stopWhenIdle, which ends the service only when the list is empty.
 */
package com.garravio.android.windandwave.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.activities.LoadActivity;
import com.garravio.android.windandwave.constants.NotifConstants;
import com.garravio.android.windandwave.google.ApiBuilder;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.models.eventbus.OnSynchronizingWeatherEvent;
import com.garravio.android.windandwave.models.eventbus.OnWeatherUpdatedEvent;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.tasks.GetWeatherForPlaceTask;
import com.garravio.android.windandwave.tasks.SimpleTask;
import com.garravio.android.windandwave.utils.LogUtil;
import com.garravio.android.windandwave.utils.NotificationUtil;
import com.garravio.android.windandwave.utils.PlanUtils;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.windandwave.backend.api.model.Weather;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SynchronizeWeatherService extends Service {
    public static final String BASIC_TAG = SynchronizeWeatherService.class.getName();

    /**
     * Extra holding the place id as a long; getIntent writes it and onStartCommand reads it back
     * with -1 as the fallback.
     */
    private static final String KEY_PLACE_ID = "place_id";

    @SuppressWarnings("unused")
    private static final String KEY_STARTED_FROM_GEOFENCE = "started_from_geofence";

    /**
     * Ids of places whose refresh is in progress, shared by every instance and created lazily by
     * whichever static method runs first; every access holds the class lock, including the read in
     * stopWhenIdle.
     */
    private static List<Long> mSynchArray; // to manage multiple calls
    /**
     * Place most recently passed to synchHelper, or -1 before any; onDestroy clears the
     * in-progress mark for this one id.
     */
    private long mCurrPlaceId = -1;
    /**
     * Start id of the newest onStartCommand call; volatile because stopWhenIdle can run inside the
     * save task's doInBackground rather than where this is written.
     */
    private volatile int mLastStartId;

    /**
     * Builds the start intent carrying one place id; each start refreshes only that place.
     */
    public static Intent getIntent(Context context, long placeId) {
        Intent intent = new Intent(context, SynchronizeWeatherService.class);
        intent.putExtra(KEY_PLACE_ID, placeId);
        return intent;
    }

    /*
     * Synchronizes management
     */
    public static synchronized boolean isSynchronizing(Long placeId) {
        if (mSynchArray == null) {
            mSynchArray = new ArrayList<>();
        }
        // Lookup is by Long equality, so boxed ids created in different calls still match.
        return mSynchArray.contains(placeId);
    }

    /**
     * Adds or removes placeId at most once, so the list never holds duplicates; calling
     * isSynchronizing from here works because the class lock is reentrant.
     */
    public static synchronized void setSynchronizing(Long placeId, boolean synchronizing) {
        if (mSynchArray == null) {
            mSynchArray = new ArrayList<>();
        }
        if (synchronizing) {
            if (!isSynchronizing(placeId)) {
                mSynchArray.add(placeId);
            }
        } else {
            if (isSynchronizing(placeId)) {
                // Because placeId is a Long, this calls remove(Object) and deletes the matching id
                // rather than treating the value as a list index.
                mSynchArray.remove(placeId);
            }
        }
    }

    /**
     * Empties the in-progress list without creating it, so every place reads as idle afterwards.
     */
    public static synchronized void clearSynchronization() {
        if (mSynchArray != null) {
            mSynchArray.clear();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String TAG = Util.stringsToPath(BASIC_TAG, "onStartCommand");
        LogUtil.log(TAG, "called");
        // Recorded before anything else, so an older refresh that finishes later passes this newer
        // id to stopSelf.
        mLastStartId = startId;

        //notification for keep the app alive
        startForeground(NotifConstants.NOTIF_CODE_SYNCHRONIZE_WEATHER,
                NotificationUtil.getNotification(this,
                        R.drawable.ic_windtracker_statusbar_24dp,
                        getString(R.string.app_name),
                        getString(R.string.notification_descr_synchronizing_weather),
                        PendingIntent.getActivity(this,
                                0, LoadActivity.getIntent(this),
                                PendingIntent.FLAG_UPDATE_CURRENT)));

        // A missing intent or a missing extra skips all work and goes straight to a stop attempt.
        if (intent != null && intent.hasExtra(KEY_PLACE_ID)) {
            final long placeId = intent.getLongExtra(KEY_PLACE_ID, -1);
            LogUtil.log(TAG, String.format("placeId: %s", placeId));

            // Id 0 is accepted; a start for a place already marked in progress falls to the else
            // branch, where stopWhenIdle leaves the service running because the list still holds
            // that id.
            if (placeId > -1 && !isSynchronizing(placeId)) {
                LogUtil.log(TAG, "start synchronizing");

                //get the place
                Place.findById(placeId, false, new SimpleTask.SimpleCallback<Place>() {
                    @Override
                    public void onStart() {
                        // Marks the place in progress before the lookup result arrives, so every
                        // result path below has a mark to clear.
                        synchHelper(placeId, true);
                    }

                    @Override
                    public void onComplete(final Place place) {
                        // A null place gets no weather request; its mark is cleared and the
                        // service tries to stop.
                        if (place != null) {
                            //get the weather
                            new GetWeatherForPlaceTask(SynchronizeWeatherService.this,
                                    ApiBuilder.buildApi(), place,
                                    PlanUtils.isPremiumPlan(SynchronizeWeatherService.this),
                                    new SimpleTask.SimpleCallback<Weather>() {
                                        @Override
                                        public void onStart() {
                                            //nothing to do
                                        }

                                        @Override
                                        public void onComplete(final Weather result) {
                                            // A null result means no weather was obtained: the
                                            // place keeps its old weather and only the mark is
                                            // cleared.
                                            if (result != null) {
                                                //save weather
                                                SimpleTask<Void, Void> task = new SimpleTask<Void, Void>(null) {
                                                    @Override
                                                    protected Void doInBackground(Void... params) {
                                                        // Weather and timestamp are saved before the mark is
                                                        // cleared and the event is posted, so subscribers to
                                                        // OnWeatherUpdatedEvent read the stored weather;
                                                        // clearing the mark before stopWhenIdle lets the
                                                        // list become empty.
                                                        place.setWeather(result);
                                                        //refresh last update time
                                                        place.setLastUpdateWeatherTime(System.currentTimeMillis());
                                                        //save data
                                                        place.save();
                                                        //update synchronization status
                                                        synchHelper(placeId, false);
                                                        //save synchronization update time
                                                        AppPreferences.setLastWeatherUpdatedTime(getApplicationContext(),
                                                                System.currentTimeMillis());
                                                        // send event bus
                                                        EventBus.getDefault().post(new OnWeatherUpdatedEvent(place.getId()));
                                                        stopWhenIdle();
                                                        return null;
                                                    }
                                                };
                                                task.execute();
                                            }
                                            else {
                                                //update synchronization status
                                                synchHelper(placeId, false);
                                                stopWhenIdle();
                                            }
                                        }
                                    }).execute();
                        }
                        else {
                            //update synchronization status
                            synchHelper(placeId, false);
                            stopWhenIdle();
                        }
                    }
                });
            }
            else {
                LogUtil.log(Log.ERROR, TAG, "place id <= -1 or service is synchronizing");
                stopWhenIdle();
            }
        }
        else {
            LogUtil.log(Log.ERROR, TAG, "intent is null or doesn't have place id");
            stopWhenIdle();
        }

        // Returns right away; the lookup and the fetch report back later through the callbacks
        // above.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Stops the service, and with it the foreground notification, once no place is syncing. A
     * start that came after the last one seen here keeps it running.
     */
    private void stopWhenIdle() {
        // Locks the same object as the static synchronized methods, so the emptiness check cannot
        // interleave with setSynchronizing.
        synchronized (SynchronizeWeatherService.class) {
            if (mSynchArray == null || mSynchArray.isEmpty()) {
                stopForeground(true);
                stopSelf(mLastStartId);
            }
        }
    }

    /**
     * Every mark change made by the service goes through here, so each one also posts
     * OnSynchronizingWeatherEvent for subscribers.
     */
    private void synchHelper(long placeId, boolean synch) {
        final String TAG = Util.stringsToPath(BASIC_TAG, "setSynchronizing");
        mCurrPlaceId = placeId;
        LogUtil.log(TAG, String.format("mCurrPlaceId: %s, synch: %s", mCurrPlaceId, synch));
        setSynchronizing(placeId, synch);
        EventBus.getDefault().post(new OnSynchronizingWeatherEvent(placeId, synch));
    }

    @Override
    public void onDestroy() {
        final String TAG = Util.stringsToPath(BASIC_TAG, "onDestroy");
        LogUtil.log(TAG, String.format("called, mCurrPlaceId: %s", mCurrPlaceId));

        // Clears the mark of the last place handled, so a refresh cut off by destruction does not
        // block later starts for that place.
        if (mCurrPlaceId > -1) {
            setSynchronizing(mCurrPlaceId, false);
        }

        //stop foreground
        stopForeground(true);

        super.onDestroy();
    }
}
